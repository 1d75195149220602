package cn.zalbetix.base.middle.mode;

/**
 * RxBus 事件：用户信息有变化
 * <p>
 * updateType 0: the user edited their own info (screens showing it rebind); 1: the user info was
 * fetched again from the server (e.g. after paying or opening VIP; the tabs reload).
 */
public class UserInfoEvent {

    private final int updateType;

    public UserInfoEvent(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }
}
