/*
 * Loads one after-sale record and submits an action on it through the order service, reporting
 * results to the bound view. Both calls follow the same pattern: the Single is tied to the view's
 * lifecycle through toBindLifecycle, and a loading dialog opens in the observer's onStart. On
 * success the view is told, and onEnd closes the dialog and toasts the exception's message when
 * isSuccess is false.
 */
package cn.com.jalmevan.myshop.order.contract;

import cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

public class AfterSaleDetailPresenter implements IAfterSaleDetailContract.IPresenter {

    IAfterSaleDetailContract.IView iView;

    public AfterSaleDetailPresenter(IAfterSaleDetailContract.IView iView) {
        this.iView = iView;
    }

    @Override
    public void afterSaleDetail(String orderId, long afterSaleId) {
        RetrofitUtils.getJavaOrderService().afterSaleDetail(orderId, afterSaleId)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<AfterSaleDetailBean>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(AfterSaleDetailBean bean) {
                        // The view receives the bean before the base observer's own onSuccess
                        // runs.
                        iView.afterSaleDetailSuccess(bean);
                        super.onSuccess(bean);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, AfterSaleDetailBean bean, ResultException e) {
                        // The dialog opened in onStart is closed only here. e is read only when
                        // isSuccess is false.
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void afterSaleHandle(String orderId, long afterSaleId, int handleType, String logisticsCompany, String logisticsNo, String remark) {
        // Handle type, logistics company and number, and remark are forwarded unchanged. The
        // success body is ignored, and afterSaleHandleSuccess is called without it.
        RetrofitUtils.getJavaOrderService().afterSaleHandle(orderId, afterSaleId, handleType, logisticsCompany, logisticsNo, remark)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<Object>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        iView.afterSaleHandleSuccess();
                        super.onSuccess(o);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, Object o, ResultException e) {
                        // Same handling as in afterSaleDetail: the dialog is always dismissed, and
                        // the message is toasted only on failure.
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }
}
