/*
 * Pairs the cart calls with their callbacks. Each presenter method takes the login token, and the
 * view declares the callbacks for an edit, the cart contents, an empty cart and the item count.
 */
package cn.com.jalmevan.myshop.tab.contract;

import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.tab.mode.PostCartGoodsBean;
import cn.zalbetix.base.middle.mvp.IBaseView;

import java.util.List;

/**
 * 购物车
 */
public interface ICartContract {

    interface IView extends IBaseView {

        void editCartSuccess(Object data);

        /** 购物车商品数量 */
        void getCartNum(int count);

        void myCartSuccess(PreviewBean previewBean);

        /** 购物车为空（暂无数据），previewBean 为 null */
        void myCartEnd(PreviewBean previewBean);
    }

    interface IPresenter {

        /**
         * Several SKU edits go in one call, and each PostCartGoodsBean carries its own type.
         */
        void editCart(String loginToken, List<PostCartGoodsBean> cartGoodsBeans);

        void myCart(String loginToken);

        void myCartCount(String loginToken);
    }
}
