/*
 * Runs the splash step that decides where the app goes at start-up. onCreate drops a duplicate
 * launch, runs deferred SDK setup if the user already accepted the terms, and after a 2 second
 * delay calls toStart; toStart either shows the terms dialog or calls realStart, which routes to
 * the guide, the launch ad, the main screen or login and finishes this activity. Two flags share
 * the state: alreadyNext marks that the delay has passed and isShowingAgreement blocks routing
 * while the dialog is up. Accepting the terms saves the choice, reports it to MobSDK, runs the
 * same setup and retries toStart.
 */
package cn.com.jalmevan.myshop.main.launch;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Set;

import cn.com.jalmevan.myshop.AppApplication;
import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.AppAdInfoBean;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.BaseActivity;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.widget.dialog.MyDialog;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.InitUtils;

import com.mob.MobSDK;
import com.mob.OperationCallback;

public class LaunchActivity extends BaseActivity {

    /**
     * Set only by the delayed runnable; toStart does nothing until it is true, so routing never
     * happens before the 2 second splash ends.
     */
    private boolean alreadyNext = false;
    private boolean isShowingAgreement = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    MyDialog myDialog;

    /**
     * Makes the splash fullscreen and, on API 19 and above, lays it under a translucent status
     * bar.
     */
    private void onSystemBarShow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSystemBarShow();

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so the
        // activity finishes at once without scheduling the delayed routing.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Does nothing on a run where the terms are not yet accepted; the accept button calls it
        // again.
        initWhenUserAgree();

        if (getIntent().getExtras() != null) {
            Set<String> sets = getIntent().getExtras().keySet();

            Object object;
            for (String key : sets) {
                object = getIntent().getExtras().get(key);
            }
        }

        // 2000 ms splash; onDestroy removes this runnable, so it cannot navigate after the
        // activity is gone.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!alreadyNext) {
                    alreadyNext = true;
                    toStart();
                }
            }
        }, 2000);
    }

    private void toStart() {
        if (alreadyNext == false) {
            return;
        }

        if (isShowingAgreement) {
            return;
        }

        // isShowingAgreement is raised before the dialog opens, so a second toStart call returns
        // early instead of stacking another dialog.
        if(!SPSaveUtils.getHasReadRule()){
            isShowingAgreement = true;
            showRuleDialog();
        }else{
            realStart();
        }
    }

    private void realStart(){
        // Order decides priority: a first launch goes to the guide even when a launch ad is due,
        // and the login check runs only when neither applies. Each branch navigates and then the
        // activity finishes.
        if (SPSaveUtils.getAppFirstLaunch()) {
            FRouter.getInstance()
                    .build("/app/guide")
                    .navigation(this);
        } else if (AppAdInfoBean.isShowLaunchAd()) {
            FRouter.getInstance()
                    .build("/app/launchAd")
                    .withTransition(R.anim.none_in, R.anim.none_out)
                    .navigation(this);
        } else if (InitConstant.isLogin) {
            JumpUtils.toMainActivity(this, true);
        } else {
            JumpUtils.toLoginFragment(this);
        }

        finish();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasContentView() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the 2
        // second routing runnable.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showRuleDialog() {
        if (!SPSaveUtils.getHasReadRule()) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_rule_hint, null);
            // The dialog is created once and reused, because disagreeing and then choosing to
            // agree calls showRuleDialog again.
            if (myDialog == null) {
                myDialog = new MyDialog(this, false);
            }
            TextView tvContent = inflate.findViewById(R.id.tv_content);
            TextView tvSure = inflate.findViewById(R.id.cst_dialog_sure);
            TextView tvCancel = inflate.findViewById(R.id.cst_dialog_cancel);
            tvSure.setText("同意并继续");
            tvCancel.setText("不同意");
            SpannableString spannableString = new SpannableString(getString(R.string.app_rules));

            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    JumpUtils.toMyWebview(LaunchActivity.this, "YHZCXY", "用户服务协议");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#26ad60"));
                    ds.setUnderlineText(false);
                }
            };

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    JumpUtils.toWebViewFragment(LaunchActivity.this, BaseUrlAddress.getUcPrivacy(), "隐私条款");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#26ad60"));
                    ds.setUnderlineText(false);
                }
            };
            // The span offsets are fixed character indices into R.string.app_rules; if that text
            // is reworded the links must be moved, and setSpan throws IndexOutOfBoundsException
            // when they run past its end.
            spannableString.setSpan(clickableSpan1, 31, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan2, 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: the flag is saved first so initWhenUserAgree passes its
                    // check, and isShowingAgreement is cleared before toStart, which would
                    // otherwise return without routing.
                    SPSaveUtils.setHasReadRule(true);
                    submitPrivacyGrantResult(true);
                    initWhenUserAgree();
                    isShowingAgreement = false;
                    myDialog.dismiss();
                    toStart();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rule dialog is dismissed but isShowingAgreement stays true, so routing
                    // stays blocked until the user accepts or leaves.
                    showDisagreeDialog();
                    myDialog.dismiss();
                }
            });

            myDialog.showCenter(inflate);
        }
    }


    private void showDisagreeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您需要同意《麦店用户服务协议》和《隐私政策》后，才能继续使用麦店的服务哦");
        builder.setCancelable(false);
        builder.setPositiveButton("去同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                showRuleDialog();
            }
        });
        builder.setNegativeButton("暂不", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Finishing here ends start-up without a destination, since no other path calls
                // toStart.
                finish();
            }
        });
        builder.show();
    }

    /**
     * 提交用户隐私授权结果
     *
     * @param isAgree 是否同意授权，true代表同意; false代表拒绝
     */
    private void submitPrivacyGrantResult(boolean isAgree) {
        // Only called with true, from the accept button; the result is only logged, and a failure
        // does not block routing.
        MobSDK.submitPolicyGrantResult(isAgree, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                // 提交成功
                LogUtils.d("隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable throwable) {
                // 提交失败
                LogUtils.d("隐私协议授权结果提交：失败");
            }
        });
    }

    private void initWhenUserAgree() {
        // Guarded so no SDK setup runs until the terms are accepted; both onCreate and the accept
        // button call it.
        if (!SPSaveUtils.getHasReadRule()) {
            return;
        }
        AppApplication.initAgain(AppApplication.getInstance());
        //初始化U desk的设置
        InitUtils.initUDesk();
    }

}
