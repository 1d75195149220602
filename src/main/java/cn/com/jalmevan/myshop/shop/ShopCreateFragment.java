/*
 * Final step of shop creation: it sends the shop name and tag ids to the merchant service while a
 * rising progress animation plays. The screen closes with result -1 only after both the request
 * and the animation have ended. Their callbacks set isRequestEnd and isAnimationEnd and each calls
 * toMyShop, so whichever finishes last delivers the result. On success the new shop id is saved
 * into the user info; for one error code the user info is fetched instead, and that fetch also
 * counts as request completion.
 */
package cn.com.jalmevan.myshop.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.RiseProgressView;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/shopCreate")
public class ShopCreateFragment extends BaseHintFragment {
    private String shopName;
    private String shopTagId;
    private RiseProgressView riseProgress;
    /**
     * Set false when the animation starts and true when it ends.
     */
    private boolean isAnimationEnd;
    /**
     * Set true by a successful create or a successful user-info fetch; onStart resets it to false.
     */
    private boolean isRequestEnd;
    private TextView titleTV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (bundle != null) {
            shopName = bundle.getString("shopName");
            shopTagId = bundle.getString("shopTagId");
        }

        // A missing name closes the whole flow at once, with a toast asking for the shop name
        // first.
        if (TextUtils.isEmpty(shopName)) {
            ToastUtils.showShortToast("请先输入店铺名~");
            finishAll();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_shop_create;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleTV = findViewById(R.id.titleTV);
        riseProgress = findViewById(R.id.riseProgress);
        // The listener is attached before requestCreateShop starts the animation, so the
        // animation's end can reach toMyShop.
        riseProgress.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimationEnd = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimationEnd = true;
                toMyShop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        requestCreateShop();
    }

    private void requestCreateShop() {
        // Sends the global login token secret with the name and the comma-joined tag ids from the
        // tag step.
        RetrofitUtils.getPhpMerchantService().getShopInit(InitConstant.loginTokenSecret, shopName, shopTagId).
                compose(toBindLifecycle()).subscribe(new BaseNetSingleObserver<String>() {
            @Override
            protected void onStart() {
                super.onStart();
                // The animation starts as the request subscribes, so it runs alongside the network
                // call.
                riseProgress.start();
                isRequestEnd = false;
            }

            @Override
            public void onException(ResultException e) {
                ToastUtils.showShortToast(e.getMessage());
                // For this code, the user info is fetched and that call finishes the flow. Any
                // other error closes immediately with no result without waiting for the animation.
                if ("-90354".equals(e.getCode())) {
                    requestUserInfo();
                } else
                    finishAll();
            }

            @Override
            public void onSuccess(String shopId) {
                // Sets the flag before calling toMyShop; if the animation is still running, its
                // end callback finishes the flow instead.
                isRequestEnd = true;

                // Writes the returned id into the cached user info and saves it back, so the
                // stored user info carries the new shop id.
                UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                userInfoBean.setShopId(shopId);
                UserInfoUtils.setUserInfoBean(userInfoBean);
                toMyShop();
            }
        });
    }

    private void requestUserInfo() {
        RetrofitUtils.getPhpMerchantService().getUserInfo(InitConstant.loginTokenSecret).compose(toBindLifecycle()).subscribe(new BaseNetSingleObserver<UserInfoBean>() {
            @Override
            protected void onStart() {
                super.onStart();
                // Only the title changes; the animation keeps running on its own.
                titleTV.setText("My店信息获取中...");
            }

            @Override
            public void onException(ResultException e) {
                // The user info could not be loaded, so the flow ends with no result.
                ToastUtils.showShortToast(e.getMessage());
                finishAll();
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // Handled like a successful create, so the flow still waits for the animation
                // before it finishes.
                isRequestEnd = true;
                // Replaces the whole saved user info with the server's copy.
                UserInfoUtils.setUserInfoBean(userInfoBean);
                toMyShop();
            }
        });
    }

    /**
     * Finishes with -1 (Activity.RESULT_OK) only when both flags are true; the earlier of the two
     * callers returns without effect, and the later one completes the flow.
     */
    private void toMyShop() {
        if (isAnimationEnd && isRequestEnd)
            finishAllWithResult(-1);
    }
}
