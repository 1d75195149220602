/*
 * Loads one after-sale by id and acts on it. afterSaleDetail answers with afterSaleDetailSuccess,
 * while afterSaleHandle takes an action type plus the return-shipping fields and answers with
 * afterSaleHandleSuccess.
 */
package cn.com.jalmevan.myshop.order.contract;

import cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean;
import cn.zalbetix.base.middle.mvp.IBaseView;

/**
 * 售后详情与处理（取消、填写退货物流...）
 */
public interface IAfterSaleDetailContract {

    interface IView extends IBaseView {

        void afterSaleDetailSuccess(AfterSaleDetailBean afterSaleDetailBean);

        void afterSaleHandleSuccess();
    }

    interface IPresenter {

        void afterSaleDetail(String token, long afterSaleId);

        /** actionType 为处理方式；物流信息不需要时传 "" */
        void afterSaleHandle(String token, long afterSaleId, int actionType, String companyCode,
                             String companyName, String logisticsCode);
    }
}
