/*
 * Drives the after-sale apply screen in two steps: afterSale loads the line for afterSaleSuccess,
 * then afterSaleSave submits the reason code, text, images and quantity and ends in
 * afterSaleSaveSuccess.
 */
package cn.com.jalmevan.myshop.order.contract;

import cn.com.jalmevan.myshop.order.bean.AfterSaleBean;
import cn.zalbetix.base.middle.mvp.IBaseView;

import java.util.List;

/**
 * 申请售后
 */
public interface IAfterSaleContract {

    interface IView extends IBaseView {

        /** 可售后的商品信息 */
        void afterSaleSuccess(AfterSaleBean bean);

        /** 售后申请已提交 */
        void afterSaleSaveSuccess(String data);
    }

    /**
     * Both calls name the goods line by orderId plus skuCode.
     */
    interface IPresenter {

        /** 查询可售后的订单商品 */
        void afterSale(String token, String orderId, long skuCode);

        /** 提交售后申请；imageUrls 可为 null */
        void afterSaleSave(String token, String orderId, long skuCode, int reasonCode, String content,
                           List<String> imageUrls, int refundNum);
    }
}
