/*
 * Shows the user's orders as five swipeable tabs, each a MyOrderListChildFragment built for one
 * status code and titled from mTitles at the same position. onCreate turns the incoming "index"
 * argument (a status code) into a tab position. initView then builds the child list, attaches the
 * pager and tab strip, and jumps to that tab. After that, each tab the user selects is refreshed.
 */
package cn.com.jalmevan.myshop.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
@Route(path = "/order/myOrder")
public class MyOrderFragment extends BaseFragment {
    /**
     * Titles are matched to mFragmentList by position, and getCount returns this array's length,
     * so its five entries must stay in step with the five fragments added in initView.
     */
    private final static String[] mTitles = {"全部", "待付款", "待发货", "待收货", "待评价"};

    private PagerSlidingTabStrip mTabs;
    private ViewPager mViewPager;
    private MyFragmentAdapter myFragmentAdapter;

    private int type;

    /**
     * Filled in initView and read by the adapter and the page listener by position, so position n
     * here is the fragment behind title n.
     */
    private List<MyOrderListChildFragment> mFragmentList = new ArrayList<>();

    /**
     * Starting tab position chosen in onCreate; 0 when the status code is not one of the four
     * listed.
     */
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument carries a status code, not a position; for example 3001 maps to position 3,
        // the tab built with newInstance(3001), and any other value such as 0 maps to position 0.
        type = bundle.getInt("index", 0);
        switch (type) {
            case 1001:
                index = 1;
                break;
            case 2001:
                index = 2;
                break;
            case 3001:
                index = 3;
                break;
            case 7001:
                index = 4;
                break;
            default:
                index = 0;
                break;
        }
    }

    @Override
    protected void initTopBar(TopBar mTopBar) {
        super.initTopBar(mTopBar);
        mTopBar.setCenterTextStr("我的订单");
        mTopBar.setLeftImage(R.drawable.app_icon_back);
        mTopBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTabs = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.view_pager);
        // The order of these five calls fixes each tab's position, and onCreate's code-to-index
        // mapping assumes exactly this order.
        mFragmentList.add(MyOrderListChildFragment.newInstance(0));
        mFragmentList.add(MyOrderListChildFragment.newInstance(1001));
        mFragmentList.add(MyOrderListChildFragment.newInstance(2001));
        mFragmentList.add(MyOrderListChildFragment.newInstance(3001));
        mFragmentList.add(MyOrderListChildFragment.newInstance(7001));
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        mViewPager.setAdapter(myFragmentAdapter);

        mTabs.setViewPager(mViewPager);
        // The pager already starts at position 0, so only a non-zero index needs an explicit jump.
        if (index != 0) {
            mViewPager.setCurrentItem(index);
        }
        // The listener is added after setCurrentItem, so the initial jump does not trigger
        // refresh; only later page changes reload the selected tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mFragmentList.get(position).refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    /**
     * Serves the prebuilt fragments from mFragmentList instead of creating new ones in getItem.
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
