/*
 * Shows the member-area goods list as a two-column staggered grid whose content and header banner
 * depend on whether the current user is a VIP. initView builds the grid and its adapter, then
 * subscribes to user-info events. refresh fetches the list, hands the VIP or non-VIP half of the
 * response to the adapter, and rebuilds the header through bindHeaderData. The adapter field is
 * shared by all three methods, so refresh and bindHeaderData need initView to have run first. The
 * row binding and the header both re-read the VIP flag on every call, so a membership change only
 * needs a refresh.
 */
package cn.com.jalmevan.myshop.promotion;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;
import cn.com.jalmevan.myshop.promotion.mode.VipAreaBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * <pre>
 *
 *     func  : 麦店会员专区
 * </pre>
 */
@Route(path = "/app/vipArea")
public class VipAreaFragment extends BasePullFragment {

    /**
     * Grid adapter created once in initView and null until then; later refreshes replace its list
     * and headers but keep the adapter itself.
     */
    private CommonAdapter adapter;
    /**
     * The header currently added to the adapter; bindHeaderData inflates a new one on every call
     * and overwrites this.
     */
    private View headerView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("麦店会员专区");
    }

    @Override
    protected void refresh() {
        // Only the half of the response that matches the user's VIP status when it arrives is
        // shown, and the other half is dropped; for example, a VIP sees getVipList and never
        // getNoVipList.
        RetrofitUtils.getPhpMerchantService().getVipAreaList()
                .compose(this.<VipAreaBean>toBindLifecycle())
                .subscribe(new BasePullSingleObserver<VipAreaBean>(this) {
                    @Override
                    public void onNext(VipAreaBean vipAreaBean) {
                        if (UserInfoUtils.getUserInfoBean().isVip()) {
                            adapter.setList(vipAreaBean.getVipList());
                        } else {
                            adapter.setList(vipAreaBean.getNoVipList());
                        }
                    }
                });
        // Runs right after subscribing, not inside onNext, so the header is rebuilt at once from
        // stored config and user info without waiting for the request.
        bindHeaderData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Size, side padding and background are set in code: full size, q20 padding on left and
        // right only, and a light grey fill.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        int padding = getResources().getDimensionPixelOffset(R.dimen.q20);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setBackgroundColor(Color.parseColor("#f9f9f9"));

        // Two columns filled top to bottom; the staggered layout lets cards of unequal height sit
        // side by side without sharing a row height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with a null list, so rows appear only once refresh delivers data.
        adapter = new CommonAdapter<GoodsBean>(mActivity, null) {
            @Override
            public void bindData(CommonViewHolder<GoodsBean> holder, int position, GoodsBean goods) {
                holder.setImageResource(R.id.goodsImageIV, goods.getThumbnail(), R.drawable.icon_goods_placeholder);
                holder.setText(R.id.goodsTitleTV, goods.getTitle());
                holder.setText(R.id.goodsNameTV, goods.getName());
                // Both price blocks are filled on every bind and only their visibility differs, so
                // a recycled row shows correct data whichever block the VIP check leaves visible.
                // In the VIP block the market and shop prices are struck through; in the normal
                // block only the market price is.
                TextView marketPriceTV = (TextView) holder.getView(R.id.marketPriceTV);
                marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.marketPriceTV, goods.getMarketPrice());

                TextView shopPriceTV = (TextView) holder.getView(R.id.shopPriceTV);
                shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.shopPriceTV, goods.getWheatPrice());

                holder.setText(R.id.vipPriceTV, goods.getSalePrice());
                holder.setText(R.id.makeMoneyTV, goods.getEarnAmount());

                TextView normalMarketPriceTV = (TextView) holder.getView(R.id.normalMarketPriceTV);
                normalMarketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                holder.setText(R.id.normalShopPriceTV, goods.getWheatPrice());
                holder.setText(R.id.normalVipPriceTV, goods.getSalePrice());
                holder.setText(R.id.normalMarketPriceTV, goods.getMarketPrice());

                // Checked on each bind, so rows bound after a membership change follow the new
                // status even before the list reloads.
                if (UserInfoUtils.getUserInfoBean().isVip()) {
                    holder.setVisible(R.id.vipLL, true);
                    holder.setVisible(R.id.normalLL, false);
                } else {
                    holder.setVisible(R.id.vipLL, false);
                    holder.setVisible(R.id.normalLL, true);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods detail page for this row's gdCode, converted to a
                        // string.
                        JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goods.getGdCode()));
                    }
                });
            }

            @Override
            public int getLayoutIdByType(int type) {
                // Every row uses the same layout, whatever its view type.
                return R.layout.item_show_goods_list;
            }
        };

        recyclerView.setAdapter(adapter);

        //会员状态发生改变,刷新列表
        RxBus.getInstance().subscribe(this, UserInfoEvent.class, new BaseRxBusSubscriber<UserInfoEvent>() {
            @Override
            protected void accept(UserInfoEvent userInfoEvent) {
                // Only update type 1 triggers a reload; any other user-info update is ignored
                // here.
                if (userInfoEvent.getUpdateType() == 1) {
                    refresh();
                }
            }
        });
    }

    /**
     * 列表头布局
     */
    private void bindHeaderData() {
        // Clearing first keeps repeated refreshes from stacking one header per call.
        adapter.removeAllHeaderView();
        // A fresh header is inflated each time, so the previous header's banners and click
        // listener are dropped along with it.
        headerView = View.inflate(mActivity, R.layout.header_vip_area, null);
        adapter.addHeaderView(headerView);
        ImageView banner1IV = (ImageView) headerView.findViewById(R.id.banner1IV);
        ImageView banner2IV = (ImageView) headerView.findViewById(R.id.banner2IV);

        // Banner images come from the stored app config, not from the vip-area request.
        AppConfigBean appConfigBean = SPSaveUtils.getAppConfigBean();
        // VIP users see only banner1 with the vipArea picture, and others see only banner2 with
        // the noVipArea picture; if that config entry is missing, the banner is hidden too and no
        // banner shows.
        if (UserInfoUtils.getUserInfoBean().isVip()) {
            banner1IV.setVisibility(View.VISIBLE);
            banner2IV.setVisibility(View.GONE);
            if (appConfigBean.getVipArea() != null) {
                ImageLoader.getLoader().loadImage(banner1IV, appConfigBean.getVipArea().getPic(), true);
            } else {
                banner1IV.setVisibility(View.GONE);
            }
        } else {
            banner1IV.setVisibility(View.GONE);
            banner2IV.setVisibility(View.VISIBLE);
            if (appConfigBean.getNoVipArea() != null) {
                ImageLoader.getLoader().loadImage(banner2IV, appConfigBean.getNoVipArea().getPic(), true);
            } else {
                banner2IV.setVisibility(View.GONE);
            }
            //跳转到会员礼包页
            banner2IV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the non-VIP banner is clickable; it opens the gift page with argument
                    // 1.
                    JumpUtils.toVipGiftFragment(mActivity, 1);
                }
            });
        }
    }
}
