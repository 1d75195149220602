/*
 * Edits the shop signature. The screen prefills a text field from the "sign" argument, keeps a
 * live "n/30" character count and sends the text through InfoPresenter on save. When the presenter
 * reports success through modifyInfoSuccess, the new text goes back to the caller as the "sign"
 * extra with RESULT_OK and the screen closes.
 */
package cn.com.jalmevan.myshop.shop;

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

@Route(path = "/app/modifySign")
public class ModifySignFragment extends BaseHintFragment implements IInfoContract.IView{
    private CancelEditText etName;
    private TextView tvNum;
    private String sign;

    private InfoPresenter infoPresenter;

    /**
     * Save rejects blank input with a toast. Otherwise it reads the current user for the uid and
     * shop id and sends the text as the last argument, with the two fields before it passed as
     * empty strings.
     */
    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("修改店铺签名")
                .setRightTextColor(Color.parseColor("#F93A2F"))
                .setRightTextStr("保存")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(etName.getText().toString())) {
                            ToastUtils.showShortToast("请填写信息");
                            return;
                        }
                        UserInfoBean mUserInfoBean = UserInfoUtils.getUserInfoBean();
                        infoPresenter.modifyShopInfo(mUserInfoBean.getUid(), InitConstant.loginTokenSecret, mUserInfoBean.getShopId(), "", "", etName.getText().toString());
                    }
                });
    }

    /**
     * Reads the argument here so the signature is already set when initView prefills the field.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        infoPresenter = new InfoPresenter(this);
        etName = (CancelEditText) findViewById(R.id.etName);
        tvNum = (TextView) findViewById(R.id.tvNum);
        // Moves the cursor to the end of the prefilled text and starts the counter at its length;
        // for example, "hello" shows "5/30". Without an argument the layout's own counter text
        // stays until the first edit.
        if (!TextUtils.isEmpty(sign)) {
            etName.setText(sign);
            etName.setSelection(sign.length());
            tvNum.setText(sign.length() + "/30");
        }
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The counter follows the text after every edit and falls back to "0/30" when the
            // editable is null.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    tvNum.setText(editable.toString().length() + "/30");
                } else {
                    tvNum.setText("0/30");
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_modify_sign;
    }

    @Override
    public void modifyInfoEnd() {

    }

    /**
     * Reads the field again at success time, so the returned extra is whatever the field holds at
     * that moment.
     */
    @Override
    public void modifyInfoSuccess(UserInfoBean userInfo) {
        Intent intent = new Intent();
        intent.putExtra("sign", etName.getText().toString());
        mActivity.setResult(Activity.RESULT_OK, intent);
        finishAll();
    }
}
