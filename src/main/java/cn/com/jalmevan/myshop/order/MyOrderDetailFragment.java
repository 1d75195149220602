/*
 * Shows the full detail of one order and lets the user act on it. requestOrderDetail fetches the
 * detail for the orderId argument and passes it to setData, which fills the status, address,
 * goods, price rows, order info and coupon row. It also wires the action view to OrderPresenter,
 * whose IView callbacks either reload the page or close it. Two RxBus subscriptions reload the
 * page when a payment callback, or an order change with status 8001, names the same order.
 * enterTime is reset on each successful load and anchors the payment countdown.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.IBaseMyOrderBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderDetailBean;
import cn.com.jalmevan.myshop.order.bean.OrderChangeEvent;
import cn.com.jalmevan.myshop.order.contract.IOrderContract;
import cn.com.jalmevan.myshop.order.contract.OrderPresenter;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.constant.TimeUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.pay.mode.PayCallBackEvent;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 我的订单详情
 */
@Route(path = "/order/myOrderDetail")
public class MyOrderDetailFragment extends BasePullFragment implements IOrderContract.IView {

    private CstAddressView<MyOrderDetailBean> mAddressView;
    private CstOrderFunctionView mOrderFunctionView;
    private CstOrderShopGoodsView mShopGoodsView;
    private String orderId;
    /**
     * 订单基本信息
     */
    private TextView mOrderStatusTV;
    /**
     * 价格信息
     */
    private LinearLayout mSaveAmountLayout;
    private TextView mSaveAmountTV, mGoodsAmountTV, mdeliveryAmoutTV, mPayAmountHintTV, mPayAmountTV;


    /**
     * 订单信息
     */
    private TextView mOrderIdTV, mOrderIdCopyTV, mCreateTimeTV, mPayTimeTV, mPayTypeTV, mCommentTV;
    private LinearLayout orderNoteLL;
    private OrderPresenter mOrderPresenter;
    private TextView tvCouponAmount;
    private LinearLayout couponLayout;
    /**
     * A separator shown and hidden together with the coupon row.
     */
    private View view;
    /*进入页面的时间*/
    private long enterTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to an empty string; it is used both in the request and to match incoming bus
        // events.
        orderId = bundle.getString("orderId", "");
        // The presenter reports results through this fragment's IView methods below.
        mOrderPresenter = new OrderPresenter(this, mActivity);
        // Reference point for the payment countdown in onPayConfirm. It is reset each time the
        // detail is loaded.
        enterTime = new Date().getTime();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mActivity.setSystemBar(false, true, Color.parseColor("#ffe015"));

        mOrderStatusTV = (TextView) findViewById(R.id.tv_order_status);
        mAddressView = (CstAddressView) findViewById(R.id.address_view);
        mShopGoodsView = (CstOrderShopGoodsView) findViewById(R.id.shop_goods_view);

        /**
         * 价格信息
         */
        mSaveAmountLayout = (LinearLayout) findViewById(R.id.layout_vip_save_amount);
        mSaveAmountTV = (TextView) findViewById(R.id.tv_save_amount);
        mGoodsAmountTV = (TextView) findViewById(R.id.tv_goods_amount);
        mdeliveryAmoutTV = (TextView) findViewById(R.id.tv_delivery_amount);
        mPayAmountHintTV = (TextView) findViewById(R.id.tv_pay_amount_hint);
        mPayAmountTV = (TextView) findViewById(R.id.tv_pay_amount);

        /**
         * 订单信息
         */
        mOrderIdTV = (TextView) findViewById(R.id.tv_order_id);
        mOrderIdCopyTV = (TextView) findViewById(R.id.tv_copy_order_id);
        mCreateTimeTV = (TextView) findViewById(R.id.tv_order_create_time);
        mPayTimeTV = (TextView) findViewById(R.id.tv_order_pay_time);
        mPayTypeTV = (TextView) findViewById(R.id.tv_pay_type);
        mCommentTV = (TextView) findViewById(R.id.tv_order_note);
        orderNoteLL = (LinearLayout) findViewById(R.id.ll_order_note);

        mOrderFunctionView = (CstOrderFunctionView) findViewById(R.id.order_function_view);

        tvCouponAmount = (TextView) findViewById(R.id.tv_coupon_amount);
        couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
        view = findViewById(R.id.view);


        // Bound to this fragment; events for other orders are ignored, and a matching one triggers
        // a fresh load.
        RxBus.getInstance().subscribe(this, PayCallBackEvent.class, new BaseRxBusSubscriber<PayCallBackEvent>() {
            @Override
            protected void accept(PayCallBackEvent event) {
                if (event != null && NoNullUtils.isEqule(orderId, event.getOrderId())) {
                    refresh();
                }
            }
        });

        RxBus.getInstance().subscribe(this, OrderChangeEvent.class, new BaseRxBusSubscriber<OrderChangeEvent>() {
            @Override
            protected void accept(OrderChangeEvent event) {
                if (event != null) {
                    // Only status 8001 for this same order causes a reload.
                    if (event.getStatus() == 8001 && NoNullUtils.isEqule(orderId, event.getOrderId())) {
                        refresh();
                    }
                }
            }
        });
    }


    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole stack through finishAll, rather than going back one step.
                finishAll();
            }
        });
        topBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toServiceFragment(mActivity);
            }
        });
        topBar.setCenterTextStr("订单详情");

        topBar.setRightTextStr("联系客服");
        topBar.setRightTextColor(getResources().getColor(R.color.gray_4c4c4c));
        topBar.setBackgroundResource(R.drawable.bg_gradient_ffe015_ffd91e);


    }

    @Override
    protected void refresh() {
        requestOrderDetail();
    }


    private void requestOrderDetail() {
        // On success, enterTime is reset before setData, so the payment countdown runs from this
        // load and not from when the page opened.
        RetrofitUtils.getJavaOrderService().getMyOrderDetail(InitConstant.loginToken, orderId).compose(this.<MyOrderDetailBean>toBindLifecycle()).subscribe(new BasePullSingleObserver<MyOrderDetailBean>(this) {
            @Override
            public void onNext(MyOrderDetailBean orderDetailBean) {
                enterTime = new Date().getTime();
                setData(orderDetailBean);
            }
        });
    }

    /**
     * Runs on every load and replaces the listeners each time; the click handlers capture this
     * call's bean.
     */
    private void setData(final MyOrderDetailBean orderDetailBean) {
        /**
         * 订单基本信息
         */
        mOrderStatusTV.setText(orderDetailBean.getOrderStatusMsg());
        mAddressView.setAddress(orderDetailBean);
        mAddressView.setJustDisplay(true);
        mShopGoodsView.setData(orderDetailBean);

        /**
         * 价格信息
         */
        if (orderDetailBean.getSaveAmount() != null && BigDecimal.ZERO.compareTo(orderDetailBean.getSaveAmount()) < 0) {
            mSaveAmountLayout.setVisibility(View.VISIBLE);
            NoNullUtils.setText(mSaveAmountTV, "¥" + orderDetailBean.getSaveAmount().toPlainString());
        } else {
            mSaveAmountLayout.setVisibility(View.GONE);
        }
        // A null goods amount or delivery fee leaves that field's text unchanged.
        if (orderDetailBean.getGoodsAmount() != null) {
            NoNullUtils.setText(mGoodsAmountTV, "¥" + orderDetailBean.getGoodsAmount().toPlainString());
        }
        if (orderDetailBean.getDeliveryFee() != null) {
            NoNullUtils.setText(mdeliveryAmoutTV, "¥" + orderDetailBean.getDeliveryFee().toPlainString());
        }
        // Statuses above 1001, except 4001, get the "already paid" hint. For example, 1001 or 4001
        // shows "应支付", while 2001 shows "已支付".
        if (orderDetailBean.getOrderStatus() > 1001 && orderDetailBean.getOrderStatus() != 4001) {
            NoNullUtils.setText(mPayAmountHintTV, "已支付（含运费）：");
        } else {
            NoNullUtils.setText(mPayAmountHintTV, "应支付（含运费）：");
        }
        if (orderDetailBean.getRealPay() != null) {
            NoNullUtils.setText(mPayAmountTV, "¥" + orderDetailBean.getRealPay().toPlainString());
        }

        /**
         * 订单信息
         */
        NoNullUtils.setText(mOrderIdTV, "订单编号：" + orderDetailBean.getOrderId());
        // Copies the bare order id, without the label prefix, to the clipboard as plain text.
        NoNullUtils.setOnClickListener(mOrderIdCopyTV, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailBean != null) {
                    ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", orderDetailBean.getOrderId());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.showShortToast("已复制到您的剪贴板");
                }

            }
        });
        NoNullUtils.setText(mCreateTimeTV, "下单时间：" + TimeUtils.millis2String(orderDetailBean.getCreateTime()));
        // A paid time of zero or less hides the payment-time line.
        if (orderDetailBean.getPaidTime() > 0) {
            NoNullUtils.setText(mPayTimeTV, "付款时间：" + TimeUtils.millis2String(orderDetailBean.getPaidTime()));
            NoNullUtils.setVisible(mPayTimeTV, true);
        } else {
            NoNullUtils.setVisible(mPayTimeTV, false);
        }
        NoNullUtils.setText(mPayTypeTV, "付款类型：" + orderDetailBean.getPayWayStr());
        // An empty comment hides the whole note row, not just the text.
        if (!NoNullUtils.isEmpty(orderDetailBean.getComment())) {
            NoNullUtils.setText(mCommentTV, orderDetailBean.getComment());
            NoNullUtils.setVisible(orderNoteLL, true);
        } else {
            NoNullUtils.setVisible(orderNoteLL, false);
        }

        mOrderFunctionView.setData(orderDetailBean, true);
        mOrderFunctionView.setOnOrderStatusListener(new CstOrderFunctionView.OnOrderClickListener() {
            @Override
            public void onPayConfirm() {
                long currentTime = new Date().getTime();
                //用订单剩余支付时间减去 从加载详情到现在的时间差  如果 > 0 去支付
                long diffTime = orderDetailBean.getRestPayTime() - (currentTime - enterTime);
                if (diffTime > 0) {
                    // A null price is sent as an empty string.
                    JumpUtils.toPay(mActivity, orderDetailBean.getBaseOrderId(), orderDetailBean.getPrice() == null ? "" : orderDetailBean.getPrice().toPlainString(), diffTime);
                } else {
                    ToastUtils.showShortToast("该订单已超时，请重新下单~");
                }

            }

            @Override
            public void onDelConfirm(IBaseMyOrderBean base) {
                mOrderPresenter.delOrder(base);
            }

            @Override
            public void onReceivedConfirm(IBaseMyOrderBean base) {
                mOrderPresenter.confirmReceived(base);
            }

            @Override
            public void onCancelConfirm(IBaseMyOrderBean base) {
                mOrderPresenter.cancelOrder(base);
            }
        });


        tvCouponAmount.setText("-¥" + orderDetailBean.getCouponAmount());
        // The coupon row and its separator are visible only for a non-null amount above zero.
        if (orderDetailBean.getCouponAmount() != null && BigDecimal.ZERO.compareTo(orderDetailBean.getCouponAmount()) < 0) {
            couponLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public void cancelOrderSuccess(String msg) {
        // Cancelling or confirming receipt reloads the detail, while deleting the order closes the
        // page.
        refresh();
    }

    @Override
    public void confirmOrderSuccess(String msg) {
        refresh();
    }

    @Override
    public void delOrderSuccess(String msg) {
        finishAll();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 202 reloads the page; every other result is
        // ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 202) {
            refresh();
        }
    }
}
