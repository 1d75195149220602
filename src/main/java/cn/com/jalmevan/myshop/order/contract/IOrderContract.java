/*
 * Every action takes an IBaseMyOrderBean, so list rows and the order detail, which both implement
 * it, share one presenter; each success callback returns only the order id.
 */
package cn.com.jalmevan.myshop.order.contract;

import cn.com.jalmevan.myshop.order.bean.IBaseMyOrderBean;
import cn.zalbetix.base.middle.mvp.IBaseView;

/**
 * 订单操作：取消、确认收货、删除
 */
public interface IOrderContract {

    interface IView extends IBaseView {

        void cancelOrderSuccess(String orderId);

        void confirmOrderSuccess(String orderId);

        void delOrderSuccess(String orderId);
    }

    interface IPresenter {

        void cancelOrder(IBaseMyOrderBean myOrderBean);

        void confirmReceived(IBaseMyOrderBean myOrderBean);

        void delOrder(IBaseMyOrderBean myOrderBean);
    }
}
