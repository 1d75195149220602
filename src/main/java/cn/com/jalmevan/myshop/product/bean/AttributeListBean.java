/*
 * Holds one attribute type of a product together with its list of values, filled from JSON by Gson
 * and passed between Android components as a Parcelable. The selected value is not set directly:
 * getSelectItem scans the values for the entry in STATE_CHECK and caches that entry's value in
 * selectItem, and selectItem is then carried through the parcel along with the other fields.
 */
package cn.com.jalmevan.myshop.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttributeListBean implements Parcelable {
    @SerializedName("gdAttributeTypeId")
    private int gdAttributeTypeId;
    @SerializedName("gdAttributeTypeName")
    private String gdAttributeTypeName;
    @SerializedName("sort")
    private int sort;
    @SerializedName("values")
    private List<AttributeValueBean> values;

    /**
     * Has no SerializedName annotation; it is set through the setter and kept across parcelling.
     */
    private int isHavePic;

    public int getIsHavePic() {
        return isHavePic;
    }

    public void setIsHavePic(int isHavePic) {
        this.isHavePic = isHavePic;
    }

    /**
     * Written only by getSelectItem, so it holds the last checked value found there and is
     * parcelled as it stands.
     */
    private String selectItem;

    // Returns the value of the first checked entry and remembers it, or "" if none is checked
    public String getSelectItem() {
        // Example: value states [0, 2, 2] return the second entry's value, because the loop stops
        // at the first match; a null list or no checked entry gives "" and leaves selectItem
        // unchanged.
        if (values != null) {
            for (AttributeValueBean bean : values) {
                if (bean.getState() == AttributeValueBean.STATE_CHECK) {
                    return selectItem = bean.getValue();
                }
            }
        }
        return "";
    }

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<AttributeValueBean> getValues() {
        return values;
    }

    public void setValues(List<AttributeValueBean> values) {
        this.values = values;
    }


    public static final Creator<AttributeListBean> CREATOR = new Creator<AttributeListBean>() {
        @Override
        public AttributeListBean createFromParcel(Parcel parcel) {
            return new AttributeListBean(parcel);
        }

        @Override
        public AttributeListBean[] newArray(int i) {
            return new AttributeListBean[i];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This field order is the parcel format: the Parcel constructor must read the same types
        // in the same order, or every later field is read from the wrong position.
        parcel.writeInt(this.gdAttributeTypeId);
        parcel.writeString(this.gdAttributeTypeName);
        parcel.writeInt(this.sort);
        // Each value is written by AttributeValueBean.writeToParcel and rebuilt on reading by its
        // CREATOR.
        parcel.writeTypedList(this.values);
        parcel.writeString(this.selectItem);
        parcel.writeInt(this.isHavePic);
    }

    public AttributeListBean() {
    }

    protected AttributeListBean(Parcel parcel) {
        this.gdAttributeTypeId = parcel.readInt();
        this.gdAttributeTypeName = parcel.readString();
        this.sort = parcel.readInt();
        this.values = parcel.createTypedArrayList(AttributeValueBean.CREATOR);
        this.selectItem = parcel.readString();
        this.isHavePic = parcel.readInt();
    }
}
