/*
 * Shows two centred popups, one for picking a gender and one with a date wheel, and hands the
 * picked value back as a String through the PopClick callback. Each call returns at once, and the
 * result arrives later from a click. Each popup inflates its own layout, wraps it in a CstPup and
 * wires its buttons to close the popup before reporting.
 */
package cn.com.jalmevan.myshop.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.widget.DateWheel;
import cn.zalbetix.base.common.widget.CstPup;

/**
 * <p>弹窗选择工具
 */
public class PopUtil {

    /**
     * 性别选择
     */
    public static void showGenderPop(Context context, final PopClick popClick) {
        // Inflated with no parent, so the layout gets no root layout params and CstPup becomes its
        // only container.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_gender, null);
        final CstPup cstPup = new CstPup(view);
        view.findViewById(R.id.tvMale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so it closes even when popClick is null and
                // nothing is reported.
                cstPup.dismiss();
                if (popClick != null) {
                    // The fixed string for male is the value returned, not a code or index.
                    popClick.onClick("男");
                }
            }
        });

        view.findViewById(R.id.tvFemale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cstPup.dismiss();
                if (popClick != null) {
                    // The fixed string for female is the value returned here.
                    popClick.onClick("女");
                }
            }
        });
        cstPup.showCenter();
    }

    /**
     * 时间滚轮弹窗
     */
    public static void showDatePop(Context context, String defaultDate, final PopClick popClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_date, null);
        final CstPup cstPup = new CstPup(view);
        final DateWheel dateWheel = view.findViewById(R.id.dateWheel);
        // A null or empty default keeps whatever date the wheel starts with.
        if (!TextUtils.isEmpty(defaultDate)) {
            dateWheel.setDefaultDate(defaultDate);
        }
        // Cancel only closes the popup and never calls the callback, so the caller sees no value
        // at all.
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cstPup.dismiss();
            }
        });
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cstPup.dismiss();
                if (popClick != null) {
                    // The value is whatever the wheel holds at the moment of the tap, read after
                    // the dismiss call.
                    popClick.onClick(dateWheel.getDate());
                }
            }
        });
        cstPup.showCenter();
    }

    /**
     * 点击事件
     */
    public interface PopClick {
        void onClick(String value);
    }
}
