/*
 * Confirms that a VIP membership was opened. It shows a success screen with a background that
 * rotates without end, offers buttons to go home or to view orders, and straight away reloads the
 * user's profile. The profile is fetched after a 500 ms delay, stored through UserInfoUtils and
 * announced as a UserInfoEvent on RxBus. The order button row is shown only when the isShowOrder
 * flag is true, which is also its default.
 */
package cn.com.jalmevan.myshop.vip;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.file.BitmapFileUtil;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.concurrent.TimeUnit;

@Route(path = "/app/openVipResult")
public class OpenVipResultFragment extends BaseHintFragment {

    boolean isShowOrder = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag keeps its default of true.
        if (bundle != null) {
            isShowOrder = bundle.getBoolean("isShowOrder", true);
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        topBar.setCenterTextStr("开通成功");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.toHomeTV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes index 2 to the main activity. Unlike the back key, this button does not
                // call finishAll.
                JumpUtils.toMainActivity(mActivity, 2);
            }
        });

        ((TextView) findViewById(R.id.toOrderTV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toMyOrderFragment(mActivity, 0);
                // Opens the order list at index 0, then closes through finishAll.
                finishAll();
            }
        });

        if (isShowOrder) {
            // The row is only ever made visible here. When the flag is false, it keeps the
            // visibility set in its layout.
            findViewById(R.id.showOrderLL).setVisibility(View.VISIBLE);
        }

        //开启动画
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn takes 5000 ms, repeats forever and uses a linear interpolator, so the
        // rotation speed stays even across turns.
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(5000);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.iv_vip_background).setAnimation(animation);
        findViewById(R.id.iv_vip_background).startAnimation(animation);

        updateUserInfo();
    }

    /**
     * Asks for permission to write to external storage and saves the bitmap to the gallery only if
     * it is granted. A refusal does nothing.
     */
    private void toSaveImage(final Bitmap bitmap) {
        RunTimePermissionUtil.requestPermissions(mActivity, new PermissionCallBack() {
                    @Override
                    public void requestSuccess(String permissionName) {
                        BitmapFileUtil.saveImageToGallery(mActivity, bitmap);
                    }

                    @Override
                    public void requestFailed(String permissionName) {
                    }
                },
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void updateUserInfo() {
        // Uses the secret token against the merchant service. The 500 ms delay happens before the
        // result reaches the observer, and the wait dialog stays up through it.
        RetrofitUtils.getPhpMerchantService().getUserInfo(InitConstant.loginTokenSecret)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<UserInfoBean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("正在获取用户信息~");
                    }

                    @Override
                    public void onEnd(boolean isSuccess, UserInfoBean data, ResultException exception) {
                        dismissWaitDialog();
                        if (isSuccess) {
                            LogUtils.i(data);
                            UserInfoUtils.setUserInfoBean(data);
                            // The bean is stored before the event is posted, so listeners that
                            // react to the event can read the updated user info.
                            RxBus.getInstance().post(new UserInfoEvent(1));
                        } else {
                            // On failure the stored profile stays as it was, and only a short
                            // toast with the error message appears.
                            ToastUtils.showShortToast(exception.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Back goes to the main activity at index 2 and closes through finishAll. Returning true
        // consumes the key, so the default back handling does not run.
        JumpUtils.toMainActivity(mActivity, 2);
        finishAll();
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_open_vip_result;
    }
}
