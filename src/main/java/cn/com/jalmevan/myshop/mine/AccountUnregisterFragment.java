/*
 * Lets the current user apply to unregister their account or withdraw a pending application.
 * initView fills the masked-phone title, wires the confirm and cancel buttons, builds a tappable
 * agreement link and calls getDetail. The status getDetail returns decides which layout is
 * visible: layoutNormal for status 0, otherwise layoutApplying with the application time.
 * Confirming goes through a HintDialog before requestApply posts the application and then calls
 * getDetail again to switch layouts. requestApplyCancel posts the withdrawal and ends with
 * finishAll. Each request shows a wait dialog in onStart and hides it in onEnd.
 */
package cn.com.jalmevan.myshop.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.UsercenterFragmentUnregisterBinding;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 注销账号
 */

@Route(path = "/app/account_unregister")
public class AccountUnregisterFragment extends BaseHintDBFragment<UsercenterFragmentUnregisterBinding> {

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("注销账号");
    }

    /**
     * Only delegates to the superclass; no arguments are read here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        // Without cached user info the title keeps its layout text, and getDetail below also
        // returns early, so no status request is made.
        if (userInfoBean != null) {
            NoNullUtils.setText(binding.tvUnregisterTitle, "将" + userInfoBean.getHideMp() + "所绑定的账号注销");
        }
        //提交申请
        binding.confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestApply runs only from this dialog's right-hand button; no listener is
                // attached to the left one.
                new HintDialog.Builder(mActivity)
                        .setTitleStr("提交注销账号申请？")
                        .setTitleColor(Color.parseColor("#2f2f2f"))
                        .setLeftClickStr("取消")
                        .setRightClickStr("确定")
                        .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                            @Override
                            public void onRightClick() {
                                requestApply();
                            }
                        }).build().show();
            }
        });
        // 撤销注销账号申请
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Withdrawing an application is sent straight away, with no confirmation dialog.
                requestApplyCancel();
            }
        });
        // The offsets 12 and 20 below select 《用户注销协议》 including both brackets. The string has 20
        // characters and the opening bracket sits at index 12, so the end index equals the length.
        // If this text is edited, both offsets must be recomputed, or the span covers the wrong
        // characters or setSpan throws.
        String str = "点击“注销”即代表您同意《用户注销协议》";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.toWebViewFragment(mActivity, BaseUrlAddress.getUcPrivacyLogout(), "用户注销协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#26ad60"));
                ds.setUnderlineText(false);
            }
        }, 12, 20, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvRule.setText(spannableString);
        // LinkMovementMethod routes touches on the TextView to the ClickableSpan; without it the
        // agreement link would not respond to taps.
        binding.tvRule.setMovementMethod(LinkMovementMethod.getInstance());
        // Loads the current application status so the matching layout is shown on entry.
        getDetail();
    }

    /**
     * Posts an unregister application for the cached user's uid. On success it refreshes the
     * status through getDetail, which moves the screen to the applying layout.
     */
    private void requestApply() {
        String userId = UserInfoUtils.getUserInfoBean().getUid();
        RetrofitUtils.getJalmevanUserBaseService()
                .applyUnregister(InitConstant.loginToken, userId, 2)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<String>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showShortToast("提交成功");
                        getDetail();
                        super.onSuccess(s);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, String statusCode, ResultException e) {
                        // Closes the wait dialog opened in onStart and, when isSuccess is false,
                        // shows the ResultException message as a toast.
                        dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the withdrawal of a pending application; on success it calls finishAll instead of
     * refreshing the status in place.
     */
    private void requestApplyCancel() {
        String userId = UserInfoUtils.getUserInfoBean().getUid();
        RetrofitUtils.getJalmevanUserBaseService()
                .cancelUnregister(InitConstant.loginToken, userId, 2)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<String>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showShortToast("提交成功");
                        finishAll();
                        super.onSuccess(s);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, String statusCode, ResultException e) {
                        dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Queries the unregister status for the current user and toggles layoutNormal and
     * layoutApplying from it. It runs on entry and again after a successful application.
     */
    private void getDetail() {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        if (userInfoBean == null) {
            return;
        }
        String userId = userInfoBean.getUid();
        RetrofitUtils.getJalmevanUserBaseService()
                .logoutStatus(InitConstant.loginToken, userId, 2)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<AccountUnregisterStatusBean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(AccountUnregisterStatusBean registerCheckResultBean) {
                        // Only status 0 shows the normal layout; every other value shows the
                        // applying layout, with getCreatedAt as the time.
                        if (registerCheckResultBean.getStatus() == 0) {
                            binding.layoutNormal.setVisibility(View.VISIBLE);
                            binding.layoutApplying.setVisibility(View.GONE);
                        } else {
                            binding.layoutNormal.setVisibility(View.GONE);
                            binding.layoutApplying.setVisibility(View.VISIBLE);
                            binding.tvApplyTime.setText("注销申请时间：" + registerCheckResultBean.getCreatedAt());
                        }
                        super.onSuccess(registerCheckResultBean);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, AccountUnregisterStatusBean result, ResultException e) {
                        dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.usercenter_fragment_unregister;
    }
}
