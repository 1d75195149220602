/*
 * Builds a topic page with a header image above a tab strip and a ViewPager of child topic pages.
 * onCreate reads specialId, title and sort from the arguments, and initView wires the pager,
 * adapter and tab strip before requestTabList fetches the topic's tabs. The response fills
 * mFragmentList and mTitles, which the inner adapter reads for its page count, pages and tab
 * titles. Each page is cast to HeaderScrollHelper.ScrollableContainer and registered with the
 * HeaderViewPager when it becomes current. With no tags, one untitled page is shown and the tab
 * strip is hidden.
 */
package cn.com.jalmevan.myshop.promotion;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.promotion.mode.GoodsTopicTabBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.HeaderScrollHelper;
import cn.zalbetix.base.common.widget.headerviewpager.HeaderViewPager;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/goodsTopicMain")
public class GoodsTopicMainFragment extends BaseHintFragment {

    /**
     * Topic id from the arguments, sent with the tab request and passed to every child page.
     */
    private String specialId;
    /**
     * Sort value from the arguments, forwarded unchanged to the request and to every child page;
     * Bundle.getInt gives 0 when the key is absent.
     */
    private int sort;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private HeaderViewPager scrollableLayout;
    /**
     * Pages in tab order, read by the adapter and the page-change listener; requestTabList is the
     * only place that adds to it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles indexed like mFragmentList; in the single-page case it stays empty, so
     * getPageTitle returns "".
     */
    private List<String> mTitles = new ArrayList<>();
    private MyFragmentAdapter myFragmentAdapter;
    private ImageView topImageIV;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bundle comes from the base fragment; when it is null, specialId and title stay null and
        // sort stays 0.
        if (bundle != null) {
            specialId = bundle.getString("specialId");
            title = bundle.getString("title");
            sort = bundle.getInt("sort");
        }
    }

    @Override
    protected void initTopBar(TopBar topbar) {
        super.initTopBar(topbar);
        topbar.setCenterTextStr(title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The adapter exists before any page does; getCount reports 0 until requestTabList fills
        // mFragmentList.
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        scrollableLayout = findViewById(R.id.scrollableLayout);

        topImageIV = findViewById(R.id.topImageIV);

        ((SwipeRefreshLayout) findViewById(R.id.refreshLayout)).setEnabled(false);
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps get from throwing on a selection outside the list. The
                // cast requires every page to implement ScrollableContainer, otherwise it throws
                // ClassCastException.
                if (position < mFragmentList.size()) {
                    scrollableLayout.setCurrentScrollableContainer(((HeaderScrollHelper.ScrollableContainer) mFragmentList.get(position)));
                }
            }
        });
        viewPager.setAdapter(myFragmentAdapter);
        tabs = findViewById(R.id.tabs);
        // The tab strip builds its tabs from the pager's adapter, which supplies custom tab views
        // through LayoutTabProvider.
        tabs.setViewPagerAutoRefresh(viewPager, true);

        // Runs only after every view field above is assigned, because the callback touches
        // topImageIV, tabs and scrollableLayout.
        requestTabList();

        EventCountUtils.onEvent("activity_hot_display");
    }


    private void requestTabList() {
        // The request carries the login token, specialId and sort, and toBindLifecycle ties the
        // subscription to this fragment.
        RetrofitUtils.getPhpMerchantService().getTopicTab(InitConstant.loginTokenSecret, specialId, sort)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<GoodsTopicTabBean>() {
                    @Override
                    public void onEnd(boolean success, GoodsTopicTabBean bean, ResultException e) {
                        if (success) {
                            // The header image is loaded in both the tagged and untagged branches.
                            ImageLoader.getLoader().loadImage(topImageIV, bean.getPic(), true);

                            // Without tags a single page is shown and the tab strip is hidden
                            if (bean.getTags() == null || bean.getTags().isEmpty()) {
                                // This single page is built without a tabId, unlike the per-tag
                                // pages below.
                                GoodsTopicChildFragment fragment = (GoodsTopicChildFragment) ARouter.getInstance().build("/app/goodsTopic")
                                        .withString("specialId", specialId)
                                        .withInt("sort", sort)
                                        .navigation(mActivity);
                                mFragmentList.add(fragment);
                                // ViewPager does not call onPageSelected for the initial page 0,
                                // so the first container is registered here directly.
                                scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragmentList.get(0));
                                tabs.setVisibility(View.GONE);
                                // Because getItemPosition returns POSITION_NONE, this makes the
                                // pager rebuild every page from mFragmentList.
                                myFragmentAdapter.notifyDataSetChanged();
                                showStatusView(PageStatus.STATUS_SUCCESS);
                                return;
                            }

                            List<GoodsTopicTabBean.Tag> tags = bean.getTags();
                            for (int i = 0; i < tags.size(); i++) {
                                mTitles.add(bean.getTags().get(i).getName());
                                // The shared index i keeps titles and pages aligned; for tags {id
                                // 7, "A"} and {id 9, "B"}, mTitles becomes ["A", "B"] and the
                                // pages get tabId "7" and "9".
                                GoodsTopicChildFragment fragment = (GoodsTopicChildFragment) ARouter.getInstance().build("/app/goodsTopic")
                                        .withString("specialId", specialId)
                                        .withString("tabId", String.valueOf(tags.get(i).getId()))
                                        .withInt("sort", sort)
                                        .navigation(mActivity);
                                mFragmentList.add(fragment);
                            }
                            // Same reason as the single-page branch: page 0 gets no onPageSelected
                            // call.
                            scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragmentList.get(0));
                            tabs.setVisibility(View.VISIBLE);
                            myFragmentAdapter.notifyDataSetChanged();
                            showStatusView(PageStatus.STATUS_SUCCESS);
                        } else {
                            // On failure no pages are added, and the server-error view plus the
                            // error's message are shown.
                            showStatusView(PageStatus.STATUS_ERROR_SERVER);
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_goods_topic_main;
    }


    /**
     * The state adapter may destroy off-screen pages and save their state, but getItem always
     * hands back the instance stored in mFragmentList.
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.LayoutTabProvider {


        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position without a title, including every position in the single-page case,
            // yields an empty string.
            return position >= 0 && position < mTitles.size() ? mTitles.get(position) : "";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public View createTabView(int position) {
            // Inflates a fresh tab view per position, with the same title getPageTitle reports.
            View view = View.inflate(mActivity, R.layout.item_common_tab, null);
            TextView titleTV = view.findViewById(R.id.titleTV);
            titleTV.setText(getPageTitle(position));
            return view;
        }

        @Override
        public void changeTabStyle(View tabView, boolean isSelected) {
            TextView titleTV1 = tabView.findViewById(R.id.titleTV);
            View selectIV1 = tabView.findViewById(R.id.selectIV);
            // A selected tab gets 19sp bold black text and a visible indicator; an unselected one
            // gets 13sp regular grey text and a hidden indicator.
            if (isSelected) {
                titleTV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                titleTV1.setTextColor(Color.BLACK);
                titleTV1.setTypeface(Typeface.DEFAULT_BOLD);
                selectIV1.setVisibility(View.VISIBLE);
            } else {
                titleTV1.setTextColor(Color.parseColor("#787878"));
                titleTV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleTV1.setTypeface(Typeface.DEFAULT);
                selectIV1.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE marks every page as changed, so notifyDataSetChanged removes
            // and re-adds them all.
            return POSITION_NONE;
        }
    }
}
