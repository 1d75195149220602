/*
 * Collects identity-verification data and submits it: a name, an ID number, front and back ID
 * photos, and an SMS code sent to the logged-in user's phone. Photo picking goes through a bottom
 * popup that records which side is being chosen in type, so selectImageResult knows where to store
 * the returned path. The next button runs check, which validates the form and uploads both photos.
 * uploadImageResult then sends the two returned URLs and the form text to the server; on success
 * it posts a WalletChangeEvent and closes with RESULT_OK. The code presenter handles the SMS
 * request and calls startCountDown and stopCountDown on this view.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.contract.CodePresenter;
import cn.com.jalmevan.myshop.login.contract.ICodeContract;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.CountDownTextView;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.CstPup;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.event.WalletChangeEvent;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/unauthenticatedId")
public class UnauthenticatedIdFragment extends BaseHintFragment implements View.OnClickListener, ICodeContract.IView {
    private ImageView imgPositive;
    private ImageView imgNegative;
    private ICodeContract.IPresenter codePresenter;

    private static final int POSITIVE = 1;
    private static final int NEGATIVE = 2;
    private TextView tvNext;
    /**
     * Side, POSITIVE or NEGATIVE, that the next picked image belongs to. It is set only when
     * camera or album is chosen in the popup, so cancelling keeps the previous value.
     */
    private int type;
    /**
     * Local paths of the chosen front and back photos; check refuses to upload until both are
     * non-empty.
     */
    private String imagetop;
    private String imageBottom;
    private EditText nameET;
    private EditText certIdET;
    private EditText smsCodeET;
    private CountDownTextView tvGetCode;
    private String phone;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("身份认证").setCenterTextColor(Color.WHITE).setBgColor(Color.parseColor("#2F2F2F"))
                .setLeftImage(R.drawable.app_icon_white);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Passes the same dark colour as the top bar background set in initTopBar.
        mActivity.setSystemBar(false, false, Color.parseColor("#2F2F2F"));

        findViewById(R.id.positiveLayout).setOnClickListener(this);
        findViewById(R.id.negativeLayout).setOnClickListener(this);
        nameET = findViewById(R.id.etName);
        certIdET = findViewById(R.id.etIdetId);
        smsCodeET = findViewById(R.id.etCode);

        tvGetCode = findViewById(R.id.tvGetCode);
        imgPositive = this.findViewById(R.id.imgPositive);
        imgNegative = this.findViewById(R.id.imgNegative);

        tvNext = findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        certIdET.setKeyListener(DigitsKeyListener
                .getInstance("0123456789xX"));


        // The phone number comes from the stored user info, not from an input field, so it stays
        // fixed for this screen and is only displayed in tvPhone.
        phone = UserInfoUtils.getUserInfoBean().getMp();
        NoNullUtils.setText(this.<TextView>findViewById(R.id.tvPhone), "手机号码：" + phone);

        codePresenter = new CodePresenter(this, mActivity);

        // Sets the countdown limit to 60 for the resend timer that startCountDown starts.
        tvGetCode.setMaxTime(60);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveLayout:
                //正面
                selectPhoto(POSITIVE);
                break;
            case R.id.negativeLayout:
                //反面
                selectPhoto(NEGATIVE);
                break;

            case R.id.tvNext:
                //下一步
                check();
                break;

            case R.id.tvGetCode:
                // The phone is checked before the presenter is asked for a code: an empty number,
                // or one shorter than 11 characters (for example 10), shows a toast instead.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号码~");
                } else if (phone.length() < 11) {
                    ToastUtils.showShortToast("手机号码少于11位~");
                } else {
                    codePresenter.onGetCode(phone, 301);
                }

                break;
        }
    }

    /**
     * Shows a bottom popup offering camera, album or cancel. The side is captured in the final
     * parameter and copied into the type field only when a source is picked, because the picked
     * image arrives later in selectImageResult.
     */
    private void selectPhoto(final int type) {

        View contentView = mInflater.inflate(R.layout.dialog_select_photo, null);

        final CstPup pup = new CstPup(contentView);
        contentView.findViewById(R.id.systemSelectTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnauthenticatedIdFragment.this.type = type;
                getPhotoHelper().toCamera();
                pup.dismiss();
            }
        });

        contentView.findViewById(R.id.photoSelectTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnauthenticatedIdFragment.this.type = type;
                getPhotoHelper().toAlbum(null);
                pup.dismiss();
            }
        });

        contentView.findViewById(R.id.cancelTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pup.dismiss();

            }
        });
        pup.showFromBottom();
    }

    /**
     * Only the first returned path is used; type decides whether it becomes the front or the back
     * image and which preview shows it.
     */
    @Override
    public void selectImageResult(List<String> urls) {
        super.selectImageResult(urls);
        if (type == POSITIVE) {
            imagetop = urls.get(0);
            ImageLoader.getLoader().loadImage(imgPositive, urls.get(0));
        } else if (type == NEGATIVE) {

            imageBottom = urls.get(0);
            ImageLoader.getLoader().loadImage(imgNegative, urls.get(0));
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: name, ID number
     * length, both photos, then an SMS code of at least four characters. Passing every check only
     * starts the upload; the submission itself happens later in uploadImageResult.
     */
    private void check() {

        if (NoNullUtils.isEmpty(nameET.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入姓名");
            return;
        }
        // Accepts an 18-character or a 15-character ID number; a 17-character entry fails both
        // comparisons and is rejected.
        if (certIdET.getText().toString().length() != 18 &&
                certIdET.getText().toString().trim().length() != 15) {
            ToastUtils.showShortToast("请输入正确的身份证号");
            return;
        }
        if (NoNullUtils.isEmpty(imagetop) || NoNullUtils.isEmpty(imageBottom)) {

            ToastUtils.showShortToast("请上传身份证照片");
            return;

        }

        if (smsCodeET.getText().toString().trim().length() < 4) {
            ToastUtils.showShortToast("请输入正确的验证码");
            return;
        }

        // The front is added first and the back second; uploadImageResult reads the URLs in that
        // same order.
        List<String> list = new ArrayList<>();
        list.add(imagetop);
        list.add(imageBottom);

        getPhotoHelper().upload(list);

    }

    /**
     * Sends the trimmed name, ID number and SMS code together with the phone, the login token and
     * the uploaded front and back URLs. The request is composed with toBindLifecycle, which ties
     * it to this fragment.
     */
    private void requestCommit(String top, String bottom) {
        RetrofitUtils.getPhpMerchantService()
                .getUserAuthInfoAdd(InitConstant.loginTokenSecret, nameET.getText().toString().trim(),
                        phone, certIdET.getText().toString().trim(), top, bottom, 1, smsCodeET.getText().toString().trim())
                .compose(this.toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {
                    @Override
                    public void onException(ResultException resultException) {
                        ToastUtils.showShortToast(resultException.getMessage());
                    }

                    @Override
                    public void onSuccess(Object userAuthInfoBean) {
                        ToastUtils.showShortToast("提交成功");
                        // Subscribers to WalletChangeEvent on RxBus are notified before
                        // finishAllWithResult ends the flow with RESULT_OK.
                        RxBus.getInstance().post(new WalletChangeEvent());
                        finishAllWithResult(Activity.RESULT_OK);
                    }
                });
    }

    @Override
    public void uploadImageResult(List<String> urls) {
        super.uploadImageResult(urls);
        // Submission goes ahead only when exactly two URLs come back; for any other count,
        // including an empty or null list, nothing further is done here.
        if (!NoNullUtils.isEmptyOrNull(urls) && urls.size() == 2) {
            requestCommit(urls.get(0), urls.get(1));
        }

    }


    /**
     * Override from the code contract's view; the null check covers calls that arrive before
     * initView has bound tvGetCode.
     */
    @Override
    public void startCountDown() {
        if (tvGetCode != null) {
            tvGetCode.onStartCountDown();
        }
    }

    @Override
    public void stopCountDown() {
        if (tvGetCode != null) {
            tvGetCode.onStopCountDown();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_unauthenticated_id;
    }
}
