/*
 * Home tab that, on setup, shows either a gift popup or an ad popup over the page, asks for the
 * phone-state permission, and fills a ViewPager with one child fragment per tab category fetched
 * from the server. initView wires the views and starts the popup request. refresh is the only
 * caller of requestTabList, which passes the server list to initData. initData rebuilds the shared
 * mFragmentList and mTitles, then reattaches the adapter and tab strip. MyFragmentAdapter reads
 * those two lists directly, so they must be filled before setAdapter. Every path that shows a
 * popup sets a darker status-bar style, and every path that hides one resets it to white.
 */
package cn.com.jalmevan.myshop.tab;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.IMainTab;
import cn.com.jalmevan.myshop.main.MainActivity;
import cn.com.jalmevan.myshop.main.bean.HomeAdBean;
import cn.com.jalmevan.myshop.main.bean.HomeGiftBean;
import cn.com.jalmevan.myshop.tab.mode.HomeTabBean;
import cn.com.jalmevan.myshop.utils.jump.AppJumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.BaseFragmentActivity;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.app.BarUtils;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.RoundImageView;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered under this route so it can be built by path through ARouter; the pause and resume
 * hooks required by IMainTab are left empty below.
 */
@Route(path = "/app/tabHome")
public class TabHomeFragment extends BasePullFragment implements IMainTab {
    @Override
    protected void refresh() {
        requestTabList();
    }

    /**
     * Container and image views for the two overlays: the ad popup (adLayout and imgAd) and the
     * gift popup (vipLayout and imgVip). They stay null until initView runs, which is why
     * isTransparent checks them.
     */
    private RoundImageView imgAd, imgVip;
    private LinearLayout adLayout;
    private LinearLayout vipLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.searchGoodsLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FRouter.getInstance().build("/app/search").navigation(mActivity);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter starts with empty lists and shows nothing until initData fills them and
        // assigns it to viewPager.
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        EventCountUtils.onEvent("index_display", null);
        // New users get the gift popup first. loadAd is called either directly here or as the
        // fallback when the gift request fails, so this path never shows both overlays together.
        if (InitConstant.isNew) {
            requestAdPup();
        } else {
            loadAd();
        }
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        imgAd = (RoundImageView) findViewById(R.id.imgAd);
        imgVip = (RoundImageView) findViewById(R.id.imgVip);
        vipLayout = (LinearLayout) findViewById(R.id.vipLayout);
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each hide is paired with restoring the white status-bar style, undoing the
                // darker style set when the overlay was shown.
                adLayout.setVisibility(View.GONE);
                BarUtils.setStyle(mActivity, false, true, Color.WHITE);
            }
        });

        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipLayout.setVisibility(View.GONE);
                BarUtils.setStyle(mActivity, false, true, Color.WHITE);
            }
        });
        findViewById(R.id.tvGet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claims the gift; the overlay closes only if that server call succeeds.
                getVip();
            }
        });
        mActivity.setShowHint(false);
        // Only READ_PHONE_STATE is requested. When it is granted, the device id is reset to null
        // and then getDeviceId is called, so the id is obtained again with the permission in
        // place. A denial is ignored.
        RunTimePermissionUtil.requestPermissions((BaseFragmentActivity) getActivity(), RunTimePermissionUtil.REQUEST_CODE, new PermissionCallBack() {
            @Override
            public void requestSuccess(String permission) {
                InitConstant.setDeviceId(null);
                InitConstant.getDeviceId();
            }

            @Override
            public void requestFailed(String permission) {

            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * True when either overlay is visible, for example adLayout VISIBLE with vipLayout GONE. It is
     * false when both are hidden, or when both are still null before initView.
     */
    public boolean isTransparent() {
        if ((adLayout != null && adLayout.getVisibility() == View.VISIBLE) || (vipLayout != null && vipLayout.getVisibility() == View.VISIBLE)) {
            return true;
        }
        return false;
    }

    /**
     * Requests the new-user gift. On success it shows the gift overlay with the server image and
     * darkens the status bar. On any failure it hides the overlay and falls back to loadAd, so a
     * new user can still see the regular ad popup.
     */
    private void requestAdPup() {
        RetrofitUtils.getPhpMerchantService().getUserGift(InitConstant.loginTokenSecret)
                .compose(this.<HomeGiftBean>toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<HomeGiftBean>() {
                    @Override
                    public void onEnd(boolean isSuccess, HomeGiftBean homeGiftBean, ResultException e) {
                        if (isSuccess) {
                            vipLayout.setVisibility(View.VISIBLE);
                            ImageLoader.getLoader().loadImage(imgVip, homeGiftBean.getPic());
                            BarUtils.setStyle(mActivity, false, true, Color.parseColor("#66000000"));
                        } else {
                            vipLayout.setVisibility(View.GONE);
                            BarUtils.setStyle(mActivity, false, true, Color.WHITE);
                            loadAd();
                        }
                    }
                });
    }

    /**
     * Does nothing unless the host is a MainActivity whose isShowAd returns true; in any other
     * host the ad request is never made.
     */
    private void loadAd() {
        if (mActivity instanceof MainActivity)
            if (((MainActivity) mActivity).isShowAd()) {
                RetrofitUtils.getPhpMerchantService().getAdPup(InitConstant.loginTokenSecret)
                        .compose(this.<HomeAdBean>toBindLifecycle())
                        .subscribe(new BaseEndSingleObserver<HomeAdBean>() {
                            // homeAdBean is final because the click listener below reads its id
                            // and jump fields after this callback has returned.
                            @Override
                            public void onEnd(boolean isSuccess, final HomeAdBean homeAdBean, ResultException e) {
                                if (isSuccess) {
                                    adLayout.setVisibility(View.VISIBLE);
                                    ImageLoader.getLoader().loadImage(imgAd, homeAdBean.getPic());
                                    BarUtils.setStyle(mActivity, false, true, Color.parseColor("#66000000"));
                                    // Tapping the ad closes the overlay, reports the click to the
                                    // server, and logs an analytics event with the ad id. It then
                                    // navigates using the jump type, converted to a string, and
                                    // the jump value.
                                    imgAd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adLayout.setVisibility(View.GONE);
                                            BarUtils.setStyle(mActivity, false, true, Color.WHITE);
                                            adClickCommit(homeAdBean.getId());
                                            EventCountUtils.onEvent("home_dialog_click", "" + homeAdBean.getId());
                                            AppJumpUtils.navigation(mActivity, homeAdBean.getJumpType() + "", homeAdBean.getJumpValue());
                                        }
                                    });
                                    EventCountUtils.onEvent("home_dialog_display", "" + homeAdBean.getId());
                                } else {
                                    adLayout.setVisibility(View.GONE);
                                    BarUtils.setStyle(mActivity, false, true, Color.WHITE);
                                }
                            }
                        });
            }
    }

    /**
     * Click report whose result is discarded: both callbacks are empty, so a failure shows nothing
     * and the UI does not wait on it.
     */
    private void adClickCommit(int homeGiftId) {
        RetrofitUtils.getPhpMerchantService().getBannerClick(InitConstant.loginTokenSecret, homeGiftId)
                .compose(this.<String>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<String>() {
                    @Override
                    public void onException(ResultException resultException) {

                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
    }

    /**
     * On failure nothing happens: the gift overlay stays open and no message is shown. On success
     * the overlay closes and the user info is reloaded.
     */
    private void getVip() {
        RetrofitUtils.getPhpMerchantService().getVip(InitConstant.loginTokenSecret)
                .compose(this.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<Object>() {
                    @Override
                    public void onEnd(boolean isSuccess, Object o, ResultException e) {
                        if (isSuccess) {
                            vipLayout.setVisibility(View.GONE);
                            BarUtils.setStyle(mActivity, false, true, Color.WHITE);
                            updateUserInfo();
                        }
                    }
                });
    }

    /**
     * Reloads the user profile with its result delayed by 500 ms, showing a wait dialog meanwhile.
     * The dialog is dismissed in both outcomes. On success the bean is stored through
     * UserInfoUtils and UserInfoEvent(1) is posted on RxBus so subscribers elsewhere can react. On
     * failure the error message is shown as a toast.
     */
    private void updateUserInfo() {
        RetrofitUtils.getPhpMerchantService().getUserInfo(InitConstant.loginTokenSecret)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(this.<UserInfoBean>toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<UserInfoBean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("正在获取用户信息~");
                    }

                    @Override
                    public void onEnd(boolean isSuccess, UserInfoBean userInfoBean, ResultException e) {
                        dismissWaitDialog();
                        if (isSuccess) {
                            LogUtils.i(userInfoBean);
                            UserInfoUtils.setUserInfoBean(userInfoBean);
                            RxBus.getInstance().post(new UserInfoEvent(1));
                        } else {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Written by initData and read by MyFragmentAdapter by position. Both lists must stay the same
     * length and order so that title i belongs to fragment i.
     */
    private MyFragmentAdapter myFragmentAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPager viewPager;
    private List<String> mTitles = new ArrayList<>();

    /**
     * Rebuilds both lists from scratch, creating one child fragment per tab through ARouter with
     * the tab id as argument; for example, three beans give three titles and three fragments.
     * Reassigning the adapter makes the pager rebuild its pages from the new lists, and the tab
     * strip is rebound so its tabs match. An empty list leaves an empty pager.
     */
    private void initData(List<HomeTabBean> list) {
        mTitles.clear();
        mFragmentList.clear();
        for (HomeTabBean bean : list) {
            mTitles.add(bean.getName());
            Fragment fragment = (Fragment) ARouter.getInstance().build("/app/tabHomeChild")
                    .withString("tabId", bean.getId()).navigation(mActivity);
            mFragmentList.add(fragment);
        }
        viewPager.setAdapter(myFragmentAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
    }

    /**
     * Fetches the ordered tab categories. The pull observer is given this fragment, and onNext
     * hands the list to initData.
     */
    private void requestTabList() {
        RetrofitUtils.getPhpMerchantService().getHomeTabSort(InitConstant.loginTokenSecret)
                .compose(this.<List<HomeTabBean>>toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<HomeTabBean>>(this) {
                    @Override
                    public void onNext(List<HomeTabBean> list) {
                        initData(list);
                    }
                });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    protected boolean canPullDown() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tab_home;
    }

    /**
     * IMainTab callbacks that this tab does not use.
     */
    @Override
    public void onChangePause() {

    }

    @Override
    public void onChangeResume() {

    }

    /**
     * Pager adapter that also supplies custom tab views to PagerSlidingTabStrip. As a state
     * adapter it may drop off-screen fragments and ask getItem again later; getItem returns the
     * same prebuilt instance from mFragmentList rather than creating a new one.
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
        public Fragment getItem(int pos) {
            return mFragmentList.get(pos);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions give an empty title instead of throwing; for example,
            // position 3 with three titles returns an empty string.
            if (position < 0 || position >= mTitles.size()) {
                return "";
            }
            return mTitles.get(position);
        }

        @Override
        public View createTabView(int position) {
            // Each tab is a freshly inflated view whose text comes from getPageTitle; its selected
            // or unselected look is applied afterwards by changeTabStyle.
            View view = View.inflate(mActivity, R.layout.item_common_tab, null);
            TextView titleTV = (TextView) view.findViewById(R.id.titleTV);
            titleTV.setText(getPageTitle(position));
            return view;
        }

        /**
         * Selected tabs get 19sp black bold text with the indicator image visible; unselected tabs
         * get 13sp grey regular text with the indicator hidden.
         */
        @Override
        public void changeTabStyle(View tabView, boolean isSelect) {
            TextView titleTV = (TextView) tabView.findViewById(R.id.titleTV);
            View selectIV = tabView.findViewById(R.id.selectIV);
            if (isSelect) {
                titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                titleTV.setTextColor(Color.BLACK);
                titleTV.setTypeface(Typeface.DEFAULT_BOLD);
                selectIV.setVisibility(View.VISIBLE);
            } else {
                titleTV.setTextColor(Color.parseColor("#787878"));
                titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleTV.setTypeface(Typeface.DEFAULT);
                selectIV.setVisibility(View.GONE);
            }
        }
    }
}
