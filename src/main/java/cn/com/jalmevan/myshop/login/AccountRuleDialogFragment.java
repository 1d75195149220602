/*
 * Shows a consent dialog whose text holds two tappable links, one to the service agreement and one
 * to the privacy policy, and reports acceptance through OnConfirmClickListener. newInstance
 * creates the fragment with an empty argument bundle and keeps the listener in a field.
 * onCreateView builds the linked text and wires the cancel and confirm buttons. onStart then
 * widens the dialog window to full width on a transparent background. Confirm calls the listener,
 * if one is set, before dismissing, while cancel only dismisses.
 */
package cn.com.jalmevan.myshop.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.middle.init.BaseUrlAddress;

/**
 * 协议弹窗
 */
public class AccountRuleDialogFragment extends DialogFragment {

    /**
     * Set by newInstance or setOnConfirmClickListener and may stay null, in which case confirm
     * only dismisses the dialog.
     */
    OnConfirmClickListener onConfirmClickListener;

    public static AccountRuleDialogFragment newInstance(OnConfirmClickListener onConfirmClickListener) {
        AccountRuleDialogFragment fragment = new AccountRuleDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.setOnConfirmClickListener(onConfirmClickListener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart because the dialog window exists by then; a width of
        // -1 is MATCH_PARENT, so the dialog spans the screen, and the transparent background lets
        // the inflated layout draw its own frame.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = -1;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be dropped before the content is attached, so it is done here
        // ahead of inflating the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.login_dialog_rule, container, false);
        TextView mTvRuleText = (TextView) root.findViewById(R.id.tv_rule);
        SpannableString spannableString = new SpannableString("为了更好地保障您的合法权益，请阅读并同意《"
                + "麦店用户服务协议" + "》、" + "《隐私政策" + "》");
        ClickableSpan spanService = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.toMyWebview(getActivity(), "YHZCXY", "用户服务协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding updateDrawState replaces the default link look: the text is painted
                // blue and has no underline. The second span does the same.
                ds.setColor(Color.parseColor("#0064FF"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan spanClause = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.toWebViewFragment(getActivity(), BaseUrlAddress.getUcPrivacy(), "隐私条款");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0064FF"));
                ds.setUnderlineText(false);
            }
        };
        // The offsets follow the literal. The 21 characters up to and including the first 《 place
        // that bracket at index 20, and the 8-character title fills 21–28, so 》 is at 29 and
        // [20,30) covers the whole bracketed title. 、 at 30 is left out, and 《隐私政策》 fills 31–36,
        // so [31,37) ends at the string length of 37. Any change to the text means recounting
        // these.
        spannableString.setSpan(spanService, 20, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanClause, 31, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRuleText.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
        // receive taps.
        mTvRuleText.setMovementMethod(LinkMovementMethod.getInstance());
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick();
                }
                dismiss();
            }
        });
        return root;
    }


    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
