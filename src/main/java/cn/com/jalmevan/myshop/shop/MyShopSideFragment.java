/*
 * Side panel dialog for the user's shop: it shows the shop name and the current user's avatar, and
 * turns taps on its entries into navigation through JumpUtils. The shop data arrives as a
 * parcelable under "shopInfo" in onCreate and is drawn in initView. updateShopInfo can replace it
 * later and also keeps it for the edit and share actions. The avatar comes from the saved user
 * info rather than from the shop bean.
 */
package cn.com.jalmevan.myshop.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.ShopInfoBean;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.app.BarUtils;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mvp.IBaseView;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/myShopSide")
public class MyShopSideFragment extends BaseDialogFragment implements View.OnClickListener, IBaseView {
    private TextView nameTV;
    private ImageView avatarIV;

    /**
     * Read from the arguments in onCreate and replaced by updateShopInfo; onClick passes the
     * current value to the edit and share actions.
     */
    private ShopInfoBean shopInfoBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bundle is the argument bundle held by the base class; without it the field stays null
        // until updateShopInfo is called.
        if (bundle != null)
            shopInfoBean = bundle.getParcelable("shopInfo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_shop_side;
    }

    @Override
    protected void initEnterStyle() {
        BarUtils.setStyle(getDialog().getWindow(), true, false, 0);
        setEnterStyle(1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tvShopPost).setOnClickListener(this);
        findViewById(R.id.tvInvite).setOnClickListener(this);
        findViewById(R.id.tvShopBest).setOnClickListener(this);//开店攻略
        findViewById(R.id.shareShopTV).setOnClickListener(this);
        findViewById(R.id.editInfoTV).setOnClickListener(this);
        nameTV = findViewById(R.id.nameTV);
        avatarIV = findViewById(R.id.avatarIV);
        // The name and avatar views must be found first, because updateShopInfo writes into them.
        updateShopInfo(shopInfoBean);

        // Goods manager is wired on its own rather than through the shared onClick, so it can also
        // record an analytics event after the jump.
        findViewById(R.id.goodsManagerTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toGoodsManagerFragment(mActivity);
                EventCountUtils.onEvent("myshop_left_goods_manage_click");
            }
        });
    }

    /**
     * Can be called again after initView to refresh the panel; it reads the bean and the cached
     * views, so it needs a non-null bean and a created view.
     */
    public void updateShopInfo(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
        nameTV.setText(shopInfoBean.getName());

        // The avatar belongs to the current user, read from UserInfoUtils, with a small
        // placeholder shown until the image loads.
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        ImageLoader.getLoader().setPlaceholder(R.drawable.drawable_default_small).loadImage(avatarIV, userInfoBean.getAvatar());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the five views registered with this listener in initView; any
        // other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tvShopPost:
                JumpUtils.toShopPostFragment(mActivity);
                break;
            case R.id.editInfoTV:
                JumpUtils.toShopInfoFragment(mActivity, shopInfoBean);
                break;
            case R.id.tvInvite:
                JumpUtils.toInviteFriendFragment(mActivity);
                break;
            case R.id.tvShopBest:
                JumpUtils.toMyWebview(mActivity, "KDGL", "开店攻略");
                break;
            case R.id.shareShopTV:
                // This fragment is passed as the IBaseView for the share call.
                ShareUtils.shareMyShop(mActivity, this, shopInfoBean);
                break;
        }
    }

    @Override
    public void showStatusView(PageStatus s) {

    }
}
