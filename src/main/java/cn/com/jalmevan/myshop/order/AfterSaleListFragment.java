/*
 * Shows the user's after-sale requests as a paged, pull-to-refresh list driven by the base class.
 * The base class calls getRequestSingle with each page as a string and then calls bindItemData for
 * each request it receives. Each row shows the brand and order status, plus a nested list of that
 * request's goods. Tapping the row or any goods item inside it opens the detail page for that
 * request's afterSaleId.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/app/afterList")
public class AfterSaleListFragment extends BasePullPageFragment<AfterSaleDetailBean> {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only hands the call to the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("售后申请");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // The grey background shows in the gaps between item cards.
        recyclerView.setBackgroundResource(R.color.gray_f5f5f5);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_after_sale;
    }

    @Override
    protected void bindItemData(CommonViewHolder<AfterSaleDetailBean> holder, int position, final AfterSaleDetailBean detailBean) {
        holder.setText(R.id.tv_shop_name, detailBean.getBrandName());
        holder.setText(R.id.tv_order_status, detailBean.getOrderStatusStr());
        RecyclerView rvGoods = (RecyclerView) holder.getView(R.id.rv_goods);
        // A new layout manager and adapter are made on every bind, so a recycled row always shows
        // the goods of the request now bound to it.
        rvGoods.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGoods.setAdapter(new CommonAdapter<MyOrderGoodsBean>(mActivity, detailBean.getGoodsList()) {
            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_after_sale_goods;
            }

            @Override
            public void bindData(CommonViewHolder holder, int position, final MyOrderGoodsBean goodsBean) {
                ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.iv_goods_img), goodsBean.getGoodsPic());
                holder.setText(R.id.tv_goods_name, goodsBean.getGoodsName());
                // An empty specification is made INVISIBLE, not GONE, so every goods row keeps the
                // same height.
                if (!NoNullUtils.isEmpty(goodsBean.getSpecification())) {
                    holder.setText(R.id.tv_specification, goodsBean.getSpecification());
                    holder.setVisible(R.id.tv_specification,true);
                } else {
                    holder.setInVisible(R.id.tv_specification);
                }
                // A null sale price shows as a bare "¥"; toPlainString prints the number without
                // exponent notation.
                holder.setText(R.id.tv_goods_price, "¥"+(goodsBean.getSalePrice()==null?"":goodsBean.getSalePrice().toPlainString()));
                holder.setText(R.id.tv_goods_count, "x" + goodsBean.getBuyNum());
                // The refund amount and status come from the parent request, so every goods item
                // in one request shows the same values.
                holder.setText(R.id.tv_refund_amount,detailBean.getRefundAmount() == null?"":detailBean.getRefundAmount());
                holder.setText(R.id.tv_refund_btn,detailBean.getRefundStatusStr());
                holder.setVisible(R.id.layout_more,true);
                // Without this listener, taps on the nested list would not reach the row, so each
                // goods item opens its parent request's detail as well.
                holder.setOnItemClickListener(position, goodsBean, new CommonViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object data) {
                        if (detailBean != null)
                            JumpUtils.toAfterSaleDetailFragment(mActivity, detailBean.getAfterSaleId());
                    }
                });
            }
        });
        holder.setOnItemClickListener(position, detailBean, new CommonViewHolder.OnItemClickListener<AfterSaleDetailBean>() {
            @Override
            public void onItemClick(int position, AfterSaleDetailBean data) {
                JumpUtils.toAfterSaleDetailFragment(mActivity, data.getAfterSaleId());
            }
        });
    }


    @Override
    protected Single<BaseListBean<AfterSaleDetailBean>> getRequestSingle(String page) {
        // The page string is parsed with Integer.parseInt, so a non-numeric page throws
        // NumberFormatException before any request is made.
        return RetrofitUtils.getJavaOrderService().afterSaleList(InitConstant.loginToken, Integer.parseInt(page));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            // An OK result with request code 203 reloads the list from the start through the base
            // class's refresh.
            if (requestCode == 203) {
                refresh();
            }
        }
    }
}
