package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for cn.sharesdk.framework.PlatformActionListener (ShareSDK is not served).
 * <p>
 * Hears how an action on a {@link Platform} ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
