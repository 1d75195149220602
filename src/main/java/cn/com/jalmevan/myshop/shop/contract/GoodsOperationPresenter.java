/*
 * Sends add and remove requests for the current shop's goods and reports each outcome back to the
 * view. Single operations call addOrRemoveGoods with one goods code. Batch operations build one
 * BatchGoodsInputBean per code and post them, together with the login token, to batchModifyGoods.
 * Type 1 means add and type 2 means remove, both in the request and in the result callbacks, so
 * the view can tell which action finished. Each request is composed with the view's lifecycle
 * transformer, and only a success emission, handled in onNext, reaches showSingleResult or
 * showBatchResult.
 */
package cn.com.jalmevan.myshop.shop.contract;

import cn.com.jalmevan.myshop.shop.mode.BatchGoodsInputBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsOperationPresenter implements GoodsOperation.IPresenter {
    private GoodsOperation.IView iView;
    private String shopId;

    public GoodsOperationPresenter(GoodsOperation.IView iView) {
        this.iView = iView;
        // The shop id is read only once, here, so every later request uses the shop of the user
        // who was logged in when the presenter was built.
        shopId = UserInfoUtils.getUserInfoBean().getShopId();
    }

    @Override
    public void deleteSingle(final int position, String gdCode) {
        // Type 2 removes the goods. The position is not sent; it is only echoed back so the view
        // can update that row.
        RetrofitUtils.getJavaOrderService().addOrRemoveGoods(InitConstant.loginToken, 2,
                gdCode, shopId)
                .compose(iView.<Object>toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<Object>(iView) {
                    @Override
                    public void onNext(Object data) {
                        iView.showSingleResult(2, position);
                    }
                });
    }

    @Override
    public void addSingle(final int position, String gdCode) {

        // Type 1 adds the goods; the result reports type 1 with the same position.
        RetrofitUtils.getJavaOrderService().addOrRemoveGoods(InitConstant.loginToken, 1,
                gdCode, shopId)
                .compose(iView.<Object>toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<Object>(iView) {
                    @Override
                    public void onNext(Object data) {
                        iView.showSingleResult(1, position);
                    }
                });
    }

    @Override
    public void batchDelete(final List<String> batchGoods) {
        // Each code becomes an entry with the same shop code and type 2. An empty list still sends
        // an empty operationList, and duplicate codes are sent as given.
        List<BatchGoodsInputBean> batchGoodsInputBeans = new ArrayList<>();
        for (String goods : batchGoods) {
            BatchGoodsInputBean batchGoodsInputBean = new BatchGoodsInputBean();
            batchGoodsInputBean.setGdCode(goods);
            batchGoodsInputBean.setShopCode(shopId);
            batchGoodsInputBean.setType(2);
            batchGoodsInputBeans.add(batchGoodsInputBean);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", InitConstant.loginToken);
        params.put("operationList", batchGoodsInputBeans);
        RetrofitUtils.getJavaOrderService()
                .batchModifyGoods(params)
                .compose(iView.<Object>toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<Object>(iView) {
                    @Override
                    public void onNext(Object data) {
                        // The view receives the original list of codes, not the request beans.
                        iView.showBatchResult(2, batchGoods);
                    }

                });

    }

    @Override
    public void batchAdd(final List<String> batchGoods) {
        List<BatchGoodsInputBean> batchGoodsInputBeans = new ArrayList<>();
        for (String goods : batchGoods) {
            BatchGoodsInputBean batchGoodsInputBean = new BatchGoodsInputBean();
            batchGoodsInputBean.setGdCode(goods);
            batchGoodsInputBean.setShopCode(shopId);
            // Same shape as batchDelete except for type 1, which marks every entry as an add.
            batchGoodsInputBean.setType(1);
            batchGoodsInputBeans.add(batchGoodsInputBean);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", InitConstant.loginToken);
        params.put("operationList", batchGoodsInputBeans);
        RetrofitUtils.getJavaOrderService()
                .batchModifyGoods(params)
                .compose(iView.<Object>toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<Object>(iView) {
                    @Override
                    public void onNext(Object data) {
                        iView.showBatchResult(1, batchGoods);
                    }

                });
    }

}
