/*
 * Checks PriceUtil's price text and cart total using plain beans. goods() builds a
 * PreviewGoodsBean from a decimal price string, a buy count and a checked flag, and the cart test
 * groups these into PreviewShopBeans.
 */
package cn.com.jalmevan.myshop.utils;

import static org.junit.Assert.assertEquals;

import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PriceUtilTest {

    private static PreviewGoodsBean goods(String price, int num, boolean checked) {
        PreviewGoodsBean goods = new PreviewGoodsBean();
        goods.setSalePrice(new BigDecimal(price));
        goods.setBuyNum(num);
        goods.setCheck(checked);
        return goods;
    }

    @Test
    public void pricesHaveTwoDecimalsAndZeroNeverShowsASign() {
        // Prices come out with two decimals, rounded where needed, so 1234.567 gives "1234.57".
        // Both negative zero and null give "0.00" with no sign.
        assertEquals("3.50", PriceUtil.getPrieWithZero(3.5));
        assertEquals("0.00", PriceUtil.getPrieWithZero(-0.0));
        assertEquals("0.00", PriceUtil.getPrieWithZero((Double) null));
        assertEquals("1234.57", PriceUtil.getPrieWithZero(Double.valueOf(1234.567)));
    }

    @Test
    public void cartTotalAddsOnlyCheckedGoodsTimesTheirCount() {
        PreviewShopBean first = new PreviewShopBean("1", "a",
                Arrays.asList(goods("2.50", 3, true), goods("100", 1, false)));
        PreviewShopBean second = new PreviewShopBean("2", "b", Collections.singletonList(goods("0.10", 2, true)));
        PreviewShopBean empty = new PreviewShopBean("3", "c", null);

        // Only checked goods count: 2.50 × 3 = 7.50 plus 0.10 × 2 = 0.20 gives 7.70. The unchecked
        // 100 and the shop with null goods add nothing. A shop list holding only an empty shop
        // gives "0.00", while an empty list gives plain "0".
        assertEquals("7.70", PriceUtil.getPrice(Arrays.asList(first, second, empty)));
        assertEquals("0.00", PriceUtil.getPrice(Collections.singletonList(empty)));
        assertEquals("0", PriceUtil.getPrice(new ArrayList<>()));
    }
}
