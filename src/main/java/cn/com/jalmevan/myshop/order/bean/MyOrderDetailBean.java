package cn.com.jalmevan.myshop.order.bean;

import cn.com.jalmevan.myshop.mine.bean.IBaseAddressBean;
import cn.zalbetix.base.common.utils.code.NoNullUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * The detail of one order, with its shipping address (shown by the address view, so it is an
 * IBaseAddressBean itself).
 */
public class MyOrderDetailBean implements IBaseMyOrderBean, IBaseAddressBean {

    private String orderId;
    /** 订单状态，IBaseMyOrderBean 的 TYPE_ 值 */
    private int orderStatus;
    private String orderStatusMsg;
    private String brandName;
    private List<MyOrderGoodsBean> goodsList;
    /** 商品金额 */
    private BigDecimal goodsAmount;
    /** 运费 */
    private BigDecimal deliveryFee;
    /** 优惠券抵扣 */
    private BigDecimal couponAmount;
    /** 节省的金额 */
    private BigDecimal saveAmount;
    /** 实付（或应付）金额 */
    private BigDecimal realPay;
    /** 下单、付款时间，毫秒；未付款时 paidTime 为 0 */
    private long createTime;
    private long paidTime;
    /** 支付方式：3 微信，5 支付宝，30 或 3001~3999 银联 */
    private int payWay;
    /** 买家备注 */
    private String comment;
    /** 剩余支付时间，毫秒 */
    private long restPayTime;
    /** 1：可查看物流 */
    private int showLogistics;
    /** 1：可确认收货 */
    private int showFinish;

    // 收货地址
    private Long addressId;
    private String addressee;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String detail;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusMsg() {
        return orderStatusMsg;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<MyOrderGoodsBean> getGoodsList() {
        return goodsList;
    }

    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public BigDecimal getSaveAmount() {
        return saveAmount;
    }

    public BigDecimal getRealPay() {
        return realPay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPaidTime() {
        return paidTime;
    }

    /**
     * The pay way as text; "" for an unknown (or no) pay way.
     */
    public String getPayWayStr() {
        if (payWay == 3) {
            return "微信支付";
        } else if (payWay == 5) {
            return "支付宝支付";
        } else if (payWay == 30 || (payWay > 3000 && payWay < 3999)) {
            return "银联支付";
        }
        return "";
    }

    public String getComment() {
        return comment;
    }

    public long getRestPayTime() {
        return restPayTime;
    }

    @Override
    public boolean showLogistics() {
        return showLogistics == 1;
    }

    @Override
    public boolean showFinish() {
        return showFinish == 1;
    }

    @Override
    public int getBaseOrderStatus() {
        return orderStatus;
    }

    /**
     * The amount to pay: realPay.
     */
    @Override
    public BigDecimal getPrice() {
        return realPay;
    }

    @Override
    public String getBaseOrderId() {
        return orderId;
    }

    @Override
    public Object getBean() {
        return this;
    }

    @Override
    public Long getAddressId() {
        return addressId;
    }

    /**
     * An order's address is a copy, never the default one.
     */
    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public String getAddressee() {
        return addressee;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getFullAddress() {
        return getProvinceCityDistrict() + (detail == null ? "" : detail);
    }

    /**
     * Province, city and district joined without separators; empty parts are skipped.
     */
    @Override
    public String getProvinceCityDistrict() {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[] {province, city, district}) {
            if (!NoNullUtils.isEmpty(part)) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * An order's address carries no type label.
     */
    @Override
    public String getTypeStr() {
        return "";
    }
}
