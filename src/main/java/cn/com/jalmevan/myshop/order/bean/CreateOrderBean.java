package cn.com.jalmevan.myshop.order.bean;

import java.util.List;

/**
 * The shops (with their goods and remarks) of an order about to be created.
 */
public class CreateOrderBean {

    private List<PreviewResultShopBean> brandGoodsInputVOList;

    public List<PreviewResultShopBean> getBrandGoodsInputVOList() {
        return brandGoodsInputVOList;
    }

    public void setBrandGoodsInputVOList(List<PreviewResultShopBean> brandGoodsInputVOList) {
        this.brandGoodsInputVOList = brandGoodsInputVOList;
    }
}
