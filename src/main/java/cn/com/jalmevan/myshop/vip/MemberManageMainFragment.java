/*
 * A two-tab screen for invited members. initView creates a type 1 and a type 2
 * MemberManageMainChildFragment, registers this fragment as their count listener, and gives them
 * to a pager adapter that serves them by position with titles from mTitles. When either child
 * reports totals, onMemberNum rewrites both titles and refreshes the tab strip. The "index"
 * argument picks the starting tab, and selecting a page refreshes that tab's list.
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
import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/member/manageMain")
public class MemberManageMainFragment extends BaseFragment implements MemberManageMainChildFragment.OnMemberCountListener {

    private PagerSlidingTabStrip mTabs;
    private ViewPager mViewPager;
    /**
     * The titles array belongs to this instance and onMemberNum rewrites it, so counts remain
     * until a later refresh replaces them.
     */
    private String[] mTitles = {"已邀麦友", "已邀会员"};
    private List<MemberManageMainChildFragment> mFragmentList = new ArrayList<>();
    private MyFragmentAdapter myFragmentAdapter;
    /**
     * Read from the "index" argument in onCreate; only the value 1 changes the starting tab.
     */
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = bundle.getInt("index", 0);
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("社群管理");
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_manage_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        MemberManageMainChildFragment normalFragment = MemberManageMainChildFragment.newInstance(1);
        MemberManageMainChildFragment vipFragment = MemberManageMainChildFragment.newInstance(2);
        normalFragment.setOnMemberCountListener(this);
        vipFragment.setOnMemberCountListener(this);
        mFragmentList.add(normalFragment);
        mFragmentList.add(vipFragment);
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);



        mViewPager.setAdapter(myFragmentAdapter);
        mTabs.setViewPager(mViewPager);
        // Index 0 keeps the first tab, 1 selects the second, and 2 or more is ignored.
        if (index != 0){
            if (index < 2){
                mViewPager.setCurrentItem(index);
            }
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions match mFragmentList order, so every tab switch reloads the selected
                // child's list.
                mFragmentList.get(position).refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows the two titles, which matches the two fragments added in initView.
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

    @Override
    public void onMemberNum(int normalNum, int vipNum) {
        // Both children report both totals, so the titles show whichever report arrived last; for
        // example normalNum 5 gives "已邀麦友(5)".
        mTitles[0] = "已邀麦友"+"("+normalNum+")";
        mTitles[1] = "已邀会员"+"("+vipNum+")";
        mTabs.refreshText();
    }
}
