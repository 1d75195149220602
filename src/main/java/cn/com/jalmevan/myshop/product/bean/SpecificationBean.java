/*
 * Describes one spec of a SKU: an attribute type and one value of it, each with an id and a name,
 * plus a sort value. getValue joins the value's id and name into the key that SkuListBean.hasValue
 * compares. The class is a Parcelable so that spec lists can be written inside SkuListBean
 * parcels.
 */
package cn.com.jalmevan.myshop.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * sku规格
 */
public class SpecificationBean implements Parcelable {

    /**
     * Builds the match key by string concatenation of the int id and the name: id 12 with name
     * "Red" gives "12Red", and a null name gives "12null". The type id and type name play no part
     * in the key.
     */
    public String getValue() {
        return gdAttributeId + gdAttributeName;
    }

    /**
     * 属性名id
     */
    @SerializedName("gdAttributeTypeId")
    private int gdAttributeTypeId;
    /**
     * 属性名name
     */
    @SerializedName("gdAttributeTypeName")
    private String gdAttributeTypeName;
    /**
     * 属性值id
     */
    @SerializedName("gdAttributeId")
    private int gdAttributeId;
    /**
     * 属性值name
     */
    @SerializedName("gdAttributeName")
    private String gdAttributeName;
    //排序值，默认0
    @SerializedName("sort")
    private int sort;

    public int getGdAttributeTypeId() {
        return gdAttributeTypeId;
    }

    public void setGdAttributeTypeId(int gdAttributeTypeId) {
        this.gdAttributeTypeId = gdAttributeTypeId;
    }

    public String getGdAttributeTypeName() {
        return gdAttributeTypeName;
    }

    public void setGdAttributeTypeName(String gdAttributeTypeName) {
        this.gdAttributeTypeName = gdAttributeTypeName;
    }

    public int getGdAttributeId() {
        return gdAttributeId;
    }

    public void setGdAttributeId(int gdAttributeId) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, string, int, string, int; the Parcel constructor must read the fields in exactly
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gdAttributeTypeId);
        dest.writeString(this.gdAttributeTypeName);
        dest.writeInt(this.gdAttributeId);
        dest.writeString(this.gdAttributeName);
        dest.writeInt(this.sort);
    }

    /**
     * No-argument constructor for building an empty spec outside of parceling.
     */
    public SpecificationBean() {
    }

    protected SpecificationBean(Parcel in) {
        this.gdAttributeTypeId = in.readInt();
        this.gdAttributeTypeName = in.readString();
        this.gdAttributeId = in.readInt();
        this.gdAttributeName = in.readString();
        this.sort = in.readInt();
    }

    /**
     * Static creator that Android and SkuListBean's createTypedArrayList use to rebuild specs from
     * a parcel.
     */
    public static final Parcelable.Creator<SpecificationBean> CREATOR = new Parcelable.Creator<SpecificationBean>() {
        @Override
        public SpecificationBean createFromParcel(Parcel source) {
            return new SpecificationBean(source);
        }

        @Override
        public SpecificationBean[] newArray(int size) {
            return new SpecificationBean[size];
        }
    };
}
