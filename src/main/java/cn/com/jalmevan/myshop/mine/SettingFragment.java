/*
 * Settings screen whose rows open account-safety, agreement, privacy and about pages, log out,
 * show the app version, and report or clear cached files. Cache work runs on a one-thread pool and
 * posts results to a Handler, which updates cacheTV and closes the wait dialog; message 1 carries
 * the size text and message 2 signals that clearing ended. getCacheSize starts at the end of
 * initView, after cacheTV has been found, because the handler writes into it.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.Constant;
import cn.zalbetix.base.common.utils.code.ThreadPoolUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.file.CleanUtils;
import cn.zalbetix.base.common.utils.file.FileUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.LoginUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

/**
 * 设置
 * */

@Route(path = "/app/setting")
public class SettingFragment extends BaseHintFragment {

    TextView cacheTV;

    /**
     * One worker thread runs size queries and clean-ups in submission order, so a size query
     * queued after a clean-up sees the cleared state.
     */
    ThreadPoolUtils threadPoolUtils = new ThreadPoolUtils(ThreadPoolUtils.Type.SingleThread, 1);

    /**
     * Built while the fragment is constructed, so it uses the looper of the thread creating the
     * fragment; background tasks only send messages here and never touch views themselves.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.obj != null)
                    cacheTV.setText((String) msg.obj);
            } else if (msg.what == 2) {
                cacheTV.setText("0MB");
                ToastUtils.showShortToast("清除成功~");
            }
            // Runs for both message kinds, including the size report, when no wait dialog was
            // shown.
            dismissWaitDialog();
            return false;
        }
    });

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("设置");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //账号安全
        findViewById(R.id.userSafeLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toAccountSafeFragment(mActivity);
            }
        });

        //用户协议
        findViewById(R.id.userAgreementLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toMyWebview(mActivity,"HYFWXY","用户协议");
            }
        });

        //隐私政策
        findViewById(R.id.userRuleLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWebViewFragment(mActivity, BaseUrlAddress.getUcPrivacy(), "隐私政策");
            }
        });

        //清除缓存
        cacheTV = (TextView) findViewById(R.id.cacheTV);
        findViewById(R.id.clearCacheLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCache();
            }
        });

        //关于麦店
        findViewById(R.id.aboutLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toMyWebview(mActivity,"GYMD","关于麦店");
            }
        });

        //消息中心
        findViewById(R.id.messageLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //退出登录
        findViewById(R.id.loginOutTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils.loginInvalid(mActivity);
            }
        });

        //版本号
        TextView versionTV = (TextView) findViewById(R.id.versionTV);
        // The version line is set only when a version name is known; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(InitConstant.versionName))
            versionTV.setText("当前版本号：" + InitConstant.versionName);

        getCacheSize();
    }


    public void getCacheSize() {
        threadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Computed on the worker thread; a null result still reaches the handler but
                // leaves the label unchanged.
                String cacheSize = FileUtils.getCacheSize(mActivity);
                handler.sendMessage(Message.obtain(handler, 1, cacheSize));
            }
        });
    }

    public void cleanCache() {
        // The dialog is shown before the job is queued, and the handler closes it once message 2
        // arrives.
        showWaitDialog("清除缓存中~");
        threadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The app's cache and files directories are cleared only while the fragment still
                // has its activity; the CACHE_PATH directory is cleared in either case.
                if (mActivity != null) {
                    CleanUtils.cleanCustomCache(mActivity.getCacheDir());
                    CleanUtils.cleanCustomCache(mActivity.getFilesDir());
                }
                CleanUtils.cleanCustomCache(new File(Constant.CACHE_PATH));
                // Sent after all directories are processed, so the label shows 0MB only once
                // clearing has finished.
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_setting;
    }
}
