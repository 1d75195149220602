/*
 * Shows one home tab: a header of tag items from getHomeTabDetail above a two-column staggered
 * grid of goods pages from getHomeTabGoodsList, both keyed by tabId. Each refresh starts the
 * header request beside the base page load, so the two can finish in either order. Three flags
 * record the outcomes. endScroll runs once the header has items and the list has loaded.
 * showNoData runs once the header has items and the list is empty. Binding picks the VIP or normal
 * price block per item from the current user's VIP flag.
 */
package cn.com.jalmevan.myshop.tab;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.tab.mode.HomeTabDetailBean;
import cn.com.jalmevan.myshop.tab.vm.HomeTagAdapter;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.SinglelineTagLayout;
import cn.com.jalmevan.myshop.widget.filling.FillingLinearLayout;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/app/tabHomeChild")
public class TabHomeChildFragment extends BasePullPageFragment<GoodsBean> {

    private FillingLinearLayout tagFillingLayout;
    private String tabId;
    private HomeTagAdapter homeTagAdapter;
    private RecyclerView baseRV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bundle is inherited from the base fragment; without it tabId stays null and is still
        // passed to both requests.
        if (bundle != null) {
            tabId = bundle.getString("tabId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    hintView. setNoDataViewById(R.layout.layout_no_goods);

    }

    @Override
    protected void initRecyclerView(RecyclerView baseRV) {
        super.initRecyclerView(baseRV);
            // Kept so the header callback and endScroll can scroll the list after a load.
            this.baseRV = baseRV;
        baseRV.setBackgroundColor(Color.parseColor("#f6f6f6"));

         View headerView = View.inflate(mActivity, R.layout.header_tab_home_tag, null);
        tagFillingLayout = headerView.findViewById(R.id.tagFillingLayout);
        homeTagAdapter = new HomeTagAdapter(mActivity);
        tagFillingLayout.setAdapter(homeTagAdapter);
        // Tag header sits above the goods rows inside the same adapter.
        getAdapter().addHeaderView(headerView);
    }

    @Override
    protected void initOther() {
        super.initOther();
    }

    @Override
    public void refresh(boolean loadMoreEnable) {
        // All three flags are reset before each load so a result from the previous refresh cannot
        // meet a new one.
        hasHeaderData = hasContentData = noContentData = false;
        super.refresh(loadMoreEnable);

        RetrofitUtils.getPhpMerchantService().getHomeTabDetail(InitConstant.loginTokenSecret, tabId).compose(toBindLifecycle()).subscribe(new BaseNetSingleObserver<HomeTabDetailBean>() {
            @Override
            public void onException(ResultException e) {
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(HomeTabDetailBean bean) {
                // The tag list is set before the empty check, so an empty response still clears
                // the old tags; it then returns without setting hasHeaderData.
                homeTagAdapter.setList(bean.getItemDetailList());
                tagFillingLayout.notifyDataSetChanged();
                notifyDataSetChanged();
                baseRV.smoothScrollToPosition(0);
            if(bean.getItemDetailList() == null || bean.getItemDetailList().isEmpty()){
                return;
            }
                // Either showNoData or endScroll acts only if the goods side has already reported;
                // otherwise the later goods callback runs them.
                hasHeaderData = true;
                showNoData();
                endScroll();
            }
        });

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, vertical; items of different heights pack into whichever column is shorter.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_show_goods_list;
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsBean> holder, int defPos, GoodsBean goodsBean) {
        holder.setImageResource(R.id.goodsImageIV, goodsBean.getThumbnail(), R.drawable.icon_goods_placeholder);
        holder.setVisibleText(R.id.goodsTitleTV, goodsBean.getTitle());
        holder.setVisibleText(R.id.goodsNameTV, goodsBean.getName());



        TextView marketPriceTV = holder.getView(R.id.marketPriceTV);
        // Market price is struck through in the VIP block, and the shop price below is too.
        marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.marketPriceTV, goodsBean.getMarketPrice());
        TextView shopPriceTV = holder.getView(R.id.shopPriceTV);
        shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.shopPriceTV, goodsBean.getWheatPrice());
        holder.setText(R.id.vipPriceTV, goodsBean.getSalePrice());
        holder.setText(R.id.makeMoneyTV, goodsBean.getEarnAmount());


        TextView normalMarketPriceTV = holder.getView(R.id.normalMarketPriceTV);
        normalMarketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.normalShopPriceTV, goodsBean.getWheatPrice());
        holder.setText(R.id.normalVipPriceTV, goodsBean.getSalePrice());
        holder.setText(R.id.normalMarketPriceTV, goodsBean.getMarketPrice());

        // Only one price block is shown per item, chosen by the current user's VIP flag at bind
        // time.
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
                // The goods code is sent as a string both to open the detail page and to log the
                // "index_goods_click" event.
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsBean.getGdCode()));
                EventCountUtils.onEvent("index_goods_click", String.valueOf(goodsBean.getGdCode()));
            }
        });

        SinglelineTagLayout tagLayout = holder.getView(R.id.tagLayout);
        // Items with no active tags hide the tag row so a recycled view does not keep another
        // item's tags.
        if (goodsBean.getActiveTagList() == null || goodsBean.getActiveTagList().size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setList(mActivity, goodsBean.getActiveTagList());
            tagLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home_child;
    }

    @Override
    protected Single<BaseListBean<GoodsBean>> getRequestSingle(String currentPage) {
        return RetrofitUtils.getPhpMerchantService().getHomeTabGoodsList(InitConstant.loginTokenSecret, tabId,currentPage );
    }

    @Override
    protected String initPageNt() {
    return "";
    }

    @Override
    protected void onRefreshComplete(BaseListBean<GoodsBean> baseListBean, ResultException e) {
        super.onRefreshComplete(baseListBean, e);
        // A null list means the load produced no page, so hasContentData stays false and the list
        // is not scrolled.
        if(baseListBean == null){
            return;
        }
        hasContentData = true;
        endScroll();

    }

    private void endScroll() {
        // Both the scroll offset and the adapter position are reset to 0, and only once both loads
        // have finished, so whichever finishes last brings the grid to the top.
        if(hasHeaderData && hasContentData){
        baseRV.scrollTo(0,0);
            baseRV.scrollToPosition(0);
        }
    }

    /**
     * hasHeaderData marks a non-empty tag list, hasContentData a finished page load, and
     * noContentData an empty goods list.
     */
    boolean  hasHeaderData,hasContentData;
    boolean noContentData;
    @Override
    protected void loadEmpty() {
        super.loadEmpty();
        noContentData = true;
        showNoData();
    }

    private void showNoData() {
    // With tags present and no goods, the status view is set to STATUS_END rather than left as the
    // base's empty handling.
    if(hasHeaderData && noContentData){
        showStatusView(PageStatus.STATUS_END);
    }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs "index_tab_click" with this tab's id each time the fragment resumes.
        EventCountUtils.onEvent("index_tab_click",tabId);
    }
}
