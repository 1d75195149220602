/*
 * Runs the checkout flow. preview sends the goods grouped by shop, the address and the group-buy
 * type to the order service and passes the result to the view. createOrder turns a preview result
 * into an order request: it writes each brand's remark from remarkMap onto the shop entries, then
 * sends them with the preview's address id, coupon code, pay type and group-buy type. Both
 * requests use a BasePullSingleObserver built with the fragment and override only onNext, leaving
 * every other outcome to that base class.
 */
package cn.com.jalmevan.myshop.order.contract;

import android.app.Activity;

import cn.com.jalmevan.myshop.order.bean.CreateOrderBean;
import cn.com.jalmevan.myshop.order.bean.CreateOrderResultBean;
import cn.com.jalmevan.myshop.order.bean.PreviewResultBean;
import cn.com.jalmevan.myshop.order.bean.PreviewResultShopBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import java.util.HashMap;
import java.util.List;

public class OrderPreviewPresenter implements IOderPreviewContract.IPresenter {

    private IOderPreviewContract.IView iView;
    private Activity activity;
    private BasePullFragment fragment;

    public OrderPreviewPresenter(IOderPreviewContract.IView iView, BasePullFragment fragment, Activity activity) {
        this.iView = iView;
        this.activity = activity;
        this.fragment = fragment;
    }
    @Override
    public void preview(List<PreviewShopBean> previewShopBeanList, Long addressId, String grouponType) {
        toPreviewHasAddress(previewShopBeanList, addressId, grouponType);
    }


    @Override
    public void createOrder(PreviewResultBean previewResultBean, HashMap<String, String> remarkMap, String couponCode, String orderPayType, String grouponType) {
        CreateOrderBean createOrderBean = new CreateOrderBean();
        createOrderBean.setBrandGoodsInputVOList(previewResultBean.getBrandGoodsInputVOList());
        // Iterates the list returned by the CreateOrderBean getter, so remarks are set on those
        // entries. Null entries and entries with an empty brand id are skipped, as is the whole
        // loop body when remarkMap is null.
        for (PreviewResultShopBean resultShopBean : createOrderBean.getBrandGoodsInputVOList()) {
            if (resultShopBean != null && !NoNullUtils.isEmpty(resultShopBean.getBrandId()) && remarkMap != null) {
                // HashMap.get returns null for a brand with no remark, so that brand's comment is
                // set to null.
                String remark = remarkMap.get(resultShopBean.getBrandId());
                resultShopBean.setOrderComment(remark);
            }
        }

        // The address id comes from the preview result's address info, not from any argument of
        // this method.
        toCreateOrder(createOrderBean, previewResultBean.getAddressInfo().getAddressId(), couponCode, orderPayType, grouponType);
    }


    private void toCreateOrder(CreateOrderBean createOrderBean, Long addressId, String couponCode, String orderPayType, String grouponType) {
        RetrofitUtils.getJavaOrderService().getOrderCreate(InitConstant.loginToken, addressId, createOrderBean.getBrandGoodsInputVOList(), couponCode, orderPayType, grouponType).compose(iView.toBindLifecycle()).subscribe(new BasePullSingleObserver<CreateOrderResultBean>(fragment) {
            @Override
            public void onNext(CreateOrderResultBean bean) {
                iView.onOrderCreateSuccess(bean);
            }
        });
    }

    private void toPreviewHasAddress(List<PreviewShopBean> previewShopBeanList, Long addressId, String grouponType) {
        // addressId is unboxed and compared with 0. A positive id such as 57 is sent as "57",
        // while 0 or a negative value sends null.
        RetrofitUtils.getJavaOrderService().getOrderPreview(InitConstant.loginToken, addressId > 0 ? addressId.toString() : null, previewShopBeanList, grouponType).compose(iView.toBindLifecycle()).subscribe(new BasePullSingleObserver<PreviewResultBean>(fragment) {
            @Override
            public void onNext(PreviewResultBean bean) {
                iView.onPreviewSuccess(bean);
            }
        });
    }






}
