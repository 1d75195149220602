/*
 * Holds a set of earnings and sales figures as BigDecimal plus one int order count. Every
 * BigDecimal getter turns a null field into a new zero, so callers can do arithmetic on the result
 * without null checks, while the field itself stays null. The class is Parcelable: each BigDecimal
 * goes through writeSerializable and comes back through readSerializable with a cast, in one fixed
 * order shared by writeToParcel and the Parcel constructor.
 */
package cn.com.jalmevan.myshop.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ProfitBean implements Parcelable{

    /**
     * 本月订单总销售额
     */
    private BigDecimal monthSaleAmount;

    /**
     * 今日订单总笔数(多少单)
     */
    private int todayOrderNum;

    /**
     * 预计收益(未入账)
     */
    private BigDecimal expectProfit;

    /**
     * 可提现余额(已入账)
     */
    private BigDecimal withdrawBalance;


    /**
     * 待结算收益(未结算)
     */
    private BigDecimal unsettledProfit;


    /**
     * 累计提现
     */
    private BigDecimal addUpProfit;

    /**
     * 本月储值总金额
     */
    private BigDecimal saveAmount;


    /**
     * 已结算收益（入账）
     */
    private BigDecimal settledProfit;

    /**
     * 本月收益
     */
    private BigDecimal monthProfit;


    /**
     * Returns a new BigDecimal(0) on each call instead of storing it, so the field stays null for
     * the parcel and for later checks. The zero has scale 0, so equals against a value such as
     * 0.00 is false, while compareTo gives 0 for both.
     */
    public BigDecimal getMonthProfit() {
        if (null == monthProfit) {
            return new BigDecimal(0);
        }
        return monthProfit;
    }

    public void setMonthProfit(BigDecimal monthProfit) {
        this.monthProfit = monthProfit;
    }

    public BigDecimal getSettledProfit() {
        if (null == settledProfit) {
            return new BigDecimal(0);
        }
        return settledProfit;
    }

    public void setSettledProfit(BigDecimal settledProfit) {
        this.settledProfit = settledProfit;
    }

    public BigDecimal getSaveAmount() {
        if (null == saveAmount) {
            return new BigDecimal(0);
        }
        return saveAmount;
    }

    public void setSaveAmount(BigDecimal saveAmount) {
        this.saveAmount = saveAmount;
    }


    public BigDecimal getMonthSaleAmount() {
        if (null == monthSaleAmount) {
            return new BigDecimal(0);
        }
        return monthSaleAmount;
    }

    public void setMonthSaleAmount(BigDecimal monthSaleAmount) {
        this.monthSaleAmount = monthSaleAmount;
    }

    /**
     * Being an int, it needs no null guard and defaults to 0 when never set.
     */
    public int getTodayOrderNum() {
        return todayOrderNum;
    }

    public void setTodayOrderNum(int todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    public BigDecimal getExpectProfit() {
        if (null == expectProfit) {
            return new BigDecimal(0);
        }
        return expectProfit;
    }

    public void setExpectProfit(BigDecimal expectProfit) {
        this.expectProfit = expectProfit;
    }

    public BigDecimal getWithdrawBalance() {
        if (null == withdrawBalance) {
            return new BigDecimal(0);
        }
        return withdrawBalance;
    }

    public void setWithdrawBalance(BigDecimal withdrawBalance) {
        this.withdrawBalance = withdrawBalance;
    }

    public BigDecimal getUnsettledProfit() {
        if (null == unsettledProfit) {
            return new BigDecimal(0);
        }
        return unsettledProfit;
    }

    public void setUnsettledProfit(BigDecimal unsettledProfit) {
        this.unsettledProfit = unsettledProfit;
    }

    public BigDecimal getAddUpProfit() {
        if (null == addUpProfit) {
            return new BigDecimal(0);
        }
        return addUpProfit;
    }

    public void setAddUpProfit(BigDecimal addUpProfit) {
        this.addUpProfit = addUpProfit;
    }

    public ProfitBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields rather than the getters, so a field that is null here comes back null
     * after reading and is only turned into zero by its getter. The order must match the Parcel
     * constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.monthSaleAmount);
        dest.writeInt(this.todayOrderNum);
        dest.writeSerializable(this.expectProfit);
        dest.writeSerializable(this.withdrawBalance);
        dest.writeSerializable(this.unsettledProfit);
        dest.writeSerializable(this.addUpProfit);
        dest.writeSerializable(this.saveAmount);
        dest.writeSerializable(this.settledProfit);
        dest.writeSerializable(this.monthProfit);
    }

    /**
     * Reads in the same order writeToParcel wrote; the int for todayOrderNum comes second, and
     * each cast expects the serialized object at that position to be a BigDecimal.
     */
    protected ProfitBean(Parcel in) {
        this.monthSaleAmount = (BigDecimal) in.readSerializable();
        this.todayOrderNum = in.readInt();
        this.expectProfit = (BigDecimal) in.readSerializable();
        this.withdrawBalance = (BigDecimal) in.readSerializable();
        this.unsettledProfit = (BigDecimal) in.readSerializable();
        this.addUpProfit = (BigDecimal) in.readSerializable();
        this.saveAmount = (BigDecimal) in.readSerializable();
        this.settledProfit = (BigDecimal) in.readSerializable();
        this.monthProfit = (BigDecimal) in.readSerializable();
    }

    /**
     * Android uses this to rebuild a ProfitBean from a parcel and to create typed arrays of it.
     */
    public static final Creator<ProfitBean> CREATOR = new Creator<ProfitBean>() {
        @Override
        public ProfitBean createFromParcel(Parcel source) {
            return new ProfitBean(source);
        }

        @Override
        public ProfitBean[] newArray(int size) {
            return new ProfitBean[size];
        }
    };
}
