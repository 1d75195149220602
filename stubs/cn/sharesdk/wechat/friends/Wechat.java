package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for cn.sharesdk.wechat.friends.Wechat (ShareSDK is not served).
 * <p>
 * The WeChat platform; like every platform here it is not available.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
