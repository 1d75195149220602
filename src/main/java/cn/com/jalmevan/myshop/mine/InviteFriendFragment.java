/*
 * Shows the user's invite code, lets it be copied, and turns the shareView layout into a bitmap
 * that is either saved to the gallery or shared. Sharing runs as a chain: a button sets shareType,
 * then shareMyShop obtains the storage permission, writes the bitmap to a file and uploads it
 * through the photo helper. uploadImageResult then shares the first result using that shareType.
 * The app download QR image comes from the saved app config.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.constant.ImageUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.ClipboardUtils;
import cn.zalbetix.base.common.utils.file.BitmapFileUtil;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.UserInfoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/app/inviteFriend")
public class InviteFriendFragment extends BaseHintFragment {

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("邀请好友注册");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The user info is read without a null check, so this screen expects user info to be
        // cached before it opens.
        final String qrCode = UserInfoUtils.getUserInfoBean().getQrCode();
        TextView tvCode = (TextView) findViewById(R.id.tvCode);
        tvCode.setText("您的邀请码：" + qrCode);
        TextView tvShareCode = (TextView) findViewById(R.id.tvShareCode);
        tvShareCode.setText(qrCode);

        findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardUtils.copyText(qrCode);
                ToastUtils.showShortToast("复制成功~");
            }
        });
        // Both save and share capture this view with ImageUtils.getBitmap at tap time, so it must
        // be assigned here before either can run.
        shareView = (LinearLayout) findViewById(R.id.shareView);
        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSaveImage();
            }
        });
        findViewById(R.id.tvWeChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 微信好友
                shareType = 1001;
                shareMyShop();
            }
        });
        findViewById(R.id.tvPyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 朋友圈
                shareType = 1002;
                shareMyShop();
            }
        });
        imgCode = (ImageView) findViewById(R.id.imgCode);
        AppConfigBean appConfigBean = SPSaveUtils.getAppConfigBean();
        // When no app config is saved, the QR image keeps its layout content.
        if (appConfigBean != null) {
            ImageLoader.getLoader().loadImage(imgCode, appConfigBean.getDownloadQrcode());
        }
    }

    /**
     * The layout region rendered into the saved or shared image; assigned in initView.
     */
    LinearLayout shareView;
    private ImageView imgCode;

    /**
     * Requests external-storage write permission, then saves a bitmap of shareView to the gallery;
     * a denied request does nothing.
     */
    private void toSaveImage() {
        RunTimePermissionUtil.requestPermissions(mActivity, new PermissionCallBack() {
            @Override
            public void requestSuccess(String requestCode) {
                BitmapFileUtil.saveImageToGallery(mActivity, ImageUtils.getBitmap(shareView));
            }

            @Override
            public void requestFailed(String requestCode) {
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * Set by the share buttons just before shareMyShop and read later in uploadImageResult, so the
     * value chosen at tap time is the one used; it defaults to 1001.
     */
    int shareType = 1001;

    private void shareMyShop() {
        RunTimePermissionUtil.requestPermissions(mActivity, new PermissionCallBack() {
            @Override
            public void requestSuccess(String requestCode) {
                String bitmapFile = BitmapFileUtil.saveBitmapToFile(mActivity, ImageUtils.getBitmap(shareView));
                // The share finishes in uploadImageResult, which receives the upload's result
                // list.
                getPhotoHelper().upload(bitmapFile);
            }

            @Override
            public void requestFailed(String requestCode) {
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void uploadImageResult(List<String> result) {
        super.uploadImageResult(result);
        // Only the first entry is used, matching the single file uploaded in shareMyShop.
        ShareUtils.shareRegisterApp(mActivity, shareType, result.get(0));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_invite_friend;
    }
}
