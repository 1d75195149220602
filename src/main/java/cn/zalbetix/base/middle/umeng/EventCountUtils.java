package cn.zalbetix.base.middle.umeng;

import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;

/**
 * 界面事件统计：each call stores one {@link EventEntity} (through {@link RealmUtils}) with the
 * time, the logged-in user and the app version; the stored events are uploaded at a later launch.
 */
public class EventCountUtils {

    /**
     * @param eventId 事件名
     */
    public static void onEvent(String eventId) {
        onEvent(eventId, null, null);
    }

    /**
     * @param eventId 事件名
     * @param value   事件的值，可为空
     */
    public static void onEvent(String eventId, String value) {
        onEvent(eventId, value, null);
    }

    /**
     * @param eventId     事件名
     * @param value       事件的值，可为空
     * @param secondValue 第二个值，可为空
     */
    public static void onEvent(String eventId, String value, String secondValue) {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        String uid = userInfoBean == null ? null : userInfoBean.getUid();
        RealmUtils.insertEvent(new EventEntity(eventId, value, secondValue, System.currentTimeMillis(), uid,
                InitConstant.versionName));
    }
}
