/*
 * Holds one selectable value of a product attribute, with thumbnails, stock and a selection state,
 * filled by Gson and parcelled inside AttributeListBean. The state field is what
 * AttributeListBean.getSelectItem checks, and getValue supplies the string it returns for the
 * checked entry.
 */
package cn.com.jalmevan.myshop.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttributeValueBean implements Parcelable{
    @SerializedName("gdAttributeId")
    private String gdAttributeId;
    @SerializedName("gdAttributeName")
    private String gdAttributeName;
    @SerializedName("sort")
    private int sort;
    private String smallThumbnail;
    private String largeThumbnail;

    public String getSmallThumbnail() {
        return smallThumbnail;
    }

    public void setSmallThumbnail(String smallThumbnail) {
        this.smallThumbnail = smallThumbnail;
    }

    public String getLargeThumbnail() {
        return largeThumbnail;
    }

    public void setLargeThumbnail(String largeThumbnail) {
        this.largeThumbnail = largeThumbnail;
    }

    /**
     * Joins id and name with no separator, e.g. id "12" and name "Red" give "12Red".
     */
    public String getValue(){
        return gdAttributeId+gdAttributeName;
    }

    private int stock;

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Selection states for the state field. A new instance starts at 0, STATE_NORMAL, because the
     * int field has no other initial value. AttributeListBean.getSelectItem tests only for
     * STATE_CHECK.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_NONE = 1;
    public static final int STATE_CHECK = 2;
    private int state;
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getGdAttributeId() {
        return gdAttributeId;
    }

    public void setGdAttributeId(String gdAttributeId) {
        this.gdAttributeId = gdAttributeId;
    }

    public String getGdAttributeName() {
        return gdAttributeName;
    }

    public void setGdAttributeName(String gdAttributeName) {
        this.gdAttributeName = gdAttributeName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Lets Parcel rebuild single instances and arrays; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<AttributeValueBean> CREATOR = new Creator<AttributeValueBean>() {
        @Override
        public AttributeValueBean createFromParcel(Parcel parcel) {
            return new AttributeValueBean(parcel);
        }

        @Override
        public AttributeValueBean[] newArray(int i) {
            return new AttributeValueBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in a fixed order that the Parcel constructor mirrors field for field,
        // so a new field has to be added at the same position in both methods.
        parcel.writeString(this.gdAttributeId);
        parcel.writeString(this.gdAttributeName);
        parcel.writeInt(this.sort);
        parcel.writeString(this.smallThumbnail);
        parcel.writeString(this.largeThumbnail);
        parcel.writeInt(this.state);
        parcel.writeInt(this.stock);
    }

    public AttributeValueBean() {
    }

    /**
     * Used by CREATOR, which AttributeListBean passes to createTypedArrayList when it rebuilds its
     * values list.
     */
    protected AttributeValueBean(Parcel parcel) {
        this.gdAttributeId = parcel.readString();
        this.gdAttributeName = parcel.readString();
        this.sort = parcel.readInt();
        this.smallThumbnail = parcel.readString();
        this.largeThumbnail = parcel.readString();
        this.state = parcel.readInt();
        this.stock = parcel.readInt();
    }
}
