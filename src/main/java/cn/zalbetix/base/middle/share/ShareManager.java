package cn.zalbetix.base.middle.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.image.LoadBitmapCallBack;
import cn.zalbetix.base.common.utils.debug.ToastUtils;

/**
 * 该类的功能为：微信分享（好友、朋友圈、小程序卡片）
 * <p>
 * Shares through the WeChat open SDK: share type 1001 goes to a WeChat friend, 1002 to Moments.
 * The message is handed to the WeChat app; without it installed a toast says so and nothing is
 * sent.
 */
public class ShareManager {

    /** Share type: to Moments. Any other type shares to a friend (1001). */
    private static final int SHARE_TYPE_WX_CIRCLE = 1002;

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /** The mini program's original id. */
    private static final String WX_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /** The page old WeChat versions open instead of the mini program. */
    private static final String WX_MINI_PROGRAM_PAGE = "https://shop.example/";

    /** Longest side of a message thumbnail, in pixels. */
    private static final int THUMB_SIZE = 150;
    /** WeChat's size limits for a thumbnail and for a mini program card image, in bytes. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    private static final int PROGRAM_IMAGE_MAX_BYTES = 128 * 1024;

    private static volatile ShareManager instance;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shares a web page when url is given (image is its thumbnail), else the image itself.
     *
     * @param shareType 1001 a WeChat friend, 1002 Moments
     * @param image     an image address or file path
     * @param listener  told when the share cannot be sent; may be null
     */
    public void share(Context context, int shareType, final String title, final String content, String image,
                      final String url, final OnShareListener listener) {
        final Context appContext = context.getApplicationContext();
        final int scene = shareType == SHARE_TYPE_WX_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (TextUtils.isEmpty(image)) {
            if (TextUtils.isEmpty(url)) {
                fail(listener, "没有可分享的内容~");
            } else {
                send(appContext, new WXWebpageObject(url), title, content, null, THUMB_MAX_BYTES, scene, listener);
            }
            return;
        }
        ImageLoader.getLoader().loadAsBitmap(appContext, image, new LoadBitmapCallBack() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                Bitmap thumb = scaleToThumb(bitmap);
                if (TextUtils.isEmpty(url)) {
                    send(appContext, new WXImageObject(bitmap), title, content, thumb, THUMB_MAX_BYTES, scene, listener);
                } else {
                    send(appContext, new WXWebpageObject(url), title, content, thumb, THUMB_MAX_BYTES, scene, listener);
                }
            }

            @Override
            public void onBitmapNoFound() {
                if (TextUtils.isEmpty(url)) {
                    fail(listener, "分享出错！图片加载失败~");
                } else {
                    send(appContext, new WXWebpageObject(url), title, content, null, THUMB_MAX_BYTES, scene, listener);
                }
            }
        });
    }

    /**
     * Shares a mini program card with a friend.
     *
     * @param bitmap the card's image
     * @param path   the mini program page, with its query
     */
    public void shareWxProgram(Context context, String title, String description, Bitmap bitmap, String path) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = WX_MINI_PROGRAM_PAGE;
        program.userName = WX_MINI_PROGRAM_ID;
        program.path = path;
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        send(context.getApplicationContext(), program, title, description, bitmap, PROGRAM_IMAGE_MAX_BYTES,
                SendMessageToWX.Req.WXSceneSession, null);
    }

    private void send(Context context, WXMediaMessage.IMediaObject mediaObject, String title, String description,
                      Bitmap thumb, int thumbMaxBytes, int scene, OnShareListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            fail(listener, "请先安装微信~");
            return;
        }
        api.registerApp(WX_APP_ID);
        WXMediaMessage message = new WXMediaMessage(mediaObject);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = compress(thumb, thumbMaxBytes);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        if (!api.sendReq(req)) {
            fail(listener, "分享失败~");
        }
    }

    private static void fail(OnShareListener listener, String message) {
        ToastUtils.showShortToast(message);
        if (listener != null) {
            listener.onShareFailed(message);
        }
    }

    private static Bitmap scaleToThumb(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= THUMB_SIZE && height <= THUMB_SIZE) {
            return bitmap;
        }
        float scale = 1.0f * THUMB_SIZE / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
    }

    /** JPEG bytes of the bitmap, at the best quality that keeps within maxBytes (down to 10). */
    private static byte[] compress(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Told when a share cannot be sent. A sent share's outcome comes from the WeChat app.
     */
    public interface OnShareListener {
        void onShareFailed(String message);
    }
}
