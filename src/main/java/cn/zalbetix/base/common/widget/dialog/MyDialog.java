package cn.zalbetix.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.zalbetix.base.common.R;

/**
 * 自定义内容的对话框，内容由调用者传入。
 * <p>
 * The same dialog can be shown again with another content view; showCenter replaces the content
 * each time.
 */
public class MyDialog extends Dialog {

    /**
     * @param cancelable false keeps the dialog up on back and on touches outside it, so only the
     *                   content's own buttons can close it
     */
    public MyDialog(Context context, boolean cancelable) {
        super(context, R.style.CommonWidgetDialog);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 居中显示，宽度为屏幕宽度的85%
     */
    public void showCenter(View contentView) {
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.CenterAnimStyle);
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!isShowing()) {
            show();
        }
    }
}
