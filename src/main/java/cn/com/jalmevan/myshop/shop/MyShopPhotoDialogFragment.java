/*
 * Shows a dialog offering two photo sources and a cancel option. A tap on either source reports a
 * boolean to the registered listener and then closes the dialog. The listener is optional and kept
 * in one field, so the caller must set it before the user taps; otherwise the choice is dropped
 * and the dialog simply dismisses.
 */
package cn.com.jalmevan.myshop.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.activity.BaseDialogFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/myShopPhotoDialog")
public class MyShopPhotoDialogFragment extends BaseDialogFragment {
    /**
     * Stays null until setOnSelectPhotoListener is called, which is why each source click checks
     * it first.
     */
    private OnSelectPhotoListener onSelectPhotoListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_my_shop_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView systemSelectTV = findViewById(R.id.systemSelectTV);
        systemSelectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports true for the system option, calling the listener before dismiss so the
                // choice is delivered while the dialog is still up.
                if (onSelectPhotoListener != null)
                    onSelectPhotoListener.onSelectPhoto(true);
                dismiss();
            }
        });

        TextView photoSelectTV = findViewById(R.id.photoSelectTV);
        photoSelectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false marks the photoSelectTV option.
                if (onSelectPhotoListener != null)
                    onSelectPhotoListener.onSelectPhoto(false);
                dismiss();
            }
        });

        TextView cancelTV = findViewById(R.id.cancelTV);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(3);
    }

    public interface OnSelectPhotoListener {
        /**
         * isSystemSelect is true only for a systemSelectTV tap and false only for a photoSelectTV
         * tap.
         */
        void onSelectPhoto(boolean isSystemSelect);
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }
}
