package cn.com.jalmevan.myshop.tab.mode;

import java.util.List;

/**
 * A goods category; a first-level one holds its second-level children.
 */
public class SortBean {

    private long id;
    private String name;
    private String iconUrl;
    private List<SortBean> children;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<SortBean> getChildren() {
        return children;
    }
}
