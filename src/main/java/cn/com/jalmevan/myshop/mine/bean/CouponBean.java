/*
 * Holds one coupon record whose annotated fields are filled by Gson from the JSON keys named in
 * SerializedName, plus a local selected flag. Most accessors return the raw field, but getAmount
 * and getShowTime build display text, so reading a value back does not always give what was set.
 * The class is Parcelable: writeToParcel and the Parcel constructor move all eighteen fields in
 * one fixed order, and CREATOR lets Android rebuild instances from that stream.
 */
package cn.com.jalmevan.myshop.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券实体
 */

public class CouponBean implements Parcelable {

    //优惠券id
    @SerializedName("coupon_id")
    private String couponId;
    //商家编码
    @SerializedName("business_code")
    private String businessCode;
    //优惠券领取时间
    @SerializedName("consume_time")
    private String consumeTime;
    //商家名称
    @SerializedName("business_name")
    private String businessName;
    //优惠券名称
    @SerializedName("coupon_name")
    private String couponName;
    //优惠券金额
    @SerializedName("amount")
    private String amount;
    //优惠券描述
    @SerializedName("description")
    private String description;
    //是否可用折扣
    @SerializedName("is_discount")
    private int isDiscount;
    ////1优惠券，2折扣券
    @SerializedName("coupon_type")
    private String couponType;
    //优惠券有效时间---开始
    @SerializedName("use_start_time")
    private String useStartTime;
    //优惠券有效时间---结束
    @SerializedName("use_end_time")
    private String useEndTime;
    //优惠条件，大于等于这个金额才可以使用优惠券
    @SerializedName("use_condition")
    private String useCondition;
    //当前优惠券是否可用：0代表不可用，1代表可用
    @SerializedName("is_useable")
    private int isUseable;
    //不可用原因
    @SerializedName("unable_message")
    private String unableMessage;

    /**
     * Carries no SerializedName, so Gson only fills it from a key spelled exactly selected;
     * otherwise it stays 0 until setSelected is called. It is still written to and read from the
     * parcel, so the value survives being passed between components.
     */
    private int selected;

    //用于提交
    @SerializedName("user_coupon_id")
    private String userCouponId;
    //使用状态(0:可使用，1:已使用，2:过期)
    @SerializedName("use_status")
    private String useStatus;
    //限制商品名称
    @SerializedName("limit_goods")
    private String limitGoods;

    public String getLimitGoods() {
        return limitGoods;
    }

    public void setLimitGoods(String limitGoods) {
        this.limitGoods = limitGoods;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String user_coupon_id) {
        this.userCouponId = user_coupon_id;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Joins the start and end time into one label without parsing or checking them; a missing time
     * shows as the text null. Example: start A and end B give 有效期：A － B.
     */
    public String getShowTime() {
        return "有效期：" + useStartTime + " － " + useEndTime;
    }

    public String getUnableMessage() {
        return unableMessage;
    }

    public void setUnableMessage(String unableMessage) {
        this.unableMessage = unableMessage;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Appends a unit chosen by couponType: only the exact string 1 gives 元, and every other value,
     * including 2, an empty string or null, gives 折. TextUtils.equals tolerates a null couponType.
     * Example: amount 10 with type 1 returns 10元, and with type 2 returns 10折. Because the suffix
     * is added here, passing this result to setAmount would add a second unit on the next call.
     */
    public String getAmount() {
        if (TextUtils.equals(couponType, "1")) {
            return amount + "元";
        } else {
            return amount + "折";
        }
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public int getIsUseable() {
        return isUseable;
    }

    public void setIsUseable(int isUseable) {
        this.isUseable = isUseable;
    }

    /**
     * Leaves every field at null or 0; Gson and callers that build coupons by hand start from this
     * state.
     */
    public CouponBean() {
    }

    /**
     * Writes the raw fields, not the formatted getters, in a fixed order that the Parcel
     * constructor must read back exactly; adding, removing or reordering a field here without the
     * same change there shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponId);
        dest.writeString(this.businessCode);
        dest.writeString(this.consumeTime);
        dest.writeString(this.businessName);
        dest.writeString(this.couponName);
        dest.writeString(this.amount);
        dest.writeString(this.description);
        dest.writeInt(this.isDiscount);
        dest.writeString(this.couponType);
        dest.writeString(this.useStartTime);
        dest.writeString(this.useEndTime);
        dest.writeString(this.useCondition);
        dest.writeInt(this.isUseable);
        dest.writeString(this.unableMessage);
        dest.writeInt(this.selected);
        dest.writeString(this.userCouponId);
        dest.writeString(this.useStatus);
        dest.writeString(this.limitGoods);
    }

    /**
     * Reads in the same order writeToParcel wrote; the int reads for isDiscount, isUseable and
     * selected sit between string reads, so any mismatch misreads both kinds.
     */
    protected CouponBean(Parcel in) {
        this.couponId = in.readString();
        this.businessCode = in.readString();
        this.consumeTime = in.readString();
        this.businessName = in.readString();
        this.couponName = in.readString();
        this.amount = in.readString();
        this.description = in.readString();
        this.isDiscount = in.readInt();
        this.couponType = in.readString();
        this.useStartTime = in.readString();
        this.useEndTime = in.readString();
        this.useCondition = in.readString();
        this.isUseable = in.readInt();
        this.unableMessage = in.readString();
        this.selected = in.readInt();
        this.userCouponId = in.readString();
        this.useStatus = in.readString();
        this.limitGoods = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a coupon from the stream written above, and
     * newArray when it needs a typed array of them.
     */
    public static final Parcelable.Creator<CouponBean> CREATOR = new Parcelable.Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
}
