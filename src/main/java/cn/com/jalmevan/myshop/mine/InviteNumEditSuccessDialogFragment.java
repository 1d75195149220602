/*
 * Shows an invite code in a dialog and lets the user copy it. newInstance stores the code in the
 * fragment arguments, onCreate reads it back, and the confirm button copies it to the clipboard
 * and closes the dialog. The close icon only dismisses, and the soft keyboard is hidden when the
 * dialog detaches.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.ClipboardUtils;
import cn.zalbetix.base.common.utils.device.KeyboardUtils;

public class InviteNumEditSuccessDialogFragment extends BaseDialogFragment {
    private String code;

    /**
     * Passing the code through arguments rather than a field lets it be restored when the
     * framework recreates the fragment.
     */
    public static InviteNumEditSuccessDialogFragment newInstance(String code) {
        InviteNumEditSuccessDialogFragment fragment = new InviteNumEditSuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, code stays null and the confirm button passes null to copyText.
        if (bundle != null) {
            code = bundle.getString("code");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardUtils.copyText(code);
                ToastUtils.showShortToast("复制成功");
                dismiss();
            }
        });
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(4);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        KeyboardUtils.hideSoftInput(mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_num_edit_success;
    }
}
