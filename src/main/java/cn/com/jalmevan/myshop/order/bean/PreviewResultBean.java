/*
 * Server answer to an order preview, read-only after parsing. brandGoodsInputVOList holds the
 * shops with the goods to buy, the same list type that CreateOrderBean carries when the order is
 * created. wrongGoodsList holds the lines that can't be bought. The coupon fields describe the
 * coupon in use, while coupons and unValidCoupons split the user's coupons into usable and
 * unusable ones.
 */
package cn.com.jalmevan.myshop.order.bean;

import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The checked order before it is created: address, shops with amounts, goods that can't be
 * bought, coupons. flag 0 means all fine; otherwise message says what changed.
 */
public class PreviewResultBean {

    /**
     * 0 means the preview went through unchanged; any other value comes with a message to show.
     */
    private int flag;
    private String message;
    /** 提示（如配送说明），空则不显示 */
    private String informMessage;
    private AddressBean addressInfo;
    private List<PreviewResultShopBean> brandGoodsInputVOList;
    private List<PreviewResultGoodsBean> wrongGoodsList;
    /** 应付总额 */
    private BigDecimal totalAmount;
    /** 使用中的优惠券，未使用时为空 */
    private String userCouponId;
    private String couponId;
    /**
     * couponAmount is a string, unlike the BigDecimal totalAmount, so it cannot be summed without
     * parsing it first.
     */
    private String couponAmount;
    /** 可用、不可用的优惠券 */
    private ArrayList<CouponBean> coupons;
    private ArrayList<CouponBean> unValidCoupons;

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getInformMessage() {
        return informMessage;
    }

    public AddressBean getAddressInfo() {
        return addressInfo;
    }

    public List<PreviewResultShopBean> getBrandGoodsInputVOList() {
        return brandGoodsInputVOList;
    }

    public List<PreviewResultGoodsBean> getWrongGoodsList() {
        return wrongGoodsList;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public ArrayList<CouponBean> getCoupons() {
        return coupons;
    }

    public ArrayList<CouponBean> getUnValidCoupons() {
        return unValidCoupons;
    }
}
