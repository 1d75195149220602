/*
 * Shows one tab of a goods topic as a pull-to-refresh, paged list in a two-column staggered grid.
 * onCreate reads the topic id, tab id and sort from the fragment's bundle. getRequestSingle sends
 * these with the login token and the page number on each page load. Each item shows its prices in
 * either a VIP block or a normal block, depending on the current user, and a tap opens the goods
 * detail page. The list also refreshes when a user-info event of update type 1 arrives, and its
 * RecyclerView is handed to the header scroll helper.
 */
package cn.com.jalmevan.myshop.promotion;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.promotion.mode.GoodsTopicBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.headerviewpager.HeaderScrollHelper;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullListFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoEvent;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

/**
 * 商品topic子列表
 */
@Route(path = "/app/goodsTopic")
public class GoodsTopicChildFragment extends BasePullListFragment<GoodsTopicBean, GoodsBean>
        implements HeaderScrollHelper.ScrollableContainer {
    private int sort;
    private String specialId;
    private String tabId;
    private RecyclerView baseRV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle leaves specialId and tabId null and sort 0; Bundle.getInt also returns
        // 0 when the sort key is absent.
        if (bundle != null) {
            specialId = bundle.getString("specialId");
            tabId = bundle.getString("tabId");
            sort = bundle.getInt("sort");
        }

        // A missing or empty tab id falls back to "0", so every request carries a tab value.
        if (TextUtils.isEmpty(tabId)) {
            tabId = "0";
        }
    }

    @Override
    protected Single<GoodsTopicBean> getRequestSingle(String page) {
        // The page string is parsed with Integer.valueOf, so a non-numeric page throws
        // NumberFormatException before any request is built.
        return RetrofitUtils.getPhpMerchantService().getTopicTabGoods(InitConstant.loginTokenSecret, specialId, tabId, sort, Integer.valueOf(page));
    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        super.initRecyclerView(mRecyclerView);
        // Kept for getScrollableView, which returns null until this has run.
        this.baseRV = mRecyclerView;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_goods_list;
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        return R.layout.item_show_goods_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Only events with update type 1 reload the list; other update types are ignored.
        RxBus.getInstance().subscribe(this, UserInfoEvent.class, new BaseRxBusSubscriber<UserInfoEvent>() {
            @Override
            protected void accept(UserInfoEvent baseVmEvent) {
                if (baseVmEvent.getUpdateType() == 1) {
                    refresh();
                }
            }
        });
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsBean> holder, int position, final GoodsBean goodsBean) {
        holder.setImageResource(R.id.goodsImageIV, goodsBean.getThumbnail(), R.drawable.icon_goods_placeholder);

        holder.setText(R.id.goodsTitleTV, goodsBean.getTitle());
        holder.setText(R.id.goodsNameTV, goodsBean.getName());

        //市场价
        TextView marketPriceTV = (TextView) holder.getView(R.id.marketPriceTV);
        // setPaintFlags replaces the view's flags, so strike-through and anti-aliasing are set
        // again on every bind and recycled views stay consistent.
        marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.marketPriceTV, goodsBean.getMarketPrice());

        TextView shopPriceTV = (TextView) holder.getView(R.id.shopPriceTV);
        shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.shopPriceTV, goodsBean.getWheatPrice());

        holder.setText(R.id.vipPriceTV, goodsBean.getSalePrice());
        holder.setText(R.id.makeMoneyTV, goodsBean.getEarnAmount());

        TextView normalMarketPriceTV = (TextView) holder.getView(R.id.normalMarketPriceTV);
        normalMarketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Unlike the VIP block, the normal shop price is not struck through; only the normal
        // market price is.
        holder.setText(R.id.normalShopPriceTV, goodsBean.getWheatPrice());
        holder.setText(R.id.normalVipPriceTV, goodsBean.getSalePrice());
        holder.setText(R.id.normalMarketPriceTV, goodsBean.getMarketPrice());

        // Both price blocks are filled above whatever the membership; this check only picks which
        // one is visible.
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
                // The numeric goods code is passed to the detail page as a string.
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsBean.getGdCode()));
            }
        });
    }

    /**
     * Returns the grid stored by initRecyclerView as the view that scrolls under the header.
     */
    @Override
    public View getScrollableView() {
        return baseRV;
    }
}
