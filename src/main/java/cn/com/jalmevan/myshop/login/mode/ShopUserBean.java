package cn.com.jalmevan.myshop.login.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop owner who can invite the user: avatar, name, recommendation text and invite code. A bean
 * with only a tag is a section header of the activation list.
 */
public class ShopUserBean implements Parcelable {

    private String uid;
    private String avatar;
    private String nickName;
    /** 推荐语 */
    private String recommend;
    /** 邀请码 */
    private String qrCode;
    /** Section title, set locally for header rows only. */
    private String tag;

    public ShopUserBean() {
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match ShopUserBean(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(recommend);
        dest.writeString(qrCode);
        dest.writeString(tag);
    }

    protected ShopUserBean(Parcel in) {
        uid = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        recommend = in.readString();
        qrCode = in.readString();
        tag = in.readString();
    }

    public static final Creator<ShopUserBean> CREATOR = new Creator<ShopUserBean>() {
        @Override
        public ShopUserBean createFromParcel(Parcel in) {
            return new ShopUserBean(in);
        }

        @Override
        public ShopUserBean[] newArray(int size) {
            return new ShopUserBean[size];
        }
    };
}
