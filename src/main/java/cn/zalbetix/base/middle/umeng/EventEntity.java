/*
 * Holds one recorded event as a Realm row: EventCountUtils fills it through the full constructor,
 * and RealmUtils inserts it, reads it back as detached copies and deletes it by eventId and time.
 */
package cn.zalbetix.base.middle.umeng;

import io.realm.RealmObject;

/**
 * 一次界面事件（点击、展示）, kept in Realm until it is uploaded (as JSON, one per
 * LIST_logDetails value).
 */
public class EventEntity extends RealmObject {

    /** 事件名，如 "cart_pay_click" */
    private String eventId;

    /** 事件的值（如商品编号），可为空 */
    private String value;

    /** 事件的第二个值，可为空 */
    private String secondValue;

    /** 发生时间，毫秒 */
    private long time;

    /** 当时登录的用户，未登录为空 */
    private String uid;

    /** App 版本 */
    private String appVersion;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads rows back.
     */
    public EventEntity() {
    }

    public EventEntity(String eventId, String value, String secondValue, long time, String uid, String appVersion) {
        this.eventId = eventId;
        this.value = value;
        this.secondValue = secondValue;
        this.time = time;
        this.uid = uid;
        this.appVersion = appVersion;
    }

    public String getEventId() {
        return eventId;
    }

    public String getValue() {
        return value;
    }

    public String getSecondValue() {
        return secondValue;
    }

    /**
     * Together with eventId, this time is what deleteEvent matches on, so two events of one name
     * stored in the same millisecond are deleted together.
     */
    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
