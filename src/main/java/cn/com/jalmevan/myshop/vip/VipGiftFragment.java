/*
 * Shows the VIP gift list as a pull-to-refresh RecyclerView. Above the list is a header with a
 * membership-benefit pager and two links, and below it is a static footer. enterType from the
 * arguments decides whether a back button is shown and, for users who are already VIP, an
 * invite-and-share entry. refresh fetches the gift list with the login token and replaces the
 * adapter's list. The header and footer are attached once in initView around that list. The three
 * advantage arrays are parallel and are indexed by pager position.
 */
package cn.com.jalmevan.myshop.vip;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.common.widget.recyclerview.TopLinearSmoothScroller;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/vipGift")
public class VipGiftFragment extends BasePullFragment {
    private CommonAdapter adapter;
    private int enterType;
    /**
     * advantageImage, advantageInfoImage and advantageString describe the same benefit at the same
     * index. getCount uses advantageImage.length, so all three arrays must stay the same length,
     * or instantiateItem and createTabView index past the end.
     */
    private int[] advantageImage = new int[]{R.drawable.icon_vip_advantage_price, R.drawable.icon_vip_advantage_make_money,
            R.drawable.icon_vip_advantage_rebate, R.drawable.icon_vip_advantage_promotion, R.drawable.icon_vip_advantage_integral};
    private int[] advantageInfoImage = new int[]{R.drawable.icon_vip_advantage_info_price, R.drawable.icon_vip_advantage_info_make_money,
            R.drawable.icon_vip_advantage_info_rebate, R.drawable.icon_vip_advantage_info_promotion, R.drawable.icon_vip_advantage_info_integral};
    private String[] advantageString = new String[]{"自购便宜", "开店赚更多", "邀请得返利", "推广更容易", "积分2倍拿"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            enterType = bundle.getInt("enterType");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        hideTopBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View topDivider = findViewById(R.id.topDivider);
        // Only the value 1 changes the bar. Any other value, including 0 when the key is absent,
        // keeps the divider and leaves the back button hidden.
        if (enterType == 1) {
            topDivider.setVisibility(View.GONE);
            ImageView leftIV = findViewById(R.id.leftIV);
            leftIV.setVisibility(View.VISIBLE);
            leftIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishAll();
                }
            });
            // The null check comes first so that isVip is never called on a missing user.
            if (UserInfoUtils.getUserInfoBean() != null && UserInfoUtils.getUserInfoBean().isVip()) {
                TextView shapeOpenVipTV = findViewById(R.id.shapeOpenVipTV);
                shapeOpenVipTV.setVisibility(View.VISIBLE);
                shapeOpenVipTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtils.shareOpenVip(mActivity);
                    }
                });
                TextView titleTV = findViewById(R.id.titleTV);
                titleTV.setText("邀请会员");
            }
        }
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // After super starts the default scroll, a TopLinearSmoothScroller is started for the same
        // target. Starting a new smooth scroller stops the running one, so the final alignment
        // comes from TopLinearSmoothScroller.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
                super.smoothScrollToPosition(recyclerView, state, i);
                TopLinearSmoothScroller linearSmoothScroller =
                        new TopLinearSmoothScroller(recyclerView.getContext());
                linearSmoothScroller.setTargetPosition(i);
                startSmoothScroll(linearSmoothScroller);
            }
        });
        // The adapter starts with a null list; rows appear only once refresh delivers data.
        recyclerView.setAdapter(adapter = new CommonAdapter<GoodsDetailBean>(mActivity, null) {
            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_vip_gift;
            }

            @Override
            public void bindData(CommonViewHolder<GoodsDetailBean> commonViewHolder, int i, final GoodsDetailBean goodsDetailBean) {
                commonViewHolder.setImageResource(R.id.giftImageIV, goodsDetailBean.getHomePageSecondImage(), true);
                commonViewHolder.setText(R.id.goodsNameTV, goodsDetailBean.getName());
                commonViewHolder.setText(R.id.marketPriceTV, "¥" + goodsDetailBean.getMarketPrice());
                commonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // gdCode is converted to a string for the goods detail route.
                        JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsDetailBean.getGdCode()));
                    }
                });
            }
        });
        View headerView = View.inflate(mActivity, R.layout.header_vip_gift, null);
        TextView toWebTV = headerView.findViewById(R.id.toWebTV);
        toWebTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toMyWebview(mActivity, "HYQY", "会员权益");
            }
        });

        TextView openVipTV = headerView.findViewById(R.id.openVipTV);
        openVipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 1 is the first row after the header that is added to this adapter
                // below, so the tap scrolls to the gift entries.
                recyclerView.smoothScrollToPosition(1);
            }
        });

        ViewPager viewPager = headerView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyAdapter());
        PagerSlidingTabStrip tabs = headerView.findViewById(R.id.tabs);
        // The tab strip is bound to the pager, and its tab views come from MyAdapter through
        // LayoutTabProvider.
        tabs.setViewPagerAutoRefresh(viewPager, true);
        adapter.addHeaderView(headerView);
        View footerView = View.inflate(mActivity, R.layout.footer_vip_gift, null);
        ImageView imageIV = findViewById(R.id.imageIV);
        adapter.addFooterView(footerView);
    }

    @Override
    protected void refresh() {
        // toBindLifecycle ties the request to the fragment's lifecycle. The observer is given this
        // pull fragment, and onNext only has to swap in the new list.
        RetrofitUtils.getJavaOrderService().getVipGiftList(InitConstant.loginToken)
                .compose(toBindLifecycle()).subscribe(new BasePullSingleObserver<BaseListBean<GoodsDetailBean>>(this) {
            @Override
            public void onNext(BaseListBean<GoodsDetailBean> bean) {
                adapter.setList(bean.getList());
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_vip_gift;
    }

    /**
     * Serves both the pager pages and the tab views, using the same position for each benefit.
     */
    private class MyAdapter extends PagerAdapter implements PagerSlidingTabStrip.LayoutTabProvider {

        @Override
        public int getCount() {
            return advantageImage.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(mActivity, R.layout.item_content_vip_advantage, null);
            ImageView imageIV = view.findViewById(R.id.imageIV);
            // Each page shows the benefit's info image, loaded through ImageLoader.
            ImageLoader.getLoader().loadImage(imageIV, advantageInfoImage[position], true);
            // The inflated view is added to the container and returned as the page key.
            // isViewFromObject matches it by identity, and destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is empty because the tabs are built by createTabView rather than from
            // titles.
            return "";
        }

        @Override
        public View createTabView(int position) {
            View view = View.inflate(mActivity, R.layout.item_tab_vip_advantage, null);
            ImageView imageIV = view.findViewById(R.id.imageIV);
            imageIV.setImageResource(advantageImage[position]);
            TextView titleTV = view.findViewById(R.id.titleTV);
            titleTV.setText(advantageString[position]);
            return view;

        }

        /**
         * The selected tab shows its marker and a bold title; every other tab hides the marker and
         * goes back to the default typeface.
         */
        @Override
        public void changeTabStyle(View tabView, boolean isSelect) {
            ImageView selectView = tabView.findViewById(R.id.selectView);
            TextView titleTV = tabView.findViewById(R.id.titleTV);
            if (isSelect) {
                selectView.setVisibility(View.VISIBLE);
                titleTV.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                selectView.setVisibility(View.GONE);
                titleTV.setTypeface(Typeface.DEFAULT);
            }

        }
    }
}
