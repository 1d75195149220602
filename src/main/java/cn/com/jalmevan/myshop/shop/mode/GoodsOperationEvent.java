/*
 * Once built, the event does not change: both fields are set only by a constructor, and the
 * getters only read them.
 */
package cn.com.jalmevan.myshop.shop.mode;

/**
 * RxBus 事件：店铺商品有变化。带商品时 operationType 1 为加入店铺，2 为移出店铺；不带商品（无参构造）表示
 * 整体刷新
 */
public class GoodsOperationEvent {

    private int operationType;
    private String gdCode;

    /**
     * Leaves operationType at 0 and gdCode null, and these defaults are what mark a whole-list
     * refresh.
     */
    public GoodsOperationEvent() {
    }

    public GoodsOperationEvent(int operationType, String gdCode) {
        this.operationType = operationType;
        this.gdCode = gdCode;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getGdCode() {
        return gdCode;
    }
}
