/*
 * Holds one shop tag as parsed from JSON by Gson and passes it between Android components as a
 * Parcelable. The snake_case JSON keys map onto fields through SerializedName. isSelect has no
 * annotation and also serves as the local selection flag that the tag list toggles. writeToParcel
 * and the Parcel constructor must write and read the seven fields in the same order, and CREATOR
 * rebuilds instances through that constructor.
 */
package cn.com.jalmevan.myshop.shop.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SetShopTagBean implements Parcelable {

    private String id;
    private String name;
    @SerializedName("shop_bk")
    private String shopBk;
    @SerializedName("show_status")
    private String showStatus;
    @SerializedName("gd_categorys")
    private String gdCategorys;
    /**
     * Without SerializedName, Gson maps this field to a JSON key spelled isSelect; the label list
     * writes it whenever a checkbox changes.
     */
    private boolean isSelect;

    @SerializedName("tag_pic")
    private String tagPic;

    public String getTagPic() {
        return tagPic;
    }

    public void setTagPic(String tagPic) {
        this.tagPic = tagPic;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopBk() {
        return shopBk;
    }

    public void setShopBk(String shopBk) {
        this.shopBk = shopBk;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getGdCategorys() {
        return gdCategorys;
    }

    public void setGdCategorys(String gdCategorys) {
        this.gdCategorys = gdCategorys;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shopBk);
        dest.writeString(this.showStatus);
        dest.writeString(this.gdCategorys);
        // The flag travels as byte 1 or 0 and is read back as true for any non-zero byte.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // tagPic comes last in both methods; a new field must be added at the same position in the
        // Parcel constructor too.
        dest.writeString(this.tagPic);
    }

    public SetShopTagBean() {
    }

    protected SetShopTagBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.shopBk = in.readString();
        this.showStatus = in.readString();
        this.gdCategorys = in.readString();
        this.isSelect = in.readByte() != 0;
        this.tagPic = in.readString();
    }

    public static final Creator<SetShopTagBean> CREATOR = new Creator<SetShopTagBean>() {
        @Override
        public SetShopTagBean createFromParcel(Parcel source) {
            return new SetShopTagBean(source);
        }

        @Override
        public SetShopTagBean[] newArray(int size) {
            return new SetShopTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
