/*
 * Shows one tab of a shop's goods as a two-column staggered grid, paged from a shop-goods-list
 * request keyed by the shop code and tab id taken from the fragment arguments. The base pull-list
 * fragment drives loading and calls back here for the request, the layouts and the binding of each
 * item. When the tab id is empty, a header of sort entries is added, and each entry opens a sorted
 * goods list. The RecyclerView is exposed as the scrollable view for a header-scroll container. A
 * scroll listener supplied from outside is kept in a field so it is attached whether it arrives
 * before or after the RecyclerView exists.
 */
package cn.com.jalmevan.myshop.shop;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.ShopGoodsListBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.headerviewpager.HeaderScrollHelper;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullListFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/app/myShopMainChild")
public class MyShopMainChildFragment extends BasePullListFragment<ShopGoodsListBean, GoodsBean> implements HeaderScrollHelper.ScrollableContainer{
    private String tabId;
    private String shopCode;
    private RecyclerView.OnScrollListener onScrollListener;
    RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null != bundle){
            tabId = bundle.getString("tabId");
            shopCode = bundle.getString("shopCode");
            // A tab id of "0" becomes null, so the request sends no tab filter and
            // initRecyclerView treats this tab as the one carrying the sort header.
            if("0".equals(tabId)){
                tabId = null;
            }
        }

    }

    public String getTabId() {
        return tabId;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getFooter().setFooterEmpty(R.layout.layout_footer_no_goods);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#f9f9f9"));
        this.recyclerView = recyclerView;
        // Only a tab with a null or empty tab id gets the header.
        if(TextUtils.isEmpty(tabId)){
            View header = View.inflate(mActivity, R.layout.header_my_shop_main_child, null);
            final LinearLayout ll = (LinearLayout) header.findViewById(R.id.tagLL);
            for(int i = 0; i < ll.getChildCount(); i++){
                // Each child's index becomes its sort type: the first child of tagLL sends 0, the
                // second 1, and so on.
                final int sortType = i;
                ll.getChildAt(sortType).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toShopGoodsListFragment(mActivity, sortType, shopCode);
                        EventCountUtils.onEvent("myshop_ball_click", String.valueOf(sortType));
                    }
                });
            }
            getAdapter().addHeaderView(header);
        }
        // Attaches a listener handed in through addOnScrollListener before the view existed.
        // Removing it first keeps it from being registered twice if this runs again on the same
        // RecyclerView.
        if(null != onScrollListener){
            this.recyclerView.removeOnScrollListener(onScrollListener);
            this.recyclerView.addOnScrollListener(onScrollListener);
        }
    }


    /**
     * Keeps the listener so initRecyclerView can attach it later, and attaches it at once when the
     * RecyclerView is already set.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
        if(null != recyclerView){
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsBean> holder, int position, final  GoodsBean goods) {
        holder.setImageResource(R.id.goodsImageIV, goods.getThumbnail(), R.drawable.icon_goods_placeholder);
        holder.setVisibleText(R.id.goodsTitleTV, goods.getTitle());
        holder.setVisibleText(R.id.goodsNameTV, goods.getName());

        // Each item holds a VIP price row and a normal price row, and the market price is drawn
        // struck through in both.
        TextView marketPriceTV = ((TextView)holder.getView(R.id.marketPriceTV));
        marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.marketPriceTV, goods.getMarketPrice());

        TextView shopPriceTV = (TextView) holder.getView(R.id.shopPriceTV);
        shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.shopPriceTV, goods.getWheatPrice());
        holder.setText(R.id.vipPriceTV, goods.getSalePrice());
        holder.setText(R.id.makeMoneyTV, goods.getEarnAmount());

        TextView normalMarketPriceTV = ((TextView)holder.getView(R.id.normalMarketPriceTV));
        normalMarketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.normalShopPriceTV, goods.getWheatPrice());
        holder.setText(R.id.normalVipPriceTV, goods.getSalePrice());
        holder.setText(R.id.normalMarketPriceTV, goods.getMarketPrice());
        // The row is chosen per item from the current user's VIP flag, so exactly one of the two
        // price rows is visible.
        if(UserInfoUtils.getUserInfoBean().isVip()) {
            holder.setVisible(R.id.vipLL, true);
            holder.setVisible(R.id.normalLL, false);
        }else{
            holder.setVisible(R.id.vipLL, false);
            holder.setVisible(R.id.normalLL, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goods.getGdCode()));
                EventCountUtils.onEvent("myshop_goods_click", String.valueOf(goods.getGdCode()));
            }
        });
    }


    @Override
    protected Single<ShopGoodsListBean> getRequestSingle(String page) {
        // The page number arrives as a string from the base class. Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        return RetrofitUtils.getJavaOrderService().getShopGoodsList(InitConstant.loginToken,  shopCode, tabId, Integer.valueOf(page));
    }



    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_show_goods_list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_goods_list;
    }

    /**
     * Treats a load with no items as a success; the empty footer set in initView is the layout
     * prepared for that case.
     */
    @Override
    protected boolean showSuccessWithNoData() {
        return true;
    }

    /**
     * Stays null until initRecyclerView has run.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For the sort-header tab, tabId is null, so the event is logged with a null value.
        EventCountUtils.onEvent("myshop_tab_click", tabId);
    }
}
