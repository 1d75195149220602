/*
 * Holds one SKU of a product as read from JSON through the Gson SerializedName keys: its code,
 * stock, three prices, thumbnail and the list of SpecificationBean specs that define it. getName
 * and hasValue both read that spec list. getName builds a display label from it, and hasValue
 * tests it against the joined id-and-name keys that SpecificationVm uses when summing stock per
 * value. The object also moves between Android components as a Parcelable, so writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package cn.com.jalmevan.myshop.product.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkuListBean implements Parcelable {
    @SerializedName("skuCode")
    private long skuCode;
    @SerializedName("stock")
    private int stock;
    @SerializedName("wheatPrice")
    private double wheatPrice;
    @SerializedName("marketPrice")
    private double marketPrice;
    @SerializedName("salePrice")
    private double salePrice;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * The specs that make up this SKU; getName, hasValue and both parcel methods read this list.
     */
    @SerializedName("specificationBeanList")
    private List<SpecificationBean> specificationBeanList;

    /**
     * Appends each spec's gdAttributeName followed by two spaces, trailing pair included, so specs
     * Red and XL give "Red  XL  "; a null or empty list yields an empty string.
     */
    public String getName() {
        StringBuilder sb = new StringBuilder();
        if (null != specificationBeanList && specificationBeanList.size() > 0) {
            for (SpecificationBean specificationBean : specificationBeanList) {
                sb.append(specificationBean.getGdAttributeName());
                sb.append("  ");
            }
        }
        return sb.toString();
    }

    /**
     * True when one of this SKU's specs has exactly the given value, the id and name that
     * SpecificationBean.getValue() joins.
     */
    public boolean hasValue(String value) {
        for (SpecificationBean specificationBean : specificationBeanList) {
            if (TextUtils.equals(specificationBean.getValue(), value)) {
                return true;
            }
        }
        return false;
    }

    public long getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(long skuCode) {
        this.skuCode = skuCode;
    }


    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public double getWheatPrice() {
        return wheatPrice;
    }

    public void setWheatPrice(double wheatPrice) {
        this.wheatPrice = wheatPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * An int price is widened to double, so 99 is stored as 99.0; an int argument picks this
     * overload over the double one.
     */
    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<SpecificationBean> getSpecificationBeanList() {
        return specificationBeanList;
    }

    public void setSpecificationBeanList(List<SpecificationBean> specificationBeanList) {
        this.specificationBeanList = specificationBeanList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back by position, since a
     * parcel carries no field names; adding or reordering a field means changing both in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.skuCode);
        dest.writeInt(this.stock);
        dest.writeDouble(this.wheatPrice);
        dest.writeDouble(this.marketPrice);
        dest.writeDouble(this.salePrice);
        dest.writeString(this.thumbnail);
        // Each element is written through its own SpecificationBean.writeToParcel.
        dest.writeTypedList(this.specificationBeanList);
    }

    /**
     * No-argument constructor for building an empty SKU outside of parceling.
     */
    public SkuListBean() {
    }

    protected SkuListBean(Parcel in) {
        this.skuCode = in.readLong();
        this.stock = in.readInt();
        this.wheatPrice = in.readDouble();
        this.marketPrice = in.readDouble();
        this.salePrice = in.readDouble();
        this.thumbnail = in.readString();
        // Rebuilds the spec list with SpecificationBean.CREATOR, the counterpart of writeTypedList
        // above.
        this.specificationBeanList = in.createTypedArrayList(SpecificationBean.CREATOR);
    }

    /**
     * Android looks up this static field by name to recreate SkuListBean objects from a parcel.
     */
    public static final Parcelable.Creator<SkuListBean> CREATOR = new Parcelable.Creator<SkuListBean>() {
        @Override
        public SkuListBean createFromParcel(Parcel source) {
            return new SkuListBean(source);
        }

        @Override
        public SkuListBean[] newArray(int size) {
            return new SkuListBean[size];
        }
    };
}
