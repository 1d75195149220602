/*
 * Sends the cart requests to the order service (edit lines, load the cart, read the cart count)
 * and reports each result to the view. Every request is bound to the view's lifecycle through
 * compose(iView.toBindLifecycle()). Each one shows a wait dialog in onStart and hands the success
 * payload to a matching view callback. In onEnd it dismisses the dialog and, on failure, toasts
 * the error message. myCart is the exception: a failure whose code equals
 * NetworkConfig.ERROR_NO_DATA goes to myCartEnd instead of a toast.
 */
package cn.com.jalmevan.myshop.tab.contract;

import android.text.TextUtils;

import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.tab.mode.CartCountBean;
import cn.com.jalmevan.myshop.tab.mode.PostCartGoodsBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import java.util.List;

public class CartPresenter implements ICartContract.IPresenter {
    /**
     * Set once by the constructor and used by every callback, both for the dialogs and for the
     * results.
     */
    private ICartContract.IView iView;

    public CartPresenter(ICartContract.IView iView) {
        this.iView = iView;
    }

    @Override
    public void editCart(String loginToken, List<PostCartGoodsBean> cartGoodsBeans) {
        // The goods list is posted unchanged; the view receives the raw Object payload through
        // editCartSuccess.
        RetrofitUtils.getJavaOrderService().editCart(loginToken, cartGoodsBeans)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<Object>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The base observer's hook runs first, then the view is told.
                        super.onSuccess(o);
                        iView.editCartSuccess(o);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, Object o, ResultException e) {
                        // The dialog is dismissed whatever the outcome; e is read only when
                        // isSuccess is false.
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void myCart(String loginToken) {
        RetrofitUtils.getJavaOrderService().myCart(loginToken)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<PreviewBean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(PreviewBean o) {
                        super.onSuccess(o);
                        iView.myCartSuccess(o);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, PreviewBean o, ResultException e) {
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            // TextUtils.equals also accepts null codes, so a failure without a
                            // code falls through to the toast.
                            if (TextUtils.equals(NetworkConfig.ERROR_NO_DATA, e.getCode())) {
                                // A no-data failure is routed to myCartEnd with the value onEnd
                                // received, not shown as an error.
                                iView.myCartEnd(o);
                            } else {
                                ToastUtils.showShortToast(e.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void myCartCount(String loginToken) {
        RetrofitUtils.getJavaOrderService().myCartCount(loginToken)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<CartCountBean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(CartCountBean o) {
                        // Here the count is forwarded before super.onSuccess. The other two
                        // requests call super first.
                        iView.getCartNum(o.getCounts());
                        super.onSuccess(o);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, CartCountBean o, ResultException e) {
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }
}
