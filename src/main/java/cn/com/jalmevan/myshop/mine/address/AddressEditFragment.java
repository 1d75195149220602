/*
 * Edits an existing delivery address or creates a new one. onCreate picks the mode from the
 * optional "address" argument; when it is present, nowAddress is rebuilt from it through
 * SerializeUtils. Every input listener writes into nowAddress and creates it on first use, while
 * the region picker overwrites only its region fields. Saving first runs check(), which copies the
 * trimmed text fields into nowAddress. It then sends one edit request, where an empty id means a
 * create. Deleting is offered only in edit mode, after a confirm dialog.
 */
package cn.com.jalmevan.myshop.mine.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.code.SerializeUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import java.io.IOException;

@Route(path = "/address/edit")
public class AddressEditFragment extends BaseHintFragment {
    /**
     * Bean passed in by the caller; it is read only in onCreate, to build nowAddress.
     */
    private AddressBean addressOld;
    /**
     * Working bean that the form edits and both requests send. For a new address it stays null
     * until some input touches it, so listeners and check() create it lazily.
     */
    private AddressBean nowAddress;
    private EditText mAddresseeET;
    private EditText mAddresseeMpET;
    private TextView mProvinceCityAreaTV;
    private EditText mAddressDetailET;
    private RadioGroup mTypeRG;
    private TextView mSavaTV;
    //是否是新的
    private boolean isnew = false;
    private Switch mTypeSwitch;
    private HintDialog hintDialog;
    private ImageView mClearDetailIV;
    /**
     * Kept in a field so every picker opened from the region row gets the same callback, which
     * writes into nowAddress.
     */
    private ChooseCityFragment.OnBackCallBack mChooseCityCallBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "address" value means the screen creates a new address.
        addressOld = (AddressBean) bundle.getSerializable("address");
        if (addressOld != null) {
            Gson gson = new Gson();
            try {
                // nowAddress is rebuilt from a string produced from addressOld rather than
                // assigned directly. If either step throws IOException, the stack trace is
                // printed, nowAddress stays null and isnew is still false.
                nowAddress = (AddressBean) SerializeUtils.str2Obj(SerializeUtils.obj2Str(addressOld));
            } catch (IOException e) {
                e.printStackTrace();
            }
            isnew = false;
        } else {
            isnew = true;
        }

    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Only edit mode gets the right-hand delete action.
        if (isnew) {
            topBar.setCenterTextStr("新增收货地址");


        } else {
            topBar.setCenterTextStr("编辑收货地址");
            topBar.setRightTextStr("删除");
            topBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(0);
                }
            });


        }
    }

    /**
     * A provinceId of 0 counts as no region chosen. check() uses the same test to block a save.
     */
    private void setmProvinceCityAreaUI() {
        if (nowAddress == null || nowAddress.getProvinceId() == 0) {
            NoNullUtils.setText(mProvinceCityAreaTV, "请选择省市区");

        } else {
            NoNullUtils.setText(mProvinceCityAreaTV, nowAddress.getProvinceCityDistrict());

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAddresseeET = ((EditText) findViewById(R.id.et_addressee));
        mAddresseeMpET = ((EditText) findViewById(R.id.et_addressee_mp));
        mProvinceCityAreaTV = (TextView) findViewById(R.id.tv_province_city_area);

        mAddressDetailET = ((EditText) findViewById(R.id.et_address_detail));
        mTypeRG = ((RadioGroup) findViewById(R.id.rg_address_type));
        mSavaTV = (TextView) findViewById(R.id.tv_save);
        mTypeSwitch = ((Switch) findViewById(R.id.switch_type));
        mClearDetailIV = ((ImageView) findViewById(R.id.iv_clear_detail));

        //监听电话号码
        mAddresseeMpET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //去掉空格和横线
                String mp = s.toString();
                // Spaces and hyphens are stripped as they are typed or pasted, so the stored phone
                // holds only what the 11-character test in check() measures.
                boolean isneedchange = false;
                if (mp.contains(" ")) {
                    mp = mp.replace(" ", "");
                    isneedchange = true;
                }
                if (mp.contains("-")) {
                    mp = mp.replace("-", "");
                    isneedchange = true;
                }
                if (isneedchange) {
                    // The cursor goes after the edited text, counted without separators. Pasting
                    // "123 4567 8901" at start 0 gives count 13; that prefix strips to 11
                    // characters, so the cursor lands at 11. setText fires this watcher again, but
                    // the new text has no separators, so isneedchange stays false and the
                    // recursion stops.
                    int cursor = s.subSequence(0, start + count).toString().replace(" ", "").replace("-", "").length();
                    mAddresseeMpET.setText(mp);
                    mAddresseeMpET.setSelection(cursor);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The picker result supplies only the six region fields. Addressee, phone, detail, type
        // and default flag already in nowAddress are kept.
        mChooseCityCallBack = new ChooseCityFragment.OnBackCallBack() {
            @Override
            public void onback(AddressBean mAddressBean) {
                if (nowAddress == null)
                    nowAddress = new AddressBean();

                nowAddress.setProvince(mAddressBean.getProvince());
                nowAddress.setProvinceId(mAddressBean.getProvinceId());
                nowAddress.setCity(mAddressBean.getCity());
                nowAddress.setCityId(mAddressBean.getCityId());
                nowAddress.setArea(mAddressBean.getArea());
                nowAddress.setAreaId(mAddressBean.getAreaId());

                setmProvinceCityAreaUI();
            }
        };
        mProvinceCityAreaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nowAddress may still be null here for a new form that nothing has touched yet.
                ChooseCityFragment addressFragment = ChooseCityFragment.newInstance(nowAddress);
                addressFragment.setOnBackCallBack(mChooseCityCallBack);
                addressFragment.show(getActivity().getSupportFragmentManager(), "option");
            }
        });
        mSavaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() both validates and writes the text fields into nowAddress, so it must
                // run before saveRequest reads them.
                if (check()) {
                    saveRequest();
                }
            }
        });
        mTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (nowAddress == null)
                    nowAddress = new AddressBean();
                // Radio buttons map to type codes 1 to 4; any other id leaves the type unchanged.
                if (checkedId == R.id.rb_shcool) {
                    nowAddress.setType(1);

                } else if (checkedId == R.id.rb_company) {
                    nowAddress.setType(2);

                } else if (checkedId == R.id.rb_home) {
                    nowAddress.setType(3);

                } else if (checkedId == R.id.rb_other) {
                    nowAddress.setType(4);

                }

            }


        });
        mTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (nowAddress == null)
                    nowAddress = new AddressBean();
                // Stored as 1 or 0, the int form that saveRequest sends through getIsDefault().
                nowAddress.setIsDefault(isChecked ? 1 : 0);
            }
        });

        mAddressDetailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the detail field has text.
                if (!NoNullUtils.isEmpty(s.toString())) {
                    NoNullUtils.setVisible(mClearDetailIV, true);
                } else {
                    NoNullUtils.setInVisible(mClearDetailIV);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearDetailIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddressDetailET != null) mAddressDetailET.setText("");
            }
        });


        //填充数据
        if (nowAddress != null) {
            // The listeners are already attached, so filling runs them. The phone watcher strips
            // separators from the stored phone, and the check() and setChecked() calls below write
            // the same type and default flag back into nowAddress.
            mAddresseeET.setText(nowAddress.getAddressee());
            mAddresseeMpET.setText(nowAddress.getPhone());
            mAddressDetailET.setText(nowAddress.getDetail());
            // A stored type outside 1 to 4 leaves no radio button checked.
            if (nowAddress.getType() == 1) {
                mTypeRG.check(R.id.rb_shcool);
            } else if (nowAddress.getType() == 2) {
                mTypeRG.check(R.id.rb_company);

            } else if (nowAddress.getType() == 3) {
                mTypeRG.check(R.id.rb_home);

            } else if (nowAddress.getType() == 4) {
                mTypeRG.check(R.id.rb_other);

            }

            if (nowAddress.isDefault()) {
                mTypeSwitch.setChecked(true);

            } else {
                mTypeSwitch.setChecked(false);

            }


        }
        // Called in both modes, so a new form shows the placeholder.
        setmProvinceCityAreaUI();
    }

    private void back() {
        // Closes without a result, so unsaved edits are dropped.
        finishAll();
    }

    @Override
    public boolean onFragmentBackPressed() {
        back();
        // Returning true marks the press as handled here.
        return true;
    }

    //检查数据 合法性
    private boolean check() {
        if (nowAddress == null)
            nowAddress = new AddressBean();
        // Checks run in order and stop at the first failure with a toast. Fields that passed
        // before the failure have already been written to nowAddress.
        if (TextUtils.isEmpty(mAddresseeET.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入收货人姓名");
            return false;
        } else {
            nowAddress.setAddressee(mAddresseeET.getText().toString().trim());
        }
        // Only the length is tested: exactly 11 characters after trimming.
        if (TextUtils.isEmpty(mAddresseeMpET.getText().toString().trim()) || mAddresseeMpET.getText().toString().trim().length() != 11) {
            ToastUtils.showShortToast("请输入正确的联系电话");
            return false;
        } else {
            nowAddress.setMp(mAddresseeMpET.getText().toString().trim());

        }
        // The region fields come only from the picker callback, so this fails until a region is
        // chosen.
        if (nowAddress.getProvinceId() == 0) {
            ToastUtils.showShortToast("请选择城市");
            return false;
        }
        if (TextUtils.isEmpty(mAddressDetailET.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入详细收货地址");
            return false;
        } else {
            nowAddress.setDetail(mAddressDetailET.getText().toString().trim());

        }
        return true;
    }

    private void saveRequest() {
        showWaitDialog("保存中");
        // An empty id string makes the request a create. Otherwise the id is sent as a decimal
        // string, and so are the three region ids.
        RetrofitUtils.getPhpMerchantService().getEditAddress(isnew ? "" : nowAddress.getId() + "",
                nowAddress.getAddressee(), nowAddress.getMp(), nowAddress.getDetail(), nowAddress.getType(),
                nowAddress.getIsDefault(), nowAddress.getProvince(), nowAddress.getProvinceId() + "",
                nowAddress.getCity(), nowAddress.getCityId() + "", nowAddress.getArea(), nowAddress.getAreaId() + "", InitConstant.loginTokenSecret)
                .compose(toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissWaitDialog();
                        ToastUtils.showShortToast("保存成功");
                        // The response string is not read and nowAddress is not updated from it. A
                        // positive id is returned in a bundle under "addressId", the key
                        // AddressManageFragment.onActivityResult reads; otherwise -1 is passed.
                        if (nowAddress.getId() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("addressId", nowAddress.getId());
                            finishAllWithResult(bundle);
                        } else {

                            finishAllWithResult(-1);
                        }

                    }

                    @Override
                    public void onException(ResultException e) {
                        // The wait dialog is also dismissed on failure, so the form stays usable
                        // for another try.
                        ToastUtils.showShortToast(e.getMessage());
                        dismissWaitDialog();
                    }
                });
    }

    public void showDialog(int type) {
        // Only type 0, the delete confirmation, is handled; other values show nothing.
        if (type == 0) {
            hintDialog = new HintDialog.Builder(mActivity)
                    .setTitleStr("确定删除？")
                    .setLeftClickStr("取消")
                    .setRightClickStr("确定")
                    .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                        @Override
                        public void onRightClick() {
                            //确认删除地址
                            delRequest();
                        }
                    })
                    .build();
            hintDialog.show();
        }
    }

    private void delRequest() {
        // Runs only for an address with a positive id; otherwise confirming does nothing.
        if (nowAddress != null && nowAddress.getId() > 0) {
            showWaitDialog("提交中");
            RetrofitUtils.getPhpMerchantService().getDelAddress(nowAddress.getId() + "", InitConstant.loginTokenSecret)
                    .compose(toBindLifecycle())
                    .subscribe(new BaseNetSingleObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissWaitDialog();
                            ToastUtils.showShortToast("删除成功");

                            // Returns the deleted id under "addressId", as a save does, so the
                            // list screen handles it like any other changed address.
                            if (nowAddress.getId() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("addressId", nowAddress.getId());
                                finishAllWithResult(bundle);
                            } else {

                                finishAllWithResult(-1);
                            }
                        }

                        @Override
                        public void onException(ResultException e) {
                            ToastUtils.showShortToast(e.getMessage());
                            dismissWaitDialog();
                        }
                    });


        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_adress_edit;
    }
}
