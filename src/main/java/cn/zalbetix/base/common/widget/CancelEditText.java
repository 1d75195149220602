/*
 * A RelativeLayout that inflates an EditText and a cancel image, applies the XML attributes to the
 * text field, and shows the cancel image while the field has text. Losing focus hides the image,
 * and clicking it clears the text. Only one external TextWatcher is kept in a field, and an
 * internal watcher calls it, so addTextChangedListener replaces the earlier listener rather than
 * adding another. Setters store the value and push it to the inner EditText when it exists.
 */
package cn.zalbetix.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zalbetix.base.common.R;
import cn.zalbetix.base.common.utils.code.NoNullUtils;

/**
 * 可以取消的EditText控件
 */
public class CancelEditText extends RelativeLayout {
    private EditText editText;
    private ImageView cancel;
    /**
     * 提示文字
     */
    private String hintText;
    private String defaultText;
    /**
     * 提示文字颜色
     */
    private int    hintTextColor;
    /**
     * 文字颜色
     */
    private int    textColor;
    /**
     * 文字大小
     */
    private int    textSize;
    /**
     * 设置输入位数
     */
    private int    maxLength;
    /**
     * 设置输入软键盘类型
     */
    private int    inputType;
    /**
     * 设置输入键盘完成键动作
     */
    private int    imeOptions;
    /**
     * 输入内容的限制
     */
    private String digits;

    // 保存设置的TextWatcher
    private TextWatcher textWatcher;

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    /**
     * Only one watcher is kept. A second call replaces the first, and passing null stops
     * forwarding.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public CancelEditText(Context context) {
        this(context, null);
    }

    public CancelEditText(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CancelEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent and then added with MATCH_PARENT width,
        // WRAP_CONTENT height and vertical centering.
        View view = View.inflate(context, R.layout.layout_cancel_edittext, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, layoutParams);
        TypedArray typedAttr = context.obtainStyledAttributes(attrs, R.styleable.CancelEditText);
        hintText = typedAttr.getString(R.styleable.CancelEditText_hint_text);
        defaultText = typedAttr.getString(R.styleable.CancelEditText_default_text);
        // Defaults are hint color #9b9b9b, black text, and a text size of 16sp converted to pixels
        // for the current display.
        hintTextColor = typedAttr.getColor(R.styleable.CancelEditText_hint_text_color, Color.parseColor("#9b9b9b"));
        textColor = typedAttr.getColor(R.styleable.CancelEditText_text_color, Color.parseColor("#000000"));
        textSize = (int) typedAttr.getDimension(R.styleable.CancelEditText_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // These raw integer defaults are passed straight to setInputType, setImeOptions and the
        // length filter below.
        inputType = typedAttr.getInteger(R.styleable.CancelEditText_inputType, 15);
        imeOptions = typedAttr.getInteger(R.styleable.CancelEditText_ime_options, 5);
        maxLength = typedAttr.getInteger(R.styleable.CancelEditText_text_maxLength, 100000);
        // All attribute reads must come before recycle.
        typedAttr.recycle();

        editText = view.findViewById(R.id.cst_edittext_edt);
        cancel = view.findViewById(R.id.cst_edittext_cancel);

        if (editText != null) {
            editText.setHint(hintText);
        }
        // The default text is set before the internal watcher is attached below, so it does not
        // change the cancel image's visibility.
        if (defaultText != null) {
            NoNullUtils.setText(editText, defaultText);
        }

        NoNullUtils.setHintTextColor(editText, hintTextColor);
        NoNullUtils.setTextColor(editText, textColor);
        // textSize is in pixels: getDimension already resolved the XML value, and setTextSize
        // applies it with COMPLEX_UNIT_PX.
        setTextSize(textSize);
        if (editText != null) {
            editText.setInputType(inputType);
            editText.setImeOptions(imeOptions);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        NoNullUtils.addTextChangedListener(editText, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty is true for null or zero length. Visibility follows the text
                // whether or not the field has focus.
                if (!TextUtils.isEmpty(s)) {
                    NoNullUtils.setVisible(cancel, true);
                } else {
                    NoNullUtils.setVisible(cancel, false);
                }
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }

            }
        });

        // This and the focus listener call cancel and editText directly, so the inflated layout
        // must contain both ids.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NoNullUtils.setVisible(cancel, false);
                // Clearing the text fires the internal watcher, which also hides the image and
                // forwards the change to the external watcher.
                NoNullUtils.setText(editText, "");
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the image follows the current text, and on losing focus it is
                // hidden.
                if (b) {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        NoNullUtils.setVisible(cancel, true);
                    } else {
                        NoNullUtils.setVisible(cancel, false);
                    }
                } else {
                    NoNullUtils.setVisible(cancel, false);
                }
            }
        });

    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        NoNullUtils.setHintText(editText, hintText);
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setText(String defaultText) {
        this.defaultText = defaultText;
        NoNullUtils.setText(editText, defaultText);
    }

    public void setSelection(int index) {
        // The index is applied only when it is at most the text length. For example, with "abc", 3
        // moves the cursor to the end and 4 is ignored.
        if (editText != null && editText.getText() != null && editText.getText().length() >= index) {
            editText.setSelection(index);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Acts only on the inner EditText. The focusable state of the RelativeLayout itself is not
        // changed.
        NoNullUtils.setFocusable(editText, focusable);
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
        // The argument is treated as a color resource id and resolved before use, while the field
        // keeps the id as given. After this call getHintTextColor returns that id.
        NoNullUtils.setHintTextColor(editText, getResources().getColor(hintTextColor));
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // As with setHintTextColor, a color resource id is expected, and the field stores it
        // unresolved.
        NoNullUtils.setTextColor(editText, getResources().getColor(textColor));
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * The value is taken as pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (editText != null) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    public int getImeOptions() {
        return imeOptions;
    }

    public void setImeOptions(int imeOptions) {
        this.imeOptions = imeOptions;
        if (editText != null) {
            editText.setImeOptions(imeOptions);
        }
    }

    public String getText() {
        return NoNullUtils.getText(editText);
    }

    /**
     * 设置最大长度
     */
    public void setMaxLength(int length) {
        // Replaces all input filters with a single length filter. The maxLength field is left
        // unchanged.
        if (editText != null) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(length)});
        }
    }

    public EditText getEditText() {
        return editText;
    }

}
