package cn.com.jalmevan.myshop.shop.contract;

import cn.zalbetix.base.middle.mvp.IBaseView;

import java.util.List;

/**
 * 店铺商品的添加与删除（单个、批量）
 */
public interface GoodsOperation {

    interface IView extends IBaseView {

        /**
         * @param type     1 添加，2 删除
         * @param position 商品在列表中的位置
         */
        void showSingleResult(int type, int position);

        /**
         * @param type    1 添加，2 删除
         * @param gdCodes 操作的商品编码
         */
        void showBatchResult(int type, List<String> gdCodes);
    }

    interface IPresenter {

        void deleteSingle(int position, String gdCode);

        void addSingle(int position, String gdCode);

        void batchDelete(List<String> gdCodes);

        void batchAdd(List<String> gdCodes);
    }
}
