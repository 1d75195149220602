/*
 * Shows one flash-sale tab as a list of goods under a banner header. onCreate reads the tab id and
 * banner picture from the fragment arguments. initView builds the RecyclerView, its row adapter
 * and a header that loads the picture; refresh fetches the goods for that id and replaces the
 * adapter's list. Each row switches between an in-stock and a sold-out look by stock count, and
 * between a VIP and a normal price block by the current user's flag. Tapping a row opens the goods
 * detail page, and every resume logs a tab-view event with the id.
 */
package cn.com.jalmevan.myshop.promotion;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.promotion.mode.SeckillListBean;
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
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/seckillChild")
public class SeckillChildFragment extends BasePullFragment{
    /**
     * Created in initView and filled in refresh, so refresh depends on initView having run first.
     */
    private CommonAdapter adapter;

    /**
     * 其他数据请通过bundle来取.
     */
    private String id;
    /**
     * Address of the banner image loaded into the list header.
     */
    private String pic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle holds the fragment's arguments; without them both fields keep their null default.
        if (bundle != null) {
            id = bundle.getString("id");
            pic = bundle.getString("pic");
        }
    }

    /**
     * Overridden without calling super, so whatever the base class would do to the top bar is not
     * done for this page.
     */
    @Override
    protected void initTopBar(TopBar topbar) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter starts without data; the rows come from setList in refresh.
        adapter = new CommonAdapter<GoodsBean>(mActivity, null){
            @Override
            public int getLayoutIdByType(int position) {
                // Every row uses the same layout, whatever its position.
                return R.layout.item_seckill_child;
            }

            @Override
            public void bindData(CommonViewHolder<GoodsBean> holder, int position, final GoodsBean goodsBean) {
                holder.setImageResource(R.id.goodsImageIV, goodsBean.getThumbnail(), R.drawable.icon_goods_placeholder);

                holder.setText(R.id.goodsTitleTV, goodsBean.getTitle());
                holder.setText(R.id.goodsNameTV, goodsBean.getName());

                TextView toBuyTV = (TextView) holder.getView(R.id.toBuyTV);
                TextView goodsStockTV = (TextView) holder.getView(R.id.goodsStockTV);
                // Stock picks the row state. For example, stock 3 shows "仅剩3件" (only 3 left) with
                // the red grab-now button, while stock 0 or below hides the count and shows a grey
                // sold-out button. Both branches set visibility, background and text because
                // RecyclerView reuses row views, which may still carry a previous item's state.
                if (goodsBean.getStock() > 0) {
                    goodsStockTV.setVisibility(View.VISIBLE);
                    goodsStockTV.setText("仅剩" + goodsBean.getStock() + "件");
                    toBuyTV.setBackgroundResource(R.drawable.bg_f93a2f_radius_17);
                    toBuyTV.setText("马上抢");
                } else {
                    goodsStockTV.setVisibility(View.GONE);
                    toBuyTV.setBackgroundResource(R.drawable.bg_c0c0c0_radius_17);
                    toBuyTV.setText("已抢完");
                }

                TextView marketPriceTV = (TextView) holder.getView(R.id.marketPriceTV);
                // setPaintFlags replaces all of the view's paint flags, so anti-aliasing is passed
                // together with strike-through.
                marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.marketPriceTV, goodsBean.getMarketPrice());

                TextView shopPriceTV = (TextView) holder.getView(R.id.shopPriceTV);
                shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.shopPriceTV, goodsBean.getWheatPrice());

                holder.setText(R.id.vipPriceTV, goodsBean.getSalePrice());
                holder.setText(R.id.makeMoneyTV, goodsBean.getEarnAmount());

                // The normal block repeats the market, shop and sale prices for users who are not
                // VIP.
                TextView normalMarketPriceTV = (TextView) holder.getView(R.id.normalMarketPriceTV);
                normalMarketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.normalShopPriceTV, goodsBean.getWheatPrice());
                holder.setText(R.id.normalVipPriceTV, goodsBean.getSalePrice());

                holder.setText(R.id.normalMarketPriceTV, goodsBean.getMarketPrice());

                // The VIP flag is read on each bind, so a change shows on the next bind. Each bind
                // makes exactly one of the two price blocks visible.
                UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                if(userInfoBean.isVip()) {
                    holder.setVisible(R.id.vipLL, true);
                    holder.setVisible(R.id.normalLL, false);
                } else {
                    holder.setVisible(R.id.vipLL, false);
                    holder.setVisible(R.id.normalLL, true);
                }

                //监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toGoodsDetailFragment(mActivity, goodsBean.getGdCode() + "");
                        EventCountUtils.onEvent("activity_seckill_goods_click", goodsBean.getGdCode() + "");
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // The header is inflated without a parent and handed to the adapter, which places it above
        // the goods rows.
        View headerV = View.inflate(mActivity, R.layout.header_seckill_child, null);
        ImageView seckillIndexIV = headerV.findViewById(R.id.seckillIndexIV);
        ImageLoader.getLoader().setPlaceholder(R.drawable.icon_banner_default).loadImage(seckillIndexIV, pic);

        adapter.addHeaderView(headerV);
    }

    @Override
    protected void refresh() {
        RetrofitUtils.getPhpMerchantService().getSeckillList(InitConstant.loginTokenSecret, id)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<SeckillListBean>(this) {
                    @Override
                    public void onNext(SeckillListBean seckillListBean) {
                        // A response without a limit section leaves the current list as it is;
                        // otherwise its goods replace the list.
                        if (seckillListBean.getLimit() != null) {
                            adapter.setList(seckillListBean.getLimit().getGoods());
                        }
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only the first display, with the tab id as the event value.
        EventCountUtils.onEvent("activity_seckill_tab_click", id);
    }
}
