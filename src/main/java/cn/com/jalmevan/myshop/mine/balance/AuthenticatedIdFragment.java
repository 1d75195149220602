/*
 * Shows the user's identity-verification record and offers an apply button when the record allows
 * one. Each refresh fetches the record with the merchant-service token. setData then fills in the
 * masked id, the real name and the remark, and picks the status text and which of the remark and
 * apply views are visible. Returning from another screen with request code 305 and RESULT_OK
 * reloads the record.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.UserAuthInfoBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/authenticatedId")
public class AuthenticatedIdFragment extends BasePullFragment {
    private TextView tvId, tvName, tvStatus, tvApply,tvReason;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("身份认证");
    }

    @Override
    protected void refresh() {
      requestAuthInfo();
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        tvId = findViewById(R.id.tvId);
        tvName = findViewById(R.id.tvName);
        tvStatus = findViewById(R.id.tvStatus);
        tvReason = findViewById(R.id.tvReason);
        tvApply = findViewById(R.id.tvApply);

        // The apply button opens the identity submission screen; setData shows it only for status
        // 3 and for any status other than 1, 2 or 3.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toUnauthenticatedIdFragment(mActivity);
            }
        });
    }
    //遮盖身份证号中间部分
    public static String hideId(String idCard) {
        // Inputs shorter than 14 characters, including null or empty ones, return an empty string,
        // so the label then shows only its prefix.
        if (NoNullUtils.isEmpty(idCard) || idCard.length() < 14) {
            return "";
        }
        StringBuilder sb = new StringBuilder(idCard);
        // Positions 4 through 13 (ten characters) are replaced by eleven asterisks, keeping the
        // first four characters and everything after position 13. For example, the 18-character
        // "ABCDEFGHIJKLMNOPQR" becomes "ABCD***********OPQR", which is 19 characters long.
        sb.replace(4, 14, "***********");
        return sb.toString();
    }
    private void requestAuthInfo(){
        RetrofitUtils.getPhpMerchantService().getUserAuthInfo(InitConstant.loginTokenSecret).compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<UserAuthInfoBean>(this) {
                    @Override
                    public void onNext(UserAuthInfoBean bean) {
                      setData(bean);
                    }
                });
    }

    private void setData(UserAuthInfoBean bean) {
        tvId.setText("身份证号码：" + hideId(bean.getCertNo()));
        tvName.setText("真实姓名：" + bean.getRealName());
        // The remark is always written but is only made visible for status 3.
        tvReason.setText(bean.getRemark());
        // Status 1 (under review) and 2 (completed) hide both the remark and the apply button, and
        // 3 (not approved) shows both. Any other value, such as 0, is treated as not yet submitted
        // and shows only the apply button.
        if (bean.getAuthStatus() == 1) {
            tvStatus.setText("身份认证审核中");
            tvReason.setVisibility(View.GONE);
            tvApply.setVisibility(View.GONE);
        } else if (bean.getAuthStatus() == 2) {
            tvStatus.setText("身份认证已完成");
            tvReason.setVisibility(View.GONE);
            tvApply.setVisibility(View.GONE);
        } else if (bean.getAuthStatus() == 3) {
            tvStatus.setText("身份认证未通过");
            tvReason.setVisibility(View.VISIBLE);
            tvApply.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setText("身份信息待提交");
            tvReason.setVisibility(View.GONE);
            tvApply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_authenticated_id;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only request code 305 triggers a reload; other successful results are ignored.
        if(requestCode==305){
            refresh();
        }
    }
}
