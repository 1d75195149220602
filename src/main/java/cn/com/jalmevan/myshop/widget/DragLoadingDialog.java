/*
 * Shows the drag-loading layout in a dialog whose window width is set from the q950 dimension. The
 * close icon dismisses the dialog. The given callback goes to the DragLoadingView, which calls it
 * when the cat is dropped near the right end.
 */
package cn.com.jalmevan.myshop.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;

public class DragLoadingDialog extends Dialog{
    public DragLoadingDialog(@NonNull Context context,DragLoadingView.CallBack callBack) {
        super(context);
        initView(context,callBack);
    }

    private void initView(Context context, DragLoadingView.CallBack callBack){
        View root = View.inflate(context, R.layout.dialog_drag_loading, null);
        setContentView(root);
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.width = (int) context.getResources().getDimension(R.dimen.q950);
        getWindow().setAttributes(lay);

        ImageView closeIV = root.findViewById(R.id.closeIV);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        DragLoadingView loadingView = root.findViewById(R.id.loadingView);
        // Focus is requested on the drag view and the callback passed straight through; with null,
        // a finished drag neither resets nor calls back.
        loadingView.requestFocus();
        loadingView.setCallBack(callBack);
    }
}
