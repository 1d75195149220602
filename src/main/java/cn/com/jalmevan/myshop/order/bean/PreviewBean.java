/*
 * Serializable holder for a checkout preview request or result. It carries the goods grouped into
 * per-brand entries plus a separate list of goods returned as errors; both lists are plain getters
 * and setters with no checks.
 */
package cn.com.jalmevan.myshop.order.bean;

import java.io.Serializable;
import java.util.List;

public class PreviewBean implements Serializable {

    public List<PreviewGoodsBean> getErrorGoodsList() {
        return errorGoodsList;
    }

    public void setErrorGoodsList(List<PreviewGoodsBean> errorGoodsList) {
        this.errorGoodsList = errorGoodsList;
    }

    private List<PreviewGoodsBean> errorGoodsList;

    private List<PreviewShopBean> brandGoodsInputVOList;

    public List<PreviewShopBean> getBrandGoodsInputVOList() {
        return brandGoodsInputVOList;
    }

    public void setBrandGoodsInputVOList(List<PreviewShopBean> brandGoodsInputVOList) {
        this.brandGoodsInputVOList = brandGoodsInputVOList;
    }
    
}
