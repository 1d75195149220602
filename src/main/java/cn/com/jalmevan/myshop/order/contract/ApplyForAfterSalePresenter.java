/*
 * Drives the after-sale application screen. afterSale fetches the data for one order item,
 * identified by order id, goods id and SKU id, and afterSaleSave submits the completed
 * application. Each request is bound to the view's lifecycle and opens a loading dialog in
 * onStart. On success it hands the result to the view, and in onEnd it closes the dialog and
 * toasts the error message when the call failed.
 */
package cn.com.jalmevan.myshop.order.contract;

import cn.com.jalmevan.myshop.order.bean.AfterSaleBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import java.util.List;

public class ApplyForAfterSalePresenter implements IAfterSaleContract.IPresenter {

    IAfterSaleContract.IView iView;

    public ApplyForAfterSalePresenter(IAfterSaleContract.IView iView) {
        this.iView = iView;
    }

    @Override
    public void afterSale( String orderId, String goodsId, long skuId) {
        RetrofitUtils.getJavaOrderService().afterSale( orderId, goodsId, skuId)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<AfterSaleBean>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(AfterSaleBean bean) {
                        // The view callback runs before the base observer's onSuccess.
                        iView.afterSaleSuccess(bean);
                        super.onSuccess(bean);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, AfterSaleBean bean, ResultException e) {
                        // The dialog is closed only in onEnd, so success and failure share one
                        // dismissal point.
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void afterSaleSave(String orderId, String goodsId, long skuId,
                              int afterSaleType,
                              String reason,
                              List<String> imageUrls,
                              int refundType) {
        // All seven arguments go to the service exactly as given, with no local validation; an
        // empty imageUrls list is sent as is.
        RetrofitUtils.getJavaOrderService().afterSaleSave( orderId,  goodsId,  skuId,
                afterSaleType,
                reason,
                imageUrls,
                refundType)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<String>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The String returned by the service is passed to afterSaleSaveSuccess
                        // unchanged.
                        iView.afterSaleSaveSuccess(s);
                        super.onSuccess(s);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, String s, ResultException e) {
                        // The exception is read only when isSuccess is false, and its message is
                        // shown as a short toast.
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

}
