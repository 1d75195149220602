/*
 * Pull-to-refresh paged list of the goods in the categories passed in through the fragment
 * arguments, titled with the category name. It is shown either as a two-column staggered grid or
 * as a single-column list. The arguments are read in onCreate into categoryIds and categoryName,
 * which the top bar title and every request then use. The sort bar and the top-bar toggle change
 * sortType and layoutMode, and the base pager reads them back through getRequestSingle,
 * getLayoutManager and getItemLayoutId. Tapping a row opens the goods detail page and records a
 * click event.
 */
package cn.com.jalmevan.myshop.product;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.SinglelineTagLayout;
import cn.com.jalmevan.myshop.widget.sort.SortGoodsView;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/goodsList")
public class GoodsListFragment extends BasePullPageFragment<GoodsBean> {

    private static final int LAYOUT_STAGGERED = 0;//瀑布式
    private static final int LAYOUT_LINEAR = 1;//线性排列

    /**
     * Category ids sent with each goods request; onCreate replaces this list with the argument
     * list, which is null if the argument is absent.
     */
    private List<String> categoryIds = new ArrayList<>();
    /**
     * Used as the top bar title; it stays null without arguments.
     */
    private String categoryName;

    /**
     * Kept from initRecyclerView so the layout toggle can swap its layout manager.
     */
    private RecyclerView baseRV;

    /**
     * Starts at 0, LAYOUT_STAGGERED, so the list first appears as the two-column grid.
     */
    private int layoutMode;
    /**
     * Sort code for requests; it starts at 4 and then takes whatever SortGoodsView reports.
     */
    private int sortType = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is a field of the base fragment; when it is null both fields keep their defaults.
        if (bundle != null) {
            categoryIds = bundle.getStringArrayList("categoryIds");
            categoryName = bundle.getString("categoryName");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintView.setNoDataViewById(R.layout.layout_no_goods);
        SortGoodsView sortView = (SortGoodsView) findViewById(R.id.sortGoodsView);
        // Users without user info, or who are not VIP, don't get the money sort option.
        if (UserInfoUtils.getUserInfoBean() == null || !UserInfoUtils.getUserInfoBean().isVip()) {
            sortView.setGoneMoneySort();
        }
        sortView.setSortCallBack(new SortGoodsView.SortCallBack() {
            @Override
            public void sort(int type) {
                sortType = type;
                // Reloads with a loading indicator so the list follows the new sort.
                refreshWithLoading();
            }
        });
    }

    @Override
    protected void initTopBar(final TopBar topBar) {
        super.initTopBar(topBar);
        // The right icon always shows the layout a tap would switch to, starting with
        // icon_list_linear because the grid comes first.
        topBar.setCenterTextStr(categoryName).setRightImage(R.drawable.icon_list_linear).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays 0 when the manager is neither type, which scrolls back to the top.
                int f = 0;
                if (layoutMode == LAYOUT_LINEAR) {
                    layoutMode = LAYOUT_STAGGERED;
                    topBar.setRightImage(R.drawable.icon_list_linear);
                } else {
                    layoutMode = LAYOUT_LINEAR;
                    topBar.setRightImage(R.drawable.icon_list_staggered);
                }

                // keep the first visible item after switching the layout
                if (baseRV.getLayoutManager() instanceof LinearLayoutManager) {
                    f = ((LinearLayoutManager) baseRV.getLayoutManager()).findFirstVisibleItemPosition();
                } else if (baseRV.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    // Staggered grids report a first-visible position per span; null lets the call
                    // allocate the array, and span 0's value is kept.
                    f = ((StaggeredGridLayoutManager) baseRV.getLayoutManager()).findFirstVisibleItemPositions(null)[0];
                }
                // Must follow the position read above, since that read needs the old manager;
                // getLayoutManager now returns one for the flipped layoutMode.
                baseRV.setLayoutManager(getLayoutManager());
                // Reattaching the adapter and notifying binds the rows again with the item layout
                // that getItemLayoutId gives for the new mode.
                baseRV.setAdapter(getAdapter());
                notifyDataSetChanged();
                // Restores the remembered position after the new manager is attached.
                baseRV.scrollToPosition(f);
            }
        });

    }

    @Override
    protected void initRecyclerView(RecyclerView baseRV) {
        super.initRecyclerView(baseRV);
        // Stores the list so the top-bar toggle can reach it later.
        this.baseRV = baseRV;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutMode == LAYOUT_LINEAR) {
            return new LinearLayoutManager(mActivity);
        } else {
            // Two vertical columns whose items may differ in height.
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Has to match getLayoutManager, because both read layoutMode and each mode has its own
        // item layout.
        if (layoutMode == LAYOUT_LINEAR) {
            return R.layout.item_show_goods_list_linear;
        } else {
            return R.layout.item_show_goods_list;
        }
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsBean> holder, int itemViewType, final GoodsBean bean) {
        holder.setImageResource(R.id.goodsImageIV, bean.getThumbnail(), R.drawable.icon_goods_placeholder);
        holder.setVisibleText(R.id.goodsTitleTV, bean.getTitle());
        holder.setVisibleText(R.id.goodsNameTV, bean.getName());
        ((TextView) holder.getView(R.id.marketPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.marketPriceTV, bean.getMarketPrice());
        ((TextView) holder.getView(R.id.shopPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Market price and the getWheatPrice value are struck through; the sale price and earn
        // amount are not.
        holder.setText(R.id.shopPriceTV, bean.getWheatPrice());
        holder.setText(R.id.vipPriceTV, bean.getSalePrice());
        holder.setText(R.id.makeMoneyTV, bean.getEarnAmount());
        //非vip
        ((TextView) holder.getView(R.id.normalMarketPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The non-VIP group holds the same prices, so only visibility changes between the two
        // views.
        holder.setText(R.id.normalShopPriceTV, bean.getWheatPrice());
        holder.setText(R.id.normalVipPriceTV, bean.getSalePrice());
        holder.setText(R.id.normalMarketPriceTV, bean.getMarketPrice());
        // Checked on every bind; no user info means the normal price group is shown.
        if (UserInfoUtils.getUserInfoBean() != null && UserInfoUtils.getUserInfoBean().isVip()) {
            holder.setVisible(R.id.vipLL, true);
            holder.setVisible(R.id.normalLL, false);
        } else {
            holder.setVisible(R.id.vipLL, false);
            holder.setVisible(R.id.normalLL, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(bean.getGdCode()));

                // Records the click, keyed by the goods code, after starting the detail page.
                EventCountUtils.onEvent("category_goods_item_click", String.valueOf(bean.getGdCode()));
            }
        });
        // Tags are only bound in grid mode; linear rows never look up tagLayout.
        if (layoutMode != LAYOUT_LINEAR) {
            SinglelineTagLayout view = ((SinglelineTagLayout) holder.getView(R.id.tagLayout));
            // A null or empty tag list hides the strip, so a reused holder doesn't keep an earlier
            // item's tags.
            if (bean.getActiveTagList() == null || bean.getActiveTagList().size() == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setList(mActivity, bean.getActiveTagList());
                view.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected Single<BaseListBean<GoodsBean>> getRequestSingle(String oldData) {
        // Sends the categoryIds taken from the arguments along with the current sortType and the
        // pager's oldData.
        return RetrofitUtils.getJavaOrderService().getGoodsList(InitConstant.loginToken, sortType, categoryIds, oldData);
    }


    @Override
    protected int getLayoutId() {
        // Uses the same screen layout as the all-goods list, which supplies the sortGoodsView
        // looked up in initView.
        return R.layout.fragment_all_goods_list;
    }
}
