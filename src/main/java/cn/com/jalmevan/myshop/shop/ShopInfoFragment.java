/*
 * Edits the signed-in user's profile (avatar, birth date, gender, address) and the shop's
 * background, name and intro. Each tap in onClick first stores a code in type, then opens a
 * picker. The picker's callback puts the chosen value into the pending fields and calls
 * InfoPresenter. modifyInfoSuccess switches on type to update the view and the cached
 * UserInfoBean, and modifyInfoEnd clears the pending fields. Images flow from the photo dialog
 * either to the album, then crop, then upload, then uploadImageResult, or to a set-photo screen
 * whose result comes back as request code 311. Pressing back returns the possibly edited
 * ShopInfoBean to the caller.
 */
package cn.com.jalmevan.myshop.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentShopinfoBinding;
import cn.com.jalmevan.myshop.mine.address.ChooseCityFragment;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.contract.IInfoContract;
import cn.com.jalmevan.myshop.mine.contract.InfoPresenter;
import cn.com.jalmevan.myshop.shop.mode.ShopInfoBean;
import cn.com.jalmevan.myshop.utils.PopUtil;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/shopInfo")
public class ShopInfoFragment extends BaseHintDBFragment<FragmentShopinfoBinding> implements View.OnClickListener, IInfoContract.IView {
    private AddressBean mAddressBean;
    private InfoPresenter infoPresenter;
    /**
     * Edit in progress: 1 avatar, 2 birth, 3 gender, 4 address, 5 background. It is set on each
     * tap, read by uploadImageResult and modifyInfoSuccess, and never reset, so the last tapped
     * row decides how a result is handled.
     */
    private int type;
    /**
     * Pending request values. modifyInfoEnd resets all of them to empty strings or 0, so each
     * request carries the value just chosen plus empty or zero values for the rest.
     */
    private String avatar = "";
    private String birth = "";
    private String gender = "";
    private int areaId;
    private int cityId;
    private int provinceId;
    private String background = "";
    private String shopName = "";
    private String intro = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Cached user captured when the fragment is built. modifyInfoSuccess updates it and stores it
     * back into UserInfoUtils.
     */
    private UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
    /**
     * Birth date shown when the date picker opens. Unlike birth, it is not cleared after a
     * request, so the picker reopens on the last chosen date.
     */
    private String birthString = "";
    /**
     * Shop data passed in by the caller; it may be null. It is updated as name, intro and
     * background edits succeed, and handed back on back press.
     */
    private ShopInfoBean shopInfoBean;

    /**
     * Created lazily on the first photo tap and reused afterwards.
     */
    private MyShopPhotoDialogFragment shopPhotoDialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            // getParcelable gives null when the key is absent, which leaves shopInfoBean null.
            shopInfoBean = getArguments().getParcelable("shopInfoBean");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("店铺资料").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onFragmentBackPressed means the result bundle is also sent when
                // the top-bar back button is used.
                onFragmentBackPressed();
            }
        });
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        binding.setUser(userInfoBean);
        // Seeds the city chooser with the user's current address.
        mAddressBean = new AddressBean(userInfoBean.getProvince(), userInfoBean.getProvinceId(),
                userInfoBean.getCity(), userInfoBean.getCityId(),
                userInfoBean.getArea(), userInfoBean.getAreaId());
        birthString = userInfoBean.getBirth();
        ImageLoader.getLoader().loadImage(binding.imgPhoto, userInfoBean.getAvatar());
        binding.setOnClick(this);
        // The presenter reports back through modifyInfoSuccess and modifyInfoEnd on this fragment.
        infoPresenter = new InfoPresenter(this);

        // The shop fields are filled only when a ShopInfoBean was passed. Otherwise the layout's
        // own text and image stay in place.
        if(shopInfoBean != null){
            binding.tvShopName.setText(shopInfoBean.getName());
            binding.tvSign.setText(shopInfoBean.getIntro());
            ImageLoader.getLoader().loadImage(binding.imgBg, shopInfoBean.getBackground());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatarLL:
                type = 1;
                // The argument is passed to the set-photo screen as currentSetType: 0 for the
                // avatar and 1 for the background.
                showSelectPhotoDialog(0);
                break;
            case R.id.bgLL:
                type = 5;
                showSelectPhotoDialog(1);
                break;
            case R.id.birthLL:
                type = 2;
                PopUtil.showDatePop(mActivity, birthString, new PopUtil.PopClick() {
                    @Override
                    public void onClick(String params) {
                        birth = params;
                        birthString = params;
                        infoPresenter.modifyInfo(InitConstant.loginTokenSecret, avatar, birth, country, province,
                                provinceId, city, cityId, area, areaId, gender, "");
                    }
                });
                break;
            case R.id.genderLL:
                type = 3;
                PopUtil.showGenderPop(mActivity, new PopUtil.PopClick() {
                    @Override
                    public void onClick(String params) {
                        gender = params;
                        infoPresenter.modifyInfo(InitConstant.loginTokenSecret, avatar, birth, country, province,
                                provinceId, city, cityId, area, areaId, gender, "");
                    }
                });
                break;
            case R.id.addressLL:
                type = 4;
                // The chooser starts from mAddressBean, which is rebuilt after each successful
                // save, so it opens at the last saved address.
                ChooseCityFragment chooseCity = ChooseCityFragment.newInstance(mAddressBean);
                chooseCity.setOnBackCallBack(new ChooseCityFragment.OnBackCallBack() {
                    @Override
                    public void onback(AddressBean addressBean) {
                        mAddressBean = addressBean;
                        province = mAddressBean.getProvince();
                        city = mAddressBean.getCity();
                        area = mAddressBean.getArea();
                        provinceId = mAddressBean.getProvinceId();
                        cityId = mAddressBean.getCityId();
                        areaId = mAddressBean.getAreaId();
                        infoPresenter.modifyInfo(InitConstant.loginTokenSecret, avatar, birth, country, province,
                                provinceId, city, cityId, area, areaId, gender, "");
                    }
                });
                chooseCity.show(mFragmentManager, "option");
                break;
            case R.id.shopNameLL:
                // Name and intro are edited on other screens. onActivityResult reads the "name"
                // extra under code 100 and the "sign" extra under code 303.
                JumpUtils.toModifyNameFragment(mActivity, binding.tvShopName.getText().toString(), 2);
                break;
            case R.id.signLL:
                JumpUtils.toModifySignFragment(mActivity, binding.tvSign.getText().toString());
                break;
        }
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_shopinfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancel, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Name and intro results only update the view and shopInfoBean. No request is sent
            // from here.
            case 100:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    binding.tvShopName.setText(name);
                    if (shopInfoBean != null) {
                        shopInfoBean.setName(name);
                    }
                }
                break;
            case 303:
                if (data != null) {
                    String name = data.getStringExtra("sign");
                    binding.tvSign.setText(name);
                    if (shopInfoBean != null) {
                        shopInfoBean.setIntro(name);
                    }
                }
                break;
            // The set-photo screen returns an image under the "image" extra. It is wrapped in a
            // one-element list and treated as a finished upload, so it goes through
            // uploadImageResult with the current type.
            case 311:
                if (data != null && (data.getExtras() != null)) {
                    String image = data.getExtras().getString("image");
                    if (!TextUtils.isEmpty(image)) {
                        List<String> images = new ArrayList<>();
                        images.add(image);
                        uploadImageResult(images);
                    }
                }
                break;
        }

    }

    @Override
    public void selectImageResult(List<String> list) {
        super.selectImageResult(list);
        // Album flow: the selected image is cropped next, and the cropped path is then uploaded.
        // Each step's result callback starts the following step.
        getPhotoHelper().toCrop();
    }

    @Override
    public void cropImageResult(String path) {
        super.cropImageResult(path);
        getPhotoHelper().upload(path);
    }

    @Override
    public void uploadImageResult(List<String> images) {
        super.uploadImageResult(images);
        // Only the first image is used, and an empty list would throw here. Type 1 goes through
        // modifyInfo, type 5 through modifyShopInfo, and any other type sends nothing.
        if (type == 1) {
            avatar = images.get(0);
            infoPresenter.modifyInfo(InitConstant.loginTokenSecret, avatar, birth, country, province,
                    provinceId, city, cityId, area, areaId, gender, "");
        }else if(type == 5){
            background = images.get(0);
            infoPresenter.modifyShopInfo(userInfoBean.getUid(),
                    InitConstant.loginTokenSecret, userInfoBean.getShopId(), background, shopName, intro);
        }
    }

    @Override
    public void modifyInfoSuccess(UserInfoBean userInfoBean) {
        // The success path uses the values held in this fragment's fields, not the userInfoBean
        // argument.
        switch (type) {
            case 1:
                this.userInfoBean.setAvatar(avatar);
                ImageLoader.getLoader().loadImage(binding.imgPhoto, avatar);
                break;
            case 2:
                binding.tvBirth.setText(birth);
                this.userInfoBean.setBirth(birth);
                break;
            case 3:
                binding.tvGender.setText(gender);
                this.userInfoBean.setGender(gender);
                break;
            case 4:
                this.userInfoBean.setProvince(province);
                this.userInfoBean.setCity(city);
                this.userInfoBean.setArea(area);
                this.userInfoBean.setProvinceId(provinceId);
                this.userInfoBean.setCityId(cityId);
                this.userInfoBean.setAreaId(areaId);
                // The address text comes from the updated bean. mAddressBean is rebuilt so the
                // next chooser starts at the address just saved.
                binding.tvAddress.setText(this.userInfoBean.getAddressStr());
                mAddressBean = new AddressBean(this.userInfoBean.getProvince(), this.userInfoBean.getProvinceId(),
                        this.userInfoBean.getCity(), this.userInfoBean.getCityId(),
                        this.userInfoBean.getArea(), this.userInfoBean.getAreaId());
                break;
            case 5:
                // The background is also written into shopInfoBean so that the back-press result
                // carries it.
                if (shopInfoBean != null) {
                    shopInfoBean.setBackground(background);
                }
                ImageLoader.getLoader().loadImage(binding.imgBg, background);
                break;
        }
        // Stores this fragment's updated userInfoBean: the presenter passes null for a shop change.
        UserInfoUtils.setUserInfoBean(this.userInfoBean);
    }


    @Override
    public void modifyInfoEnd() {
        // Clears the pending values so the next request does not resend an older choice. type and
        // birthString are kept.
        avatar = "";
        birth = "";
        gender = "";
        background = "";
        shopName = "";
        intro = "";
        country = "";
        province = "";
        city = "";
        area = "";
        provinceId = 0;
        cityId = 0;
        areaId = 0;
    }

    @Override
    public boolean onFragmentBackPressed() {
        Bundle bundle = new Bundle();
        // shopInfoBean is put into the bundle even when it is null. Returning true marks the back
        // press as handled.
        bundle.putParcelable("shopInfoBean", shopInfoBean);
        finishAllWithResult(bundle);
        return true;
    }

    private void showSelectPhotoDialog(final int currentSetType) {

        // Built once through the ARouter route and reused afterwards.
        if(shopPhotoDialogFragment == null){
            shopPhotoDialogFragment = (MyShopPhotoDialogFragment) ARouter.getInstance().build("/app/myShopPhotoDialog").navigation(mActivity);
        }
        // The listener is replaced on each call, so currentSetType always reflects the latest tap.
        shopPhotoDialogFragment.setOnSelectPhotoListener(new MyShopPhotoDialogFragment.OnSelectPhotoListener() {
            @Override
            public void onSelectPhoto(boolean isTake) {
                if(isTake){
                    JumpUtils.toSetPhotoFragment(mActivity, currentSetType);
                }else {
                    // The album result arrives in selectImageResult, which starts the crop step.
                    getPhotoHelper().toAlbum(null);
                }
            }
        });
        shopPhotoDialogFragment.show(mFragmentManager, null);

    }
}
