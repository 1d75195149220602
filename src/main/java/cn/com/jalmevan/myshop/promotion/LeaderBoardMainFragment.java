/*
 * Hosts several leaderboards as tabs, each a child page created through the /app/leaderBoardChild
 * route with one rank's id. refresh fetches the rank list, rebuilds mFragmentList and rankList in
 * the same order, notifies the adapter and then selects the tab whose id equals the rankId passed
 * in. The inner adapter draws each tab's title from rankList and switches its style with
 * selection. canPullDown returns false here.
 */
package cn.com.jalmevan.myshop.promotion;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.promotion.mode.RankBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/leaderBoardMain")
public class LeaderBoardMainFragment extends BasePullFragment {

    /**
     * Rank id from the arguments, used both as the tab request parameter and to choose the
     * starting tab.
     */
    private String rankId;
    private ViewPager viewPager;
    /**
     * Pages and their RankBean entries are kept at matching indexes; the adapter reads pages from
     * one list and tab titles from the other.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<RankBean> rankList = new ArrayList<>();

    private MyFragmentAdapter myFragmentAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (bundle != null) {
            rankId = bundle.getString("rankId");
        }
    }

    @Override
    protected void initTopBar(TopBar topbar) {
        super.initTopBar(topbar);

    }

    @Override
    protected void refresh() {
        RetrofitUtils.getPhpMerchantService().getRankTab(InitConstant.loginTokenSecret, rankId)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<RankBean>>(this) {
                    @Override
                    public void onNext(List<RankBean> value) {
                        // Both lists are cleared first so a repeated refresh replaces the tabs
                        // instead of appending duplicates.
                        mFragmentList.clear();
                        rankList.clear();

                        // rankList is filled before the loop, so createTabView can index it at
                        // every position the pages cover.
                        rankList.addAll(value);

                        // Preselect the page whose id matches the requested rankId
                        int currentItem = 0;
                        // For ids ["3", "5", "8"] and rankId "5", currentItem ends as 1. With no
                        // match or an empty rankId it stays 0, and with duplicate ids the last
                        // match wins.
                        for (int i = 0; i < value.size(); i++) {
                            RankBean rankBean = value.get(i);
                            Fragment fragment = (Fragment) ARouter.getInstance().build("/app/leaderBoardChild")
                                    .withString("rankId", rankBean.getId())
                                    .navigation(mActivity);
                            mFragmentList.add(fragment);

                            if (!TextUtils.isEmpty(rankId) && rankId.equals(rankBean.getId())) {
                                currentItem = i;
                            }
                        }
                        // The adapter is notified before setCurrentItem because ViewPager clamps
                        // the requested index to the adapter's current count.
                        myFragmentAdapter.notifyDataSetChanged();
                        viewPager.setCurrentItem(currentItem);
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        viewPager = findViewById(R.id.viewPager);
        // The adapter is attached while both lists are empty; getCount stays 0 until the first
        // response.
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        viewPager.setAdapter(myFragmentAdapter);
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        tabs.setViewPagerAutoRefresh(viewPager, true);

        // The display event records the requested rankId, which may be null when no arguments were
        // given.
        EventCountUtils.onEvent("activity_rank_main_display", rankId);
    }

    @Override
    protected boolean canPullDown() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_leader_board_main;
    }

    private class MyFragmentAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.LayoutTabProvider {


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
        public View createTabView(int position) {
            View view = View.inflate(mActivity, R.layout.item_common_tab, null);
            TextView titleTV = view.findViewById(R.id.titleTV);
            // Assumes rankList has an entry at every position the pager shows, which holds because
            // both lists are filled from the same response.
            RankBean rankBean = rankList.get(position);
            titleTV.setText(rankBean.getName());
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
        public CharSequence getPageTitle(int position) {
            // The empty title is never shown, because the visible tab text is set in createTabView
            // from rankList.
            return "";
        }
    }
}
