/*
 * Shows one leaderboard for the rankId passed in: a header image, a background colour and a ranked
 * list of goods. refresh fetches the rank detail and hands its goods to the adapter that initView
 * builds, so the adapter must exist before a response arrives. Each row shows its 1-based rank and
 * item details, plus either the VIP or the normal price block chosen from the current user's VIP
 * flag. Tapping a row opens the goods detail page and records an analytics event with the item's
 * code.
 */
package cn.com.jalmevan.myshop.promotion;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.promotion.mode.RankBean;
import cn.com.jalmevan.myshop.promotion.mode.RankListBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/app/leaderBoardChild")
public class LeaderBoardChildFragment extends BasePullFragment {

    /**
     * Rank id from the arguments, the only parameter besides the token in the detail request.
     */
    private String rankId;
    private CommonAdapter adapter;
    private NestedScrollView contentSV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            rankId = bundle.getString("rankId");
        }
    }


    /**
     * Left empty without calling super, so no top bar setup runs for this page.
     */
    @Override
    protected void initTopBar(TopBar topbar) {

    }

    @Override
    protected void refresh() {
        RetrofitUtils.getPhpMerchantService().getRankDetail(InitConstant.loginTokenSecret, rankId)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<RankListBean>(this) {
                    @Override
                    public void onNext(RankListBean value) {
                        // With a null rank, no list, image or status view is updated.
                        if (value.getRank() != null) {
                            RankBean rank = value.getRank();
                            if (rank.getGoods() != null && !rank.getGoods().isEmpty()) {
                                List<GoodsBean> goods = rank.getGoods();
                                // setList replaces whatever the adapter held, so a repeated
                                // refresh shows only the latest goods.
                                adapter.setList(goods);
                                // The header image view is looked up on each response rather than
                                // kept in a field.
                                ImageView imageIV = findViewById(R.id.imageIV);
                                ImageLoader.getLoader().loadImage(imageIV, rank.getPic());
                                // The rank's desc carries the page background colour
                                try {
                                    // Color.parseColor accepts forms such as "#RRGGBB" and
                                    // "#AARRGGBB". A null or malformed desc throws, and the catch
                                    // leaves the background unchanged while the list still shows.
                                    contentSV.setBackgroundColor(Color.parseColor(value.getRank().getDesc()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty or missing goods list shows the no-data view, which
                                // initView replaces with layout_no_goods.
                                showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        this.hintView.setNoDataViewById(R.layout.layout_no_goods);
        contentSV = findViewById(R.id.contentSV);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // With nested scrolling off, the list scrolls as part of contentSV instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with a null list; refresh supplies the goods through setList.
        adapter = new CommonAdapter<GoodsBean>(mActivity, null) {
            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_leader_board_child;
            }

            @Override
            public void bindData(CommonViewHolder holder, int position, final GoodsBean goodsBean) {
                // Rank numbers are 1-based: position 0 shows "1" and position 9 shows "10".
                holder.setText(R.id.indexTV, String.valueOf(position + 1));
                holder.setImageResource(R.id.goodsImageIV, goodsBean.getThumbnail(), R.drawable.icon_goods_placeholder);
                holder.setText(R.id.goodsTitleTV, goodsBean.getTitle());
                holder.setText(R.id.goodsNameTV, goodsBean.getName());

                TextView marketPriceTV = (TextView) holder.getView(R.id.marketPriceTV);
                // setPaintFlags replaces all paint flags, so anti-aliasing has to be set again
                // alongside the strike-through.
                marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.marketPriceTV, goodsBean.getMarketPrice());

                TextView shopPriceTV = (TextView) holder.getView(R.id.shopPriceTV);
                shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.shopPriceTV, goodsBean.getWheatPrice());

                holder.setText(R.id.vipPriceTV, goodsBean.getSalePrice());
                holder.setText(R.id.makeMoneyTV, goodsBean.getEarnAmount());

                // The normal block shows the same three prices as the VIP block, with the market
                // price struck through.
                TextView normalMarketPriceTV = (TextView) holder.getView(R.id.normalMarketPriceTV);
                normalMarketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.normalShopPriceTV, goodsBean.getWheatPrice());
                holder.setText(R.id.normalVipPriceTV, goodsBean.getSalePrice());
                holder.setText(R.id.normalMarketPriceTV, goodsBean.getMarketPrice());

                // The VIP flag is read on every bind, so a row reflects the user's status at the
                // time it is bound.
                boolean vip = UserInfoUtils.getUserInfoBean().isVip();
                if (vip) {
                    holder.setVisible(R.id.vipLL, true);
                    holder.setVisible(R.id.normalLL, false);
                } else {
                    holder.setVisible(R.id.vipLL, false);
                    holder.setVisible(R.id.normalLL, true);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The goods code is passed as a string to both the detail jump and the
                        // click event.
                        JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsBean.getGdCode()));

                        EventCountUtils.onEvent("activity_rank_goods_click", String.valueOf(goodsBean.getGdCode()));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_leader_board_child;
    }

}
