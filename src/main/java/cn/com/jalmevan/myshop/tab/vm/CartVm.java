/*
 * Shows one row per shop, and each row nests a list of that shop's goods driven by a fresh
 * CartItemVm. Shop and goods checks stay in sync in both directions. The shop checkbox calls
 * CartItemVm.checkAll, and the inner onCheckAll sets the shop checkbox. checkList holds the
 * checked shops; handlerCheckAll compares it with the shop count and reports that, the price and
 * the number of checked lines to the outer listener. getNum counts checked lines across all shops.
 */
package cn.com.jalmevan.myshop.tab.vm;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;
import cn.com.jalmevan.myshop.utils.PriceUtil;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;
import cn.zalbetix.base.middle.mvp.IBaseView;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * cart商家
 */
public class CartVm extends SingleViewModel<PreviewShopBean> {

    /**
     * Outer listener given in the constructor; it receives the all-checked state, totals and
     * delete notices.
     */
    private OnChangeLisntner checkAllLisntner;
    /**
     * Shops whose checkbox is checked; setDataList empties it.
     */
    private Set<PreviewShopBean> checkList = new HashSet<>();
    /**
     * Passed on to each CartItemVm for its requests.
     */
    private IBaseView baseView;

    public CartVm(OnChangeLisntner checkAllLisntner, IBaseView baseView) {
        this.checkAllLisntner = checkAllLisntner;
        this.baseView = baseView;
    }


    /**
     * Binds one shop. Nested scrolling is off so the inner list moves with the outer one.
     */
    @Override
    public void bindData(BaseViewHolder<PreviewShopBean> holder, final PreviewShopBean shopBean, int position, int viewType) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new CartItemVm on each bind, whose own row binds rebuild its checked set from the bean
        // flags.
        final CartItemVm cartItemVm = new CartItemVm(baseView);
        cartItemVm.setDataList(shopBean.getGoodsList());
        recyclerView.setAdapter(new RecyclerViewAdapter(cartItemVm));
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkAll);
        checkBox.setText(shopBean.getBrandName());
        // The shop checkbox starts from the set, not from the goods flags.
        checkBox.setChecked(checkList.contains(shopBean));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = checkBox.isChecked();
                // The goods are checked first, then the shop set and totals are updated.
                cartItemVm.checkAll(isChecked);
                updateCheck(isChecked, shopBean);
            }
        });
        cartItemVm.setCheckAllLisntner(new CartItemVm.OnChangeLisntner() {
            @Override
            public void onCheckAll(boolean isCheckedAll, int size, List<PreviewGoodsBean> goodsList) {
                // Points the shop bean at the inner list so both share it.
                shopBean.setGoodsList(goodsList);
                checkBox.setChecked(isCheckedAll);
                updateCheck(isCheckedAll, shopBean);
            }

            @Override
            public void onCheckChange() {
                // Totals cover every shop, not just this one: price through PriceUtil and the
                // count through getNum.
                checkAllLisntner.onCheckChange("¥" + PriceUtil.getPrice(getDataList()), getNum(getDataList()));
            }

            @Override
            public void onDelete(List<PreviewGoodsBean> goodsList) {
                // The shop is removed only when its last goods line has been deleted.
                if (goodsList == null || goodsList.size() == 0) {
                    remove(shopBean);
                    //从选中中移除
                    if (checkList.remove(shopBean)) {
                        // Only a checked shop changes the all-checked state.
                        handlerCheckAll();
                    }
                }
                if (checkAllLisntner != null) {
                    checkAllLisntner.deleteSuccess();
                }
            }
        });
    }

    @Override
    public void setDataList(List<PreviewShopBean> list) {
        checkList.clear();
        super.setDataList(list);
    }

    /**
     * 更新选中
     */
    private void updateCheck(boolean isChecked, PreviewShopBean shopBean) {
        // Adds or drops the shop, then reports the all-checked state and totals.
        if (isChecked) {
            checkList.add(shopBean);
        } else {
            checkList.remove(shopBean);
        }
        handlerCheckAll();
    }

    /**
     * 处理全选
     */
    private void handlerCheckAll() {
        if (checkAllLisntner == null) {
            return;
        }
        int allSize = size();
        // All shops are checked when there is at least one shop and the set size equals the shop count.
        checkAllLisntner.onCheckAll(allSize > 0 && checkList.size() == allSize, allSize);
        checkAllLisntner.onCheckChange("¥" + PriceUtil.getPrice(getDataList()), getNum(getDataList()));
    }

    /**
     * Flags every goods line of every shop, then rebinds so each shop row builds a new CartItemVm
     * from those flags.
     */
    public void checkAll(boolean isChecked) {
        if (isChecked) {
            checkList.addAll(getDataList());
        } else {
            checkList.clear();
        }
        for (PreviewShopBean shopBean : getDataList()) {
            for (PreviewGoodsBean goodsBean : shopBean.getGoodsList()) {
                goodsBean.setCheck(isChecked);
            }
        }
        notifyDataSetChanged();
        handlerCheckAll();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cart_vm;
    }

    public interface OnChangeLisntner {
        void onCheckAll(boolean isCheckedAll, int size);

        void onCheckChange(String price, int num);

        void deleteSuccess();
    }

    /**
     * Counts checked lines, not quantities. Two shops with 1 and 2 checked lines give 3, whatever
     * their buyNum. A null or empty list gives 0.
     */
    public static int getNum(Collection<PreviewShopBean> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (PreviewShopBean shopBean : list) {
            Collection<PreviewGoodsBean> goodsList = shopBean.getGoodsList();
            if (goodsList == null || goodsList.isEmpty()) {
                continue;
            }
            for (PreviewGoodsBean goodsBean : goodsList) {
                if (goodsBean.isCheck()) {
                    sum += 1;
                }
            }
        }
        return sum;
    }
}
