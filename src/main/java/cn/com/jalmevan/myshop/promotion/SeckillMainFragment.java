/*
 * Hosts the flash-sale screen: a red top bar, a tab strip and a ViewPager with one child list
 * fragment per time slot. onCreate reads specialId and tabId from the arguments, and initView
 * connects the pager adapter to the tab strip. refresh requests the tabs, builds a child fragment
 * for each through the router with its id and picture, and then chooses the starting page.
 * mFragmentList and promotionList are filled together, index for index, so pages and tab views
 * stay matched. Pull-down is turned off.
 */
package cn.com.jalmevan.myshop.promotion;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.promotion.mode.PromotionTabBean;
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

@Route(path = "/app/seckillMain")
public class SeckillMainFragment extends BasePullFragment{
    /**
     * Pages in the same order as promotionList; the adapter reads both lists by position.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab data read by createTabView; cleared and refilled together with mFragmentList on each
     * response.
     */
    private List<PromotionTabBean> promotionList  = new ArrayList<>();
    private MyFragmentAdapter myFragmentAdapter;
    private ViewPager viewPager;

    /**
     * 其他数据请通过bundle来取.
     */
    private String specialId;
    private String tabId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            specialId = bundle.getString("specialId");
            tabId = bundle.getString("tabId");
        }
    }

    @Override
    protected void initTopBar(TopBar topbar) {
        super.initTopBar(topbar);
        // The left icon calls finishAll rather than closing only this page.
        topbar.setLeftImage(R.drawable.app_icon_white).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        }).setBgColor(Color.parseColor("#f93a2f"))
                .setCenterTextColor(Color.WHITE)
                .setCenterTextStr("限时抢购");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The status bar takes the same red as the top bar.
        mActivity.setSystemBar(false, true, Color.parseColor("#f93a2f"));

        viewPager = findViewById(R.id.viewPager);
        // The adapter has no pages until refresh fills mFragmentList.
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        viewPager.setAdapter(myFragmentAdapter);

        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        // The strip builds and styles its tabs through the adapter's LayoutTabProvider methods.
        tabs.setViewPagerAutoRefresh(viewPager, true);

        EventCountUtils.onEvent("activity_seckill_display", specialId, tabId);
    }

    @Override
    protected void refresh() {
        RetrofitUtils.getPhpMerchantService().getSeckillTab(InitConstant.loginTokenSecret, specialId, tabId)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<PromotionTabBean>>(this){
                    @Override
                    public void onNext(List<PromotionTabBean> promotionTabBeans) {
                        // Both lists are cleared before refilling, so a repeated refresh does not
                        // append duplicate tabs.
                        mFragmentList.clear();
                        promotionList.clear();
                        promotionList.addAll(promotionTabBeans);

                        int index = 0;
                        boolean tabFound = false;
                        for (int i = 0; i < promotionTabBeans.size(); i ++) {
                            PromotionTabBean tabBean = promotionTabBeans.get(i);
                            // The router builds the fragment registered at "/app/seckillChild"
                            // (SeckillChildFragment), passing the "id" and "pic" keys that its
                            // onCreate reads.
                            Fragment fragment = (Fragment) ARouter.getInstance().build("/app/seckillChild")
                                    .withString("id", tabBean.getId())
                                    .withString("pic", tabBean.getPic())
                                    .navigation(mActivity);
                            mFragmentList.add(fragment);
                            // The tab matching tabId wins, else the last one flagged chosen.
                            // Example: tabId matches tab 1 and tab 3 is chosen, so index is 1. If
                            // none qualifies, the first tab is shown.
                            if (!TextUtils.isEmpty(tabId) && tabId.equals(tabBean.getId())) {
                                index = i;
                                tabFound = true;
                            } else if(tabBean.isChoose() && !tabFound) {
                                index = i;
                            }
                        }
                        // The adapter is notified before the jump, so the pager knows the new page
                        // count when setCurrentItem runs.
                        myFragmentAdapter.notifyDataSetChanged();
                        viewPager.setCurrentItem(index);
                    }
                });
    }

    @Override
    protected boolean canPullDown() {
        // Turns off pull-down for this screen.
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_seckill_main;
    }

    private class MyFragmentAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.LayoutTabProvider{
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the router-built fragment stored at that position.
            return mFragmentList.get(position);
        }

        @Override
        public View createTabView(int position) {
            // Each tab shows the slot's start time and description, so promotionList must hold an
            // entry for every position that getCount reports.
            View view = View.inflate(mActivity, R.layout.item_seckill_main_tab, null);
            PromotionTabBean tabBean = promotionList.get(position);
            TextView timeTV = view.findViewById(R.id.timeTV);
            timeTV.setText(tabBean.getStartTime());

            TextView desTV = view.findViewById(R.id.desTV);
            desTV.setText(tabBean.getDesc());
            return view;
        }

        @Override
        public void changeTabStyle(View view, boolean isSelect) {
            TextView timeTV = view.findViewById(R.id.timeTV);
            TextView desTV = view.findViewById(R.id.desTV);

            // The selected tab uses opaque white; unselected tabs use the same white with alpha
            // 0x77, so they look dimmed.
            if (isSelect) {
                timeTV.setTextColor(Color.parseColor("#ffffffff"));
                desTV.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                timeTV.setTextColor(Color.parseColor("#77ffffff"));
                desTV.setTextColor(Color.parseColor("#77ffffff"));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tabs use the custom views from createTabView.
            return "";
        }
    }
}
