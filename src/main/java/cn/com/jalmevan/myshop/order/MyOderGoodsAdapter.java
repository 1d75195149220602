/*
 * Binds each goods row of an order: the picture, name, optional specification, price and quantity,
 * plus an after-sales button. The button's label, its visibility and its click target depend on
 * the item's refund id, refund status and canRefund flag. When the refund id is positive, a click
 * opens that after-sale record. Otherwise a click starts a new application for the order set
 * through setOrderId, together with the item's SKU. The adapter's context is cast to Activity for
 * these jumps.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

import java.util.List;

public class MyOderGoodsAdapter extends CommonAdapter<MyOrderGoodsBean> {

    /**
     * Used only when applying for after-sale; it stays null until setOrderId is called.
     */
    private String orderId;

    public MyOderGoodsAdapter(Context context) {
        super(context);
    }

    public MyOderGoodsAdapter(Context context, List<MyOrderGoodsBean> list) {
        super(context, list);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getLayoutIdByType(int viewType) {
        return R.layout.item_order_goods;
    }

    @Override
    public void bindData(final CommonViewHolder<MyOrderGoodsBean> holder, int position, final MyOrderGoodsBean bean) {
        // A null item leaves the recycled row showing whatever was bound to it before.
        if (bean != null) {
            ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.iv_goods_img), bean.getGoodsPic());
            holder.setText(R.id.tv_goods_name, bean.getGoodsName());

            // An empty specification makes the view invisible rather than gone, so the row keeps
            // its height.
            if (!NoNullUtils.isEmpty(bean.getSpecification())) {
                holder.setText(R.id.tv_specification, bean.getSpecification());
                holder.setVisible(R.id.tv_specification, true);
            } else {
                holder.setInVisible(R.id.tv_specification);
            }

            // A null sale price shows just "¥"; otherwise the plain string avoids scientific
            // notation, so 1E+2 prints as "100".
            holder.setText(R.id.tv_goods_price, "¥" + (bean.getSalePrice() == null ? "" : bean.getSalePrice().toPlainString()));

            holder.setText(R.id.tv_goods_count, "x" + bean.getBuyNum());
            // The listener captures this row's bean, so a click acts on the item bound at that
            // time. The context must be an Activity for both jumps.
            holder.setOnClickListener(R.id.tv_refund_btn, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //售后编号大于0，则显示售后申请的详情
                    if (bean.getRefundId() > 0) {
                        JumpUtils.toAfterSaleDetailFragment((Activity) context, bean.getRefundId());
                    } else {
                        //售后编号等于0，则去申请售后流程
                        JumpUtils.toApplyForAfterSaleFragment((Activity) context, orderId, bean.getSkuCode());
                    }

                }
            });

            //售后编号大于0
            if (bean.getRefundId() > 0) {
                // Only statuses 1, 2 and 3 set a label; any other status leaves the button text
                // unchanged.
                if (bean.getRefundStatus() == 1) {
                    holder.setText(R.id.tv_refund_btn, "售后中");
                } else if (bean.getRefundStatus() == 2) {
                    holder.setText(R.id.tv_refund_btn, "已退款");
                } else if (bean.getRefundStatus() == 3) {
                    holder.setText(R.id.tv_refund_btn, "售后关闭");
                }

                // Rows with a refund id always show the button area, whatever their status.
                holder.setVisible(R.id.layout_more, true);
            } else {
                //售后编号等于0
                if (bean.getCanRefund()) {
                    //可以去申请售后
                    holder.setVisible(R.id.layout_more, true);
                    holder.setText(R.id.tv_refund_btn, "申请售后");
                } else {
                    //不可申请售后
                    holder.setVisible(R.id.layout_more, false);
                }


            }

        }

    }

}
