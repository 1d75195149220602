/*
 * Defines the contract between the payment screen and its presenter: the presenter loads an
 * order's pay methods, starts a payment and forwards activity results, while the view shows
 * methods, loading, success or errors.
 */
package cn.zalbetix.base.middle.pay.contract;

import android.content.Intent;

import cn.zalbetix.base.middle.mvp.IBaseView;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.pay.mode.PayWayBean;

import java.util.List;

public interface PayContract {

    interface IView extends IBaseView {

        void showPayWay(List<PayWayBean> beans);

        void showPaySuccess();

        void showPayError(ResultException e);

        void showPayLoading();
    }

    interface IPresenter {

        void requestPayWay(String orderId);

        void pay(int payType, String orid);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
