/*
 * Shows the membership gift-pack list. initView builds a RecyclerView with a single row layout
 * plus a fixed header and footer. refresh loads the gift goods from the order service using the
 * login token and hands the whole list to the adapter. The adapter field is the state the two
 * share: initView creates it, so it must exist before refresh delivers data. Tapping a row's image
 * or its open-membership area opens that goods' detail page.
 */
package cn.com.jalmevan.myshop.vip.join;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/vipGoods")
public class VipGoodsFragment extends BasePullFragment {

    private CommonAdapter adapter;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("会员礼包");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with a null list, so rows appear only once refresh calls setList.
        // Every row uses the same item layout whatever the view type.
        recyclerView.setAdapter(adapter = new CommonAdapter<GoodsDetailBean>(mActivity, null) {

            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_vip_gift;
            }

            @Override
            public void bindData(CommonViewHolder<GoodsDetailBean> holder, int position, final GoodsDetailBean goodsDetailBean) {
                holder.setImageResource(R.id.giftImageIV, goodsDetailBean.getHomePageSecondImage(), true);
                holder.setText(R.id.goodsNameTV, goodsDetailBean.getName());
                holder.setText(R.id.wheatPriceTV, "¥" + goodsDetailBean.getWheatPrice());
                holder.setText(R.id.toOpenVipTV,"购此礼包，赠送会员");
                TextView marketPriceTV = holder.getView(R.id.marketPriceTV);
                marketPriceTV.setText("市场价：¥" + goodsDetailBean.getMarketPrice());
                // setPaintFlags replaces all flags, so anti-aliasing is ORed in alongside the
                // strike-through. The market price then shows crossed out, for example 市场价：¥199
                // beside the member price ¥99.
                marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Both click targets open the same detail page, keyed by the goods code converted
                // with String.valueOf.
                holder.setOnClickListener(R.id.giftImageIV, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsDetailBean.getGdCode()));
                    }
                });
                holder.setOnClickListener(R.id.toOpenVipLL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsDetailBean.getGdCode()));
                    }
                });
            }
        });
        // 添加头布局
        View headerView = View.inflate(mActivity, R.layout.header_vip_goods,null);
        // The header and footer are added once here, so they stay in place across refreshes while
        // only the data rows change.
        adapter.addHeaderView(headerView);
        // 添加尾布局
        View footerView = View.inflate(mActivity, R.layout.footer_vip_goods, null);
        adapter.addFooterView(footerView);
    }

    @Override
    protected void refresh() {
        RetrofitUtils
                .getJavaOrderService()
                .getVipGiftList(InitConstant.loginToken)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<BaseListBean<GoodsDetailBean>>(this) {

                    @Override
                    public void onNext(BaseListBean<GoodsDetailBean> listBean) {
                        // Each response replaces the whole list rather than appending to it, so a
                        // refresh never duplicates rows.
                        adapter.setList(listBean.getList());
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must supply the recyclerView id that initView looks up.
        return R.layout.layout_common_recyclerview;
    }
}
