/*
 * Holds a single suggestion text, read-only once parsed.
 */
package cn.com.jalmevan.myshop.product.bean;

/**
 * One search suggestion.
 */
public class SearchKeyBean {

    private String name;

    public String getName() {
        return name;
    }
}
