package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK is not served).
 * <p>
 * Hands out the platforms by name; WeChat is the only one here.
 */
public class ShareSDK {

    /**
     * A platform for the name, or null when there is none of that name.
     */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
