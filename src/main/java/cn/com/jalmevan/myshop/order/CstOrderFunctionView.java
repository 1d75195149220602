/*
 * Shows the action buttons of one order and picks which are visible from the order's status code,
 * the detail-page flag and the order's own logistics and receipt flags. setData stores the order
 * and the mode, then updateUI sets every button's visibility. Logistics and rating clicks open
 * other screens through JumpUtils, and pay calls the listener at once. Cancel, receipt and delete
 * first open a confirmation through showFailDialog, whose confirm button passes the order to the
 * listener. Every click does nothing until setData has given the view an order.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.IBaseMyOrderBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderBean;
import cn.com.jalmevan.myshop.rate.model.RattingRequestBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.dialog.HintDialog;

public class CstOrderFunctionView extends LinearLayout {

    /**
     * Logistics and rating clicks cast this to Activity, so the view must be created with an
     * Activity context or those clicks throw ClassCastException.
     */
    private Context context;
    //是否详情页
    private boolean isDetail;
    /**
     * Holds the dialog most recently built by showFailDialog; each call replaces it with a new
     * one.
     */
    private HintDialog hintDialog;
    /**
     * Shown only in list mode for statuses 2001, 4001 and 5001; updateUI hides it in every other
     * case.
     */
    private TextView mToDetailTV;
    /**
     * Its visibility follows showLogistics() on the order, never the status code.
     */
    private TextView mViewDeliveryTV;
    /**
     * Shown only for status 1001, in both modes.
     */
    private TextView mToPayTV;
    /**
     * Its visibility follows showFinish() on the order, never the status code.
     */
    private TextView mToReceivedTV;
    /**
     * Shown only for status 4001 on the detail page.
     */
    private TextView mDelTV;
    /**
     * Shown only for status 1001 on the detail page.
     */
    private TextView mCancelTV;
    /**
     * Shown only for status 7001.
     */
    private TextView mRateTV;
    //回调
    private OnOrderClickListener onOrderStatusListener;
    //data
    private IBaseMyOrderBean orderDetailBean;

    public CstOrderFunctionView(Context context) {
        this(context, null);
    }

    public CstOrderFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so inflation and listener wiring run exactly once
     * whichever constructor is used.
     */
    public CstOrderFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot set to true the layout's children are added straight into this
        // LinearLayout, and the returned view is this one, so the lookups below search those
        // children.
        View containerView = LayoutInflater.from(context).inflate(R.layout.view_cst_order_function, this, true);
        mToDetailTV = containerView.findViewById(R.id.tv_to_detail);
        mViewDeliveryTV = containerView.findViewById(R.id.tv_view_delivery);
        mToPayTV = containerView.findViewById(R.id.tv_to_pay);
        mToReceivedTV = containerView.findViewById(R.id.tv_to_received);
        mDelTV = containerView.findViewById(R.id.tv_to_del);
        mCancelTV = containerView.findViewById(R.id.tv_to_cancel);
        mRateTV = containerView.findViewById(R.id.tv_to_rate);

        //查看物流
        mViewDeliveryTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click that comes before setData is ignored because the order is still null.
                if (orderDetailBean != null) {
                    JumpUtils.toLogisticsFragment((Activity) context, orderDetailBean.getBaseOrderId());
                }
            }
        });

        //去支付
        mToPayTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pay skips the confirmation and passes no order, so the listener must already
                // know which order is being paid.
                if (orderDetailBean != null && onOrderStatusListener != null) {
                    onOrderStatusListener.onPayConfirm();
                }
            }
        });

        //确认收货
        mToReceivedTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailBean != null) {
                    // The int picks the dialog in showFailDialog: 1 is receipt, 2 is delete and 0
                    // is cancel.
                    showFailDialog(1);
                }
            }
        });

        //删除订单
        mDelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailBean != null) {
                    showFailDialog(2);
                }
            }
        });

        //取消订单
        mCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailBean != null) {
                    showFailDialog(0);
                }
            }
        });

        //去评价
        mRateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instanceof also rejects null, so rating needs the bound data to be a
                // MyOrderBean, not just any IBaseMyOrderBean.
                if (orderDetailBean instanceof MyOrderBean) {
                    JumpUtils.toRatingCreateFragment((Activity) context, new RattingRequestBean(orderDetailBean));
                }
            }
        });
        // Runs while the order is still null, so it changes nothing, and the layout's own
        // visibility holds until setData.
        updateUI();
    }

    /**
     * Can be called again to rebind the view, because updateUI sets the visibility of all seven
     * buttons on every run with a non-null order.
     */
    public void setData(IBaseMyOrderBean orderDetailBean, boolean isDetail) {
        this.orderDetailBean = orderDetailBean;
        this.isDetail = isDetail;
        updateUI();
    }

    private void updateUI() {
        // A null order leaves every view exactly as it was.
        if (orderDetailBean != null) {
            // In detail mode the container is first made visible, which undoes a GONE left by an
            // earlier status; status 2001 and the default branch then hide it again. In list mode
            // the container's visibility is never changed.
            if (isDetail) {
                setVisibility(VISIBLE);
            }
            //按订单状态显示操作按钮
            switch (orderDetailBean.getBaseOrderStatus()) {
                case 1001:
                    NoNullUtils.setVisible(mToDetailTV, false);
                    NoNullUtils.setVisible(mToPayTV, true);
                    NoNullUtils.setVisible(mDelTV, false);
                    NoNullUtils.setVisible(mRateTV, false);
                    if (isDetail) {
                        NoNullUtils.setVisible(mCancelTV, true);
                    } else {
                        NoNullUtils.setVisible(mCancelTV, false);
                    }
                    break;

                case 3001:
                    NoNullUtils.setVisible(mToDetailTV, false);
                    NoNullUtils.setVisible(mToPayTV, false);
                    NoNullUtils.setVisible(mDelTV, false);
                    NoNullUtils.setVisible(mCancelTV, false);
                    NoNullUtils.setVisible(mRateTV, false);
                    break;

                case 2001:
                    if (isDetail) {
                        NoNullUtils.setVisible(mToDetailTV, false);
                        // The logistics and receipt buttons below still get their visibility set,
                        // but they stay unseen while the container is GONE.
                        setVisibility(GONE);
                    } else {
                        NoNullUtils.setVisible(mToDetailTV, true);
                    }
                    NoNullUtils.setVisible(mToPayTV, false);
                    NoNullUtils.setVisible(mDelTV, false);
                    NoNullUtils.setVisible(mCancelTV, false);
                    NoNullUtils.setVisible(mRateTV, false);
                    break;

                case 5001:
                    if (isDetail) {
                        NoNullUtils.setVisible(mToDetailTV, false);
                    } else {
                        NoNullUtils.setVisible(mToDetailTV, true);
                    }
                    NoNullUtils.setVisible(mToPayTV, false);
                    NoNullUtils.setVisible(mDelTV, false);
                    NoNullUtils.setVisible(mCancelTV, false);
                    NoNullUtils.setVisible(mRateTV, false);
                    break;

                case 4001:
                    if (isDetail) {
                        NoNullUtils.setVisible(mToDetailTV, false);
                    } else {
                        NoNullUtils.setVisible(mToDetailTV, true);
                    }
                    NoNullUtils.setVisible(mToPayTV, false);
                    if (isDetail) {
                        NoNullUtils.setVisible(mDelTV, true);
                    } else {
                        NoNullUtils.setVisible(mDelTV, false);
                    }
                    NoNullUtils.setVisible(mCancelTV, false);
                    NoNullUtils.setVisible(mRateTV, false);
                    break;

                case 7001:
                    NoNullUtils.setVisible(mToDetailTV, false);
                    NoNullUtils.setVisible(mToPayTV, false);
                    NoNullUtils.setVisible(mDelTV, false);
                    NoNullUtils.setVisible(mCancelTV, false);
                    NoNullUtils.setVisible(mRateTV, true);
                    break;

                // A status not listed above hides the five status buttons, and on the detail page
                // it also hides the whole view.
                default:
                    NoNullUtils.setVisible(mToDetailTV, false);
                    NoNullUtils.setVisible(mToPayTV, false);
                    NoNullUtils.setVisible(mDelTV, false);
                    NoNullUtils.setVisible(mCancelTV, false);
                    NoNullUtils.setVisible(mRateTV, false);
                    if (isDetail) {
                        setVisibility(GONE);
                    }
            }
            // These two checks run for every status, so status 3001, which hides all five status
            // buttons, can still show logistics and receipt.
            if (orderDetailBean.showLogistics()) {
                NoNullUtils.setVisible(mViewDeliveryTV, true);
            } else {
                NoNullUtils.setVisible(mViewDeliveryTV, false);
            }
            if (orderDetailBean.showFinish()) {
                NoNullUtils.setVisible(mToReceivedTV, true);
            } else {
                NoNullUtils.setVisible(mToReceivedTV, false);
            }
        }
    }

    /**
     * Builds and shows a new two-button dialog: type 0 for cancel, 1 for receipt and 2 for delete;
     * any other type does nothing. Only the right button calls back. The listener and the order
     * are read when that button is pressed, so a setData made while the dialog is open sends the
     * newer order.
     */
    public void showFailDialog(final int type) {
        if (type == 0) {
            hintDialog = new HintDialog.Builder(context)
                    .setTitleStr("确定取消订单？").setLeftClickStr("取消").setRightClickStr("确定").setOnRightClickListener(new HintDialog.OnRightClickListener() {
                        @Override
                        public void onRightClick() {
                            // With no listener set, pressing confirm calls nothing.
                            if (onOrderStatusListener != null) {
                                onOrderStatusListener.onCancelConfirm(orderDetailBean);
                            }
                        }
                    }).build();
            hintDialog.show();
        } else if (type == 1) {
            hintDialog = new HintDialog.Builder(context)
                    .setTitleStr("确认收货？").setLeftClickStr("取消").setRightClickStr("确定").setOnRightClickListener(new HintDialog.OnRightClickListener() {
                        @Override
                        public void onRightClick() {
                            if (onOrderStatusListener != null) {
                                onOrderStatusListener.onReceivedConfirm(orderDetailBean);
                            }
                        }
                    }).build();
            hintDialog.show();
        } else if (type == 2) {
            hintDialog = new HintDialog.Builder(context)
                    .setTitleStr("确定删除订单？").setLeftClickStr("取消").setRightClickStr("确定").setOnRightClickListener(new HintDialog.OnRightClickListener() {
                        @Override
                        public void onRightClick() {
                            if (onOrderStatusListener != null) {
                                onOrderStatusListener.onDelConfirm(orderDetailBean);
                            }
                        }
                    }).build();
            hintDialog.show();
        }
    }

    /**
     * Receives confirmed actions: cancel, receipt and delete pass the bound order, while pay
     * passes none.
     */
    public interface OnOrderClickListener {

        void onCancelConfirm(IBaseMyOrderBean orderDetailBean);

        void onReceivedConfirm(IBaseMyOrderBean orderDetailBean);

        void onDelConfirm(IBaseMyOrderBean orderDetailBean);

        void onPayConfirm();
    }

    /**
     * Replaces any earlier listener. Setting null stops all callbacks, but the confirmation
     * dialogs still open.
     */
    public void setOnOrderStatusListener(OnOrderClickListener onOrderStatusListener) {
        this.onOrderStatusListener = onOrderStatusListener;
    }
}
