package cn.zalbetix.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalbetix.base.common.R;

/**
 * 等待对话框：转圈加提示文字。
 * <p>
 * One instance can be shown again and again; each show replaces the message, the cancelable flag
 * and the cancel listener.
 */
public class WaitDialog extends Dialog {

    private TextView messageTV;

    public WaitDialog(Context context) {
        super(context, R.style.CommonWidgetWaitDialog);
        View contentView = View.inflate(context, R.layout.common_widget_dialog_wait, null);
        setContentView(contentView);
        messageTV = contentView.findViewById(R.id.waitDialogMessageTV);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示等待框
     *
     * @param message        提示文字，为空时只显示转圈
     * @param cancelable     是否可以用返回键取消
     * @param cancelListener 取消时的回调，可为null
     */
    public void show(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        messageTV.setText(message);
        messageTV.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(cancelListener);
        if (!isShowing()) {
            show();
        }
    }
}
