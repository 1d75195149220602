package cn.sharesdk.wechat.utils;

/**
 * Stand-in for cn.sharesdk.wechat.utils.WXMediaMessage (ShareSDK is not served).
 * <p>
 * A message WeChat hands to the app; its content is the media object.
 */
public class WXMediaMessage {
    public IMediaObject mediaObject;

    /** The content of a message. */
    public interface IMediaObject {
    }
}
