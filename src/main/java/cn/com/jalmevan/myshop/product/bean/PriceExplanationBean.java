/*
 * Holds a title plus a title and an explanation for each of three prices (market, wheat and sale),
 * read by Gson from snake_case JSON keys and carried inside GoodsDetailBean as a nested
 * Parcelable. Each of the seven fields is a plain String with a plain getter and setter. The only
 * logic is the parcel round trip, which writes and reads the seven strings in one fixed order.
 */
package cn.com.jalmevan.myshop.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Any of the seven may be null when its key is missing from the JSON; writeString and readString
 * keep null as null.
 */
public class PriceExplanationBean implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("market_price_title")
    private String marketPriceTitle;
    @SerializedName("market_price_explanation")
    private String marketPriceExplanation;
    @SerializedName("wheat_price_title")
    private String wheatPriceTitle;
    @SerializedName("wheat_price_explanation")
    private String wheatPriceExplanation;
    @SerializedName("sale_price_title")
    private String salePriceTitle;
    /**
     * Gson reads this field from sale_price_explanation through the annotation, regardless of the
     * Java name.
     */
    @SerializedName("sale_price_explanation")
    private String salePriCeExplanation;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMarketPriceTitle() {
        return marketPriceTitle;
    }

    public void setMarketPriceTitle(String marketPriceTitle) {
        this.marketPriceTitle = marketPriceTitle;
    }

    public String getMarketPriceExplanation() {
        return marketPriceExplanation;
    }

    public void setMarketPriceExplanation(String marketPriceExplanation) {
        this.marketPriceExplanation = marketPriceExplanation;
    }

    public String getWheatPriceTitle() {
        return wheatPriceTitle;
    }

    public void setWheatPriceTitle(String wheatPriceTitle) {
        this.wheatPriceTitle = wheatPriceTitle;
    }

    public String getWheatPriceExplanation() {
        return wheatPriceExplanation;
    }

    public void setWheatPriceExplanation(String wheatPriceExplanation) {
        this.wheatPriceExplanation = wheatPriceExplanation;
    }

    public String getSalePriceTitle() {
        return salePriceTitle;
    }

    public void setSalePriceTitle(String salePriceTitle) {
        this.salePriceTitle = salePriceTitle;
    }

    public String getSalePriCeExplanation() {
        return salePriCeExplanation;
    }

    public void setSalePriCeExplanation(String salePriCeExplanation) {
        this.salePriCeExplanation = salePriCeExplanation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven strings go out in a fixed order that the Parcel constructor reads in the same
        // order. Because all the fields are strings, a mismatch would not fail; it would move
        // texts between fields.
        dest.writeString(this.title);
        dest.writeString(this.marketPriceTitle);
        dest.writeString(this.marketPriceExplanation);
        dest.writeString(this.wheatPriceTitle);
        dest.writeString(this.wheatPriceExplanation);
        dest.writeString(this.salePriceTitle);
        dest.writeString(this.salePriCeExplanation);
    }

    public PriceExplanationBean() {
    }

    /**
     * Called by CREATOR when GoodsDetailBean reads its priceExplanation with readParcelable.
     */
    protected PriceExplanationBean(Parcel in) {
        this.title = in.readString();
        this.marketPriceTitle = in.readString();
        this.marketPriceExplanation = in.readString();
        this.wheatPriceTitle = in.readString();
        this.wheatPriceExplanation = in.readString();
        this.salePriceTitle = in.readString();
        this.salePriCeExplanation = in.readString();
    }

    /**
     * Required by the Parcelable contract; readParcelable in GoodsDetailBean finds this static
     * field by reflection on the class named in the parcel.
     */
    public static final Parcelable.Creator<PriceExplanationBean> CREATOR = new Parcelable.Creator<PriceExplanationBean>() {
        @Override
        public PriceExplanationBean createFromParcel(Parcel source) {
            return new PriceExplanationBean(source);
        }

        @Override
        public PriceExplanationBean[] newArray(int size) {
            return new PriceExplanationBean[size];
        }
    };
}
