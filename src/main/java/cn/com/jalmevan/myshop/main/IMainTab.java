/*
 * Lists the five main tabs as constants, each with a @MainTab annotation that gives its index,
 * icon, label and fragment route, and declares the pause, resume and refresh callbacks a tab
 * implements.
 */
package cn.com.jalmevan.myshop.main;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.MainTab;

public interface IMainTab {
    @MainTab(index = 0, tabResId = R.drawable.icon_main_tab_home, tabName = "首页", fragmentName = "/app/tabHome")
    public static final int HOME = 0;

    @MainTab(index = 1, tabResId = R.drawable.icon_main_tab_sort, tabName = "分类", fragmentName = "/app/tabSort")
    public static final int CATEGORY = 1;

    /**
     * The only tab with an empty label; its index 2 is the one BottomTabLayout animates through
     * its separate center view.
     */
    @MainTab(index = 2, tabResId = R.drawable.icon_main_tab_my_shop, tabName = "", fragmentName = "/app/tabMyShop")
    public static final int MY_SHOP = 2;

    @MainTab(index = 3, tabResId = R.drawable.icon_main_tab_shopping_cart, tabName = "购物车", fragmentName = "/app/tabCart")
    public static final int SHOPPING_CART = 3;

    @MainTab(index = 4, tabResId = R.drawable.icon_main_tab_mine, tabName = "我的", fragmentName = "/app/tabMine")
    public static final int MINE = 4;

    public void onChangePause();

    public void onChangeResume();

    public void onRefresh();
}
