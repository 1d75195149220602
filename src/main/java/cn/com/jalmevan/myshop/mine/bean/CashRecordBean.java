/*
 * Holds one withdrawal record, with its id, transaction number, status code, creation time and
 * amount as text, and turns the numeric status into a display label.
 */
package cn.com.jalmevan.myshop.mine.bean;

public class CashRecordBean {
    private long id;
    private String transNo;
    private int status;
    private long createTime;
    /**
     * Kept as a string, so the amount is shown as received and never parsed here.
     */
    private String withdrawAmt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Maps codes 1 to 6 to pending review, awaiting payment, review rejected, withdrawing,
     * succeeded and failed. Any other value, including the default 0, keeps the label 未知
     * (unknown).
     */
    public String getStatusStr() {
        String statusStr = "未知";
        switch (status) {
            case 1:
                statusStr = "待审核";
                break;

            case 2:
                statusStr = "待打款";
                break;

            case 3:
                statusStr = "提现审核未通过";
                break;

            case 4:
                statusStr = "提现中";
                break;

            case 5:
                statusStr = "提现成功";
                break;

            case 6:
                statusStr = "提现失败";
                break;
        }

        return statusStr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWithdrawAmt() {
        return withdrawAmt;
    }

    public void setWithdrawAmt(String withdrawAmt) {
        this.withdrawAmt = withdrawAmt;
    }
}
