/*
 * Shows the user's withdrawal account on one row and lets them start binding an Alipay account
 * when none is bound. A refresh comes from the pull base class, an activity result or a
 * WalletChangeEvent, and it fetches the bound-account list. The first entry of that list goes to
 * setAcountInfo, which stores it in acountBean and restyles tvAlipay. The isNoPassword flag starts
 * from the launch bundle and is overwritten by each wallet-info response. When it is set, tapping
 * an unbound row asks the user to set a withdrawal password instead of opening the bind screen.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.WalletInfoBean;
import cn.com.jalmevan.myshop.mine.bean.WithdrawBindAcountBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.event.WalletChangeEvent;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/app/account")
public class AccountFragment extends BasePullFragment {
    private TextView tvAlipay;
    /**
     * Holds the first bound account from the last list response, or null when none is bound; the
     * click handler reads it to decide whether a tap does anything.
     */
    private WithdrawBindAcountBean acountBean;
    /**
     * When true, binding is blocked behind the password prompt; it is set from the bundle in
     * onCreate and from wallet status 5 in setWalletInfo.
     */
    private boolean isNoPassword = false;
    private HintDialog hintDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is read before the view exists, so the first tap already sees the launch value
        // even if no wallet response has arrived.
        isNoPassword = bundle.getBoolean("noPassword");
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("提现账号");
    }

    @Override
    protected void refresh() {
        requestBindAccountList();
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        tvAlipay = findViewById(R.id.tvAlipay);

        // Taps act only while there is no account with a non-empty third-party id; once one is
        // shown, the row does nothing.
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acountBean == null || NoNullUtils.isEmpty(acountBean.getThirdAccountId())) {
                    if (isNoPassword){
                        showAuthDialog();
                    }
                    else {
                        JumpUtils.toBindAliPayFragment(mActivity);
                    }
                }
            }
        });
        // The subscription is registered with this fragment as owner. Posting WalletChangeEvent,
        // as the bind screen does on success, reloads both the password flag and the account row.
        RxBus.getInstance().subscribe(this, WalletChangeEvent.class, new BaseRxBusSubscriber<WalletChangeEvent>() {
            @Override
            protected void accept(WalletChangeEvent event) {
                requestWalletInfo();
                requestBindAccountList();
            }
        });
    }

    private void requestWalletInfo() {
        // A missing user sends an empty uid rather than skipping the request.
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        RetrofitUtils.getJavaWalletService().getWalletInfoBean(userInfoBean == null ? "" : userInfoBean.getUid(), InitConstant.loginTokenForWallet, 1)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<WalletInfoBean>(this) {
                    @Override
                    public void onNext(WalletInfoBean walletInfoBean) {
                        setWalletInfo(walletInfoBean);
                    }
                });
    }

    private void setWalletInfo(WalletInfoBean walletInfoBean) {
        // Only the password flag is taken from the wallet response: a status of 5 sets it, and any
        // other value clears it.
        isNoPassword = walletInfoBean.getStatus() == 5;
    }

    private void requestBindAccountList() {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        RetrofitUtils.getJavaWalletService().getWalletWithBindAcountList(userInfoBean == null ? "" : userInfoBean.getUid(), InitConstant.loginTokenForWallet, 1)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<WithdrawBindAcountBean>>(this) {
                    @Override
                    public void onException(ResultException exception) {
                        // The no-data error code is treated as "nothing bound", so the row is
                        // reset to the bind prompt instead of showing the error message as a
                        // toast.
                        if (exception.getCode() == NetworkConfig.ERROR_NO_DATA) {
                            setAcountInfo(null);
                        } else {
                            ToastUtils.showShortToast(exception.getMessage());
                        }
                        // Both branches then clear the wait dialog and mark the page loaded, so a
                        // failed load still leaves the row visible and tappable.
                        dismissWaitDialog();
                        showStatusView(PageStatus.STATUS_SUCCESS);
                    }

                    @Override
                    public void onNext(List<WithdrawBindAcountBean> withdrawBindAcountBeans) {
                        // Only the first account is used; an empty or null list leaves the current
                        // row and acountBean as they were.
                        if (!NoNullUtils.isEmptyOrNull(withdrawBindAcountBeans)) {
                            setAcountInfo(withdrawBindAcountBeans.get(0));
                        }
                    }
                });
    }

    private void setAcountInfo(WithdrawBindAcountBean bean) {
        acountBean = bean;
        // With no usable account id, the row shows the bind prompt with the Alipay icon on the
        // left and a forward arrow on the right.
        if (bean == null || NoNullUtils.isEmpty(bean.getThirdAccountId())) {
            tvAlipay.setText("绑定支付宝账号");
            NoNullUtils.setTextViewDrawableLeft(mActivity, tvAlipay, R.drawable.icon_pay_alipay);
            NoNullUtils.setTextViewDrawableRight(mActivity, tvAlipay, R.drawable.icon_right_next);

        } else {
            tvAlipay.setText(bean.getThirdAccountId());
            // Clearing all drawables first drops the forward arrow, leaving just the Alipay icon
            // beside the bound id.
            NoNullUtils.removeTextViewDrawable(tvAlipay);
            NoNullUtils.setTextViewDrawableLeft(mActivity, tvAlipay, R.drawable.icon_pay_alipay);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request codes 307 and 308 are handled the same way: the host activity's result is set to
        // -1, which equals Activity.RESULT_OK, and the account row is reloaded.
        if (requestCode == 307) {
            mActivity.setResult(-1);
            refresh();
        }
        if (requestCode == 308) {
            mActivity.setResult(-1);
            refresh();
        }
    }
    private void showAuthDialog() {
        hintDialog = new HintDialog.Builder(mActivity)
                .setTitleStr("请先设置提现密码")
                .setLeftClickStr("取消")
                .setRightClickStr("确定")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        // The right button opens the cash-password screen with 0 and null as its
                        // arguments; the left button has no listener set here.
                        JumpUtils.toCashPasswordFragment(mActivity, 0, null);
                    }
                })
                .build();
        hintDialog.show();
    }
}
