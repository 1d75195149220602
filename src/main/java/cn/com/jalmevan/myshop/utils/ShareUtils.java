/*
 * Builds share content for mini-program and plain share channels. The mini-program paths append
 * the current user's shop id and uid as query parameters, each passed through
 * AES256Cipher.encrypt. The shop and goods shares then ask the merchant service for a poster URL,
 * load it as a bitmap, fit it into a 500×400 card with drawWXMiniBitmap and hand the title, card
 * and path to ShareManager. The remaining methods forward a share type and a URL or file path
 * straight to ShareManager.
 */
package cn.com.jalmevan.myshop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.ShopInfoBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.image.LoadBitmapCallBack;
import cn.zalbetix.base.common.utils.constant.AES256Cipher;
import cn.zalbetix.base.common.utils.constant.CoderUtil;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mvp.IBaseView;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;
import cn.zalbetix.base.middle.share.ShareManager;

/**
 * 分享工具类
 */
public class ShareUtils {
    /**
     * 分享我的店
     */
    public static void shareMyShop(final Context context, final IBaseView view, ShopInfoBean shopBean) {
        // With no logged-in user, the share silently does nothing.
        final UserInfoBean infoBean = UserInfoUtils.getUserInfoBean();
        if (infoBean == null) {
            return;
        }
        final String title = infoBean.getNickName() + "的麦店主页，快来关注吧！";
        final StringBuilder sb = new StringBuilder();
        sb.append("pages/index/index?");
        try {
            // Both values are encrypted before anything is appended, so if either call throws, the
            // path stays as the bare "pages/index/index?" prefix with no parameters.
            String encode_shop_code = AES256Cipher.encrypt(infoBean.getShopId(), "AES_KEY_PLACEHOLDER");
            String encode_uid = AES256Cipher.encrypt(infoBean.getUid(), "AES_KEY_PLACEHOLDER");
            sb.append("shopId=" + encode_shop_code);
            sb.append("&");
            sb.append("uid=" + encode_uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String wxPath = sb.toString();
        // Both image URLs go through getBase64ImageUrl. The request is tied to the view's
        // lifecycle, and the view is given to BaseWaitSingleObserver.
        RetrofitUtils.getPhpMerchantService().getShareShopImage(
                104,
                getBase64ImageUrl(shopBean.getBackground()),
                getBase64ImageUrl(shopBean.getAvatar()),
                shopBean.getName(),
                shopBean.getIntro()
        ).compose(view.toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<String>(view) {

                    @Override
                    public void onNext(String poster) {
                        // The returned poster is a URL loaded as a bitmap, and the share happens
                        // only once that load succeeds.
                        ImageLoader.getLoader().loadAsBitmap(context, poster, new LoadBitmapCallBack() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                Bitmap share_bitmap = drawWXMiniBitmap(bitmap, 500, 400);
                                ShareManager.getInstance().shareWxProgram(context, title, "", share_bitmap, wxPath);
                            }

                            @Override
                            public void onBitmapNoFound() {
                                LogUtils.e("分享我的店，店主封面加载失败~");
                                // A failed load ends the flow with a log entry and a toast, and no
                                // share is sent.
                                ToastUtils.showShortToast("分享出错！店主封面加载失败~");
                            }
                        });
                    }
                });
    }

    /**
     * Fills the target size with the source scaled to cover it, keeping its aspect ratio and
     * centring it, so the overflow on one axis is cropped. For example, 1000×500 into 500×400
     * scales by 0.8 to 800×400 and draws at x = -150. Likewise, 400×800 scales by 1.25 to 500×1000
     * and draws at y = -300.
     */
    public static Bitmap drawWXMiniBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap drawBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(drawBitmap, 0, 0, paint);
        int realWidth, realHeight;
        // Compares width/height against 5/4 without dividing: an image wider than 5:4 is fitted to
        // the height, otherwise to the width. That ratio matches the 500×400 size every caller
        // here passes.
        if (bitmap.getWidth() * 4 > bitmap.getHeight() * 5) {
            float scale = 1.0f * targetHeight / bitmap.getHeight();
            realWidth = (int) (width * scale);
            realHeight = targetHeight;
        } else {
            float scale = 1.0f * targetWidth / bitmap.getWidth();
            realWidth = targetWidth;
            realHeight = (int) (height * scale);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, realWidth, realHeight, true);
        canvas.drawBitmap(bitmap, (targetWidth - realWidth) / 2, (targetHeight - realHeight) / 2, paint);
        canvas.save();
        canvas.restore();
        return drawBitmap;
    }

    /**
     * Base64-encodes the string's bytes, replaces '-' and '_' with '+' and '/', and strips
     * newlines so the value stays on one line. Any exception, including a null input, yields "".
     */
    private static String getBase64ImageUrl(String str) {
        try {
            return CoderUtil.encryptBASE64(str.getBytes()).replace('-', '+').replace('_', '/').replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 分享我的店图片
     * @param context
     * @param shareType
     * @param url
     */
    public static void shareMyShopImage(Context context, int shareType, String url) {
        // Passes on only the share type and url, with empty strings for the first two text
        // arguments.
        ShareManager.getInstance().share(context, shareType, "", "", url, null, null);
    }

    /**
     * 分享-开通会员
     */
    public static void shareOpenVip(final Context context) {
        final UserInfoBean infoBean = UserInfoUtils.getUserInfoBean();
        if (infoBean == null) {
            return;
        }
        final String title = infoBean.getNickName() + "邀请你开通麦店会员";
        final StringBuilder sb = new StringBuilder();
        sb.append("pages/member/member?");
        try {
            String encode_shop_code = AES256Cipher.encrypt(infoBean.getShopId(), "AES_KEY_PLACEHOLDER");
            String encode_uid = AES256Cipher.encrypt(infoBean.getUid(), "AES_KEY_PLACEHOLDER");
            sb.append("shopId=" + encode_shop_code);
            sb.append("&");
            sb.append("uid=" + encode_uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String wxPath = sb.toString();
        // The resource must be a bitmap drawable for this cast to succeed.
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_share_open_vip);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        Bitmap share_bitmap = drawWXMiniBitmap(bitmap, 500, 400);
        // Unlike the shop and goods shares, no network request comes first: the card is made from
        // a bundled image.
        ShareManager.getInstance().shareWxProgram(context, title, "", share_bitmap, wxPath);
    }


    /**
     * 分享-注册应用宣传页
     */
    public static void shareRegisterApp(Context context, int shareType, String url) {
        // Passes null rather than "" for the first two text arguments.
        ShareManager.getInstance().share(context, shareType, null, null, url, null, null);
    }

    /**
     * 分享商品
     */
    public static void shareGoods(final Context context, final IBaseView view, long goods_code, final String title, final String goodsImage, final String goodsIntro) {
        final UserInfoBean infoBean = UserInfoUtils.getUserInfoBean();
        if (infoBean == null) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("orderProcess/pages/goodsDetail/goodsDetail?");
        try {
            LogUtils.d("share Goods: goods_code = " + goods_code + ", userId = " + infoBean.getUid() + ", shopId = " + infoBean.getShopId());
            // goods_code is converted to a string before encryption. All three values are
            // encrypted before any append, so one failure leaves only the "goodsDetail?" prefix.
            String encode_goods_code = AES256Cipher.encrypt(String.valueOf(goods_code), "AES_KEY_PLACEHOLDER");
            String encode_shop_code = AES256Cipher.encrypt(infoBean.getShopId(), "AES_KEY_PLACEHOLDER");
            String encode_uid = AES256Cipher.encrypt(infoBean.getUid(), "AES_KEY_PLACEHOLDER");
            sb.append("shopId=" + encode_shop_code);
            sb.append("&");
            sb.append("uid=" + encode_uid);
            sb.append("&");
            sb.append("goods_code=" + encode_goods_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String wxPath = sb.toString();
        // Follows the same flow as shareMyShop, but the poster request sends only the goods image
        // and intro, and the title comes from the caller instead of the nickname.
        RetrofitUtils.getPhpMerchantService().getShareGoodsImage(
                102,
                ShareUtils.getBase64ImageUrl(goodsImage),
                goodsIntro
        ).compose(view.toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<String>(view) {

                    @Override
                    public void onNext(String poster) {
                        ImageLoader.getLoader().loadAsBitmap(context, poster, new LoadBitmapCallBack() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                Bitmap share_bitmap = ShareUtils.drawWXMiniBitmap(bitmap, 500, 400);
                                ShareManager.getInstance().shareWxProgram(context, title, "", share_bitmap, wxPath);
                            }

                            @Override
                            public void onBitmapNoFound() {
                                LogUtils.e("分享商品，商品图加载失败~");
                                ToastUtils.showShortToast("分享出错！商品图加载失败~");
                            }
                        });
                    }
                });
    }


    /**
     * 分享商品海报图
     */
    public static void shareGoodsImage(Context context, int shareType, String filePath) {
        // Forwards a local file path, passing "" and then null for the two text arguments.
        ShareManager.getInstance().share(context, shareType, "", null, filePath, null, null);
    }

}
