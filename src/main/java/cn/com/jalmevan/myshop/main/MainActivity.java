/*
 * Hosts the app's main screen as a bottom tab bar whose tabs are read by reflection from MainTab
 * annotations on IMainTab's fields, then sorted by their index. Each tab's fragment is built on
 * first use from the route path in its annotation and cached by tab index. Switching shows or
 * hides fragments in R.id.content, calls the IMainTab pause and resume hooks, and restyles the
 * system bar. A UserInfoEvent subscription refreshes every cached IMainTab fragment, updates the
 * shop icon and jumps to tab 2. onCreate must build and sort tabList before setData and before any
 * tab switch.
 */
package cn.com.jalmevan.myshop.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.MainTab;
import cn.com.jalmevan.myshop.main.bean.MainTabBean;
import cn.com.jalmevan.myshop.tab.TabHomeFragment;
import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.activity.BaseFragmentActivity;
import cn.zalbetix.base.common.utils.app.BarUtils;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 首页导航
 */
@Route(path = "/app/main")
public class MainActivity extends BaseFragmentActivity
{
    /**
     * Assigned in onCreate before any tab switch; changeToTabFragment dereferences it.
     */
    private BottomTabLayout bottomTabLayout;
    private List<MainTabBean> tabList = new ArrayList<>();
    /**
     * Keyed by the index passed to changeFragment, which getFragmentName matches against the
     * annotation index, not the list position.
     */
    private HashMap<Integer, BaseFragment> fragmentMap = new HashMap<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starts at 0.
     */
    private long exitTime;
    private boolean isShowAd = false;

    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        removeTopBar();
        // onNewIntent updates this flag later; it defaults to false when the extra is absent.
        isShowAd = getIntent().getBooleanExtra("isShowAd", false);
        bottomTabLayout = findViewById(R.id.bottomBar);
        initTab();
        sort();
        bottomTabLayout.setData(tabList, 0);
        bottomTabLayout.setOnItemChangeListener(new BottomTabLayout.OnItemChangeListener()
        {
            @Override
            public void onItemChange(int index, MainTabBean mainTabBean)
            {
                changeFragment(index);
            }
        });
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // getInt returns 0 when "tabIndex" is missing, so any other extra still opens tab 0.
            int index = getIntent().getExtras().getInt("tabIndex");
            changeToTabFragment(index);
        }
        else
        {
            changeToTabFragment(0);
        }

        RxBus.getInstance().subscribe(this, UserInfoEvent.class, new BaseRxBusSubscriber<UserInfoEvent>()
        {
            @Override
            protected void accept(UserInfoEvent userInfoEvent)
            {
                LogUtils.i("用户信息刷新~");
                // Only update type 1 triggers the refresh; other types are only logged.
                if (userInfoEvent.getUpdateType() == 1)
                {
                    //用户信息有更新
                    for (Map.Entry<Integer, BaseFragment> integerBaseFragmentEntry : fragmentMap.entrySet())
                    {
                        BaseFragment parentFragment = integerBaseFragmentEntry.getValue();
                        if (parentFragment instanceof IMainTab)
                        {
                            ((IMainTab) parentFragment).onRefresh();
                        }
                    }
                    //改变我的店铺Tab图标
                    UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                    if (userInfoBean != null)
                        changeMyShopTabImage(userInfoBean.isVip());
                    // Runs after the refresh and icon change, so the shop tab opens with updated
                    // data.
                    changeToTabFragment(2);
                }
            }
        });
        // The shop image doubles as the bar's center view; its icon follows the stored VIP flag,
        // the same rule changeMyShopTabImage applies later.
        ImageView customTopBar = findViewById(R.id.myShopIV);
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        if (userInfoBean != null && userInfoBean.isVip())
        {
            customTopBar.setImageResource(R.drawable.icon_main_tab_shop_vip);
        }
        else
        {
            customTopBar.setImageResource(R.drawable.icon_main_tab_shop_normal);
        }
        bottomTabLayout.setCenterView(customTopBar);
        bottomTabLayout.startCenterAnim();

        launchHelper = getLaunchHelper();
        launchHelper.requestLaunchServer();
    }


    private LaunchHelper launchHelper;


    /**
     * Creates the helper on first call and returns that same instance after.
     */
    public LaunchHelper getLaunchHelper()
    {
        if (launchHelper == null)
            launchHelper = new LaunchHelper(this, this);
        return launchHelper;
    }


    /**
     * getDeclaredFields has no guaranteed order, which is why sort() runs next; fields without
     * MainTab are skipped.
     */
    private void initTab()
    {
        for (Field field : IMainTab.class.getDeclaredFields())
        {
            if (field.isAnnotationPresent(MainTab.class))
            {
                MainTab annotation = field.getAnnotation(MainTab.class);
                int index = annotation.index();
                String tabName = annotation.tabName();
                int tabResId = annotation.tabResId();
                String fragmentName = annotation.fragmentName();
                MainTabBean mainTabBean = new MainTabBean(index, tabName, tabResId, fragmentName);
                tabList.add(mainTabBean);
            }
        }
    }

    /**
     * Orders tabs by ascending index; equal indexes keep their order because Collections.sort is
     * stable. Comparing values rather than subtracting them avoids overflow.
     */
    private void sort()
    {
        Collections.sort(tabList, new Comparator<MainTabBean>()
        {
            @Override
            public int compare(MainTabBean o1, MainTabBean o2)
            {
                long result = o1.getIndex();
                long result2 = o2.getIndex();
                if (result2 > result)
                {
                    return -1;
                }
                else if (result2 == result)
                {
                    return 0;
                }
                else
                {
                    return 1;
                }
            }
        });
    }

    /**
     * Linear search over tabList; returns an empty name when no tab has this index, which
     * getChildFragment treats as no tab.
     */
    private String getFragmentName(int index)
    {
        for (int i = 0; i < tabList.size(); i++)
        {
            if (tabList.get(i).getIndex() == index)
            {
                return tabList.get(i).getFragmentName();
            }
        }
        return "";
    }

    /**
     * Returns the cached fragment or builds it through the route path. A null from navigation is
     * stored, but get returns null for it, so the next call tries to build it again.
     */
    private BaseFragment getChildFragment(int index)
    {
        BaseFragment childStayFragment = fragmentMap.get(index);
        if (childStayFragment == null)
        {
            String fragmentName = getFragmentName(index);
            if (TextUtils.isEmpty(fragmentName))
            {
                return null;
            }
            childStayFragment = (BaseFragment) ARouter.getInstance().build(fragmentName).navigation();
            fragmentMap.put(index, childStayFragment);
        }
        return childStayFragment;
    }

    @Override
    public void recreateFragment(String className)
    {
        // Removes every cached fragment whose class name matches, then rebuilds the last matching
        // tab. For example, a match at key 3 leaves index 3, and changeFragment(3) creates a new
        // instance.
        Iterator<Map.Entry<Integer, BaseFragment>> iterator = fragmentMap.entrySet().iterator();
        int index = -1;
        while (iterator.hasNext())
        {
            Map.Entry<Integer, BaseFragment> fragmentEntry = iterator.next();
            BaseFragment baseFragment = fragmentEntry.getValue();
            String parentClassName = baseFragment.getClass().getName();
            if (parentClassName.equals(className))
            {
                index = fragmentEntry.getKey();
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
                fragmentManager.popBackStack(className, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        // An index of -1 means no cached fragment matched, so nothing is rebuilt.
        if (index >= 0)
        {
            changeFragment(index);
        }
    }

    /**
     * 切换到指定下标的Tab页面
     *
     * @param index
     */
    private void changeFragment(int index)
    {
        final BaseFragment childFragment = getChildFragment(index);
        if (childFragment == null)
            return;
        // The click event is counted before the guard below, so tapping the current tab still
        // counts.
        onEvent(index);
        // Tapping the current tab, or a call while finishing, leaves fragments and bar style
        // unchanged.
        if (isFinishing() || childFragment == currentFragment || fragmentManager == null)
        {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment == null)
        {
            // The first fragment is added with nothing to hide; its class name is used as the tag.
            fragmentTransaction.add(R.id.content, childFragment, childFragment.getClass().getName()).commitAllowingStateLoss();
        }
        else
        {
            // Fragments that were added before are shown again rather than re-added, so their
            // views and state persist.
            if (childFragment.isAdded())
            {
                fragmentTransaction.show(childFragment).hide(currentFragment).commitAllowingStateLoss();
            }
            else
            {
                fragmentTransaction.add(R.id.content, childFragment, childFragment.getClass().getName()).hide(currentFragment).commitAllowingStateLoss();
            }
            // Hiding and showing do not fire the fragment lifecycle callbacks, so the tabs are
            // told directly when they become visible or hidden.
            if (childFragment instanceof IMainTab)
            {
                ((IMainTab) childFragment).onChangeResume();
            }
            if (currentFragment instanceof IMainTab)
            {
                ((IMainTab) currentFragment).onChangePause();
            }
        }
        // Must be set before changeSystemBar, because its tab-0 branch inspects currentFragment.
        currentFragment = childFragment;
        changeSystemBar(index);
    }

    /***
     * 友盟统计按钮统计
     *
     * @param index
     */
    private void onEvent(int index)
    {
        // Indexes 0 to 4 each log their own event name; any other index logs nothing.
        if (index == 0)
        {
            EventCountUtils.onEvent("home_index_click");
        }
        else if (index == 1)
        {
            EventCountUtils.onEvent("home_category_click");
        }
        else if (index == 2)
        {
            EventCountUtils.onEvent("home_myshop_click");
        }
        else if (index == 3)
        {
            EventCountUtils.onEvent("home_cart_click");
        }
        else if (index == 4)
        {
            EventCountUtils.onEvent("home_mine_click");
        }
    }

    private void changeSystemBar(int index)
    {
        // Any index outside 0 to 4 leaves the bar style unchanged. Tab 0 is styled only when the
        // current fragment is a TabHomeFragment, and its isTransparent result selects the color.
        if (index == 1 || index == 3)
        {
            BarUtils.setStyle(this, false, true, Color.WHITE);
        }
        else if (index == 2)
        {
            BarUtils.setStyle(this, true, true, Color.TRANSPARENT);
        }
        else if (index == 4)
        {
            BarUtils.setStyle(this, false, true, Color.parseColor("#FFEC09"));
        }
        else if (index == 0 && currentFragment instanceof TabHomeFragment)
        {
            if (((TabHomeFragment) currentFragment).isTransparent())
            {
                BarUtils.setStyle(this, false, true, Color.parseColor("#66000000"));
            }
            else
                BarUtils.setStyle(this, false, true, Color.WHITE);
        }
    }

    public void changeToTabFragment(int index)
    {
        // Updates the bar's checked item first, then switches the content.
        bottomTabLayout.changeChecked(index);
        changeFragment(index);
    }

    /***
     * 改变我的店铺Tab图标
     *
     * @param isVipShop 是否是vip店铺
     */
    public void changeMyShopTabImage(boolean isVipShop)
    {
        ImageView myShopIV = findViewById(R.id.myShopIV);
        if (isVipShop)
        {
            myShopIV.setImageResource(R.drawable.icon_main_tab_shop_vip);
        }
        else
        {
            myShopIV.setImageResource(R.drawable.icon_main_tab_shop_normal);
        }
    }

    @Override
    public void onBackPressed()
    {
        // exitTime starts at 0, so the first press always shows the toast. For example, a press at
        // t followed by one at t+1500 exits, while one at t+2500 shows the toast again and resets
        // the timer.
        if ((System.currentTimeMillis() - exitTime) > 2000)
        {
            ToastUtils.showShortToast("再按一次退出应用程序");
            exitTime = System.currentTimeMillis();
        }
        else
        {
            superOnBackPressed();
            // Ends the whole process right after the default back handling.
            System.exit(0);
        }
    }

    @Override
    public Fragment getFragment()
    {
        return null;
    }

    @Override
    public BaseFragment getCurrentFragment()
    {
        return currentFragment;
    }

    public boolean isShowAd()
    {
        return isShowAd;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Only the ad flag is refreshed here; the displayed tab is not changed.
        isShowAd = intent.getBooleanExtra("isShowAd", false);
    }
}
