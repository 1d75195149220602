/*
 * One bottom tab's values as read from a @MainTab annotation. They are set only in the constructor
 * and there are no setters, so a tab does not change once built.
 */
package cn.com.jalmevan.myshop.main.bean;

/**
 * One bottom tab, built from a @MainTab annotation.
 */
public class MainTabBean {

    private int index;
    private String tabName;
    private int tabResId;
    private String fragmentName;

    public MainTabBean(int index, String tabName, int tabResId, String fragmentName) {
        this.index = index;
        this.tabName = tabName;
        this.tabResId = tabResId;
        this.fragmentName = fragmentName;
    }

    public int getIndex() {
        return index;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabResId() {
        return tabResId;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
