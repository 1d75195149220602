/*
 * Shows the account-security screen: it sets the top bar title, sends a tap on the unregister row
 * to the account-unregister screen, and prints the app version from InitConstant when one is
 * available.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 账户安全
 */
@Route(path = "/app/account_safe")
public class AccountSafeFragment extends BaseHintFragment {

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("账户安全");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.userUnregisterLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toAccountUnregisterFragment(mActivity);
            }
        });
        TextView versionTV = (TextView) findViewById(R.id.versionTV);
        // When versionName is null or empty, the label keeps its layout text, so no prefix with a
        // blank version is ever shown.
        if (!TextUtils.isEmpty(InitConstant.versionName)) {
            versionTV.setText("当前版本号：" + InitConstant.versionName);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_account_safe;
    }
}
