/*
 * Shows a cached launch ad image for three seconds, then opens the main screen if logged in or the
 * login screen otherwise. initView loads the image, optionally lets the countdown view skip ahead,
 * and starts the timer; toEnterApp is the single exit used by both the timer and the skip tap.
 */
package cn.com.jalmevan.myshop.main.launch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.AppAdInfoBean;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.BaseActivity;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.file.FileUtils;
import cn.zalbetix.base.middle.init.InitConstant;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/launchAd")
public class LaunchAdActivity extends BaseActivity {

    private static final int COUNT_DOWN_TIME = 3;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable runnable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launch_ad;
    }

    private void toStart() {
        runnable = new Runnable() {
            @Override
            public void run() {
                toEnterApp();
            }
        };
        // 3 × 1000 = 3000 ms before toEnterApp runs.
        mHandler.postDelayed(runnable, COUNT_DOWN_TIME * 1000);
    }

    @Override
    protected void onDestroy() {
        // Clears the timer when the activity is destroyed, so the runnable cannot start another
        // screen afterwards.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void toEnterApp() {
        if (InitConstant.isLogin) {
            JumpUtils.toMainActivity(this, true);
        } else {
            JumpUtils.toLoginFragment(this);
        }
        finish();
        // Removing the runnable matters on the skip tap: without it the timer would still fire and
        // navigate a second time.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void initView() {
        setSystemBar(true, true);

        ImageView adImageIV = findViewById(R.id.adImageIV);

        AppAdInfoBean adInfoBean = SPSaveUtils.getAppLaunchAd();
        // The image loads only when a cached path is set and a file exists there; otherwise the
        // view stays empty for the three seconds.
        if (adInfoBean != null
                && !TextUtils.isEmpty(adInfoBean.getCacheUrl())
                && FileUtils.isFile(adInfoBean.getCacheUrl())) {
            ImageLoader.getLoader().loadImage(adImageIV, adInfoBean.getCacheUrl(), true);
        }

        TextView countDownTV = findViewById(R.id.countDownTV);
        if (adInfoBean != null) {
            // Skip is wired only when the ad allows closing; otherwise taps on the countdown view
            // do nothing and the user waits for the timer.
            if (adInfoBean.isCanClose()) {
                countDownTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toEnterApp();
                    }
                });
            }
        }

        toStart();
    }
}
