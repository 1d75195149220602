/*
 * Builds a hint dialog with one or two buttons from the values gathered in Builder. The private
 * constructor reads them once, fills the title and content, chooses the buttons and their texts,
 * wires each button through bindButton and then sizes the window. Values left unset in Builder
 * stay null or false, and the constructor reads null as keeping the layout's look or using the
 * default text.
 */
package cn.zalbetix.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalbetix.base.common.R;

/**
 * 提示对话框：标题、内容和左右两个按钮，由 {@link Builder} 创建。
 * <p>
 * Either button dismisses the dialog and then calls its listener, if any. build() does not show
 * the dialog; callers call show() themselves.
 */
public class HintDialog extends Dialog {

    /**
     * Only Builder.build reaches this constructor, and it copies the builder's values into the
     * views here, so later Builder calls do not change a dialog already built.
     */
    private HintDialog(final Builder builder) {
        super(builder.context, R.style.CommonWidgetDialog);
        View contentView = View.inflate(builder.context, R.layout.common_widget_dialog_hint, null);
        setContentView(contentView);

        TextView titleTV = contentView.findViewById(R.id.hintDialogTitleTV);
        TextView contentTV = contentView.findViewById(R.id.hintDialogContentTV);
        TextView leftTV = contentView.findViewById(R.id.hintDialogLeftTV);
        TextView rightTV = contentView.findViewById(R.id.hintDialogRightTV);
        View dividerV = contentView.findViewById(R.id.hintDialogDividerV);

        titleTV.setText(builder.titleStr);
        // A null or empty title hides the title line altogether.
        titleTV.setVisibility(TextUtils.isEmpty(builder.titleStr) ? View.GONE : View.VISIBLE);
        // Null means no color was set, so the layout's color stays; setTitleColor boxes any int, 0
        // included, so a color that was set is always applied.
        if (builder.titleColor != null) {
            titleTV.setTextColor(builder.titleColor);
        }
        // With no content, the view's text and visibility are left as the layout gives them.
        if (!TextUtils.isEmpty(builder.contentStr)) {
            contentTV.setText(builder.contentStr);
            contentTV.setVisibility(View.VISIBLE);
        }

        String cancel = builder.context.getString(R.string.common_widget_cancel);
        String confirm = builder.context.getString(R.string.common_widget_confirm);
        if (builder.singleClick) {
            // One button only. It carries the right button's text and listener, or the left
            // button's when only the left one was given.
            leftTV.setVisibility(View.GONE);
            dividerV.setVisibility(View.GONE);
            // For example, a builder given only setLeftClickStr and a left listener makes leftOnly
            // true, so the single button shows that text and calls onLeftClick; setting a right
            // listener as well makes it false, and the left text and listener are dropped.
            boolean leftOnly = builder.rightClickStr == null && builder.onRightClickListener == null;
            if (leftOnly) {
                // Even in the left-only case the default text is the confirm string, not cancel.
                bindButton(rightTV, builder.leftClickStr != null ? builder.leftClickStr : confirm,
                        builder.leftColor, builder.onLeftClickListener, null);
            } else {
                bindButton(rightTV, builder.rightClickStr != null ? builder.rightClickStr : confirm,
                        builder.rightColor, null, builder.onRightClickListener);
            }
        } else {
            // With two buttons, unset texts fall back to cancel on the left and confirm on the
            // right, and each button gets only its own side's listener.
            bindButton(leftTV, builder.leftClickStr != null ? builder.leftClickStr : cancel,
                    builder.leftColor, builder.onLeftClickListener, null);
            bindButton(rightTV, builder.rightClickStr != null ? builder.rightClickStr : confirm,
                    builder.rightColor, null, builder.onRightClickListener);
        }

        // The dialog takes three quarters of the screen width.
        if (getWindow() != null) {
            // For example, a 1080-pixel-wide screen gives 810; the cast drops any fraction.
            int width = (int) (builder.context.getResources().getDisplayMetrics().widthPixels * 0.75f);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A click dismisses the dialog first and then calls whichever listener is given.
     */
    private void bindButton(TextView button, String text, Integer color,
                            final OnLeftClickListener leftListener,
                            final OnRightClickListener rightListener) {
        // Each call passes at most one non-null listener, so a click runs one callback or none.
        button.setText(text);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the dialog is already closing when the listener runs,
                // and a button with no listener still closes it.
                dismiss();
                if (leftListener != null) {
                    leftListener.onLeftClick();
                }
                if (rightListener != null) {
                    rightListener.onRightClick();
                }
            }
        });
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    /**
     * Each setter stores one value and returns the builder, so calls chain and may come in any
     * order before build.
     */
    public static class Builder {
        private Context              context;
        private String               titleStr;
        private String               contentStr;
        /**
         * The colors are boxed so that null can mean not set, apart from every real color int.
         */
        private Integer              titleColor;
        /**
         * Null means the default text: 取消 on the left, 确定 on the right.
         */
        private String               leftClickStr;
        /**
         * A non-null value here, even with no right listener, makes a single-button dialog use the
         * right side's settings.
         */
        private String               rightClickStr;
        private Integer              leftColor;
        private Integer              rightColor;
        private boolean              singleClick;
        private OnLeftClickListener  onLeftClickListener;
        private OnRightClickListener onRightClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        public Builder setContentStr(String contentStr) {
            this.contentStr = contentStr;
            return this;
        }

        /**
         * The value is a color int, not a resource id.
         */
        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setLeftClickStr(String leftClickStr) {
            this.leftClickStr = leftClickStr;
            return this;
        }

        public Builder setRightClickStr(String rightClickStr) {
            this.rightClickStr = rightClickStr;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        /**
         * true shows a single button instead of two.
         */
        public Builder setSingleClick(boolean singleClick) {
            this.singleClick = singleClick;
            return this;
        }

        public Builder setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder setOnRightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public HintDialog build() {
            return new HintDialog(this);
        }
    }
}
