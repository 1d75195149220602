/*
 * Handles actions on an existing order: cancel, confirm receipt and delete. Each public method
 * ignores a null order, takes the id from getBaseOrderId and sends one request with the login
 * token, bound to the view's lifecycle. The wait dialog opens before subscribing and is closed in
 * both onSuccess and onException. On success it shows a toast, calls the view and posts an
 * OrderChangeEvent on RxBus carrying the order id and its new status.
 */
package cn.com.jalmevan.myshop.order.contract;

import android.app.Activity;

import cn.com.jalmevan.myshop.order.bean.IBaseMyOrderBean;
import cn.com.jalmevan.myshop.order.bean.OrderChangeEvent;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

public class OrderPresenter implements IOrderContract.IPresenter {

    private IOrderContract.IView iView;
    private Activity activity;

    public OrderPresenter(IOrderContract.IView iView, Activity activity) {
        this.iView = iView;
        this.activity = activity;
    }

    @Override
    public void cancelOrder(IBaseMyOrderBean myOrderBean) {
        // A null order is dropped silently, with no dialog, no request and no callback.
        if (myOrderBean != null) {
            requestCancelOrder(myOrderBean.getBaseOrderId());
        }
    }


    @Override
    public void confirmReceived(IBaseMyOrderBean myOrderBean) {
        if (myOrderBean != null) {
            requestConfirmOrder(myOrderBean.getBaseOrderId());
        }
    }

    @Override
    public void delOrder(IBaseMyOrderBean myOrderBean) {
        if (myOrderBean != null) {
            requestDelOrder(myOrderBean.getBaseOrderId());
        }
    }


    private void requestCancelOrder(final String orderId) {
        // The dialog opens before the request is built, so both observer paths below must dismiss
        // it.
        iView.showWaitDialog("请求中");
        RetrofitUtils.getJavaOrderService().cancelOrder(InitConstant.loginToken, orderId).compose(iView.toBindLifecycle()).subscribe(new BaseNetSingleObserver<String>() {
            @Override
            public void onSuccess(String bean) {
                ToastUtils.showShortToast("取消成功");
                iView.cancelOrderSuccess(orderId);
                // The posted status is TYPE_CANCEL. In this path the view callback runs before the
                // event is posted, while confirm and delete post first.
                RxBus.getInstance().post(new OrderChangeEvent(orderId, IBaseMyOrderBean.TYPE_CANCEL));
                iView.dismissWaitDialog();
            }

            @Override
            public void onException(ResultException e) {
                // The error path shows the server message and closes the dialog, but the view gets
                // no failure callback.
                ToastUtils.showShortToast(e.getMessage());
                iView.dismissWaitDialog();
            }
        });
    }


    private void requestConfirmOrder(final String orderId) {
        iView.showWaitDialog("请求中");
        RetrofitUtils.getJavaOrderService().confirmReceivedOrder(InitConstant.loginToken, orderId).compose(iView.toBindLifecycle()).subscribe(new BaseNetSingleObserver<String>() {
            @Override
            public void onSuccess(String bean) {
                ToastUtils.showShortToast("操作成功");
                // Confirming receipt is broadcast as TYPE_TO_BE_RATE, the status used for orders
                // awaiting a rating.
                RxBus.getInstance().post(new OrderChangeEvent(orderId, IBaseMyOrderBean.TYPE_TO_BE_RATE));
                iView.confirmOrderSuccess(orderId);
                iView.dismissWaitDialog();
            }

            @Override
            public void onException(ResultException e) {
                ToastUtils.showShortToast(e.getMessage());
                iView.dismissWaitDialog();
            }
        });
    }


    private void requestDelOrder(final String orderId) {
        iView.showWaitDialog("请求中");
        RetrofitUtils.getJavaOrderService().delOrder(InitConstant.loginToken, orderId).compose(iView.toBindLifecycle()).subscribe(new BaseNetSingleObserver<String>() {
            @Override
            public void onSuccess(String bean) {
                ToastUtils.showShortToast("删除成功");
                // Status -1 matches none of the IBaseMyOrderBean constants; it is the value
                // broadcast for a deleted order.
                RxBus.getInstance().post(new OrderChangeEvent(orderId, -1));
                iView.delOrderSuccess(orderId);
                iView.dismissWaitDialog();
            }

            @Override
            public void onException(ResultException e) {
                ToastUtils.showShortToast(e.getMessage());
                iView.dismissWaitDialog();
            }
        });
    }


}
