/*
 * Holds the details of one order placed by a bound member: buyer, timestamps, goods, money amounts
 * and status codes. Money amounts are BigDecimal, except refundAmount, which is kept as a String.
 * Two derived getters turn the integer settlement and order status codes into display labels. Any
 * code they do not list, including 0 (the int default of an unset field), yields an empty string.
 */
package cn.com.jalmevan.myshop.vip.bean;

import java.math.BigDecimal;
import java.util.List;

public class MemberOrderDetailBean {

    private String       userId;//用户ID
    private String       userName;//用户名称
    private int          userIdentity;//用户身份
    private int          bindType;//绑定方式
    private String       orderId;//订单ID
    private long         createTime;//下单时间
    private long         finishTime; //完成时间
    private List<MemberGoodsBean>goodsList; //商品列表
    private BigDecimal   goodsAmount;//商品金额
    private BigDecimal   commissionAmount;//分销佣金
    private BigDecimal   differenceAmount;//返现差价
    private BigDecimal   expectAmount; // 预估结算收益
    private int          settleStatus;//结算状态 101：未结算 201：已结算 301：已退款
    private int          orderStatus;//订单状态 1001：待付款 2001：待发货 3001：待收货 4001：已取消 5001：已退款 6001、7001：已完成
    private String       orderSource;//订单来源
    private long         bindTime;//绑定会员时间
    private String userIcon;//用户头像
    /**
     * goodsNum is stored on its own and is never computed from goodsList, so the count and the
     * list size can differ.
     */
    private int goodsNum;
    /**
     * Unlike the other amounts this is a String, so any arithmetic on it needs parsing first.
     */
    private String refundAmount; //退款收益

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference also change
     * this bean. It can be null if never set.
     */
    public List<MemberGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<MemberGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(BigDecimal goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public BigDecimal getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(BigDecimal commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public BigDecimal getDifferenceAmount() {
        return differenceAmount;
    }

    public void setDifferenceAmount(BigDecimal differenceAmount) {
        this.differenceAmount = differenceAmount;
    }

    public BigDecimal getExpectAmount() {
        return expectAmount;
    }

    public void setExpectAmount(BigDecimal expectAmount) {
        this.expectAmount = expectAmount;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    /**
     * The switch has no default branch. For example, 201 returns the settled label, while 0 or 999
     * fall through and return "".
     */
    public String getSettleStatusStr() {
        // Starting from "" means an unknown code shows as blank text instead of throwing.
        String statusStr = "";
        switch (settleStatus) {
            case 101:
                statusStr = "未结算";
                break;
            case 201:

                statusStr = "已结算";
                break;

            case 301:
                statusStr = "已退款";
                break;

        }
        return statusStr;

    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Maps orderStatus the same way as getSettleStatusStr. Unlisted codes, for example 0 or 8001,
     * return "".
     */
    public String getOrderStatusStr() {
        String statusStr = "";

        switch (orderStatus) {

            case 1001:
                //待付款
                statusStr = "待付款";
                break;


            case 2001:
                //待发货
                statusStr = "待发货";
                break;

            case 3001:
                //待收货
                statusStr = "待收货";
                break;

            case 4001:
                //已取消
                statusStr = "已取消";
                break;

            case 5001:
                //已退款
                statusStr = "已退款";
                break;

            // 6001 and 7001 are separate codes that both produce the same "completed" label, so
            // the label alone cannot tell them apart.
            case 6001:
                statusStr = "已完成";
                break;
            case 7001:
                statusStr = "已完成";
                break;

        }
        return statusStr;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }
}
