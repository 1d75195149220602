/*
 * Holds the full detail of one product as read by Gson, including prices, stock, images, brand
 * text, specification, SKU list and delivery addresses, and carries it between Android components
 * as a Parcelable. Specification data is nested three levels deep: SpecificationEntity wraps a
 * list of AttributeListBean, each AttributeListBean holds AttributeValueBean entries, and each
 * level parcels its children with their own CREATOR. Money fields are BigDecimal, and every
 * BigDecimal getter returns a fresh zero in place of null. writeToParcel and the Parcel
 * constructor walk the fields in one matching order.
 */
package cn.com.jalmevan.myshop.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.jalmevan.myshop.mine.bean.AddressBean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class GoodsDetailBean implements Parcelable {
    /**
     * A null field, e.g. when the JSON had no such key, yields a new BigDecimal(0) on each call.
     * The zero is not stored, so the field itself stays null and is parcelled as null.
     */
    public BigDecimal getCommissionIncome() {
        return commissionIncome == null ? new BigDecimal(0) : commissionIncome;
    }

    public void setCommissionIncome(BigDecimal commissionIncome) {
        this.commissionIncome = commissionIncome;
    }

    public BigDecimal getSellIncome() {
        return sellIncome == null ? new BigDecimal(0) : sellIncome;
    }

    public void setSellIncome(BigDecimal sellIncome) {
        this.sellIncome = sellIncome;
    }

    /**
     * Mapped from the snake_case key price_explanation. The nested object is parcelled through
     * PriceExplanationBean's own writeToParcel.
     */
    @SerializedName("price_explanation")
    private PriceExplanationBean priceExplanation;

    public PriceExplanationBean getPriceExplanation() {
        return priceExplanation;
    }

    public void setPriceExplanation(PriceExplanationBean priceExplanation) {
        this.priceExplanation = priceExplanation;
    }

    /**
     * Parcelled after deliveryList; their getters turn null into zero in the same way as the price
     * getters.
     */
    private BigDecimal commissionIncome;
    private BigDecimal sellIncome;

    /**
     * Wraps the attribute list found under the JSON key list. As a Parcelable of its own, it is
     * written by GoodsDetailBean with writeParcelable and read back by readParcelable using this
     * class's loader.
     */
    public static class SpecificationEntity  implements Parcelable{
        @SerializedName("list")
        private List<AttributeListBean> list;

        public List<AttributeListBean> getList() {
            return list;
        }

        public void setList(List<AttributeListBean> list) {
            this.list = list;
        }

        public static final Creator<SpecificationEntity> CREATOR = new Creator<SpecificationEntity>() {
            @Override
            public SpecificationEntity createFromParcel(Parcel parcel) {
                return new SpecificationEntity(parcel);
            }

            @Override
            public SpecificationEntity[] newArray(int i) {
                return new SpecificationEntity[i];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Each AttributeListBean writes its own values in turn, so this one call stores the
            // whole attribute tree; the constructor below reads it back with the matching CREATOR.
            parcel.writeTypedList(this.list);
        }

        public SpecificationEntity() {
        }

        protected SpecificationEntity(Parcel parcel) {
            this.list = parcel.createTypedArrayList(AttributeListBean.CREATOR);
        }
    }

    /**
     * The getter sits apart from its field. gdCode is the only long field, and it is parcelled
     * first with writeLong.
     */
    public long getGdCode() {
        return gdCode;
    }

    @SerializedName("gdCode")
    private long gdCode;

    /**
     * This class does not interpret either restriction field; both are plain ints that stay 0
     * until set and travel near the end of the parcel order.
     */
    private int restrictionType;
    private int restrictionNum;

    public int getRestrictionType() {
        return restrictionType;
    }

    public void setRestrictionType(int restrictionType) {
        this.restrictionType = restrictionType;
    }

    public int getRestrictionNum() {
        return restrictionNum;
    }

    public void setRestrictionNum(int restrictionNum) {
        this.restrictionNum = restrictionNum;
    }

    /**
     * serviceTypeStr and goodsType have no mapping annotation and are parcelled just before
     * activeTagList.
     */
    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
        this.serviceTypeStr = serviceTypeStr;
    }

    private String serviceTypeStr;

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    private int goodsType;

    /**
     * wheatPrice, marketPrice and salePrice follow the same null-to-zero rule, and each call on a
     * null field creates a new zero.
     */
    public BigDecimal getWheatPrice() {
        return wheatPrice == null ? new BigDecimal(0) : wheatPrice;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice == null ? new BigDecimal(0) : marketPrice;
    }

    public BigDecimal getSalePrice() {
        return salePrice == null ? new BigDecimal(0) : salePrice;
    }

    @SerializedName("wheatPrice")
    private BigDecimal wheatPrice;
    @SerializedName("marketPrice")
    private BigDecimal marketPrice;
    @SerializedName("salePrice")
    private BigDecimal salePrice;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("saleNum")
    private int saleNum;
    @SerializedName("stock")
    private int stock;
    @SerializedName("supplierId")
    private String supplierId;
    @SerializedName("detail")
    private String detail;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("freightModuleId")
    private String freightModuleId;
    @SerializedName("shipAddressId")
    private String shipAddressId;
    @SerializedName("specification")
    private SpecificationEntity specification;
    @SerializedName("isInMyshop")
    private int isInMyshop;
    /**
     * Parcelled with writeTypedList and rebuilt with SkuListBean.CREATOR.
     */
    @SerializedName("skuList")
    private List<SkuListBean> skuList;
    private BigDecimal saveAmount;// 省去
    private BigDecimal earnAmount;//赚
    /**
     * The image lists may be null after reading if they were null when written, because
     * writeStringList records a null list and createStringArrayList returns null for it.
     */
    private int display;
    private List<String> thumbnailList;
    private String homePageFirstImage;
    private String homePageSecondImage;
    private List<String> smallImageList;
    private List<String> largeImageList;
    /**
     * The brand strings use snake_case JSON keys, unlike the camelCase keys of the other annotated
     * fields.
     */
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("brand_shop_name")
    private String brandShopName;
    @SerializedName("brand_intro")
    private String brandIntro;
    /**
     * id is a String separate from the numeric gdCode. Both are parcelled: gdCode first and id
     * near the end.
     */
    private String id;
    /**
     * Delivery addresses use the mine package's AddressBean and are parcelled as a typed list.
     */
    private List<AddressBean> deliveryList;

    public List<String> getActiveTagList() {
        return activeTagList;
    }

    public void setActiveTagList(List<String> activeTagList) {
        this.activeTagList = activeTagList;
    }

    private List<String> activeTagList;

    public List<AddressBean> getDeliveryList() {
        return deliveryList;
    }

    public void setDeliveryList(List<AddressBean> deliveryList) {
        this.deliveryList = deliveryList;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandShopName() {
        return brandShopName;
    }

    public void setBrandShopName(String brandShopName) {
        this.brandShopName = brandShopName;
    }

    public String getBrandIntro() {
        return brandIntro;
    }

    public void setBrandIntro(String brandIntro) {
        this.brandIntro = brandIntro;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getThumbnailList() {
        return thumbnailList;
    }

    public void setThumbnailList(List<String> thumbnailList) {
        this.thumbnailList = thumbnailList;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }


    /**
     * Null becomes zero here as well, so a bean built with the no-argument constructor reports 0
     * saved and 0 earned instead of null.
     */
    public BigDecimal getSaveAmount() {
        return saveAmount == null ? new BigDecimal(0) : saveAmount;
    }

    public void setSaveAmount(BigDecimal saveAmount) {
        this.saveAmount = saveAmount;
    }

    public BigDecimal getEarnAmount() {
        return earnAmount == null ? new BigDecimal(0) : earnAmount;
    }

    public void setEarnAmount(BigDecimal earnAmount) {
        this.earnAmount = earnAmount;
    }

    public String getName() {
        return name;
    }

    public void setGdCode(long gdCode) {
        this.gdCode = gdCode;
    }

    public void setWheatPrice(BigDecimal wheatPrice) {
        this.wheatPrice = wheatPrice;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFreightModuleId() {
        return freightModuleId;
    }

    public void setFreightModuleId(String freightModuleId) {
        this.freightModuleId = freightModuleId;
    }

    public SpecificationEntity getSpecification() {
        return specification;
    }

    public void setSpecification(SpecificationEntity specification) {
        this.specification = specification;
    }

    public int getIsInMyshop() {
        return isInMyshop;
    }

    /**
     * Picks one of two display labels. The first is used only when isInMyshop is exactly 1; 0 or
     * any other value gets the second, e.g. 2 shows the same label as 0.
     */
    public String getIsInMyshopShow(){
        return isInMyshop == 1 ? "已在铺" : "加入店铺";
    }

    public void setIsInMyshop(int isInMyshop) {
        this.isInMyshop = isInMyshop;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public String getShipAddressId() {
        return shipAddressId;
    }

    public void setShipAddressId(String shipAddressId) {
        this.shipAddressId = shipAddressId;
    }

    public String getHomePageFirstImage() {
        return homePageFirstImage;
    }

    public void setHomePageFirstImage(String homePageFirstImage) {
        this.homePageFirstImage = homePageFirstImage;
    }

    public String getHomePageSecondImage() {
        return homePageSecondImage;
    }

    public void setHomePageSecondImage(String homePageSecondImage) {
        this.homePageSecondImage = homePageSecondImage;
    }

    public List<String> getSmallImageList() {
        return smallImageList;
    }

    public void setSmallImageList(List<String> smallImageList) {
        this.smallImageList = smallImageList;
    }

    public List<String> getLargeImageList() {
        return largeImageList;
    }

    public void setLargeImageList(List<String> largeImageList) {
        this.largeImageList = largeImageList;
    }

    /**
     * Lets Parcel rebuild a GoodsDetailBean from the fields written by writeToParcel; newArray
     * gives an array of nulls.
     */
    public static final Creator<GoodsDetailBean> CREATOR = new Creator<GoodsDetailBean>() {
        @Override
        public GoodsDetailBean createFromParcel(Parcel parcel) {
            return new GoodsDetailBean(parcel);
        }

        @Override
        public GoodsDetailBean[] newArray(int i) {
            return new GoodsDetailBean[i];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order below is the parcel format. Each line pairs with the line at the same
        // position in the Parcel constructor, and the types must match as well, e.g. writeLong
        // with readLong for gdCode. Inserting a field into one list but not the other shifts every
        // later read.
        parcel.writeLong(this.gdCode);
        parcel.writeString(this.name);
        parcel.writeString(this.title);
        parcel.writeString(this.thumbnail);
        // BigDecimal is written with writeSerializable, which keeps scale and precision and also
        // carries null, so a missing price is still null after the round trip.
        parcel.writeSerializable(this.wheatPrice);
        parcel.writeSerializable(this.marketPrice);
        parcel.writeSerializable(this.salePrice);
        parcel.writeInt(this.saleNum);
        parcel.writeInt(this.stock);
        parcel.writeString(this.supplierId);
        parcel.writeString(this.detail);
        parcel.writeString(this.videoUrl);
        parcel.writeString(this.freightModuleId);
        parcel.writeString(this.shipAddressId);
        // Nested Parcelables go through writeParcelable, which records the class name so that
        // readParcelable can recreate the right type; the flags are passed on unchanged.
        parcel.writeParcelable(this.specification, i);
        parcel.writeInt(this.isInMyshop);
        // Typed lists write only the contents of each element, not class names, so the reader has
        // to name the CREATOR explicitly.
        parcel.writeTypedList(this.skuList);
        parcel.writeSerializable(this.saveAmount);
        parcel.writeSerializable(this.earnAmount);
        parcel.writeInt(this.display);
        parcel.writeStringList(this.thumbnailList);
        parcel.writeString(this.homePageFirstImage);
        parcel.writeString(this.homePageSecondImage);
        parcel.writeStringList(this.smallImageList);
        parcel.writeStringList(this.largeImageList);
        parcel.writeString(this.brandName);
        parcel.writeString(this.brandShopName);
        parcel.writeString(this.brandIntro);
        parcel.writeString(this.id);
        parcel.writeTypedList(this.deliveryList);
        parcel.writeSerializable(this.commissionIncome);
        parcel.writeSerializable(this.sellIncome);
        // priceExplanation may be null; writeParcelable then writes a null marker, and
        // readParcelable returns null for it.
        parcel.writeParcelable(this.priceExplanation, i);
        parcel.writeInt(this.restrictionType);
        parcel.writeInt(this.restrictionNum);
        parcel.writeString(this.serviceTypeStr);
        parcel.writeInt(this.goodsType);
        parcel.writeStringList(this.activeTagList);
    }

    public GoodsDetailBean() {
    }

    /**
     * Reads back in exactly the order written above; CREATOR calls this constructor.
     */
    protected GoodsDetailBean(Parcel parcel) {
        this.gdCode = parcel.readLong();
        this.name = parcel.readString();
        this.title = parcel.readString();
        this.thumbnail = parcel.readString();
        // The cast relies on writeToParcel having written a BigDecimal at this position; a null
        // written value reads back as null.
        this.wheatPrice = (BigDecimal) parcel.readSerializable();
        this.marketPrice = (BigDecimal) parcel.readSerializable();
        this.salePrice = (BigDecimal) parcel.readSerializable();
        this.saleNum = parcel.readInt();
        this.stock = parcel.readInt();
        this.supplierId = parcel.readString();
        this.detail = parcel.readString();
        this.videoUrl = parcel.readString();
        this.freightModuleId = parcel.readString();
        this.shipAddressId = parcel.readString();
        // The class loader lets readParcelable find SpecificationEntity by the class name recorded
        // at write time.
        this.specification = parcel.readParcelable(SpecificationEntity.class.getClassLoader());
        this.isInMyshop = parcel.readInt();
        this.skuList = parcel.createTypedArrayList(SkuListBean.CREATOR);
        this.saveAmount = (BigDecimal) parcel.readSerializable();
        this.earnAmount = (BigDecimal) parcel.readSerializable();
        this.display = parcel.readInt();
        this.thumbnailList = parcel.createStringArrayList();
        this.homePageFirstImage = parcel.readString();
        this.homePageSecondImage = parcel.readString();
        this.smallImageList = parcel.createStringArrayList();
        this.largeImageList = parcel.createStringArrayList();
        this.brandName = parcel.readString();
        this.brandShopName = parcel.readString();
        this.brandIntro = parcel.readString();
        this.id = parcel.readString();
        // Rebuilt with AddressBean.CREATOR, the counterpart of writeTypedList on the write side.
        this.deliveryList = parcel.createTypedArrayList(AddressBean.CREATOR);
        this.commissionIncome = (BigDecimal) parcel.readSerializable();
        this.sellIncome = (BigDecimal) parcel.readSerializable();
        this.priceExplanation = parcel.readParcelable(PriceExplanationBean.class.getClassLoader());
        this.restrictionType = parcel.readInt();
        this.restrictionNum = parcel.readInt();
        this.serviceTypeStr = parcel.readString();
        this.goodsType = parcel.readInt();
        // activeTagList is written last and read last; appending a new field at the end of both
        // methods keeps the two orders aligned.
        this.activeTagList = parcel.createStringArrayList();
    }
}
