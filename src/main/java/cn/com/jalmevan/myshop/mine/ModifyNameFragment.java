/*
 * Edits one name, either the user nickname or the shop name, chosen by the type argument. onCreate
 * reads the starting name and the type from the arguments, and initView shows the name with a
 * length counter. The save button in the top bar sends the edit through InfoPresenter. When the
 * presenter reports success through modifyInfoSuccess, the new name goes back to the host activity
 * as a result and the screen closes.
 */
package cn.com.jalmevan.myshop.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.contract.IInfoContract;
import cn.com.jalmevan.myshop.mine.contract.InfoPresenter;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.CancelEditText;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/modifyName")
public class ModifyNameFragment extends BaseHintFragment implements IInfoContract.IView {
    private CancelEditText etName;
    private String name;
    /**
     * A value of 1 edits the nickname and 2 edits the shop name. Any other value keeps the default
     * title, and save then sends nothing once the empty check passes.
     */
    private int type;
    private TextView tvNum;
    private InfoPresenter infoPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_modify_name;
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        String title = "修改昵称";
        // Reads type, which onCreate sets from the arguments, so this depends on onCreate having
        // run before the top bar is built.
        if (type == 1) {
            title = "修改昵称";
        } else if (type == 2) {
            title = "修改店铺名称";
        }
        topBar.setCenterTextStr(title).setRightTextColor(Color.parseColor("#F93A2F")).setRightTextStr("保存").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats only a zero-length string as empty, so text made of
                // spaces passes this check and is sent.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShortToast("请填写信息");
                    return;
                }
                if (type == 1) {
                    // Only the last argument carries the new nickname, and every other field is
                    // passed as an empty string or 0.
                    infoPresenter.modifyInfo(InitConstant.loginTokenSecret, "", "", "", "", 0, "", 0, "", 0, "", etName.getText().toString());
                } else if (type == 2) {
                    UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                    // The new shop name is the fifth argument, sent with the uid and shop id of
                    // the stored user.
                    infoPresenter.modifyShopInfo(userInfoBean.getUid(), InitConstant.loginTokenSecret, userInfoBean.getShopId(), "", etName.getText().toString(), "");
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString("name");
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etName = findViewById(R.id.etName);
        tvNum = findViewById(R.id.tvNum);
        // The counter shows the length out of 12, so an incoming name of 5 characters shows 5/12,
        // and the cursor is placed after the last character.
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            etName.setSelection(name.length());
            tvNum.setText(name.length() + "/12");
        }
        infoPresenter = new InfoPresenter(this);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The counter is updated after every edit, so typing "abcd" shows 4/12.
                    tvNum.setText(s.toString().length() + "/12");
                } else {
                    tvNum.setText("0/12");
                }
            }
        });
    }

    @Override
    public void modifyInfoSuccess(UserInfoBean bean) {
        Intent intent = new Intent();
        // The caller reads the saved text from the "name" extra, together with RESULT_OK.
        intent.putExtra("name", etName.getText().toString());
        mActivity.setResult(Activity.RESULT_OK, intent);
        finishAll();
    }

    @Override
    public void modifyInfoEnd() {

    }
}
