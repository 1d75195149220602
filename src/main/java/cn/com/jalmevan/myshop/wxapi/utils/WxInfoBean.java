package cn.com.jalmevan.myshop.wxapi.utils;

/**
 * WeChat user info (openid, nickname, place, head image, unionid) read from JSON.
 */
public class WxInfoBean {

    private String openid;
    private String nickname;
    /** "男" for male; anything else counts as not male. */
    private String gender;
    private String city;
    private String province;
    private String country;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
