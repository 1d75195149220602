package cn.com.jalmevan.myshop.wxapi.utils;

/**
 * Holds no state or methods; it only has a public no-argument constructor.
 */
public class WxLoginUtils {
    public WxLoginUtils() {
    }
}
