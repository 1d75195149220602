/*
 * Plain holder for five per-state order counts, with one getter and setter each and no logic
 * between them. It implements neither Parcelable nor Serializable, so it cannot be placed in an
 * Intent or Bundle as it is.
 */
package cn.com.jalmevan.myshop.mine.bean;

/**
 * All counts are int, so a count that is never set reads as 0, the same as a real zero.
 */
public class OrderCountsBean {
    /**
     * 待付款订单数量
     */
    private int waitForPayCount;

    /**
     * 待发货订单数量
     */
    private int waitForDeliveryCount;

    /**
     * 待收货订单数量
     */
    private int waitForReceiveCount;

    /**
     * 售后订单数量
     */
    private int afterSaleOrderCount;

    /**
     * 未评价订单数量
     */
    private int unEstimateOrderCount;


    public int getWaitForPayCount() {
        return waitForPayCount;
    }

    public void setWaitForPayCount(int waitForPayCount) {
        this.waitForPayCount = waitForPayCount;
    }

    public int getWaitForDeliveryCount() {
        return waitForDeliveryCount;
    }

    public void setWaitForDeliveryCount(int waitForDeliveryCount) {
        this.waitForDeliveryCount = waitForDeliveryCount;
    }

    public int getWaitForReceiveCount() {
        return waitForReceiveCount;
    }

    public void setWaitForReceiveCount(int waitForReceiveCount) {
        this.waitForReceiveCount = waitForReceiveCount;
    }

    public int getAfterSaleOrderCount() {
        return afterSaleOrderCount;
    }

    public void setAfterSaleOrderCount(int afterSaleOrderCount) {
        this.afterSaleOrderCount = afterSaleOrderCount;
    }

    public int getUnEstimateOrderCount() {
        return unEstimateOrderCount;
    }

    public void setUnEstimateOrderCount(int unEstimateOrderCount) {
        this.unEstimateOrderCount = unEstimateOrderCount;
    }
}
