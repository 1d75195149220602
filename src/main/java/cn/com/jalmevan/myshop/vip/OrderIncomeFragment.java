/*
 * Hosts four income tabs in a ViewPager, one OrderIncomeChildFragment for each order status (0,
 * 101, 201, 301), with a tab strip showing their titles. onCreate turns the incoming status code
 * into the tab to open. initView then builds the children, attaches the adapter and moves to that
 * tab. The titles array and the child list are matched by position, so they must keep the same
 * length and order.
 */
package cn.com.jalmevan.myshop.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/income")
public class OrderIncomeFragment extends BaseFragment {


    /**
     * The title at position i labels the child created with the i-th status in initView.
     */
    private static final String[] mTitles = {"全部", "未结算", "已结算", "退款"};
    private PagerSlidingTabStrip mTabs;
    private ViewPager mViewPager;
    private MyFragmentAdapter myFragmentAdapter;
    private List<OrderIncomeChildFragment> mFragmentList = new ArrayList<>();
    /**
     * Holds the status code read from the arguments under the key index.
     */
    private int type;
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = bundle.getInt("index", 0);
        // Maps a status code to its tab; for example, 201 becomes tab 2. Any other code, including
        // the default 0, opens the first tab.
        switch (type) {
            case 301:
                index = 3;
                break;
            case 101:
                index = 1;
                break;
            case 201:
                index = 2;
                break;
            default:
                index = 0;
                break;
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar
                .setCenterTextStr("订单收益")
                .setLeftImage(R.drawable.app_icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishAll();
                    }
                })
                .setRightTextStr("收益说明")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toMyWebview(mActivity, "SYJDGZ", "收入结算规则");
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mFragmentList.add(OrderIncomeChildFragment.newInstance(0));
        mFragmentList.add(OrderIncomeChildFragment.newInstance(101));
        mFragmentList.add(OrderIncomeChildFragment.newInstance(201));
        mFragmentList.add(OrderIncomeChildFragment.newInstance(301));
        // Uses the fragment manager supplied by the base class.
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        mViewPager.setAdapter(myFragmentAdapter);
        mTabs.setViewPager(mViewPager);
        // The pager already starts at position 0, so only the other tabs need an explicit jump.
        if (index != 0){
            mViewPager.setCurrentItem(index);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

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

    private class MyFragmentAdapter extends FragmentPagerAdapter {


        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so getItem throws IndexOutOfBoundsException if the
            // list holds fewer children than there are titles.
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView instead of creating a new one on each call.
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


    }

}
