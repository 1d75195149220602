package cn.zalbetix.base.common.utils.code;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.Collection;

/**
 * 该类的功能为：空安全的判断与 View 操作。每个 View 方法在 View 为 null 时什么都不做。
 */
public class NoNullUtils {

    /** 防止工具类被实例化 */
    private NoNullUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True for null or "". Only the length counts: "  " is not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmptyOrNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Null-safe equals: two nulls are equal, a null and a non-null are not.
     */
    public static boolean isEqule(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * Null text shows as "". The text is shown as given, without trimming.
     */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setTextSpannableString(TextView textView, SpannableString text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The text as typed, never null ("" for a null view), not trimmed.
     */
    public static String getText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString();
    }

    public static void setHintText(TextView textView, String hintText) {
        if (textView != null) {
            textView.setHint(hintText);
        }
    }

    /**
     * @param color a colour value, not a resource id
     */
    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * @param color a colour value, not a resource id
     */
    public static void setHintTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setHintTextColor(color);
        }
    }

    public static void addTextChangedListener(TextView textView, TextWatcher watcher) {
        if (textView != null) {
            textView.addTextChangedListener(watcher);
        }
    }

    /**
     * Sets both focusable and focusable in touch mode, so false also stops editing by touch.
     */
    public static void setFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setFocusable(focusable);
            view.setFocusableInTouchMode(focusable);
        }
    }

    /**
     * VISIBLE for true, GONE for false.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * INVISIBLE: hidden but keeps its space.
     */
    public static void setInVisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setBackground(View view, @DrawableRes int drawableId) {
        if (view != null) {
            view.setBackgroundResource(drawableId);
        }
    }

    public static void setBackgroundDrawable(Context context, View view, @DrawableRes int drawableId) {
        if (view != null) {
            view.setBackground(ContextCompat.getDrawable(context, drawableId));
        }
    }

    /**
     * Puts the drawable on the left; the drawables on the other sides stay.
     */
    public static void setTextViewDrawableLeft(Context context, TextView textView, @DrawableRes int drawableId) {
        setTextViewDrawable(context, textView, drawableId, 0);
    }

    /**
     * Puts the drawable on the right; the drawables on the other sides stay.
     */
    public static void setTextViewDrawableRight(Context context, TextView textView, @DrawableRes int drawableId) {
        setTextViewDrawable(context, textView, drawableId, 2);
    }

    /**
     * Puts the drawable at the bottom; the drawables on the other sides stay.
     */
    public static void setTextViewDrawableBottom(Context context, TextView textView, @DrawableRes int drawableId) {
        setTextViewDrawable(context, textView, drawableId, 3);
    }

    /**
     * Removes the drawables of all four sides.
     */
    public static void removeTextViewDrawable(TextView textView) {
        if (textView != null) {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * @param side 0 left, 1 top, 2 right, 3 bottom, as in getCompoundDrawables()
     */
    private static void setTextViewDrawable(Context context, TextView textView, @DrawableRes int drawableId, int side) {
        if (textView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[side] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
