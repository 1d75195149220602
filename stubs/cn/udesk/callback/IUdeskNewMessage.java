package cn.udesk.callback;

import cn.udesk.model.MsgNotice;

/**
 * Stand-in for cn.udesk.callback.IUdeskNewMessage (the Udesk customer-service SDK is not served).
 * <p>
 * Hears of a new customer-service message. No chat runs here, so it is never called.
 */
public interface IUdeskNewMessage {

    void onNewMessage(MsgNotice msgNotice);
}
