/*
 * A row of three equally weighted wheels picks a year, a month and a day. initWheelDatePicker
 * builds all three adapters from the defaultYear, defaultMonth and defaultDay fields. It runs at
 * construction, again 500 ms later, and after each successful setDefaultDate. Change listeners on
 * the year and month wheels are added once. They rebuild the day adapter with 28 to 31 entries
 * from the selected month and leap year. getDate reads each wheel's current adapter item and joins
 * the three with hyphens.
 */
package cn.com.jalmevan.myshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.jalmevan.myshop.utils.AbDateUtils;
import cn.zalbetix.base.common.widget.wheel.AbOnWheelChangedListener;
import cn.zalbetix.base.common.widget.wheel.AbWheelAdapter;
import cn.zalbetix.base.common.widget.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateWheel extends LinearLayout{

    /**
     * Created once in init; the listeners read these wheels' current items directly instead of
     * keeping their own copy of the date.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    public DateWheel(Context context){
        this(context, null);
    }
    
    public DateWheel(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DateWheel(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context){
        setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);

        addView(yearWheel,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(monthWheel,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(dayWheel,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        
        initWheelDatePicker();
        
        // Repeats the full setup 500 ms after construction. The defaults are fields, so a date set
        // through setDefaultDate before then is rebuilt, not lost. listenersAdded keeps this
        // second run from adding the listeners again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initWheelDatePicker();
            }
        },500);
    }

    /**设置默认日期*/
    public void setDefaultDate(String defaultDate) {
        // Expects yyyy-MM-dd. On a ParseException the stack trace is printed and the earlier
        // defaults and wheels stay as they were. Example: 2020-02-29 gives year 2020, month 2 and
        // day 29, so February gets 29 days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(defaultDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            defaultYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so the +1 stores months as 1 to 12, the form the month
            // lists and the month wheel offset expect.
            defaultMonth = calendar.get(Calendar.MONTH)+1;;
            defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
            initWheelDatePicker();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-visible defaults that every rebuild starts from; they stay 1998-01-01 until
     * setDefaultDate replaces them.
     */
    int defaultYear = 1998;
    int defaultMonth = 1;
    int defaultDay = 1;
    /**
     * Year shown at wheel index 0. It is recomputed on each rebuild, and the listeners read the
     * field, so they follow the latest default.
     */
    private int startYear;
    /**
     * Guards against stacking duplicate listeners, since initWheelDatePicker runs several times.
     */
    private boolean listenersAdded;
    private void initWheelDatePicker(){
        Calendar calendar = Calendar.getInstance();
        // Example: default 1998 gives startYear 1958. The year adapter is bounded by 2018, and
        // item 40 (1998 - 1958) is selected.
        startYear = defaultYear-40;

        /*** 大月份的月份**/
        final String[] bigMonthArray = { "1", "3", "5", "7", "8", "10", "12" };

        /*** 小月月份 **/
        final String[] littleMonthArray = { "4", "6", "9", "11" };

        // 大月份
        final List bigMonthList = Arrays.asList(bigMonthArray);
        // 小月月份
        final List littleMonthList = Arrays.asList(littleMonthArray);


        // 年
        yearWheel.setAdapter(new AbNumericWheelAdapter(startYear,defaultYear+20,""));
        yearWheel.setCyclic(true);
        yearWheel.setCurrentItem(defaultYear - startYear);

        yearWheel.setValueTextSize(16);

        // 月
        monthWheel.setAdapter(new AbNumericWheelAdapter(1,12,""));
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(defaultMonth-1);

        monthWheel.setValueTextSize(16);

        // 日
        if (bigMonthList.contains(String.valueOf(defaultMonth))) {
            // Big months get 31 days and little months 30. Month 2, the only remaining case, gets
            // 29 or 28 by leap year.
            dayWheel.setAdapter(new AbNumericWheelAdapter(1,31,""));
        } else if (littleMonthList.contains(String.valueOf(defaultMonth))) {
            dayWheel.setAdapter(new AbNumericWheelAdapter(1,30,""));
        } else {
            // 闰年
            if (AbDateUtils.isLeapYear(defaultYear))
                dayWheel.setAdapter(new AbNumericWheelAdapter(1,29,""));
            else
                dayWheel.setAdapter(new AbNumericWheelAdapter(1,28,""));
        }
        dayWheel.setCyclic(true);
        // Selects the default day by zero-based index, in a day adapter just sized for the default
        // month.
        dayWheel.setCurrentItem(defaultDay-1);

        dayWheel.setValueTextSize(16);

        /**
         * 年滚轮滚动事件
         * */
        AbOnWheelChangedListener yearWheelListener = new AbOnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The wheel index maps back to a year by adding startYear, mirroring
                // setCurrentItem(defaultYear - startYear).
                int n_year = newValue + startYear;

                // Zero-based month index, so 1 means February. It is set back on the month wheel
                // after the day adapter is replaced.
                int n_month = monthWheel.getCurrentItem();

                if (bigMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new AbNumericWheelAdapter(1,31,""));
                } else if (littleMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new AbNumericWheelAdapter(1,30,""));
                } else {
                    if (AbDateUtils.isLeapYear(n_year))
                        dayWheel.setAdapter(new AbNumericWheelAdapter(1,29,""));
                    else {
                        dayWheel.setAdapter(new AbNumericWheelAdapter(1,28,""));
                        // In a non-leap February, a selected index 28 (the 29th) does not exist in
                        // the 28-item adapter, so the day falls back to the first item.
                        if (n_month == 1 && 28 == dayWheel.getCurrentItem()){
                            dayWheel.setCurrentItem(0);
                        }
                    }

                }
                // 月不变
                monthWheel.setCurrentItem(n_month);
            }
        };

        /**
         * 月滚轮滚动事件
         * */
        AbOnWheelChangedListener monthWheelListener = new AbOnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The month wheel index is zero-based. The day list is rebuilt for the new month,
                // and the day then returns to the first item.
                int n_month = newValue + 1;
                int n_year = yearWheel.getCurrentItem() + startYear;
                if (bigMonthList.contains(String.valueOf(n_month))) {
                    dayWheel.setAdapter(new AbNumericWheelAdapter(1,31,""));
                } else if (littleMonthList.contains(String.valueOf(n_month))) {
                    dayWheel.setAdapter(new AbNumericWheelAdapter(1,30,""));
                } else {
                    if (AbDateUtils.isLeapYear(n_year))
                        dayWheel.setAdapter(new AbNumericWheelAdapter(1,29,""));
                    else
                        dayWheel.setAdapter(new AbNumericWheelAdapter(1,28,""));
                }
                // 日归零
                dayWheel.setCurrentItem(0);
            }
        };

        // Only the first call's listeners are attached; listener objects built by later calls are
        // dropped.
        if (!listenersAdded) {
            yearWheel.addChangingListener(yearWheelListener);
            monthWheel.addChangingListener(monthWheelListener);
            listenersAdded = true;
        }

    }

    public String getDate(){
        return getValue(yearWheel)+"-"+getValue(monthWheel)+"-"+getValue(dayWheel);
    }

    /**
     * Returns the adapter's text for the current index, or an empty string when the wheel or its
     * adapter is null, so getDate always yields a string.
     */
    private String getValue(WheelView wheelView){
        if (wheelView!=null){
            AbWheelAdapter adapter = wheelView.getAdapter();
            if (adapter!=null){
                return adapter.getItem(wheelView.getCurrentItem());
            }
        }
        return "";
    }
}
