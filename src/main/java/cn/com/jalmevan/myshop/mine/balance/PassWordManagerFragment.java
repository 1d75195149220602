/*
 * Lets the user reach the cash-withdrawal password screens: the noPassword flag decides whether
 * the main entry sets a first password or changes the existing one, and whether the recovery entry
 * is shown at all. The flag is read from the arguments in onCreate and applied to the labels by
 * setInfo once initView has bound the views. A successful result for request 313 clears the flag
 * and refreshes the labels.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/passWordManager")
public class PassWordManagerFragment extends BaseHintFragment {
    private TextView tvPassWord;
    private TextView tvPassWordReSet;

    /**
     * True while no withdrawal password exists yet; it drives both the label text and which mode
     * the main entry opens with.
     */
    private boolean isNoPassword = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing noPassword key yields false, so the screen falls back to the change-password
        // layout.
        isNoPassword = bundle.getBoolean("noPassword");
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("密码管理");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tvPassWord = (TextView) findViewById(R.id.tvPassWord);
        tvPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNoPassword) {
                    //设置密码
                    JumpUtils.toCashPasswordFragment(mActivity, 0, null);
                } else {
                    //修改密码
                    JumpUtils.toCashPasswordFragment(mActivity, 1, null);
                }
            }
        });

        tvPassWordReSet = (TextView) findViewById(R.id.tvFindPassword);
        tvPassWordReSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //找回密码
                JumpUtils.toFindCashPasswordFragment(mActivity);
            }
        });

        setInfo();

    }

    /**
     * Keeps both views in step with isNoPassword: recovery is hidden while there is no password to
     * recover, and the main label switches between set and change.
     */
    private void setInfo() {
        if (isNoPassword) {
            NoNullUtils.setText(tvPassWord, "设置提现密码");
            NoNullUtils.setVisible(tvPassWordReSet, false);
        } else {
            NoNullUtils.setVisible(tvPassWordReSet, true);
            NoNullUtils.setText(tvPassWord, "修改提现密码");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // Every successful child result, whichever request produced it, is forwarded to the
            // hosting activity as RESULT_OK.
            mActivity.setResult(Activity.RESULT_OK);

            // Only this request code flips the state; afterwards the screen shows the change label
            // and the recovery entry, and a click opens mode 1.
            if (requestCode == 313) {
                isNoPassword = false;
                setInfo();
            }

        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_password_manager;
    }
}
