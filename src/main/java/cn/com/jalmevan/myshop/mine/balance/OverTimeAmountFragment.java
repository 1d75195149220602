/*
 * Withdraws a wallet's expired balance. The fragment gets a WalletInfoBean from its arguments,
 * shows the expired amount, and loads the bound withdrawal accounts on refresh. The confirm button
 * is enabled only while the amount is non-zero and the checkbox is checked, a rule applied both
 * when wallet info arrives and when the checkbox changes. Confirm needs a bound account with a
 * third-party id and then opens the password input screen. That screen's OK result under request
 * code 308 carries a token, which requestToCash sends together with the whole balance.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/overTimeAmount")
public class OverTimeAmountFragment extends BasePullFragment implements View.OnClickListener {
    private TextView tvPrice, tvAlipay, tvConfrim;
    private CheckBox checkbox;
    private HintDialog hintDialog;
    private WithdrawBindAcountBean acountBean;
    private WalletInfoBean walletInfoBean;
    /**
     * Expired amount taken from getOverTimeAmount and also the amount sent by requestToCash. It
     * stays 0 until wallet info is set, which keeps confirm disabled.
     */
    private long balance = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the fragment arguments under the key walletInfoBean. It can be null, which
        // setWalletInfo handles by leaving the views unchanged.
        walletInfoBean = (WalletInfoBean) bundle.getSerializable("walletInfoBean");

    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("提现")
                .setRightTextStr("提现记录")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toCashRecordFragment(mActivity);
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tvAlipay = (TextView) findViewById(R.id.tvAlipay);
        tvConfrim = (TextView) findViewById(R.id.tvConfirm);
        tvAlipay.setOnClickListener(this);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvConfrim.setOnClickListener(this);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        // Runs before the checkbox listener is attached, so the initial button state comes from
        // setWalletInfo, not from the listener.
        setWalletInfo(walletInfoBean);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enables confirm only when balance is non-zero and the box is checked; for
                // example, a balance of 0 stays disabled even when checked. This is the same rule
                // setWalletInfo applies.
                if (balance != 0 && isChecked) {
                    tvConfrim.setTextColor(Color.parseColor("#2f2f2f"));
                    tvConfrim.setBackgroundResource(R.drawable.bg_gradient_ffe015_fece2c_radius_72);
                    tvConfrim.setEnabled(true);
                } else {
                    tvConfrim.setBackgroundResource(R.drawable.bg_dfdfdf_radius_72);
                    tvConfrim.setTextColor(Color.WHITE);
                    tvConfrim.setEnabled(false);
                }
            }
        });

        // A wallet change elsewhere reloads both the expired amount and the bound account.
        RxBus.getInstance().subscribe(this, WalletChangeEvent.class, new BaseRxBusSubscriber<WalletChangeEvent>() {
            @Override
            protected void accept(WalletChangeEvent walletChangeEvent) {
                requestWalletInfo();
                requestRulesAndAcountList();
            }
        });
    }

    /**
     * Same request as on the wallet screen: the uid (or an empty string) plus the cached wallet
     * token, with the result passed to setWalletInfo.
     */
    private void requestWalletInfo() {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        RetrofitUtils.getJavaWalletService()
                .getWalletInfoBean(userInfoBean == null ? "" : userInfoBean.getUid()
                        , InitConstant.loginTokenForWallet, 1).compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<WalletInfoBean>(this) {
                    @Override
                    public void onNext(WalletInfoBean bean) {
                        setWalletInfo(bean);
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_over_time_amount;
    }

    @Override
    protected void refresh() {
        requestRulesAndAcountList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAlipay:
                // With no wallet info, or with status 5, the user is asked to set a withdrawal
                // password first. Otherwise the bind screen opens only when no account id is
                // bound, so a tap with a bound account does nothing.
                if (walletInfoBean == null || walletInfoBean.getStatus() == 5) {
                    showAuthDialog();
                    return;
                }
                if (acountBean == null || NoNullUtils.isEmpty(acountBean.getThirdAccountId())) {
                    JumpUtils.toBindAliPayFragment(mActivity);
                }
                break;
            case R.id.tvConfirm:
                check();
                break;
        }
    }

    private void check() {
        // Confirm needs a bound account id. The withdrawal request itself waits until the password
        // screen returns a token through onActivityResult.
        if (acountBean == null || NoNullUtils.isEmpty(acountBean.getThirdAccountId())) {
            ToastUtils.showShortToast("请选择或添加提现账号");
            return;
        }
        JumpUtils.toCashPasswordInputFragment(mActivity, 0);
    }

    /**
     * Uses only the first account in the list. On error, the ERROR_NO_DATA code stays silent and
     * other codes are shown as a toast. The page is then shown as successful with no account.
     */
    private void requestRulesAndAcountList() {


        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        RetrofitUtils.getJavaWalletService().getWalletWithBindAcountList(userInfoBean == null ? "" : userInfoBean.getUid(),
                InitConstant.loginTokenForWallet, 1)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<WithdrawBindAcountBean>>(this) {
                    @Override
                    public void onNext(List<WithdrawBindAcountBean> list) {
                        //提现账户处理
                        if (!NoNullUtils.isEmptyOrNull(list)) {
                            setAcountInfo(list.get(0));
                        }
                    }

                    @Override
                    public void onException(ResultException exception) {
                        //没数据
                        if (exception.getCode() != NetworkConfig.ERROR_NO_DATA) {
                            ToastUtils.showShortToast(exception.getMessage());
                        }
                        // This onException override handles the error path, so the status view and
                        // the refresh animation are reset here.
                        showStatusView(PageStatus.STATUS_SUCCESS);
                        stopRefreshAnim();
                        setAcountInfo(null);
                    }
                });
    }


    /**
     * A null argument stores null and leaves every view as it was. With an amount of 1200 and the
     * box unchecked, for example, the price text updates but confirm stays disabled.
     */
    private void setWalletInfo(WalletInfoBean walletInfoBean) {
        this.walletInfoBean = walletInfoBean;
        if (this.walletInfoBean != null) {
            balance = this.walletInfoBean.getOverTimeAmount();
            tvPrice.setText("过期余额：¥" + MoneyUtils.convertFenToYuan(balance).toPlainString());

            if (balance == 0 || !checkbox.isChecked()) {
                tvConfrim.setBackgroundResource(R.drawable.bg_dfdfdf_radius_72);
                tvConfrim.setTextColor(Color.WHITE);
                tvConfrim.setEnabled(false);
            } else {
                tvConfrim.setTextColor(Color.parseColor("#2f2f2f"));
                tvConfrim.setBackgroundResource(R.drawable.bg_gradient_ffe015_fece2c_radius_72);
                tvConfrim.setEnabled(true);
            }
        }
    }

    private void setAcountInfo(WithdrawBindAcountBean acountBean) {
        this.acountBean = acountBean;
        // An account with an empty id counts as unbound, so the label becomes a bind prompt with
        // an arrow icon. Otherwise the id itself is shown without the icon.
        if (this.acountBean == null || NoNullUtils.isEmpty(this.acountBean.getThirdAccountId())) {
            tvAlipay.setText("绑定支付宝账号");
            NoNullUtils.setTextViewDrawableRight(mActivity, tvAlipay, R.drawable.icon_right_next);
        } else {
            tvAlipay.setText(this.acountBean.getThirdAccountId());
            NoNullUtils.removeTextViewDrawable(tvAlipay);
        }

    }


    /**
     * 提现
     */
    private void requestToCash(String token) {
        // Sends the balance as a string amount, along with the bound account id, userType 1 and
        // surplus 1. The token goes as a "tk=" string, and the uid and the password-screen token
        // go as separate arguments. On success it calls finishAllWithResult with RESULT_OK. On
        // failure it shows the message and closes the wait dialog, leaving the screen open.
        showWaitDialog("提交中");
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        Map<String, Object> map = new HashMap<>();
        map.put("amount", String.valueOf(balance));
        map.put("account_bind_id", acountBean.getAccountBindId());
        map.put("userType", 1);
        map.put("surplus", 1);
        RetrofitUtils.getJavaWalletService().getWalletToCash("tk=" + InitConstant.loginTokenForWallet,
                userInfoBean == null ? "" : userInfoBean.getUid(), token, map)
                .compose(toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                        ToastUtils.showShortToast("提现成功！");
                        dismissWaitDialog();
                        OverTimeAmountFragment.this.finishAllWithResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onException(ResultException exception) {
                        ToastUtils.showLongToast(exception.getMessage());
                        dismissWaitDialog();

                    }
                });
    }


    /**
     * The right button opens the cash password screen with 0 and null.
     */
    private void showAuthDialog() {
        hintDialog = new HintDialog.Builder(mActivity)
                .setTitleStr("请先设置提现密码")
                .setLeftClickStr("取消")
                .setRightClickStr("确定")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        JumpUtils.
                                toCashPasswordFragment(mActivity, 0, null);
                    }
                }).build();
        hintDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 307) {
            mActivity.setResult(Activity.RESULT_OK);
            refresh();
        } else if (requestCode == 308) {
            String token = data.getStringExtra("token");
            requestToCash(token);
        }

    }


}
