package cn.udesk;

import android.content.Context;
import android.widget.Toast;

import cn.udesk.callback.IUdeskNewMessage;

/**
 * Stand-in for cn.udesk.UdeskSDKManager (the Udesk customer-service SDK is not served, and the
 * customer-service chat is not rebuilt).
 * <p>
 * No chat connects here: entering it says so, there are never unread messages and no new one is
 * ever announced.
 */
public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the SDK for the customer-service account; nothing connects here.
     */
    public void initApiKey(Context context, String domain, String appKey, String appId) {
    }

    /**
     * Sets the listener told of each new message. None comes here, so it is not kept.
     */
    public void setNewMessage(IUdeskNewMessage newMessage) {
    }

    /**
     * Opens the chat of the user (sdkToken): the service is not rebuilt, so this only says that
     * the chat is not available here.
     */
    public void entryChat(Context context, String sdkToken) {
        Toast.makeText(context, "在线客服在此不可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unread messages of the user's chat: always 0 here.
     */
    public int getCurrentConnectUnReadMsgCount(Context context, String sdkToken) {
        return 0;
    }
}
