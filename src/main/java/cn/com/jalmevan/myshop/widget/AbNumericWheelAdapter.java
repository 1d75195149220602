package cn.com.jalmevan.myshop.widget;

import android.text.TextUtils;

import cn.zalbetix.base.common.widget.wheel.AbWheelAdapter;

/**
 * Wheel items for the whole numbers from minValue to maxValue, both included: (1, 12) gives 12
 * items "1" to "12".
 */
public class AbNumericWheelAdapter implements AbWheelAdapter {

    private final int minValue;
    private final int maxValue;
    /** A String.format pattern for each number, e.g. "%02d"; empty shows the plain number. */
    private final String format;

    public AbNumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * The number at the index, or null outside the range.
     */
    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return TextUtils.isEmpty(format) ? Integer.toString(value) : String.format(format, value);
    }

    @Override
    public int getMaximumLength() {
        // The longest item is the first or the last one, e.g. "-10" or "100".
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
