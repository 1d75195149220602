/*
 * Holds one third-party login identity, plus location, captcha and phone fields, so it can be sent
 * as JSON and passed between Android components. Gson uses the @SerializedName keys where present
 * and the field names elsewhere. The two bean constructors fill only the identity fields.
 * writeToParcel and the Parcel constructor move all fifteen fields in the same fixed order, which
 * is how an instance is rebuilt on the other side.
 */
package cn.com.jalmevan.myshop.login.mode;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.jalmevan.myshop.wxapi.utils.WxInfoBean;

import com.google.gson.annotations.SerializedName;

public class OauthBean implements Parcelable {
    @SerializedName("openid")
    private String openId;

    @SerializedName("nickname")
    private String nickName;

    /**
     * 1 only when the source gender is exactly "男"; any other value, including null, gives 0.
     */
    private int sex;

    private String city;

    private String province;

    private String country;

    @SerializedName("headimgurl")
    private String headImgurl;

    /**
     * Copied from ThirdUserBean.getOpenType(), or set to 5 by the WxInfoBean constructor.
     */
    @SerializedName("platform_type")
    private int platformType;

    private String unionid;

    /**
     * lat, lon, captcha, captchaType, mp and phoneType are never set by either bean constructor,
     * so they stay 0, 0.0 or null until their setters are called.
     */
    private double lat;
    private double lon;
    private String captcha;
    @SerializedName("captcha_type")
    private int captchaType;

    private String mp;

    @SerializedName("phone_type")
    private String phoneType;


    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public void setHeadImgurl(String headImgurl) {
        this.headImgurl = headImgurl;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public int getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(int captchaType) {
        this.captchaType = captchaType;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * Maps a ThirdUserBean field by field; its avatar becomes headImgurl. bean must not be null,
     * since it is dereferenced at once.
     */
    public OauthBean(ThirdUserBean bean) {
        openId = bean.getOpenid();
        platformType = bean.getOpenType();
        nickName = bean.getNickname();
        sex = "男".equals(bean.getGender()) ? 1 : 0;
        city = bean.getCity();
        province = bean.getProvince();
        country = bean.getCountry();
        headImgurl = bean.getAvatar();
        unionid = bean.getUnionid();
    }

    /**
     * Same mapping as the ThirdUserBean constructor, except platformType is always 5 instead of
     * being read from the bean.
     */
    public OauthBean(WxInfoBean bean) {
        openId = bean.getOpenid();
        platformType = 5;
        nickName = bean.getNickname();
        sex = "男".equals(bean.getGender()) ? 1 : 0;
        city = bean.getCity();
        province = bean.getProvince();
        country = bean.getCountry();
        headImgurl = bean.getHeadimgurl();
        unionid = bean.getUnionid();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, or every later value is read into the wrong
     * field.
     */
    protected OauthBean(Parcel in) {
        openId = in.readString();
        nickName = in.readString();
        sex = in.readInt();
        city = in.readString();
        province = in.readString();
        country = in.readString();
        headImgurl = in.readString();
        platformType = in.readInt();
        unionid = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        captcha = in.readString();
        captchaType = in.readInt();
        mp = in.readString();
        phoneType = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(nickName);
        dest.writeInt(sex);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(country);
        dest.writeString(headImgurl);
        dest.writeInt(platformType);
        dest.writeString(unionid);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(captcha);
        dest.writeInt(captchaType);
        dest.writeString(mp);
        dest.writeString(phoneType);
    }

    /**
     * Android looks up this static CREATOR to rebuild OauthBean instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<OauthBean> CREATOR = new Creator<OauthBean>() {
        @Override
        public OauthBean createFromParcel(Parcel in) {
            return new OauthBean(in);
        }

        @Override
        public OauthBean[] newArray(int size) {
            return new OauthBean[size];
        }
    };
}
