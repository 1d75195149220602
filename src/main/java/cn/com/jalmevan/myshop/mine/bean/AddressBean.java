/*
 * Holds one address as mapped from JSON field names and exposes it through IBaseAddressBean,
 * Serializable and Parcelable. Region names and their numeric ids are stored separately.
 * getProvinceCityDistrict and getFullAddress build display text from the names, isDefault turns
 * the int flag into a boolean, and getTypeStr turns the type code into a label. writeToParcel and
 * the Parcel constructor must list the fields in exactly the same order, because Parcel data
 * carries no field names.
 */
package cn.com.jalmevan.myshop.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalbetix.base.common.utils.code.NoNullUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressBean implements IBaseAddressBean, Serializable, Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("uid")
    private String uid;
    /**
     * Stored as an int flag; isDefault() treats only the value 1 as default.
     */
    @SerializedName("is_default")
    private int isDefault;
    @SerializedName("addressee")
    private String addressee;
    @SerializedName("mp")
    private String mp;
    @SerializedName("detail")
    private String detail;
    @SerializedName("lon")
    private String lon;
    @SerializedName("lat")
    private String lat;
    /**
     * Category code read by getTypeStr: 1 to 4 map to labels, and anything else gives an empty
     * string.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("province")
    private String province;
    @SerializedName("province_id")
    private int provinceId;
    @SerializedName("city")
    private String city;
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("area")
    private String area;
    @SerializedName("area_id")
    private int areaId;

    /**
     * Builds an instance that carries only region names and ids; id, contact, detail and type keep
     * their default values of 0 or null.
     */
    public AddressBean(String province, int provinceId, String city, int cityId, String area, int areaId) {
        this.province = province;
        this.provinceId = provinceId;
        this.city = city;
        this.cityId = cityId;
        this.area = area;
        this.areaId = areaId;
    }
    public AddressBean() {
        super();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Returns the primitive id boxed, so the result is never null; an instance built without an id
     * gives 0.
     */
    @Override
    public Long getAddressId() {
        return id;
    }

    @Override
    public boolean isDefault() {
        // Any value other than 1, such as 0 or 2, reads as not default.
        return isDefault == 1;
    }

    @Override
    public String getAddressee() {
        return addressee;
    }

    @Override
    public String getPhone() {
        return mp;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getFullAddress() {
        // The region text is joined directly to detail with no separator: province Zhejiang, city
        // Hangzhou, area Xihu and detail 1 Main St give ZhejiangHangzhouXihu1 Main St.
        return getProvinceCityDistrict() + detail;
    }

    /**
     * Appends province, city and area in that order and skips any part for which
     * NoNullUtils.isEmpty is true, so a missing city gives province followed directly by area.
     */
    @Override
    public String getProvinceCityDistrict() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!NoNullUtils.isEmpty(province)) {
            stringBuffer.append(province);
        }
        if (!NoNullUtils.isEmpty(city)) {
            stringBuffer.append(city);
        }
        if (!NoNullUtils.isEmpty(area)) {
            stringBuffer.append(area);
        }

        return stringBuffer.toString();
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getTypeStr() {
        // 1 is school, 2 company, 3 home and 4 other; every other code, including the default 0,
        // gives an empty label.
        if (type == 1) {
            return "学校";
        } else if (type == 2) {
            return "公司";
        } else if (type == 3) {
            return "家";
        } else if (type == 4) {
            return "其他";
        } else {
            return "";
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    @Override
    public String toString() {
        return "AddressBean{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", isDefault=" + isDefault +
                ", addressee='" + addressee + '\'' +
                ", mp='" + mp + '\'' +
                ", detail='" + detail + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", type=" + type +
                ", province='" + province + '\'' +
                ", provinceId=" + provinceId +
                ", city='" + city + '\'' +
                ", cityId=" + cityId +
                ", area='" + area + '\'' +
                ", areaId=" + areaId +
                '}';
    }

    /**
     * 是否支持配送
     */
    @SerializedName("is_delivery")
    private boolean isDelivery;

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes through writeValue as a boxed Long, which writes a type tag before the value;
        // the constructor reads it back with readValue and unboxes it.
        dest.writeValue(this.id);
        dest.writeString(this.uid);
        dest.writeInt(this.isDefault);
        dest.writeString(this.addressee);
        dest.writeString(this.mp);
        dest.writeString(this.detail);
        dest.writeString(this.lon);
        dest.writeString(this.lat);
        dest.writeInt(this.type);
        dest.writeString(this.province);
        dest.writeInt(this.provinceId);
        dest.writeString(this.city);
        dest.writeInt(this.cityId);
        dest.writeString(this.area);
        dest.writeInt(this.areaId);
        // isDelivery travels as a single byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.isDelivery ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; adding or reordering a field on only
     * one side would shift every later read.
     */
    protected AddressBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = in.readString();
        this.isDefault = in.readInt();
        this.addressee = in.readString();
        this.mp = in.readString();
        this.detail = in.readString();
        this.lon = in.readString();
        this.lat = in.readString();
        this.type = in.readInt();
        this.province = in.readString();
        this.provinceId = in.readInt();
        this.city = in.readString();
        this.cityId = in.readInt();
        this.area = in.readString();
        this.areaId = in.readInt();
        this.isDelivery = in.readByte() != 0;
    }

    /**
     * Parcelable uses this to rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
