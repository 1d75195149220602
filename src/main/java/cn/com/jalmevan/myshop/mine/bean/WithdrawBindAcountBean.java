package cn.com.jalmevan.myshop.mine.bean;

/**
 * An account bound for withdrawal: the binding's id and the Alipay account.
 */
public class WithdrawBindAcountBean {

    private String accountBindId;
    private String thirdAccountId;

    public String getAccountBindId() {
        return accountBindId;
    }

    public String getThirdAccountId() {
        return thirdAccountId;
    }
}
