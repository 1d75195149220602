/*
 * Runs the withdrawal screen. It starts from a wallet snapshot passed in the arguments, then loads
 * the withdrawal rules and the first bound account. It checks the typed amount against them before
 * opening the password input screen. Amounts are kept in fen as longs and shown in yuan through
 * MoneyUtils. The balance, rules and account live in fields that the network callbacks set and the
 * click handlers read, so confirming cannot pass until the rules have arrived. The password screen
 * returns a token through onActivityResult under request 308, and that token starts the actual
 * withdrawal request.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.WalletInfoBean;
import cn.com.jalmevan.myshop.mine.bean.WithdrawBindAcountBean;
import cn.com.jalmevan.myshop.mine.bean.WithdrawRules;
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
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/cashWithdrawal")
public class CashWithdrawalFragment extends BasePullFragment implements View.OnClickListener {

    /**
     * Wallet snapshot. It is null when none was passed or loaded, and in that case tapping the
     * account row shows the password prompt.
     */
    private WalletInfoBean walletInfoBean;
    private WithdrawRules withdrawRules;
    /**
     * First entry of the bound-account list, or null after a failed request. check() and
     * requestToCash both depend on it having a non-empty third account id.
     */
    private WithdrawBindAcountBean acountBean;
    private TextView tvConfrim;
    /**
     * Withdrawable balance in fen, 0 until wallet info arrives. For example, 12345 is shown as
     * 123.45.
     */
    private long balance = 0;
    private TextView tvAlipay;
    private EditText etPrice;
    private TextView tvPrice;
    private TextView tvHint;
    private HintDialog hintDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is the argument bundle inherited from the base class. A missing "bean" gives
        // null, which leaves balance at 0.
        walletInfoBean = (WalletInfoBean) bundle.getSerializable("bean");
        setWalletInfo(walletInfoBean);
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
    protected void refresh() {
        // Reloads only the rules and the account. The wallet itself comes from the initial bundle
        // or from a WalletChangeEvent.
        requestRulesAndAcountList();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cash_withdrawal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvAlipay = findViewById(R.id.tvAlipay);
        etPrice = findViewById(R.id.etPrice);
        tvConfrim = findViewById(R.id.tvConfirm);
        tvHint = findViewById(R.id.tvHint);
        tvAlipay.setOnClickListener(this);
        tvPrice = findViewById(R.id.tvPrice);
        findViewById(R.id.tvAllIn).setOnClickListener(this);
        findViewById(R.id.tvHelp).setOnClickListener(this);
        tvConfrim.setOnClickListener(this);
        // Every posted WalletChangeEvent reloads the wallet, the rules and the account together.
        RxBus.getInstance().subscribe(this, WalletChangeEvent.class, new BaseRxBusSubscriber<WalletChangeEvent>() {
            @Override
            protected void accept(WalletChangeEvent walletChangeEvent) {
                requestWalletInfo();
                requestRulesAndAcountList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                check();
                break;
            case R.id.tvAllIn:
                // Fills the field with the whole balance in yuan. A balance of 1050 fen gives
                // "10.50", and toPlainString keeps it out of exponent notation.
                String price = MoneyUtils.convertFenToYuan(balance).toPlainString();
                etPrice.setText(price);
                break;
            case R.id.tvAlipay:
                // 状态 5 或钱包信息缺失时需先设置提现密码
                if (walletInfoBean == null || walletInfoBean.getStatus() == 5) {
                    showAuthDialog();
                } else if (acountBean == null || NoNullUtils.isEmpty(acountBean.getThirdAccountId())) {
                    JumpUtils.toBindAliPayFragment(mActivity);
                }
                break;
            case R.id.tvHelp:
                JumpUtils.toMyWebview(mActivity, "TXBZ", "提现帮助");
                break;

        }
    }


    /**
     * Sends two independent requests whose replies can arrive in either order. Only the rules
     * request uses the pull observer tied to this fragment.
     */
    private void requestRulesAndAcountList() {
        RetrofitUtils.getJavaWalletService().getWalletWithdrawRules(InitConstant.loginTokenForWallet)
                                           .compose(toBindLifecycle())
                                           .subscribe(new BasePullSingleObserver<WithdrawRules>(this) {
                                               @Override
                                               public void onNext(WithdrawRules result) {
                                                   setWalletRule(result);
                                               }
                                           });

        UserInfoBean infoBean = UserInfoUtils.getUserInfoBean();
        RetrofitUtils.getJavaWalletService().getWalletWithBindAcountList(infoBean == null ? "" : infoBean.getUid(), InitConstant.loginTokenForWallet, 1)
                                           .compose(toBindLifecycle())
                                           .subscribe(new BaseNetSingleObserver<List<WithdrawBindAcountBean>>() {
                                               @Override
                                               public void onSuccess(List<WithdrawBindAcountBean> baseKtList) {
                                                   // An empty list leaves the previous account in
                                                   // place, whereas a failure below clears it.
                                                   if (!NoNullUtils.isEmptyOrNull(baseKtList)) {
                                                       setAcountInfo(baseKtList.get(0));
                                                   }
                                               }

                                               @Override
                                               public void onException(ResultException e) {
                                                   // No-data errors are not toasted, but every failure
                                                   // resets the row to the bind prompt.
                                                   if (e.getCode() != NetworkConfig.ERROR_NO_DATA) {
                                                       ToastUtils.showShortToast(e.getMessage());
                                                   }
                                                   setAcountInfo(null);
                                               }
                                           });
    }

    private void setWalletInfo(WalletInfoBean walletInfo) {
        walletInfoBean = walletInfo;
        if (walletInfoBean != null) {
            // getRestWithdrawable is taken as the balance in fen. A null wallet keeps the previous
            // balance.
            balance = walletInfo.getRestWithdrawable();
        }
    }

    private void setWalletRule(WithdrawRules result) {
        withdrawRules = result;
        // The label uses the balance known when the rules arrive. A wallet response that comes
        // later updates it again.
        tvPrice.setText("可提现金额：¥" + MoneyUtils.convertFenToYuan(balance).toPlainString());
        tvHint.setText(result.getMessage());
    }

    /**
     * A null account or an empty id shows the bind prompt with a right arrow. Otherwise the id is
     * shown, and the drawables are cleared first so the arrow goes away and only the Alipay icon
     * is added back.
     */
    private void setAcountInfo(WithdrawBindAcountBean acountBean) {
        this.acountBean = acountBean;
        if (this.acountBean == null || NoNullUtils.isEmpty(this.acountBean.getThirdAccountId())) {
            tvAlipay.setText("绑定支付宝账号");
            NoNullUtils.setTextViewDrawableLeft(mActivity, tvAlipay, R.drawable.icon_pay_alipay);
            NoNullUtils.setTextViewDrawableRight(mActivity, tvAlipay, R.drawable.icon_right_next);
        } else {
            tvAlipay.setText(this.acountBean.getThirdAccountId());
            NoNullUtils.removeTextViewDrawable(tvAlipay);
            NoNullUtils.setTextViewDrawableLeft(mActivity, tvAlipay, R.drawable.icon_pay_alipay);
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty text, missing rules, below
     * minimum, above maximum, above balance, no account. Example with min 100, max 500000 and
     * balance 2000 fen: "25" becomes 2500 and fails the balance test, while "0.5" becomes 50 and
     * fails the minimum.
     */
    private void check() {
        if (NoNullUtils.isEmpty(etPrice.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入提现金额");
            return;
        }
        if (withdrawRules == null) {
            ToastUtils.showShortToast("获取提现规则失败，请重新页面");
            return;
        }
        // convertYuantoFen truncates anything below a fen, so "1.239" counts as 123.
        long price = MoneyUtils.convertYuantoFen(etPrice.getText().toString());
        if (price < withdrawRules.getMinAmount()) {
            ToastUtils.showShortToast("允许最小提现金额为" + MoneyUtils.convertFenToYuan(withdrawRules.getMinAmount()) + "元");
        } else if (price > withdrawRules.getMaxAmount()) {
            ToastUtils.showShortToast("允许最大提现金额为" + MoneyUtils.convertFenToYuan(withdrawRules.getMaxAmount()) + "元");
        } else if (price > balance) {
            ToastUtils.showShortToast("提现金额不得大于钱包余额" + MoneyUtils.convertFenToYuan(balance) + "元");
        } else if (acountBean == null || NoNullUtils.isEmpty(acountBean.getThirdAccountId())) {
            ToastUtils.showShortToast("请选择或添加提现账号");
        } else {
            // Passing the checks only opens the password screen. The withdrawal itself is sent
            // later from onActivityResult, once request 308 returns a token.
            JumpUtils.toCashPasswordInputFragment(mActivity, 0);
        }


    }

    private void requestWalletInfo() {
        UserInfoBean infoBean = UserInfoUtils.getUserInfoBean();

        // When no user info exists, an empty uid is sent rather than stopping locally.
        RetrofitUtils.getJavaWalletService().getWalletInfoBean(infoBean == null ? "" : infoBean.getUid(), InitConstant.loginTokenForWallet, 1)
                     .compose(toBindLifecycle())
                     .subscribe(new BasePullSingleObserver<WalletInfoBean>(this) {
                         @Override
                         public void onNext(WalletInfoBean result) {
                             setWalletInfo(result);
                             // Keeps the label in step with the balance that just arrived,
                             // whatever order the rules reply took.
                             tvPrice.setText("可提现金额：¥" + MoneyUtils.convertFenToYuan(balance).toPlainString());
                         }
                     });
    }

    private void requestToCash(final String token) {
        showWaitDialog("提交中");
        UserInfoBean infoBean = UserInfoUtils.getUserInfoBean();
        Map<String, Object> map = new HashMap<>();
        // The amount is recomputed from the field at submit time, in fen. acountBean is not
        // rechecked here because check() required it before the password screen was opened.
        map.put("amount", MoneyUtils.convertYuantoFen(etPrice.getText().toString()));
        map.put("account_bind_id", acountBean.getAccountBindId());
        map.put("userType", 1);
        map.put("surplus", 0);

        // The wallet token goes with a tk= prefix, next to the uid and the password token returned
        // by the input screen.
        RetrofitUtils.getJavaWalletService().getWalletToCash("tk=" + InitConstant.loginTokenForWallet, infoBean == null ? "" : infoBean.getUid(), token, map)
                     .compose(toBindLifecycle())
                     .subscribe(new BaseNetSingleObserver<Object>() {
                         @Override
                         public void onSuccess(Object baseKtResult) {
                             ToastUtils.showShortToast("提现成功！");
                             dismissWaitDialog();
                             // On success the flow finishes with RESULT_OK. On failure only the
                             // toast and dialog dismissal happen, so the screen stays open for
                             // another try.
                             finishAllWithResult(Activity.RESULT_OK);
                         }

                         @Override
                         public void onException(ResultException e) {
                             ToastUtils.showLongToast(e.getMessage());
                             dismissWaitDialog();
                         }
                     });


    }

    private void showAuthDialog(){
        String title = "请先设置提现密码";
        hintDialog= new HintDialog.Builder(mActivity)
                .setTitleStr(title)
                .setLeftClickStr("取消")
                .setRightClickStr("确定")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        // Opens the password setup route with 0 and no SMS code.
                        // FindCashPasswordFragment opens the same route with 2 and the code the
                        // user entered.
                        JumpUtils.toCashPasswordFragment(mActivity, 0,null);
                    }
                })
                .build();
        hintDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored for both request codes.
        if(resultCode != Activity.RESULT_OK){
           return;
        }
        if (requestCode == 307) {
            // For request 307 the host activity is also marked RESULT_OK, and the rules and
            // account are reloaded.
            mActivity.setResult(Activity.RESULT_OK);
            refresh();
        }else if(requestCode == 308){
            // The token extra from the password screen is passed straight to requestToCash.
            String token = data.getStringExtra("token");
            requestToCash(token);
        }
    }
}
