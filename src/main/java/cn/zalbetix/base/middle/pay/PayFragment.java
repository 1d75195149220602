/*
 * Shows a payment dialog that enters from the bottom for one order. It reads the order id, price,
 * countdown and order type from the bundle, asks the presenter for the payment providers, lets the
 * user pick one, and starts payment through the presenter. A Timer posts a tick every second to a
 * Handler, which counts the remaining time down on screen. The payment outcome arrives as a sticky
 * PayResultEvent on RxBus. A success waits four seconds behind a wait dialog, then routes to a VIP
 * page or an order result page and closes; other outcomes only show a message. When isConfirm is
 * set, dismissing the dialog shows a leave hint instead of closing.
 */
package cn.zalbetix.base.middle.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.common.widget.dialog.WaitDialog;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.R;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.pay.contract.PayContract;
import cn.zalbetix.base.middle.pay.contract.PayOrderType;
import cn.zalbetix.base.middle.pay.contract.PayPresenter;
import cn.zalbetix.base.middle.pay.mode.PayResultEvent;
import cn.zalbetix.base.middle.pay.mode.PayWayBean;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * 支付页面
 */
@Route(path = "/middle/pay")
public class PayFragment extends BaseDialogFragment implements PayContract.IView {
    /**
     * Compared with PayOrderType.ORDER_TYPE_OPEN_VIP after a successful payment to choose the
     * result route.
     */
    private int orderType;
    private String orderId;
    private String price;
    /**
     * Remaining milliseconds from the "countDown" bundle entry; the handler subtracts 1000 on each
     * tick.
     */
    private long time;  //过期时间
    /**
     * Provider id of the selected row; 0 until showPayWay or a row click sets it, and any value of
     * 0 or less blocks payment.
     */
    private int payWay;
    private TextView toPayTV;
    private TextView timeTV;
    private CommonAdapter payWayAdapter;
    private OnDialogDismissListener onDialogDismissListener;
    private WaitDialog waitDialog;
    //倒计时的handler
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 0x65 is the only message sent, by startCountDown; both places must use the same
            // value.
            if(msg.what == 0x65) {
                SimpleDateFormat formatter = new SimpleDateFormat("mm分ss秒");
                // With GMT the millisecond count formats as a plain duration, e.g. time 65000
                // becomes 64000 after a tick and shows 01分04秒; only minutes and seconds are
                // printed.
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                time = time - 1000;
                String hms = formatter.format(new Date(time));
                timeTV.setText("支付剩余时间：" + hms);
                // This overwrites the text formatted from a zero or negative time, e.g. a missing
                // countDown of 0 becomes -1000 on the first tick, shows 00分00秒 and stops the
                // timer.
                if(time <= 0) {
                    timeTV.setText("支付剩余时间：00分00秒");
                    //取消计时
                    timer.cancel();
                }
            }
            return false;
        }
    });
    /**
     * Cancelled at zero and in onDestroy; a cancelled java.util.Timer cannot take new tasks, so
     * startCountDown works only once per instance.
     */
    Timer timer = new Timer();
    private PayContract.IPresenter iPresenter;
    /**
     * When true, onDismiss shows the leave hint instead of closing; set through setConfirmExit and
     * cleared by the hint's left button.
     */
    private boolean isConfirm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle comes from the base class; with no bundle every field keeps its default, so price
        // stays null and the check below closes the page.
        if(null != bundle) {
            orderId = bundle.getString("orderId");
            price = bundle.getString("price");
            time = bundle.getLong("countDown");
            orderType = bundle.getInt("orderType");
        }
        if(TextUtils.isEmpty(price)) {
            ToastUtils.showShortToast("订单异常~");
            // finishAll does not return from onCreate, so the RxBus subscription below is still
            // registered.
            finishAll();
        }
        // A sticky subscription also receives a result posted before this fragment subscribed.
        RxBus.getInstance().toFlowableSticky(this, PayResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxBusSubscriber<PayResultEvent>() {

                    @Override
                    protected void accept(PayResultEvent payResultEvent) {
                        // Removing the sticky event first keeps a later subscriber from getting
                        // the same result again.
                        RxBus.getInstance().removeStickyEvent(PayResultEvent.class);
                        LogUtils.e("---------------支付------------------------");
                        if (payResultEvent != null) {
                            if (payResultEvent.isSuccess()) {
                                showWaitDialog("请稍候...");
                                // mHandler is from the base class; the 4000 ms delay keeps the
                                // wait dialog up before onHandlePayMsg routes away on success.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissWaitDialog();
                                        onHandlePayMsg(payResultEvent);
                                    }
                                }, 4000);
                            } else {
                                dismissWaitDialog();
                                onHandlePayMsg(payResultEvent);
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iPresenter = new PayPresenter(this, mActivity);
        RecyclerView payRV = (RecyclerView) findViewById(R.id.payRV);
        payRV.setLayoutManager(new LinearLayoutManager(mActivity));
        payWayAdapter = new CommonAdapter<PayWayBean>(mActivity, null) {

            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_pay_way;
            }

            @Override
            public void bindData(CommonViewHolder holder, final int position, final PayWayBean payWayBean) {
                holder.setImageResource(R.id.payImageIV, payWayBean.getIconUrl(), true);
                holder.setText(R.id.payNameTV, payWayBean.getName());
                if (!NoNullUtils.isEmpty(payWayBean.getRecommendInfo())) {
                    holder.setVisible(R.id.payDescTV, true);
                    holder.setText(R.id.payDescTV, payWayBean.getRecommendInfo());
                } else {
                    holder.setVisible(R.id.payDescTV, false);
                }
                // Provider 30, or any provider from 3000 to 3999 inclusive, shows the extra
                // iv_icon_union_pay image on its row.
                if (payWayBean.getProvider() == 30 ||
                        (payWayBean.getProvider() >= 3000 && payWayBean.getProvider() <= 3999)) {
                    holder.setVisible(R.id.iv_icon_union_pay, true);
                    holder.setImageResource(R.id.iv_icon_union_pay, "http://res.example/icon_pay_uppay.png", true);
                } else {
                    holder.setVisible(R.id.iv_icon_union_pay, false);
                }
                CheckBox checkBox = (CheckBox) holder.getView(R.id.checkBox);
                // Each rebind checks only the row whose provider equals payWay, so the list
                // behaves as a single choice.
                if (payWay == payWayBean.getProvider()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payWay = payWayBean.getProvider();
                        // Rebinding every row unchecks the old choice and checks the new one.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        payRV.setAdapter(payWayAdapter);
        toPayTV = (TextView) findViewById(R.id.toPayTV);
        toPayTV.setText("立即支付 ¥" + price);
        toPayTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payWay <= 0) {
                    ToastUtils.showShortToast("请选择支付方式~");
                } else {
                    //支付
                    iPresenter.pay(payWay, orderId);
                    EventCountUtils.onEvent("cart_pay_click");
                }
            }
        });
        timeTV = (TextView) findViewById(R.id.timeTV);
        findViewById(R.id.closeIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the dialog leads to onCancel and then onDismiss, where isConfirm
                // decides whether the hint appears.
                getDialog().cancel();
            }
        });
        //开始主计时器
        startCountDown();
        // The presenter answers through showPayWay, which fills the adapter created above.
        iPresenter.requestPayWay(orderId);
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(ENTER_BOTTOM);
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // Zero delay makes the first tick run at once, so the display starts one second below the
        // bundle's countDown.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0x65);
            }
        },0,1000);
    }

    /**
     * 显示可以支付的方式
     * @param results
     */
    @Override
    public void showPayWay(List<PayWayBean> results) {
        // The first provider, if any, becomes the default choice.
        if (!results.isEmpty()) {
            payWay = results.get(0).getProvider();
        }
        // setList runs after payWay is set, so the first row is bound as checked.
        payWayAdapter.setList(results);
    }

    @Override
    public void showPaySuccess() {
        LogUtils.d("下单页支付成功 showPaySuccess");
    }

    @Override
    public void showPayError(ResultException e) {
        LogUtils.d("下单页支付失败(如果没有支付宝/微信客户端 这里会被调用 提示错误 并且跳转)");
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public void showPayLoading() {
        LogUtils.d("下单页正在支付");
    }

    /**
     * 订单支付回调
     *
     * @param event
     */
    protected void onHandlePayMsg(PayResultEvent event) {
        LogUtils.d("支付回调 :" + event);
        // The && stops before the status comparisons unless the type is 3.
        if (event.getType() == 3 &&
                event.getStatus().equals("-2")) {
            ToastUtils.showShortToast("支付已取消~");
        } else if (event.getType() == 3 &&
                (event.getStatus().equals("6001") || event.getStatus().equals("7001"))) { //用户取消支付
            // This branch only rewrites the message; unlike the -2 case it shows no toast.
            event.setMsg("支付已取消~");
        } else if (event.isSuccess()) { //支付成功
            if (orderType == PayOrderType.ORDER_TYPE_OPEN_VIP) { //是开通VIP
                FRouter.getInstance().build("/app/openVipResult")
                    .navigation(mActivity);
            } else {
                // PayResultFragment reads these "price" and "orderId" extras from its bundle.
                FRouter.getInstance().build("/middle/payResult")
                        .withString("price", price)
                        .withString("orderId", orderId)
                        .navigation(mActivity);
            }
            finishAll();
        } else { //支付失败
            //提示支付失败
            ToastUtils.showShortToast(event.getMsg());
        }
    }

    /**
     * 弹出放弃付款的提醒对话框
     */
    private void showDialogHint() {
        // Showing a dialog on a finishing or destroyed activity fails, so the hint is skipped in
        // those cases.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // only isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && mActivity.isDestroyed()) {
            return;
        }
        HintDialog hintDialog = new HintDialog.Builder(mActivity)
                .setTitleStr("您确定要放弃付款吗?")
                .setContentStr("订单会保留20分钟，请尽快支付哦")
                .setLeftClickStr("确认离开")
                .setLeftColor(Color.parseColor("#0875f9"))
                .setOnLeftClickListener(new HintDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Clearing the flag lets the next dismissal close normally; the listener
                        // is told here as well.
                        isConfirm = false;
                        if (onDialogDismissListener != null) {
                            onDialogDismissListener.onDismiss();
                        }
                    }
                })
                .setRightClickStr("继续支付")
                .setRightColor(Color.parseColor("#0875f9"))
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        if (getDialog() != null) {
                            // The dismissed payment dialog is shown again so the user can go on
                            // paying.
                            getDialog().show();
                        }
                    }
                })
                .build();
        hintDialog.setCanceledOnTouchOutside(false);
        if (!hintDialog.isShowing()) {
            hintDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // In the confirm case super.onDismiss is not called, so the fragment stays while the hint
        // is open.
        if (!isConfirm) {
            super.onDismiss(dialog);
            if (onDialogDismissListener != null)
                onDialogDismissListener.onDismiss();
        } else {
            showDialogHint();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the handler does not update timeTV after the fragment is
        // destroyed.
        timer.cancel();
        dismissWaitDialog();
    }

    /**
     * Call with true before dismissal to make closing ask through the hint dialog first.
     */
    public void setConfirmExit(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    public interface OnDialogDismissListener {
        public void onDismiss();
    }

    @Override
    public void showStatusView(PageStatus pageStatus) {

    }

    @Override
    public void showWaitDialog(String hint) {
        // One WaitDialog is created lazily and reused for every later call.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mActivity);
        }
        waitDialog.show(hint, true, null);
    }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.cancel();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is created in initView, so a result that arrives before that is only
        // passed to super.
        if (iPresenter != null) {
            iPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

}
