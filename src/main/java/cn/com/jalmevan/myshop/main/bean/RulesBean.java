package cn.com.jalmevan.myshop.main.bean;

/**
 * A rules page: its HTML content.
 */
public class RulesBean {

    private String content;

    public String getContent() {
        return content;
    }
}
