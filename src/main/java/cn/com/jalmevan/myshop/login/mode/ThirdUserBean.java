package cn.com.jalmevan.myshop.login.mode;

/**
 * Profile of a third-party (WeChat) account after authorization, filled by ThirdLoginUtils and
 * turned into an OauthBean for the server.
 */
public class ThirdUserBean {

    private String openid;
    /** Platform type sent to the server as platform_type. */
    private int openType;
    private String nickname;
    /** "男" for male; anything else counts as not male. */
    private String gender;
    private String city;
    private String province;
    private String country;
    private String avatar;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
