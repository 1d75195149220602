/*
 * Formats prices as two-decimal strings and totals the checked goods across a set of shops for the
 * cart. The total is summed as a double and then passed through the same formatter the other
 * methods use.
 */
package cn.com.jalmevan.myshop.utils;

import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;

public class PriceUtil {

    /**
     * One static formatter is shared by every method; "#0.00" always prints at least one integer
     * digit and exactly two decimals, so 3.5 becomes "3.50" and 0.5 becomes "0.50".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.

    public static String getPrieWithZero(double price) {
        if ((0D) == price) {
            return "0.00";
        }
        return decimalFormat.format(price);// format 返回的是字符串
    }

    public static String getPrieWithZero(Double price) {
        // Null and zero both map to "0.00" without touching the formatter.
        if ((price == null) || (0D) == price) {
            return "0.00";
        }
        return decimalFormat.format(price);// format 返回的是字符串
    }


    /**
     * 购物车选中商品价格
     *
     * @param list
     * @return
     */
    public static String getPrice(Collection<PreviewShopBean> list) {
        // Null or empty input returns "0" with no decimals, while a non-empty list with nothing
        // checked returns "0.00".
        if (list == null || list.isEmpty()) {
            return "0";
        } else {
            double finalprice = 0.00;
            for (PreviewShopBean shop : list) {
                Collection<PreviewGoodsBean> goodsBeans = shop.getGoodsList();
                // Shops whose goods list is null or empty add nothing.
                if (goodsBeans != null && !goodsBeans.isEmpty()) {
                    for (PreviewGoodsBean vo : goodsBeans) {
                        if (vo.isCheck()) {
                            // Each line is salePrice × buyNum computed in BigDecimal, then added
                            // as a double. For example, 12.50 × 3 plus 2.00 × 1 gives 39.5, which
                            // is formatted as "39.50".
                            finalprice += vo.getSalePrice().multiply(new BigDecimal(vo.getBuyNum())).doubleValue();
                        }
                    }
                }
            }
            return getPrieWithZero(finalprice);
        }
    }
}
