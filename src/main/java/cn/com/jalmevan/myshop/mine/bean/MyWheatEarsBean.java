/*
 * Holds two balance values, balance and transitBalance, kept as strings with no numeric parsing,
 * and makes them Parcelable so they can be passed between Android components.
 */
package cn.com.jalmevan.myshop.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyWheatEarsBean implements Parcelable {

    /**
     * balance : 100
     * transitBalance : 0
     */

    private String balance;
    private String transitBalance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTransitBalance() {
        return transitBalance;
    }

    public void setTransitBalance(String transitBalance) {
        this.transitBalance = transitBalance;
    }

    public MyWheatEarsBean() {
    }

    /**
     * Writes balance then transitBalance; the Parcel constructor reads them back in that same
     * order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.transitBalance);
    }

    protected MyWheatEarsBean(Parcel in) {
        this.balance = in.readString();
        this.transitBalance = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild an instance from the parcel and create typed arrays of it.
     */
    public static final Parcelable.Creator<MyWheatEarsBean> CREATOR = new Parcelable.Creator<MyWheatEarsBean>() {
        @Override
        public MyWheatEarsBean createFromParcel(Parcel source) {
            return new MyWheatEarsBean(source);
        }

        @Override
        public MyWheatEarsBean[] newArray(int size) {
            return new MyWheatEarsBean[size];
        }
    };
}
