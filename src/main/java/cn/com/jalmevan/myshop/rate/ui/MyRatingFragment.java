/*
 * Shows a two-tab pager of rating lists. The first tab is `MyOrderListChildFragment` built with
 * code 7001 and the second is `MyHasRateFragment`. `onCreate` reads the starting tab from the
 * "index" argument. `initView` then fills the fragment list, attaches the adapter and tab strip,
 * and moves to that tab. Whenever any page is selected, the first tab's list is refreshed. The
 * adapter takes its page count from `mTitles`, so the titles and the fragment list must have the
 * same length and order.
 */
package cn.com.jalmevan.myshop.rate.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.MyOrderListChildFragment;
import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.middle.components.BasePullPageFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 *
 */
@Route(path = "/rate/myRating")
public class MyRatingFragment extends BaseFragment {

    private ViewPager mViewPager;

    private PagerSlidingTabStrip mTabs;

    /**
     * Filled once in `initView`, in tab order. The adapter reads position i here and `mTitles[i]`
     * together, so the two must line up.
     */
    private List<BasePullPageFragment> mFragmentList = new ArrayList<>();
    private MyFragmentAdapter myFragmentAdapter;

    /**
     * Starting tab; 0 is the first tab ("待评价") and 1 the second ("已评价").
     */
    private int index = 0;

    private static final String[] mTitles = {
            "待评价",
            "已评价"
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "index" key gives 0, which keeps the pager on its first page.
        index = bundle.getInt("index", 0);
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("评价中心");
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
    }

    protected void initView(Bundle savedInstanceState) {
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mFragmentList.add(MyOrderListChildFragment.newInstance(7001));
        mFragmentList.add(MyHasRateFragment.newInstance());
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        mViewPager.setAdapter(myFragmentAdapter);
        mTabs.setViewPager(mViewPager);
        // The pager already starts on page 0, so it is only moved when another tab was asked for.
        if (index != 0) {
            mViewPager.setCurrentItem(index);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first tab is refreshed on every selection, including when the user switches
                // away from it to the second tab.
                mFragmentList.get(0).refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    /**
     * `getCount` comes from `mTitles`, so `getItem` would fail on any position with no matching
     * entry in `mFragmentList`.
     */
    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
