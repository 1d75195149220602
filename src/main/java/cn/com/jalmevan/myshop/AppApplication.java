/*
 * Starts the app: debug and log flags come from the build config before the base init runs, the
 * version name falls back to the build's when still empty, and the third-party SDK setup in
 * initAgain runs here only when SPSaveUtils reports the rule as read.
 */
package cn.com.jalmevan.myshop;

import android.content.Context;
import android.text.TextUtils;

import cn.com.jalmevan.myshop.product.JZExoPlayer;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.jzvd.JZVideoPlayer;
import cn.zalbetix.base.middle.MiddleApplication;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.InitUtils;
import cn.zalbetix.base.middle.umeng.UMengUtils;

import com.mob.MobSDK;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

/**
 * 除了读取用户协议的步骤，其他都放到这里处理
 */
public class AppApplication extends MiddleApplication {
    @Override
    protected void init() {
        // Set before super.init() so anything it reads from InitConstant already holds these build
        // values.
        InitConstant.isDebug=BuildConfig.DEBUG_MODE;
        InitConstant.logMode=BuildConfig.LOG_MODE;
        super.init();
        // Only an empty name is replaced, so a value set during super.init() wins.
        if (TextUtils.isEmpty(InitConstant.versionName))
            InitConstant.versionName = BuildConfig.VERSION_NAME;

        if (SPSaveUtils.getHasReadRule()){
            AppApplication.initAgain(this);
        }
    }

    public static void initAgain(Context context){
        UMengUtils.init(context);
        MobSDK.init(context);
        JZVideoPlayer.setMediaInterface(new JZExoPlayer());
        InitUtils.initWhenRuleRead(context);
        // Debug builds add the debug query flag to the same Sentry endpoint.
        if (InitConstant.isDebug) {
            Sentry.init("https://SENTRY_KEY_PLACEHOLDER@sentry.example/16?debug", new AndroidSentryClientFactory(context));
        }else{
            Sentry.init("https://SENTRY_KEY_PLACEHOLDER@sentry.example/16", new AndroidSentryClientFactory(context));
        }
    }
}
