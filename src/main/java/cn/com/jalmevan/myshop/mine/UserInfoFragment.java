/*
 * Account-info screen that edits avatar, nickname, birthday, gender and region and binds a WeChat
 * account. Each picker stores its choice in a pending field, sets type and calls
 * infoPresenter.modifyInfo; modifyInfoSuccess uses type to copy that choice into the user info and
 * the view, and modifyInfoEnd clears the pending fields. The avatar passes through pick, crop and
 * upload callbacks before its request. WeChat binding is posted from a listener registered on the
 * ThirdLoginUtils singleton in initView and removed in onDestroy.
 */
package cn.com.jalmevan.myshop.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentUserInfoBinding;
import cn.com.jalmevan.myshop.login.ThirdLoginUtils;
import cn.com.jalmevan.myshop.login.mode.OauthBean;
import cn.com.jalmevan.myshop.login.mode.ThirdUserBean;
import cn.com.jalmevan.myshop.mine.address.ChooseCityFragment;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.contract.IInfoContract;
import cn.com.jalmevan.myshop.mine.contract.InfoPresenter;
import cn.com.jalmevan.myshop.shop.MyShopPhotoDialogFragment;
import cn.com.jalmevan.myshop.utils.PopUtil;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息
 * */

@Route(path = "/app/userInfo")
public class UserInfoFragment extends BaseHintDBFragment<FragmentUserInfoBinding>
        implements View.OnClickListener, IInfoContract.IView {

    /**
     * Set just before a request so modifyInfoSuccess knows which pending field to apply; it is
     * never reset, so a success is read against the last picker opened, e.g. type 2 copies gender.
     */
    private int type;//1生日 2性别 3地址 4头像

    private UserInfoBean userInfoBean;

    /**
     * Pending values for the next modifyInfo request; all start empty or zero. country is never
     * assigned, so it is always sent empty.
     */
    private String avatar = "";//头像
    private String birth = "";//生日
    private String country = "";//国家
    private String province = "";//省名称
    private String city = "";//市名称
    private String area = "";//区名称
    private int provinceId;//省code
    private int cityId;//市code
    private int areaId;//区code
    private String gender = "";//性别
    /**
     * Starting date for the birthday picker; unlike birth, it is seeded from the stored user and
     * is not cleared by modifyInfoEnd.
     */
    private String birthString;//生日

    private InfoPresenter infoPresenter;

    private ThirdLoginUtils wxLoginUtils;

    private MyShopPhotoDialogFragment shopPhotoDialogFragment;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("账号信息")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishAllWithResult(Activity.RESULT_OK);
                    }
                });
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Marks the result OK on system back as well as on the top bar's back button, so the
        // caller gets RESULT_OK however the page is left.
        mActivity.setResult(Activity.RESULT_OK);
        return super.onFragmentBackPressed();
    }

    /**
     * Region passed to the city picker as its starting selection; it is seeded from the stored
     * user and replaced by each picker result.
     */
    private AddressBean mAddressBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        userInfoBean = UserInfoUtils.getUserInfoBean();
        // With no stored user nothing is bound, and mAddressBean stays null when it is handed to
        // the city picker.
        if (userInfoBean != null) {
            binding.setUser(userInfoBean);
            birthString = userInfoBean.getBirth();
            mAddressBean = new AddressBean(userInfoBean.getProvince(), userInfoBean.getProvinceId(),
                    userInfoBean.getCity(), userInfoBean.getCityId(),
                    userInfoBean.getArea(), userInfoBean.getAreaId());

            ImageLoader.getLoader().loadImage(binding.imgPhoto, userInfoBean.getAvatar());
            // The arrow beside the WeChat row is hidden once an account is bound, matching
            // onClick, which offers binding only when unbound.
            if (userInfoBean.isIsBindWechat())
                NoNullUtils.setInVisible(binding.bindRightArrowIV);
            else NoNullUtils.setVisible(binding.bindRightArrowIV, true);
        }

        binding.setOnClick(this);

        infoPresenter = new InfoPresenter(this);

        wxLoginUtils = ThirdLoginUtils.getInstance();
        wxLoginUtils.setBindListener(new ThirdLoginUtils.BindListener() {
            @Override
            public void bind(String token, ThirdUserBean thirdUserBean) {
                // The third-party profile is wrapped with the current latitude and longitude
                // before being posted with the login token.
                OauthBean oauthBean = new OauthBean(thirdUserBean);
                oauthBean.setLat(InitConstant.latitude);
                oauthBean.setLon(InitConstant.longitude);
                RetrofitUtils.getPhpMerchantService()
                        .bindWechat(InitConstant.loginTokenSecret, oauthBean)
                        .compose(UserInfoFragment.this.toBindLifecycle())
                        .subscribe(new BaseEndSingleObserver<Object>() {

                            @Override
                            protected void onStart() {
                                super.onStart();
                                showWaitDialog("加载中");
                            }

                            @Override
                            public void onSuccess(Object object) {
                                // The flag is set only after the server accepts the binding, then
                                // saved through UserInfoUtils and rebound to the layout.
                                userInfoBean.setIsBindWechat(true);
                                UserInfoUtils.setUserInfoBean(userInfoBean);
                                binding.setUser(userInfoBean);
                                super.onSuccess(object);
                            }

                            @Override
                            public void onEnd(boolean success, Object t, ResultException e) {
                                // The wait dialog opened in onStart is closed whether or not the
                                // call succeeded; on failure the error's message is toasted.
                                dismissWaitDialog();
                                if (!success) {
                                    ToastUtils.showShortToast(e.getMessage());
                                }
                            }
                        });
            }
        });
    }

    private void showSelectPhotoDialog() {
        // Created once through the ARouter path and reused on later taps; its listener is attached
        // only at creation.
        if (shopPhotoDialogFragment == null) {
            shopPhotoDialogFragment = (MyShopPhotoDialogFragment) ARouter.getInstance().build("/app/myShopPhotoDialog")
                    .navigation(mActivity);
            shopPhotoDialogFragment.setOnSelectPhotoListener(new MyShopPhotoDialogFragment.OnSelectPhotoListener() {
                @Override
                public void onSelectPhoto(boolean takeUp) {
                    // Taking a photo opens a separate page; choosing from the album starts the
                    // helper flow handled by the select, crop and upload overrides below.
                    if (takeUp) {
                        JumpUtils.toSetPhotoFragment(mActivity, 0);
                    } else {
                        getPhotoHelper().toAlbum(null);
                    }
                }
            });
        }

        shopPhotoDialogFragment.show(mFragmentManager, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressLL:
                // For a region change, the callback copies all six region values into the pending
                // fields and sends them in one request.
                type = 3;
                ChooseCityFragment fragment = ChooseCityFragment.newInstance(mAddressBean);
                fragment.setOnBackCallBack(new ChooseCityFragment.OnBackCallBack() {
                    @Override
                    public void onback(AddressBean addressBean) {

                        mAddressBean = addressBean;
                        province = mAddressBean.getProvince();
                        city = mAddressBean.getCity();
                        area = mAddressBean.getArea();
                        provinceId = mAddressBean.getProvinceId();
                        cityId = mAddressBean.getCityId();
                        areaId = mAddressBean.getAreaId();

                        infoPresenter.modifyInfo(InitConstant.loginTokenSecret,
                                avatar, birth, country, province, provinceId, city, cityId, area, areaId, gender, "");

                    }
                });
                fragment.show(mFragmentManager, "option");
                break;

            case R.id.genderLL:
                type = 2;
                PopUtil.showGenderPop(mActivity, new PopUtil.PopClick() {
                    @Override
                    public void onClick(String str) {
                        gender = str;
                        infoPresenter.modifyInfo(InitConstant.loginTokenSecret,
                                avatar, birth, country, province, provinceId, city, cityId, area, areaId, gender, "");
                    }
                });
                break;
            case R.id.birthLL:
                type = 1;
                // The picker starts from birthString; the chosen text goes into birth for the
                // request and into birthString, so the next opening starts from it even if the
                // request fails.
                PopUtil.showDatePop(mActivity, birthString, new PopUtil.PopClick() {
                    @Override
                    public void onClick(String str) {
                        birth = str;
                        birthString = str;
                        infoPresenter.modifyInfo(InitConstant.loginTokenSecret,
                                avatar, birth, country, province, provinceId, city, cityId, area, areaId, gender, "");
                    }
                });
                break;
            case R.id.avatarLL:
                type = 4;
                showSelectPhotoDialog();
                break;
            case R.id.nameLL:
                // type is not set here; a new name is applied in onActivityResult rather than
                // through modifyInfoSuccess.
                JumpUtils.toModifyNameFragment(mActivity, binding.tvName.getText().toString(), 1);
                break;
            case R.id.wechatLL:
                // Binding is offered only when a user is loaded and not yet bound; for a bound
                // account the row does nothing.
                if (userInfoBean != null && !userInfoBean.isIsBindWechat())
                    showBindWechatDialog();
                break;
        }
    }

    private void showBindWechatDialog() {
        new HintDialog.Builder(mActivity)
                .setTitleStr("确定绑定当前微信账户吗？")
                .setLeftClickStr("去绑定")
                .setOnLeftClickListener(new HintDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Only authorization starts here; the server request is made in the bind
                        // listener registered in initView.
                        ThirdLoginUtils.getInstance().authorize(
                                ShareSDK.getPlatform(Wechat.NAME), 2);
                    }
                })
                .setRightClickStr("取消")
                .build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            //修改昵称
            case 100:
                if (data != null) {
                    // The new name is shown and saved locally, with no server call from this
                    // fragment.
                    String name = data.getStringExtra("name");
                    binding.tvName.setText(name);
                    userInfoBean.setNickName(name);
                    UserInfoUtils.setUserInfoBean(userInfoBean);
                }
                break;

            //头像
            case 311:
                // Code 311 carries one image path under the image extra, which is handed straight
                // to uploadImageResult as a one-item list.
                if (data != null && data.getExtras() != null) {
                    String headImagePath = data.getExtras().getString("image");
                    if (!TextUtils.isEmpty(headImagePath)) {
                        List<String> list = new ArrayList<>();
                        list.add(headImagePath);
                        uploadImageResult(list);
                    }
                }
                break;
        }

    }

    @Override
    public void selectImageResult(List<String> pathList) {
        super.selectImageResult(pathList);
        // An album pick goes on to cropping, and the crop result then triggers the upload.
        getPhotoHelper().toCrop();
    }

    @Override
    public void cropImageResult(String cropImagePath) {
        super.cropImageResult(cropImagePath);
        getPhotoHelper().upload(cropImagePath);
    }

    @Override
    public void uploadImageResult(List<String> pictureNameList) {
        super.uploadImageResult(pictureNameList);
        // Expects at least one entry and sends only the first as the avatar; after an avatar tap
        // type is 4, so a success then shows this image.
        avatar = pictureNameList.get(0);
        infoPresenter.modifyInfo(InitConstant.loginTokenSecret,
                avatar, birth, country, province, provinceId, city, cityId, area, areaId, gender, "");
    }

    /**
     * 修改成功
     */
    @Override
    public void modifyInfoSuccess(UserInfoBean accountBean) {
        // Applies the pending value selected by type, e.g. type 3 copies province, city, area and
        // their codes and redraws the address text. After that, UserInfoUtils stores the account
        // returned by the server, not the edited userInfoBean.
        switch (type) {
            case 1:
                binding.tvBirth.setText(birth);
                userInfoBean.setBirth(birth);
                break;
            case 2:
                binding.tvGender.setText(gender);
                userInfoBean.setGender(gender);
                break;
            case 3:
                userInfoBean.setProvince(province);
                userInfoBean.setCity(city);
                userInfoBean.setArea(area);
                userInfoBean.setProvinceId(provinceId);
                userInfoBean.setCityId(cityId);
                userInfoBean.setAreaId(areaId);
                binding.tvAddress.setText(userInfoBean.getAddressStr());
                break;
            case 4:
                userInfoBean.setAvatar(avatar);
                ImageLoader.getLoader().loadImage(binding.imgPhoto, avatar);
                break;
        }
        UserInfoUtils.setUserInfoBean(accountBean);
    }

    /**
     * 重置数据
     */
    @Override
    public void modifyInfoEnd() {
        // Because of this clearing, the next request sends only what its picker sets; birthString
        // and country are left alone.
        gender = "";
        birth = "";
        province = "";
        city = "";
        area = "";
        provinceId = 0;
        cityId = 0;
        areaId = 0;
        avatar = "";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void onDestroy() {
        // Without this, the singleton would keep the listener, and through it this fragment, after
        // destruction.
        ThirdLoginUtils.getInstance().setBindListener(null);
        super.onDestroy();
    }
}
