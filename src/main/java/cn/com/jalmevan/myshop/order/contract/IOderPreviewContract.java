/*
 * MVP contract for order checkout. The presenter previews goods grouped by shop for an address and
 * group-buy type, then creates the order from that preview. The view receives either the preview
 * result, a preview failure, or the created order.
 */
package cn.com.jalmevan.myshop.order.contract;

import cn.com.jalmevan.myshop.order.bean.CreateOrderResultBean;
import cn.com.jalmevan.myshop.order.bean.PreviewResultBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;
import cn.zalbetix.base.middle.mvp.IBaseView;
import cn.zalbetix.base.middle.net.ResultException;

import java.util.HashMap;
import java.util.List;

public interface IOderPreviewContract {

    interface IView extends IBaseView {
        void onPreviewSuccess(PreviewResultBean resultBean);
        void onPreviewfail(ResultException error);
        void onOrderCreateSuccess(CreateOrderResultBean resultBean);
    }

    interface IPresenter {
        void preview( List<PreviewShopBean> previewShopBeanList, Long addressId,String grouponType);

        /**
         * remarkMap holds buyer remarks keyed by brand id. couponCode, orderPayType and
         * grouponType are passed on with the order request.
         */
        void createOrder(PreviewResultBean previewResultBean, HashMap<String, String> remarkMap, String couponCode, String orderPayType, String grouponType);
    }
}
