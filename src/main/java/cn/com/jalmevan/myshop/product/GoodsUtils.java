/*
 * Converts one goods detail and a quantity into a checkout preview that holds exactly one brand
 * group with exactly one goods line. The brand group is keyed by the supplier id turned into a
 * string.
 */
package cn.com.jalmevan.myshop.product;

import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.product.bean.SkuListBean;
import cn.zalbetix.base.common.utils.code.NoNullUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsUtils {

    public static PreviewBean convertGoodsToPreview(GoodsDetailBean detail, int num) {
        List<PreviewShopBean> brandGoodsInputVOList = new ArrayList<>();
        List<PreviewGoodsBean> goodsInputVOList = new ArrayList<>();
        //加入商品
        PreviewGoodsBean bean = new PreviewGoodsBean();
        bean.setGdCode(detail.getGdCode());
        bean.setGoodsName(detail.getName());
        bean.setTitle(detail.getTitle());
        // Only the first SKU's code and thumbnail are used; with a null or empty SKU list both
        // stay unset.
        if (!NoNullUtils.isEmptyOrNull(detail.getSkuList())) {
            bean.setSkuCode(((SkuListBean) detail.getSkuList().get(0)).getSkuCode());
            bean.setThumbnail(((SkuListBean) detail.getSkuList().get(0)).getThumbnail());
        }
        bean.setBuyNum(num);
        // The status field is filled from the stock value, and the sale price from getWheatPrice.
        bean.setStatus(detail.getStock());
        bean.setSalePrice(detail.getWheatPrice());
        goodsInputVOList.add(bean);

        // String.valueOf turns the supplier id into text for the shop key, for example 12 becomes
        // "12".
        brandGoodsInputVOList.add(new PreviewShopBean(String.valueOf(detail.getSupplierId()),
                detail.getBrandName(), goodsInputVOList));
        PreviewBean previewBean = new PreviewBean();
        previewBean.setBrandGoodsInputVOList(brandGoodsInputVOList);
        return previewBean;
    }

}
