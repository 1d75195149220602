package cn.com.jalmevan.myshop.mine.bean;

/**
 * Withdrawal limits in fen and the hint shown under the amount.
 */
public class WithdrawRules {

    private long minAmount;
    private long maxAmount;
    private String message;

    public long getMinAmount() {
        return minAmount;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public String getMessage() {
        return message;
    }
}
