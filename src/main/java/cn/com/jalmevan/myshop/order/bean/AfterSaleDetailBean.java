/*
 * Holds one after-sale (return or refund) record as Gson parses it, and turns several raw values
 * into ready-to-show Chinese labels. Annotated fields read the JSON keys named in their
 * annotations, and unannotated fields read keys spelled like the field names. Display getters such
 * as getRefundStatusStr, getOrderStatusStr, getShowOrderId, getCreateTime and getNameTel build
 * text from the stored fields. The plain getters and setters pass values through unchanged. Order
 * status codes are matched against the constants declared in IBaseMyOrderBean.
 */
package cn.com.jalmevan.myshop.order.bean;

import cn.zalbetix.base.common.utils.constant.TimeUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class AfterSaleDetailBean {

    @SerializedName("afterSaleId")
    private int afterSaleId;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("brandId")
    private int brandId;
    @SerializedName("brandIcon")
    private String brandIcon;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("showCancel")
    private int showCancel;
    @SerializedName("goodsList")
    private List<MyOrderGoodsBean> goodsList;
    @SerializedName("auditInfoList")
    private List<AuditInfoListBean> auditInfoList;


    /**
     * These three fields have no SerializedName, so Gson fills them from JSON keys named exactly
     * like the fields; getNameTel joins the first two.
     */
    private String returnLogisticsMan;
    private String returnLogisticsTel;
    private String returnLogisticsAddr;
    //退款金额
    private BigDecimal refundAmount;
    //退款状态:1.退款中,2.售后关闭,3.已退款
    private int refundStatus;

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * Maps refundStatus 1, 2 and 3 to their labels, so 3 gives 已退款. Any other value, including the
     * int default 0, falls through the switch and returns the empty string.
     */
    public String getRefundStatusStr() {
        String statusStr = "";
        switch (refundStatus) {
            case 1:
                statusStr = "退款中";
                break;
            case 2:
                statusStr = "售后关闭";
                break;
            case 3:
                statusStr = "已退款";
                break;
        }
        return statusStr;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Prefixes the yuan sign to BigDecimal's string form, so an amount of 12.50 shows as ¥12.50
     * with its scale kept. The BigDecimal itself can only be set, not read back.
     */
    public String getRefundAmount() {
        return "¥" + refundAmount;
    }

    /**
     * createTime is taken as epoch milliseconds, formatted by TimeUtils.millis2String and prefixed
     * with the application-time label; no getter returns the raw long.
     */
    public String getCreateTime() {
        return "申请时间：" + TimeUtils.millis2String(createTime);
    }

    /**
     * Name and phone are joined with two spaces for a single display line.
     */
    public String getNameTel() {
        return returnLogisticsMan + "  " + returnLogisticsTel;
    }

    public String getReturnLogisticsMan() {
        return returnLogisticsMan;
    }

    public void setReturnLogisticsMan(String returnLogisticsMan) {
        this.returnLogisticsMan = returnLogisticsMan;
    }

    public String getReturnLogisticsTel() {
        return returnLogisticsTel;
    }

    public void setReturnLogisticsTel(String returnLogisticsTel) {
        this.returnLogisticsTel = returnLogisticsTel;
    }

    public String getReturnLogisticsAddr() {
        return returnLogisticsAddr;
    }

    public void setReturnLogisticsAddr(String returnLogisticsAddr) {
        this.returnLogisticsAddr = returnLogisticsAddr;
    }


    public int getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(int afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    /**
     * Puts the after-sale number label in front of orderId; getOrderId returns the bare id.
     */
    public String getShowOrderId() {
        return "售后单号：" + orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getShowCancel() {
        return showCancel;
    }

    public void setShowCancel(int showCancel) {
        this.showCancel = showCancel;
    }

    public List<MyOrderGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<MyOrderGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<AuditInfoListBean> getAuditInfoList() {
        return auditInfoList;
    }

    public void setAuditInfoList(List<AuditInfoListBean> auditInfoList) {
        this.auditInfoList = auditInfoList;
    }


    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    /**
     * Compares orderStatus with the IBaseMyOrderBean codes. TYPE_FINISH and TYPE_TO_BE_RATE both
     * show 已完成, and any other code, such as TYPE_ALL, TYPE_RATE_FINISH or 0, gives an empty
     * string. orderStatus has a setter but no plain getter.
     */
    public String getOrderStatusStr() {
        if (orderStatus == IBaseMyOrderBean.TYPE_TO_BE_PAID) {
            return "待付款";
        } else if (orderStatus == IBaseMyOrderBean.TYPE_TO_BE_SENT) {
            return "待发货";
        } else if (orderStatus == IBaseMyOrderBean.TYPE_TO_BE_RECEIVED) {
            return "待收货";
        } else if (orderStatus == IBaseMyOrderBean.TYPE_CANCEL) {
            return "已取消";
        } else if (orderStatus == IBaseMyOrderBean.TYPE_REFUND) {
            return "已退款";
        } else if (orderStatus == IBaseMyOrderBean.TYPE_FINISH) {
            return "已完成";
        } else if (orderStatus == IBaseMyOrderBean.TYPE_TO_BE_RATE) {
            return "已完成";
        }
        return "";
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }
}
