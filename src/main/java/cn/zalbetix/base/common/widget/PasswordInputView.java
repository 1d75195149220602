/*
 * An EditText that hides its own text and draws six rounded boxes side by side, filling one box
 * with a dot per typed character. init fixes the input to a numeric password of at most six
 * characters, drops the cursor, long press and background, and derives the stroke and minimum
 * height from the density. onDraw lays the boxes out from the current width and height.
 * onTextChanged redraws and calls the finish listener when the text holds six characters, and
 * getOriginText hands out the typed text.
 */
package cn.zalbetix.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 密码输入框：画出6个格子，每输入一位在对应格子里画一个圆点。
 * <p>
 * Only digits are accepted, at most six. The finish listener is called whenever the text changes
 * to the full six characters.
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect        = new RectF();
    private float          density;
    private OnFinishListener onFinishListener;

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Density turns dp into pixels for the stroke, gaps, dot radius and minimum height, e.g.
        // density 3 gives a 3 px border.
        density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#D0D0D0"));
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces the whole filter array, so a maxLength set in XML is overridden by
        // this six-character limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        setMinHeight((int) (48 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is never drawn: only the boxes and one dot per entered character.
        float gap = 6 * density;
        float half = borderPaint.getStrokeWidth() / 2;
        // Six slots share the width with five gaps between them, e.g. width 360 at density 1 gives
        // (360 - 30) / 6 = 55 px per slot.
        float boxWidth = (getWidth() - gap * (PASSWORD_LENGTH - 1)) / PASSWORD_LENGTH;
        // Boxes are square, with the side being the slot width or the height less the stroke,
        // whichever is smaller; a short view gives boxes narrower than their slots.
        float boxSize = Math.min(boxWidth, getHeight() - 2 * half);
        float top = (getHeight() - boxSize) / 2;
        // The dot is an eighth of the box but never under 3 dp, e.g. a 55 px box at density 1
        // gives a radius of 6.875 px.
        float radius = Math.max(boxSize / 8, 3 * density);
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // The spare slot width is split on both sides so each box is centred in its slot.
            float left = i * (boxWidth + gap) + (boxWidth - boxSize) / 2;
            // Inset by half the stroke so the border's outer edge stays within the box area.
            rect.set(left + half, top + half, left + boxSize - half, top + boxSize - half);
            // The white fill goes first so it does not paint over the border.
            canvas.drawRoundRect(rect, 4 * density, 4 * density, boxPaint);
            canvas.drawRoundRect(rect, 4 * density, 4 * density, borderPaint);
            if (i < length) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, dotPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The dots depend on the text length, so every change needs a redraw.
        invalidate();
        // The listener is still null while the super constructor sets the initial text.
        if (onFinishListener != null && text != null && text.length() == PASSWORD_LENGTH) {
            // Fires on every change that leaves six characters, so replacing a character in a full
            // entry or setting a six-character text calls it again.
            onFinishListener.setOnPasswordFinished();
        }
    }

    /**
     * 输入的原始密码
     */
    public String getOriginText() {
        // Gives an empty string rather than null when there is no text.
        return getText() == null ? "" : getText().toString();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        /**
         * 输入满6位时回调
         */
        void setOnPasswordFinished();
    }
}
