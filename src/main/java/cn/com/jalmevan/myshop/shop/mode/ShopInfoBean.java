/*
 * Holds the user's shop profile and moves it through a Parcel. name, intro and background can be
 * changed in place, while id, avatar and icon are only read. writeToParcel and the Parcel
 * constructor must handle the six strings in the same order, and CREATOR is what Android uses to
 * rebuild the object on the receiving side.
 */
package cn.com.jalmevan.myshop.shop.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's shop. Parcelable: it travels in a Bundle between the shop screens.
 */
public class ShopInfoBean implements Parcelable {

    private String id;
    private String name;
    /** 简介 */
    private String intro;
    /** 照片墙 */
    private String background;
    /** 店主头像 */
    private String avatar;
    /** 会员标识图 */
    private String icon;

    /**
     * Leaves all six fields null until they are set.
     */
    public ShopInfoBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing field still takes its slot and the later reads
        // stay aligned.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeString(background);
        dest.writeString(avatar);
        dest.writeString(icon);
    }

    /**
     * A new field must be written in writeToParcel and read here at the same position, or every
     * later field shifts.
     */
    protected ShopInfoBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        intro = in.readString();
        background = in.readString();
        avatar = in.readString();
        icon = in.readString();
    }

    public static final Creator<ShopInfoBean> CREATOR = new Creator<ShopInfoBean>() {
        @Override
        public ShopInfoBean createFromParcel(Parcel source) {
            return new ShopInfoBean(source);
        }

        @Override
        public ShopInfoBean[] newArray(int size) {
            return new ShopInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the contents.
        return 0;
    }
}
