package cn.com.jalmevan.myshop.order.bean;

import cn.zalbetix.base.common.utils.constant.TimeUtils;

/**
 * One step of an after-sale's progress (the newest comes first).
 */
public class AuditInfoListBean {

    private String title;
    private String message;
    /** 时间，毫秒 */
    private long time;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The time as display text (TimeUtils' default pattern).
     */
    public String getShowTime() {
        return TimeUtils.millis2String(time);
    }
}
