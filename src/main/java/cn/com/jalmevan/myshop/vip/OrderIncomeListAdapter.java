/*
 * Renders each order-income row with its order number, status text, goods count and estimated
 * settlement income, plus a horizontal strip of goods thumbnails. The strip is driven by a nested
 * adapter that is built inside each bind. Tapping either the whole row or any thumbnail opens the
 * member order detail screen for that row's order ID, so both click paths lead to the same place.
 * Because bindData creates a new layout manager and adapter every time, a recycled row's strip is
 * replaced rather than reused.
 */
package cn.com.jalmevan.myshop.vip;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.vip.bean.MemberGoodsBean;
import cn.com.jalmevan.myshop.vip.bean.OrderIncomeBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

import java.util.List;

public class OrderIncomeListAdapter extends CommonAdapter<OrderIncomeBean> {
    public OrderIncomeListAdapter(Context context) {
        super(context);
    }

    public OrderIncomeListAdapter(Context context, List<OrderIncomeBean> datas) {
        super(context, datas);
    }

    @Override
    public void bindData(CommonViewHolder<OrderIncomeBean> holder, int position, OrderIncomeBean data) {
        // A null item skips the whole body, so nothing in the row is set, cleared or given a click
        // listener.
        if (data != null) {
            holder.setOnItemClickListener(position, data, new CommonViewHolder.OnItemClickListener<OrderIncomeBean>() {
                @Override
                public void onItemClick(int position, OrderIncomeBean orderIncomeBean) {

                    if (orderIncomeBean!=null){
                        // The adapter's context is cast to Activity, so the adapter must be
                        // constructed with an Activity context. Any other Context type throws a
                        // ClassCastException on tap.
                        JumpUtils.toMemberOrderDetailFragment((Activity)context,orderIncomeBean.getOrderId());
                    }

                }
            });


            holder.setText(R.id.tv_order_id, "订单编号：" + data.getOrderId());
            holder.setText(R.id.tv_order_status, data.getStatusStr());
            RecyclerView rvGoodsList = holder.getView(R.id.rv_goods);
            rvGoodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The nested adapter reads data.getGoodsList() directly and shows one image cell per
            // goods item, using item_order_goods_img.
            CommonAdapter goodsImgAdapter = new CommonAdapter<MemberGoodsBean>(context, data.getGoodsList()) {
                @Override
                public void bindData(CommonViewHolder holder, int position, MemberGoodsBean goodsBean) {
                    ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.iv_goods_img), goodsBean.getPic());
                    holder.setOnItemClickListener(position, goodsBean, new CommonViewHolder.OnItemClickListener<MemberGoodsBean>() {
                        @Override
                        public void onItemClick(int position, MemberGoodsBean memberGoodsBean) {
                            // The click uses the outer row's order ID captured from data, not
                            // anything from goodsBean. Every thumbnail in a row therefore opens
                            // the same order as the row itself.
                            JumpUtils.toMemberOrderDetailFragment((Activity)context,data.getOrderId());
                        }
                    });
                }

                @Override
                public int getLayoutIdByType(int i) {
                    return R.layout.item_order_goods_img;
                }
            };
            rvGoodsList.setAdapter(goodsImgAdapter);
            // getGoodsNum() is shown as the count, not the size of the goods list, so the two can
            // disagree.
            holder.setText(R.id.tv_buy_count, data.getGoodsNum() + "件商品");
            holder.setText(R.id.tv_pay_type, "预估结算收益：");
            holder.setText(R.id.tv_pay_amount, "¥" + data.getExpectAmountStr());
        }

    }

    @Override
    public int getLayoutIdByType(int i) {
        return R.layout.item_order_imcome;
    }
}
