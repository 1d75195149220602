package cn.zalbetix.base.middle.umeng;

import android.content.Context;

import cn.zalbetix.base.common.utils.debug.LogUtils;

/**
 * 统计 SDK 的初始化. The analytics service is not part of this build (its SDK is not served), so
 * starting it only notes that it is off; the app's own event counting
 * ({@link EventCountUtils}) works without it.
 */
public class UMengUtils {

    public static void init(Context context) {
        LogUtils.d("analytics SDK not present: only local event counting is on");
    }
}
