/*
 * Shows the shop-manager group entry from the saved app config: a picture, a title, a subtitle and
 * a button that saves the picture to the gallery. initView finds the views, fills them from the
 * communication-group entry of the stored config, and links the save button to a storage
 * permission request.
 */
package cn.com.jalmevan.myshop.mine;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.constant.ImageUtils;
import cn.zalbetix.base.common.utils.file.BitmapFileUtil;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/managerChatGroup")
public class ManagerChatGroupFragment extends BaseHintFragment {
    private ImageView imgCode;
    private TextView tvSave, tvTitle, tvTwoTitle;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_manager_chat_group;
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("店长交流群");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.imgCode = findViewById(R.id.imgCode);
        this.tvTitle = findViewById(R.id.tvTitle);
        this.tvTwoTitle = findViewById(R.id.tvTwoTitle);
        tvSave = findViewById(R.id.tvSave);
        AppConfigBean appConfigBean = SPSaveUtils.getAppConfigBean();
        // The config or its group entry can be null, and in that case the views keep what the
        // layout gives them.
        if (appConfigBean != null) {
            AppConfigBean.ConfigDetailBean configDetailBean = appConfigBean.getCommunicationGroup();
            if (configDetailBean != null) {
                // The third argument, true, is a flag for the loader, and ImageLoader defines what
                // it means.
                ImageLoader.getLoader().loadImage(imgCode, configDetailBean.getPic(), true);
                tvTitle.setText(configDetailBean.getTitle());
                tvTwoTitle.setText(configDetailBean.getTwoTitle());
            }
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save runs only from the success callback, after WRITE_EXTERNAL_STORAGE has
                // been granted. The bitmap is taken from imgCode at that moment, so it holds
                // whatever image has loaded by then.
                RunTimePermissionUtil.requestPermissions(mActivity, RunTimePermissionUtil.REQUEST_CODE, new PermissionCallBack() {
                    @Override
                    public void requestSuccess(String permission) {
                        BitmapFileUtil.saveImageToGallery(mActivity, ImageUtils.getBitmap(imgCode));
                    }

                    @Override
                    public void requestFailed(String permission) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }
}
