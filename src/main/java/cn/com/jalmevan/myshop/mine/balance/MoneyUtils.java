/*
 * Converts wallet amounts between fen as a long and yuan as a BigDecimal or a string.
 */
package cn.com.jalmevan.myshop.mine.balance;

import cn.zalbetix.base.common.utils.code.NoNullUtils;

import java.math.BigDecimal;

public class MoneyUtils {
    public static BigDecimal convertFenToYuan(long fen) {
        BigDecimal bigDecimal = new BigDecimal(fen);
        BigDecimal bigDecimal1 = new BigDecimal(100);
        // A long divided by 100 never needs more than two decimals, so ROUND_UP only sets the
        // scale: 5 gives 0.05.
        return bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_UP);
    }

    public static long convertYuantoFen(String yuan) {
        if (NoNullUtils.isEmpty(yuan)) {
            return 0;
        }
        BigDecimal bigDecimal = new BigDecimal(yuan);
        BigDecimal bigDecimal1 = new BigDecimal(100);
        // longValue drops anything below a fen, so "12.345" becomes 1234.5 and then 1234. Text
        // that BigDecimal cannot parse throws NumberFormatException.
        return bigDecimal.multiply(bigDecimal1).longValue();
    }
}
