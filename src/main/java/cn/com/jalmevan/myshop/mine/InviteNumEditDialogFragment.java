/*
 * Reads a new code from the field and refuses empty input with a hint. Otherwise it submits the
 * code with the encrypted login token from InitConstant while a wait dialog is shown. On success
 * the cached user is updated and saved back, the event is posted, the success dialog opens on the
 * same fragment manager, and this dialog closes. On failure this dialog stays open with the
 * server's message.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.KeyboardUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

/**
 * Dialog that edits the user's invite code, which may be changed once. On success the stored user
 * gets the new code, screens showing it are told through {@link UserInfoEvent} (type 0), and
 * {@link InviteNumEditSuccessDialogFragment} offers to copy it.
 */
public class InviteNumEditDialogFragment extends BaseDialogFragment {

    private EditText etCode;

    public static InviteNumEditDialogFragment newInstance() {
        return new InviteNumEditDialogFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etCode = findViewById(R.id.et_code);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of trim(), input of only spaces counts as empty and is refused here
                // rather than sent.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入新的邀请码");
                    return;
                }
                requestEdit(code);
            }
        });
    }

    /**
     * The code is final because the anonymous observer reads it again after the request returns.
     */
    private void requestEdit(final String code) {
        showWaitDialog("提交中");
        RetrofitUtils.getPhpMerchantService().editInviteNum(InitConstant.loginTokenSecret, code)
                .compose(this.<Object>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissWaitDialog();
                        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                        // When no user is cached, the local update is skipped, but the event and
                        // the success dialog still follow.
                        if (userInfoBean != null) {
                            userInfoBean.setQrCode(code);
                            // Flag 1 marks the single allowed change as used in the stored user.
                            userInfoBean.setIsModifyedQrcode(1);
                            // Written back so the stored copy holds both the new code and the
                            // flag.
                            UserInfoUtils.setUserInfoBean(userInfoBean);
                        }
                        RxBus.getInstance().post(new UserInfoEvent(0));
                        // getFragmentManager() is null once the fragment is detached; in that case
                        // the success dialog is skipped and only dismiss runs.
                        if (getFragmentManager() != null) {
                            InviteNumEditSuccessDialogFragment.newInstance(code)
                                    .show(getFragmentManager(), "InviteNumEditSuccessDialogFragment");
                        }
                        // The success dialog is shown before dismissing, while this fragment's
                        // manager is still reachable.
                        dismiss();
                    }

                    @Override
                    public void onException(ResultException e) {
                        // The input dialog is left open on failure, so the code can be corrected
                        // and sent again.
                        dismissWaitDialog();
                        ToastUtils.showShortToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(ENTER_CENTER);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the soft keyboard that the code field may have opened once the dialog goes away.
        KeyboardUtils.hideSoftInput(mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_num_edit;
    }
}
