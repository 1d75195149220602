/*
 * Shows the user's wallet screen as a pull-to-refresh fragment. It first makes sure a wallet token
 * exists, then loads wallet info and fills in balances, limits and button states from it.
 * refresh() calls requestWalletToken, which fetches and stores a token only when
 * InitConstant.loginTokenForWallet is empty, then calls requestWalletInfo. A WalletChangeEvent on
 * RxBus, or an OK result from certain launched screens, also reloads the data. Clicks on the
 * withdraw, identity, account, password and expired-balance entries go through check, which needs
 * the loaded walletInfoBean, and then through showAuthDialog(int, int), which picks a dialog or a
 * navigation from the status and the target.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.UserWalletTokenBean;
import cn.com.jalmevan.myshop.mine.bean.WalletInfoBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.NumAnim;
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
import cn.zalbetix.base.middle.mode.LoginInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/myBalance")
public class MyBalanceFragment extends BasePullFragment implements View.OnClickListener {
    /**
     * Last wallet info received. It stays null until the first load succeeds, and while it is null
     * check ignores every status-dependent click.
     */
    private WalletInfoBean walletInfoBean;
    private TextView tvBalance, tvAuthentication, tvAccount, tvPassword, tvRestWithdrawable, tvLimit, tvCashWithdrawal;
    private LinearLayout openVipLayout;
    private HintDialog hintDialog;
    /**
     * Targets passed through check to showAuthDialog(int, int), which uses them to pick the
     * destination for a click.
     */
    private static final int TARGET_TO_CASH = 0;
    private static final int TARGET_TO_AUTH = 1;
    private static final int TARGET_TO_ACCOUNT = 2;
    private static final int TARGET_TO_PASSWORD = 3;
    private static final int TARGET_TO_OVERTIME = 4;
    private TextView tvOverTimeAmount;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("我的钱包")
                .setRightTextStr("资金明细").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toFundDetailFragment(mActivity);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvCashWithdrawal = (TextView) findViewById(R.id.tv_cash_withdrawal);
        tvCashWithdrawal.setOnClickListener(this);
        tvAuthentication = (TextView) findViewById(R.id.tvAuthentication);
        tvAuthentication.setOnClickListener(this);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvAccount.setOnClickListener(this);
        tvPassword = (TextView) findViewById(R.id.tvPassword);
        tvPassword.setOnClickListener(this);
        findViewById(R.id.tvCashRecord).setOnClickListener(this);

        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvRestWithdrawable = (TextView) findViewById(R.id.tvRestWithdrawable);
        tvBalance.setText("--");

        openVipLayout = (LinearLayout) findViewById(R.id.openVipLayout);
        openVipLayout.setOnClickListener(this);
        tvOverTimeAmount = (TextView) findViewById(R.id.tvOverTimeAmount);
        tvOverTimeAmount.setOnClickListener(this);

        tvLimit = (TextView) findViewById(R.id.tvLimit);

        findViewById(R.id.tvOrderIncome).setOnClickListener(this);
        // The subscription is tied to this fragment. Each event calls requestWalletInfo directly
        // and skips the token step in requestWalletToken, so it relies on a token already being
        // cached.
        RxBus.getInstance().subscribe(this, WalletChangeEvent.class, new BaseRxBusSubscriber<WalletChangeEvent>() {
            @Override
            protected void accept(WalletChangeEvent walletChangeEvent) {
                requestWalletInfo();
            }
        });
        //开通会员
        if (UserInfoUtils.getUserInfoBean() != null && !UserInfoUtils.getUserInfoBean().isVip()) {
            // Made visible only when user info is loaded and the user is not VIP. If user info is
            // null, the view keeps whatever visibility the layout gives it.
            findViewById(R.id.openVipTV).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void refresh() {
        requestWalletToken();
    }

    @Override
    public void onClick(View v) {
        // Most entries go through check, so they wait for wallet info. The cash record and order
        // income entries navigate directly, and the open-VIP entry navigates only for a loaded
        // non-VIP user.
        switch (v.getId()) {
            case R.id.tv_cash_withdrawal:
                //体现
                check(TARGET_TO_CASH);
                break;
            case R.id.tvAuthentication:
                //认证跳
                check(TARGET_TO_AUTH);
                break;
            case R.id.tvAccount:
                //绑定提现账户
                check(TARGET_TO_ACCOUNT);
                break;
            case R.id.tvPassword:
                //修改提现密码
                check(TARGET_TO_PASSWORD);
                break;
            case R.id.tvCashRecord:
                //提现记录
                JumpUtils.toCashRecordFragment(mActivity);
                break;
            case R.id.openVipLayout:
                //开通会员跳转

                if (UserInfoUtils.getUserInfoBean() != null && !UserInfoUtils.getUserInfoBean().isVip())
                    JumpUtils.toMainActivity(mActivity, 2);
                break;
            case R.id.tvOverTimeAmount: {
                //过期余额提现
                check(TARGET_TO_OVERTIME);
                break;
            }
            case R.id.tvOrderIncome: {
                JumpUtils.toOrderIncomeFragment(mActivity, 0);
                break;
            }
        }
    }

    /**
     * Gate for status-dependent clicks. It returns silently while walletInfoBean is null and
     * forwards statuses 1 to 7 to showAuthDialog(int, int). Any other status, for example 0 or 8,
     * only shows an unknown-status toast.
     */
    private void check(int target) {
        // wallet info not loaded yet
        if (walletInfoBean == null) {
            return;
        }
        switch (walletInfoBean.getStatus()) {
            case 1:
            case 3:
            case 2:
            case 4:
            case 5:
            case 7:
            case 6:
                showAuthDialog(walletInfoBean.getStatus(), target);
                break;
            default:
                ToastUtils.showShortToast("钱包状态未知");
        }
    }

    /**
     * Requests a wallet token only when none is cached. On success the token is written into both
     * the stored LoginInfoBean and InitConstant.loginTokenForWallet before requestWalletInfo runs,
     * so the info request reads the new token. On failure it only shows the message, and no info
     * request follows.
     */
    private void requestWalletToken() {
        if (NoNullUtils.isEmpty(InitConstant.loginTokenForWallet)) {
            RetrofitUtils.getPhpMerchantService().getUserTokenForWallet(InitConstant.loginTokenSecret)
                    .compose(toBindLifecycle()).subscribe(new BaseNetSingleObserver<UserWalletTokenBean>() {
                @Override
                public void onSuccess(UserWalletTokenBean bean) {
                    LoginInfoBean loginInfoBean = UserInfoUtils.getLoginInfoBean();
                    loginInfoBean.setLoginTokenWallet(bean.getTk());
                    InitConstant.loginTokenForWallet = bean.getTk();
                    UserInfoUtils.setLoginInfoBean(loginInfoBean);
                    requestWalletInfo();
                }

                @Override
                public void onException(ResultException resultException) {
                    ToastUtils.showShortToast(resultException.getMessage());
                }
            });
        } else {

            requestWalletInfo();
        }
    }


    /**
     * Loads wallet info using the current user's uid (an empty string when there is no user info)
     * and the cached wallet token. Each result goes to setWalletInfo, and the pull observer is
     * built with this fragment.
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

    /**
     * Stores the bean for later clicks, then fills the views. The balance text is set first, and
     * NumAnim then animates the same converted value as a float.
     */
    private void setWalletInfo(WalletInfoBean walletInfoBean) {
        this.walletInfoBean = walletInfoBean;
        tvBalance.setText(MoneyUtils.convertFenToYuan(walletInfoBean.getWithdrawable()).toPlainString());
        NumAnim.startAnim(tvBalance, MoneyUtils.convertFenToYuan(walletInfoBean.getWithdrawable()).floatValue());
        tvRestWithdrawable.setText("当前可提现：¥" +
                MoneyUtils.convertFenToYuan(walletInfoBean.getRestWithdrawable()).toPlainString());
        tvLimit.setText("提现额度月会员：¥" + MoneyUtils.convertFenToYuan(walletInfoBean.getWithdrawableLimit()).toPlainString()
                + "/期  年会员：无上限");
        // The expired-balance entry is visible only when getHasSurplus() returns exactly 1; any
        // other value hides it.
        if (walletInfoBean.getHasSurplus() == 1) {
            tvOverTimeAmount.setVisibility(View.VISIBLE);
        } else {
            tvOverTimeAmount.setVisibility(View.GONE);
        }
        // When getMsLevel() is 1, the withdraw entry is disabled and greyed. Any other level
        // enables it with dark text.
        if (walletInfoBean.getMsLevel() == 1) {
            tvCashWithdrawal.setEnabled(false);
            tvCashWithdrawal.setTextColor(Color.parseColor("#707070"));
        } else {
            tvCashWithdrawal.setEnabled(true);
            tvCashWithdrawal.setTextColor(Color.parseColor("#2f2f2f"));

        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_balance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 306) {
            refresh();
        }
        if (requestCode == 305) {
            refresh();
        }
        if (requestCode == 309) {
            refresh();
        }
        if (requestCode == 312) {
            refresh();
        }

    }

    /**
     * Chooses the action from the status and the target. For the cash, password, account and
     * expired-balance targets, statuses 1 and 3 show the auth-required dialog, status 2 shows the
     * under-review dialog, and every other status navigates. For example, status 5 with
     * TARGET_TO_PASSWORD opens the password manager with true, while status 4 passes false.
     */
    private void showAuthDialog(int status, int target) {
        if (target == TARGET_TO_CASH) {
            switch (status) {
                case 1:
                case 3:
                    showAuthDialog("提现");
                    break;
                case 2:
                    showAuthIngDialog();
                    break;
                default:
                    // Passes the loaded wallet info on to the withdrawal screen.
                    JumpUtils.toCashWithdrawalFragment(mActivity, walletInfoBean);
            }
        } else if (target == TARGET_TO_PASSWORD) {
            switch (status) {
                case 1:
                case 3:
                    showAuthDialog("");
                    break;
                case 2:
                    showAuthIngDialog();
                    break;
                default:
                    JumpUtils.toPassWordManagerFragment(mActivity, walletInfoBean.getStatus() == 5);
                    break;
            }
        } else if (target == TARGET_TO_ACCOUNT) {
            switch (status) {
                case 1:
                case 3:
                    showAuthDialog("");
                    break;
                case 2:
                    showAuthIngDialog();
                    break;
                default:
                    JumpUtils.toAccountFragment(mActivity, walletInfoBean.getStatus() == 5);
                    break;
            }
        } else if (target == TARGET_TO_AUTH) {
            //验证身份
            if (status == 1) {
                // The identity target never shows a dialog. Status 1 opens the unauthenticated
                // screen, and every other status opens the authenticated one.
                JumpUtils.toUnauthenticatedIdFragment(mActivity);
            } else {
                JumpUtils.toAuthenticatedIdFragment(mActivity);
            }
        } else if (target == TARGET_TO_OVERTIME) {
            switch (status) {
                case 1:
                case 3:
                    showAuthDialog("提现");
                    break;
                case 2:
                    showAuthIngDialog();
                    break;
                default:
                    JumpUtils.toOverTimeAmountFragment(mActivity, walletInfoBean);
            }
        }
    }

    /**
     * The title puts modeName in front of the requirement text. The account and password targets
     * pass an empty string, so their title is just that text. The right button opens the
     * unauthenticated identity screen, and the left button has no listener set here.
     */
    private void showAuthDialog(String modeName) {

        hintDialog = new HintDialog.Builder(mActivity)
                .setTitleStr(modeName + "需要完成认证")
                .setLeftClickStr("取消")
                .setRightClickStr("去认证")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        JumpUtils.
                                toUnauthenticatedIdFragment(mActivity);
                    }
                }).build();
        hintDialog.show();


    }

    /**
     * Single-button notice whose click handler does nothing of its own; it only informs the user
     * that review is in progress.
     */
    private void showAuthIngDialog() {
        hintDialog = new HintDialog.Builder(mActivity)
                .setTitleStr("身份认证审核中")
                .setSingleClick(true)
                .setRightClickStr("确定")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {

                    }
                }).build();
        hintDialog.show();
    }


}
