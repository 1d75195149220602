/*
 * Binds one attribute row of a product's spec picker: the attribute type name and a flow of value
 * chips, each styled by its state. State 0 shows as available, 1 as greyed, and 2 as selected with
 * a red border. Tapping an available chip selects it, clears any other selection in that row and
 * notifies the listener. For every other row it then sums stock over the SKUs in map that match
 * the other rows' selectItem values, and greys out each value whose sum is zero. The states live
 * on shared AttributeValueBean objects, so changes appear when the list is rebound. With the
 * default empty map, the first tap greys out every value in the other rows.
 */
package cn.com.jalmevan.myshop.product.vm;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.product.bean.AttributeListBean;
import cn.com.jalmevan.myshop.product.bean.AttributeValueBean;
import cn.com.jalmevan.myshop.product.bean.SkuListBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.flowviewgroup.FlowSimpleAdapter;
import cn.zalbetix.base.common.widget.flowviewgroup.FlowViewGroup;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecificationVm extends SingleViewModel<AttributeListBean> {

    /**
     * Entries count toward a value's stock when the SKU has that exact value.
     * setMap replaces the reference instead of copying it.
     */
    private Map<String, SkuListBean> map = new HashMap<>();

    public void setMap(Map<String, SkuListBean> map) {
        this.map = map;
    }

    @Override
    public void bindData(BaseViewHolder<AttributeListBean> holder, AttributeListBean data, final int dataPosition, final int itemType) {
        holder.setText(R.id.tvName, data.getGdAttributeTypeName());
        final FlowViewGroup flowViewGroup = (FlowViewGroup) holder.getView(R.id.flowViewGroup);
        // A new adapter is built on each bind over the row's own values list, so state changes
        // made on those objects show on the next bind.
        flowViewGroup.setAdapter(new FlowSimpleAdapter<AttributeValueBean>(data.getValues(), context, R.layout
                .item_goods_size) {
            @Override
            public void onBindView(final ViewGroup parent, View itemView, final AttributeValueBean data, final int pos) {
                TextView tv = itemView.findViewById(R.id.text);
                LinearLayout linearLayout = itemView.findViewById(R.id.layout);
                tv.setText(data.getGdAttributeName());
                ImageView img = itemView.findViewById(R.id.img);
                // Values without a small thumbnail show text only.
                if (TextUtils.isEmpty(data.getSmallThumbnail())) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    ImageLoader.getLoader().loadImage(img, data.getSmallThumbnail());
                }
                // States other than 0, 1 and 2 change no style here.
                switch (data.getState()) {
                    case 0:
                        linearLayout.setBackgroundResource(R.drawable.bg_f5f5f5_radius_46);
                        tv.setTextColor(Color.parseColor("#4C4C4C"));
                        break;
                    case 1:
                        linearLayout.setBackgroundResource(R.drawable.bg_f5f5f5_radius_46);
                        tv.setTextColor(Color.parseColor("#C0C0C0"));
                        break;
                    case 2:
                        linearLayout.setBackgroundResource(R.drawable.bg_0df93a2f_border_f93a2f_radius_46);
                        tv.setTextColor(Color.parseColor("#F93A2F"));
                        break;
                }
                itemView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an available chip reacts. Tapping a greyed or already selected chip
                        // returns before the listener and the recompute, so tapping a selection
                        // again does not clear it.
                        switch (data.getState()) {
                            case 0:
                                data.setState(2);
                                // Keeps one selection per row: other values in state 2 go back to
                                // 0, and values sharing the tapped chip's name are skipped.
                                for (AttributeValueBean bean : mDatas) {
                                    if (TextUtils.equals(bean.getGdAttributeName(), data.getGdAttributeName())) {
                                        continue;
                                    }
                                    if (bean.getState() == 2) {
                                        bean.setState(0);
                                    }
                                }
                                SpecificationVm.this.notifyDataSetChanged();
                                break;
                            case 1:
                                return;
                            case 2:
                                return;
                        }

                        // The listener runs before the recompute below, so anything it updates on
                        // the rows, such as a row's selectItem, is seen by isContainsValue.
                        if (null != onSelectListener) {
                            onSelectListener.onSelected(pos, data);
                        }
                        List<AttributeListBean> list = SpecificationVm.this.getDataList();
                        // Recomputes availability for every row except the tapped one; the tapped
                        // row keeps the states set above.
                        for (int i = 0; i < list.size(); i++) {
                            if (dataPosition != i) {
                                for (AttributeValueBean bean : list.get(i).getValues()) {
                                    int count = 0;
                                    // only keep skus matching the selections of the other attribute rows
                                    Map<String, SkuListBean> currentMap = new HashMap();
                                    for (Map.Entry<String, SkuListBean> entry : map.entrySet()) {
                                        if (isContainsValue(list, i, entry.getValue())) {
                                            currentMap.put(entry.getKey(), entry.getValue());
                                        }
                                    }
                                    // Stock is summed over every SKU that has this exact value.
                                    for (Map.Entry<String, SkuListBean> entry : currentMap.entrySet()) {
                                        if (entry.getValue().hasValue(bean.getValue())) {
                                            count += entry.getValue().getStock();
                                        }
                                    }

                                    // A value with stock becomes available again if it was greyed
                                    // and keeps its selection if it was selected; a value without
                                    // stock is greyed even if it was selected. For example, take
                                    // another row selecting "1Red" and two SKUs, {1Red, 3XL, stock
                                    // 0} and {2Blue, 3XL, stock 5}. Only the first SKU survives
                                    // the filter, so 3XL sums to 0 and moves to state 1.
                                    if (count > 0) {
                                        switch (bean.getState()) {
                                            case 0:
                                                bean.setState(0);
                                                break;
                                            case 1:
                                                bean.setState(0);
                                                break;
                                            case 2:
                                                bean.setState(2);
                                                break;
                                        }
                                    } else {
                                        bean.setState(1);
                                    }
                                }
                            }
                        }
                        // Passing the same list back rebinds every row so the new states are
                        // drawn.
                        SpecificationVm.this.setDataList(list);
                    }
                });
            }
        });
    }


    /**
     * True when the SKU has the selectItem of every other row that has a selection. Rows with
     * an empty selection are ignored. For example, if the other rows select "A" and "B", the SKU
     * must have both. With no other selected rows the result is always true.
     */
    private boolean isContainsValue(List<AttributeListBean> list, int currentPosition, SkuListBean sku) {
        for (int i = 0; i < list.size(); i++) {
            if (i != currentPosition) {
                if (TextUtils.isEmpty(list.get(i).getSelectItem())) {
                    continue;
                }
                if (!sku.hasValue(list.get(i).getSelectItem())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.specification_vm;
    }

    /**
     * Receives the chip's index within its row and the value that has just moved from state 0 to
     * 2.
     */
    public interface OnSelectListener {
        void onSelected(int position, AttributeValueBean attributeValueBean);
    }

    /**
     * Null unless set, in which case selections are not reported.
     */
    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
