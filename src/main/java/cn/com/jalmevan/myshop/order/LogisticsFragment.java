/*
 * Loads an order's logistics records and shows one tracking page per parcel in a ViewPager with a
 * tab strip. Both initView and the pull-to-refresh hook call requestTabList, which fetches the
 * list for orderId and hands the result to setData. setData clears and refills the shared title
 * and fragment lists, then attaches the adapter again. It also shows the tab strip only when there
 * are at least two parcels. Each page is a LogisticsChildFragment built through its router path,
 * with the parcel bean passed as an argument.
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
import cn.com.jalmevan.myshop.order.bean.LogisticsBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息
 */
@Route(path = "/app/logistics")
public class LogisticsFragment extends BasePullFragment {
    private ViewPager viewPager;
    /**
     * Rebuilt by every setData call; the adapter reads these lists directly, so they must stay the
     * same length.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private MyFragmentAdapter myFragmentAdapter;
    private String orderId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_logistics;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to null when no "orderId" argument was given, and is sent as-is with the
        // request.
        orderId = bundle.getString("orderId", null);
    }

    @Override
    protected void refresh() {
        requestTabList();
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("物流信息");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        requestTabList();
    }

    private void requestTabList() {
        // The subscription is bound to this fragment's lifecycle, and the pull observer is given
        // this fragment.
        RetrofitUtils.getJavaOrderService().getLogistics(InitConstant.loginToken, orderId)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<LogisticsBean>>(LogisticsFragment.this) {
                    @Override
                    public void onNext(List<LogisticsBean> logisticsBeans) {
                        setData(logisticsBeans);
                    }
                });


    }

    private void setData(List<LogisticsBean> logisticsBeans) {
        mTitles.clear();
        mFragmentList.clear();
        // With more than one parcel the titles are numbered from 1, for example "包裹1" and "包裹2". A
        // single parcel is titled just "包裹".
        for (int i = 0; i < logisticsBeans.size(); i++) {
            if (logisticsBeans.size() > 1) {
                mTitles.add("包裹" + (i + 1));
            } else {
                mTitles.add("包裹");
            }

            // This path matches LogisticsChildFragment's route, and the "bean" key is the one its
            // onCreate reads back.
            Fragment fragment = (Fragment) ARouter.getInstance().build("/app/logisticsChild").
                    withSerializable("bean", logisticsBeans.get(i)).navigation(mActivity);
            mFragmentList.add(fragment);
        }

        // Set again after the lists are refilled, so the pager rebuilds its pages from the new
        // content.
        viewPager.setAdapter(myFragmentAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // Fewer than four tabs are stretched to fill the strip's width.
        if (mFragmentList.size() < 4) {
            tabs.setShouldExpand(true);
        }

        // With zero or one parcel the tab strip is hidden, and the single page is shown alone.
        if (mTitles.size() < 2) {
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setVisibility(View.VISIBLE);
        }
        tabs.setViewPager(viewPager);
    }

    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each position maps straight into the fragment list, so the count and the items
            // always agree.
            return mFragmentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Each fragment instance gets its own id, so fragments rebuilt by setData are attached anew.
            return System.identityHashCode(mFragmentList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title instead of an exception.
            if (position >= 0 && position < mTitles.size()) {
                return mTitles.get(position);
            }
            return "";
        }

    }
}
