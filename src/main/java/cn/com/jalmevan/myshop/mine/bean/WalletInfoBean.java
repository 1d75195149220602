package cn.com.jalmevan.myshop.mine.bean;

import java.io.Serializable;

/**
 * The wallet: amounts in fen, and states. status 5 means no cash password is set yet.
 */
public class WalletInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int status;
    /** 余额 */
    private long withdrawable;
    /** 当前可提现 */
    private long restWithdrawable;
    /** 提现额度 */
    private long withdrawableLimit;
    /** 过期余额 */
    private long overTimeAmount;
    /** 1 when there is an expired balance to withdraw. */
    private int hasSurplus;
    /** 1 locks withdrawal. */
    private int msLevel;

    public int getStatus() {
        return status;
    }

    public long getWithdrawable() {
        return withdrawable;
    }

    public long getRestWithdrawable() {
        return restWithdrawable;
    }

    public long getWithdrawableLimit() {
        return withdrawableLimit;
    }

    public long getOverTimeAmount() {
        return overTimeAmount;
    }

    public int getHasSurplus() {
        return hasSurplus;
    }

    public int getMsLevel() {
        return msLevel;
    }
}
