/*
 * Shows the payment-success page for the order id and price passed in the bundle, and posts a
 * sticky PayCallBackEvent carrying that id. It then reports the paid order through
 * JavaOrderService. If the reply has status 1, it shows the reply's message and, after a 500 ms
 * delay, reloads the user info from PhpMerchantService, stores it and posts a UserInfoEvent.
 * Buttons lead to the main tab or the order list.
 */
package cn.zalbetix.base.middle.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.R;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.RetrofitManager;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.pay.mode.PayCallBackEvent;
import cn.zalbetix.base.middle.pay.mode.PayResultBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.concurrent.TimeUnit;

/**
 * Describe: 支付结果
 */
@Route(path = "/middle/payResult")
public class PayResultFragment extends BaseHintFragment {
    private String orderId;
    private TextView tvVip;
    private String price;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null != bundle) {
            orderId = bundle.getString("orderId");
            price = bundle.getString("price");
            // Sticky posting lets subscribers that register after this point still receive the
            // paid order id; with no bundle nothing is posted.
            RxBus.getInstance().postSticky(new PayCallBackEvent(orderId));
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("支付成功")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back button closes the whole page stack through finishAll instead of
                        // returning to the pay dialog.
                        finishAll();
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_pay_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.toShoppingTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen at tab 0 with NEW_TASK and CLEAR_TOP; unlike the order
                // button, this page is not finished here.
                FRouter.getInstance().build("/app/main")
                        .withInt("tabIndex", 0)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(mActivity);
            }
        });
        findViewById(R.id.toOrderTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRouter.getInstance().build("/order/myOrder")
                        .navigation(mActivity);
                // finishAll runs after the navigation call, so the order list is requested before
                // this page closes.
                finishAll();
            }
        });
        TextView priceTV = (TextView) findViewById(R.id.priceTV);
        // price is null when no bundle was given, and is then shown as text after the currency
        // sign.
        priceTV.setText("¥" + price);
        tvVip = (TextView) findViewById(R.id.tvVip);
        //获取VIP信息
        getVipInfo();
    }

    /**
     * 获取VIP信息
     */
    private void getVipInfo() {
        // The two requests run in sequence: updateUserInfo is started only from this call's
        // status-1 branch.
        RetrofitManager.getInstance().getSignRetrofit(BaseUrlAddress.getJavaOrderUrl())
                .create(JavaOrderService.class)
                .paySuccess(InitConstant.loginToken, orderId)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<PayResultBean>() {

                    @Override
                    public void onEnd(boolean isSuccess, PayResultBean result, ResultException exception) {
                        if(isSuccess) {
                            // Only status 1 shows tvVip and refreshes the user; any other status
                            // hides it, and a failed request leaves tvVip as the layout set it.
                            if(result.getStatus() == 1) {
                                tvVip.setVisibility(View.VISIBLE);
                                tvVip.setText(result.getMessage());
                                //更新用户信息
                                updateUserInfo();
                            } else {
                                tvVip.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        RetrofitManager.getInstance().getSignRetrofit(BaseUrlAddress.getPhpMerchantUrl())
                .create(PhpMerchantService.class)
                .getUserInfo(InitConstant.loginTokenSecret)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<UserInfoBean>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("正在获取用户信息~");
                    }

                    @Override
                    public void onEnd(boolean isSuccess, final UserInfoBean result, ResultException exception) {
                        // The dialog is dismissed first so it closes on both success and failure.
                        dismissWaitDialog();
                        if (isSuccess) {
                            LogUtils.i(result);
                            // The stored user info is replaced before UserInfoEvent(1) is posted,
                            // so listeners that read UserInfoUtils see the new data.
                            UserInfoUtils.setUserInfoBean(result);
                            RxBus.getInstance().post(new UserInfoEvent(1));
                        } else {
                            ToastUtils.showShortToast(exception.getMessage());
                        }
                    }
                });
    }

}
