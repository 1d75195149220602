package cn.zalbetix.base.common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalbetix.base.common.R;

/**
 * 通用标题栏：左侧图标、居中标题、右侧文字和右侧图标。
 * <p>
 * Every setter returns the bar itself so calls can be chained. The left icon, right text and right
 * icon stay hidden until they are set; an empty right text hides the right text again.
 */
public class TopBar extends RelativeLayout {

    private ImageView leftIV;
    private TextView  centerTV;
    private TextView  rightTV;
    private ImageView rightIV;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.common_widget_top_bar, this);
        leftIV = findViewById(R.id.topBarLeftIV);
        centerTV = findViewById(R.id.topBarCenterTV);
        rightTV = findViewById(R.id.topBarRightTV);
        rightIV = findViewById(R.id.topBarRightIV);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.common_widget_top_bar_height));
        // A layout may give its own background; otherwise the bar is white.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.common_widget_top_bar_bg));
        }
    }

    /**
     * 设置标题
     */
    public TopBar setCenterTextStr(String text) {
        centerTV.setText(text);
        return this;
    }

    /**
     * The value is a color int, not a resource id.
     */
    public TopBar setCenterTextColor(int color) {
        centerTV.setTextColor(color);
        return this;
    }

    /**
     * 设置左侧图标，并显示
     */
    public TopBar setLeftImage(@DrawableRes int resId) {
        leftIV.setImageResource(resId);
        leftIV.setVisibility(VISIBLE);
        return this;
    }

    public TopBar setLeftClickListener(OnClickListener listener) {
        leftIV.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右侧文字；空文字隐藏右侧文字
     */
    public TopBar setRightTextStr(String text) {
        rightTV.setText(text);
        rightTV.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    /**
     * The value is a color int, not a resource id.
     */
    public TopBar setRightTextColor(int color) {
        rightTV.setTextColor(color);
        return this;
    }

    /**
     * The size is in sp.
     */
    public TopBar setRightTextSize(float size) {
        rightTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * 设置右侧图标，并显示
     */
    public TopBar setRightImage(@DrawableRes int resId) {
        rightIV.setImageResource(resId);
        rightIV.setVisibility(VISIBLE);
        return this;
    }

    /**
     * The listener is set on both the right text and the right icon.
     */
    public TopBar setRightClickListener(OnClickListener listener) {
        rightTV.setOnClickListener(listener);
        rightIV.setOnClickListener(listener);
        return this;
    }

    /**
     * The value is a color int; 0 makes the bar transparent.
     */
    public TopBar setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }
}
