package cn.com.jalmevan.myshop.tab.mode;

/**
 * One tab of the home screen.
 */
public class HomeTabBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
