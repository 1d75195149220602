/*
 * Shows a share dialog for the shop with three actions: sharing the shop through ShareUtils,
 * opening the shop poster screen, and closing the dialog. onCreate reads the shop data from the
 * inherited bundle under "shopInfo", and updateShopInfo can replace it later. The share click
 * reads the field when it is clicked, so it always uses the latest value. The fragment passes
 * itself as the IBaseView for sharing, and its showStatusView ignores every status.
 */
package cn.com.jalmevan.myshop.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.ShopInfoBean;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.middle.mvp.IBaseView;
import cn.zalbetix.base.middle.mvp.PageStatus;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/shopShareDialog")
public class ShopShareDialogFragment extends BaseDialogFragment implements IBaseView {


    private ShopInfoBean shopInfoBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle may be absent; in that case shopInfoBean stays null until updateShopInfo sets
        // it.
        if (bundle != null) {
            shopInfoBean = (ShopInfoBean) bundle.getParcelable("shopInfo");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.shareWxProgramTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareMyShop(mActivity, ShopShareDialogFragment.this,shopInfoBean);
            }
        });
        findViewById(R.id.shareQrCodeTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toShopPostFragment(mActivity);

            }
        });
        findViewById(R.id.cancelTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopShareDialogFragment.this.dismiss();
            }
        });
    }

    /**
     * Works whether it is called before or after initView, because the click listeners read the
     * field only when clicked.
     */
    public void updateShopInfo(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_shop_share;
    }

    @Override
    public void showStatusView(PageStatus pageStatus) {

    }
}
