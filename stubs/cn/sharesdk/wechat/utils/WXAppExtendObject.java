package cn.sharesdk.wechat.utils;

/**
 * Stand-in for cn.sharesdk.wechat.utils.WXAppExtendObject (ShareSDK is not served).
 * <p>
 * Message content addressed to this app: extInfo is the text the app put in when sharing.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
