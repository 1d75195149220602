/*
 * A Serializable profile of the signed-in user with plain getters and setters for each field.
 * UserInfoUtils stores it as one string and decodes a fresh copy on every read. A few derived
 * getters turn missing values into fixed display words: getHideMp masks the phone number,
 * getAddressStr joins the region names, and the birth, gender and WeChat getters fall back to 未设置
 * or 未绑定. None of these derived getters changes a field.
 */
package cn.zalbetix.base.middle.mode;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户信息：用户信息接口返回，由 UserInfoUtils 序列化保存。
 * <p>
 * The *Str getters are the display texts that the bound layouts show.
 */
public class UserInfoBean implements Serializable {

    /**
     * A fixed id keeps previously saved profiles readable after fields are added or removed: an
     * added field decodes as null, 0 or false, and a removed one is ignored.
     */
    private static final long serialVersionUID = 1L;

    /** 用户 id */
    private String uid;

    /** 昵称 */
    private String nickName;

    /** 头像地址 */
    private String avatar;

    /** 手机号 */
    private String mp;

    /** 性别：男 / 女，未设置时为空 */
    private String gender;

    /** 生日，如 1990-01-01 */
    private String birth;

    /** 星座 */
    private String constellation;

    /** 省名称 */
    private String province;

    /** 省 code */
    private int provinceId;

    /** 市名称 */
    private String city;

    /** 市 code */
    private int cityId;

    /** 区名称 */
    private String area;

    /** 区 code */
    private int areaId;

    /** 店铺 id，未开店时为空 */
    private String shopId;

    /** 推荐关系码：为空表示尚未绑定邀请人，不算完成登录 */
    private String refCode;

    /** 邀请码 */
    private String qrCode;

    /** 邀请码是否已修改过：0 未修改 */
    private int isModifyedQrcode;

    /** 我的邀请人 */
    private String bindName;

    /** 会员等级 id */
    private String levelId;

    /** 是否会员 */
    private boolean vip;

    /** 是否付费会员 */
    private boolean paidVip;

    /** 会员到期时间 */
    private String vipExpireTime;

    /** 邀请的普通用户数 */
    private String normalNum;

    /** 邀请的会员数 */
    private String vipNum;

    /** 可用优惠券数 */
    private int couponNum;

    /** 是否已绑定微信 */
    private boolean isBindWechat;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * provinceId is a primitive, so it reads 0 when no code was ever set; cityId and areaId behave
     * the same way.
     */
    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getIsModifyedQrcode() {
        return isModifyedQrcode;
    }

    public void setIsModifyedQrcode(int isModifyedQrcode) {
        this.isModifyedQrcode = isModifyedQrcode;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    /**
     * vip, paidVip, couponNum and isBindWechat are also primitives, so a profile where they were
     * never set reads false or 0, never null.
     */
    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isPaidVip() {
        return paidVip;
    }

    public void setPaidVip(boolean paidVip) {
        this.paidVip = paidVip;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getNormalNum() {
        return normalNum;
    }

    public void setNormalNum(String normalNum) {
        this.normalNum = normalNum;
    }

    public String getVipNum() {
        return vipNum;
    }

    public void setVipNum(String vipNum) {
        this.vipNum = vipNum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public boolean isIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    /** 隐藏中间四位的手机号，如 138****8000；不足 11 位时原样返回 */
    public String getHideMp() {
        // Null and any number shorter than 11 characters come back unchanged, so the result can be
        // null and must be checked before display.
        if (mp == null || mp.length() < 11) {
            return mp;
        }
        // Keeps characters 0–2 and everything from index 7 on, so "13812348000" becomes
        // "138****8000"; a longer string keeps its whole tail after index 7.
        return mp.substring(0, 3) + "****" + mp.substring(7);
    }

    /** 地区：省市区相连，都为空时为“未设置” */
    public String getAddressStr() {
        // The names are joined with no separator: province 广东省, an empty city and area 天河区 give
        // 广东省天河区. A part that is null or "" is skipped.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            builder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
        }
        if (!TextUtils.isEmpty(area)) {
            builder.append(area);
        }
        // 未设置 is returned only when all three parts are empty.
        return builder.length() == 0 ? "未设置" : builder.toString();
    }

    /** 生日，未设置时为“未设置” */
    public String getBirthStr() {
        // TextUtils.isEmpty treats null and "" the same, so both give 未设置; a value that is only
        // spaces is shown as it is.
        return TextUtils.isEmpty(birth) ? "未设置" : birth;
    }

    /** 性别，未设置时为“未设置” */
    public String getGenderStr() {
        return TextUtils.isEmpty(gender) ? "未设置" : gender;
    }

    /** 微信绑定状态 */
    public String getBindWechatStr() {
        // Because the field is a primitive, a profile that never set it shows 未绑定.
        return isBindWechat ? "已绑定" : "未绑定";
    }

    @Override
    public String toString() {
        // Only six fields are listed; the avatar, the region and the VIP details are left out of
        // this text.
        return "UserInfoBean{uid=" + uid + ", nickName=" + nickName + ", mp=" + mp + ", shopId=" + shopId
                + ", refCode=" + refCode + ", vip=" + vip + "}";
    }
}
