/*
 * Shows a product share card with a QR code, lets the user save the card to the gallery, and
 * shares it as an image. The base class inflates the card through getLayout during initView, then
 * this class fetches the QR code image and wires the save and share buttons. A share tap reports
 * the share to the server, captures the card as a rounded bitmap, writes it to a file, uploads it,
 * and passes the first returned URL to ShareUtils with the chosen shareType before closing. A
 * lazily created WaitDialog covers the upload, and onDestroy dismisses it.
 */
package cn.com.jalmevan.myshop.share;

import android.Manifest;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.constant.ImageUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.file.BitmapFileUtil;
import cn.zalbetix.base.common.widget.dialog.WaitDialog;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mvp.IWaitView;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.observer.BaseUploadObserver;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;
import cn.zalbetix.base.middle.net.upload.ImageResult;
import cn.zalbetix.base.middle.net.upload.UploadUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/ShareProductActivity")
public class ShareProductActivity extends ShareDialogActivity implements IWaitView {

    private ImageView imgCode;
    private View view;
    private WaitDialog waitDialog;

    // 1001: WeChat friends, 1002: WeChat moments
    int shareType = 1001;

    @Override
    public View getLayout() {
        view = LayoutInflater.from(this).inflate(R.layout.share_product, null);
        TextView tvMarketPrice = (TextView) view.findViewById(R.id.tvMarketPrice);
        // Strike-through is added to the paint's existing flag set rather than replacing it.
        tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) view.findViewById(R.id.tvName)).setText(userInfoBean.getNickName());
        ImageView imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
        ImageView imgProduct = (ImageView) view.findViewById(R.id.imgProduct);
        ImageLoader.getLoader().loadImage(imgPhoto, userInfoBean.getAvatar());
        TextView tvProductName = (TextView) view.findViewById(R.id.tvProductName);
        TextView tvMyShop = (TextView) view.findViewById(R.id.tvMyShop);
        TextView tvVipPrice = (TextView) view.findViewById(R.id.tvVipPrice);
        tvProductName.setText(goodsDetailBean.getName());
        // toPlainString keeps BigDecimal prices out of exponent notation, so a price of 1E+2 shows
        // as "100".
        tvMyShop.setText(goodsDetailBean.getWheatPrice().toPlainString());
        tvVipPrice.setText("¥" + goodsDetailBean.getSalePrice().toPlainString());
        tvMarketPrice.setText("¥" + goodsDetailBean.getMarketPrice().toPlainString());
        // Only the first thumbnail is used, and only when the list is non-null and non-empty.
        // Otherwise the product image is left as the layout default.
        if (goodsDetailBean.getThumbnailList() != null && goodsDetailBean.getThumbnailList().size() > 0) {
            ImageLoader.getLoader().loadImage(imgProduct, goodsDetailBean.getThumbnailList().get(0));
        }
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    protected void initView() {
        // super.initView must run first: it calls getLayout, which sets the view field, and it
        // sets tvSave, which is used just below.
        super.initView();
        imgCode = (ImageView) findViewById(R.id.imgCode);
        load();
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSaveImage();
            }
        });
        findViewById(R.id.tvWeChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareType is set before the upload starts because uploadImageResult reads this
                // field only after the upload callback returns.
                shareType = 1001;
                shareProduct();

                shareMyShop();
            }
        });
        findViewById(R.id.tvPyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 1002;
                shareProduct();
                shareMyShop();
            }
        });
    }

    private void load() {
        // The code key joins the user id and goods code with an underscore. For example, uid 42
        // and gdCode 7 give "42_7". The response string is loaded as an image source into imgCode.
        RetrofitUtils.getPhpMerchantService().getProductCode(100, UserInfoUtils.getUserInfoBean().getUid() + "_" + goodsDetailBean.getGdCode()).compose(toBindLifecycle()).subscribe(new BaseWaitSingleObserver<String>(this) {
            @Override
            public void onNext(String s) {
                ImageLoader.getLoader().loadImage(imgCode, s);
            }
        });
    }

    private void toSaveImage() {
        RunTimePermissionUtil.requestPermissions(this, RunTimePermissionUtil.REQUEST_CODE, new PermissionCallBack() {
            @Override
            public void requestSuccess(String permission) {
                // Only the inflated card view is rendered to a bitmap, not the whole screen.
                // Nothing happens if the storage permission is refused.
                BitmapFileUtil.saveImageToGallery(ShareProductActivity.this, ImageUtils.getBitmap(view));
            }

            @Override
            public void requestFailed(String permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    private void shareMyShop() {
        RunTimePermissionUtil.requestPermissions(this, new PermissionCallBack() {
            @Override
            public void requestSuccess(String permission) {
                // The card bitmap is given rounded corners with radius 30 and saved to a file. The
                // path is wrapped in a one-element list because the upload call takes a list.
                String filePath = BitmapFileUtil.saveBitmapToFile(ShareProductActivity.this, ImageUtils.getRoundBitmap(ImageUtils.getBitmap(view), 30));
                List<String> list = new ArrayList<>();
                list.add(filePath);
                UploadUtils.upload(list, ShareProductActivity.this, new BaseUploadObserver() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("上传中~");
                    }

                    @Override
                    public void onException(ResultException responseThrowable) {
                        // The wait dialog is dismissed on both failure and success, so it never
                        // stays up after the upload ends.
                        dismissWaitDialog();
                        ToastUtils.showShortToast("上传失败：" + responseThrowable.getMessage());
                    }


                    @Override
                    public void onSuccess(List<ImageResult> result) {
                        dismissWaitDialog();
                        ToastUtils.showShortToast("上传成功~");
                        // Each upload result is reduced to its URL. uploadImageResult then shares
                        // only the first one.
                        List<String> list = new ArrayList<>();
                        for (ImageResult imageResult : result) {
                            list.add(imageResult.getUrl());
                        }
                        uploadImageResult(list);
                    }
                });
            }

            @Override
            public void requestFailed(String permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void shareProduct() {
        // This reports the share to the server. Both outcomes are ignored, so a failed report does
        // not stop the image share.
        RetrofitUtils.getJavaOrderService().shareProduct(InitConstant.loginToken, 1, String.valueOf(goodsDetailBean.getGdCode())).compose(toBindLifecycle()).subscribe(new BaseNetSingleObserver<Object>() {
            @Override
            public void onException(ResultException responseThrowable) {

            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }


    public void uploadImageResult(List<String> result) {
        // An empty URL list shares nothing and keeps the activity open. Otherwise the activity
        // closes right after handing off the share.
        if (!result.isEmpty()) {
            ShareUtils.shareGoodsImage(this, shareType, result.get(0));
            finish();
        }
    }


    @Override
    public void showWaitDialog(String msg) {
        // Created once on first use and reused for later uploads.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        waitDialog.show(msg, true, null);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // being destroyed.
        dismissWaitDialog();
        super.onDestroy();
    }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }
}
