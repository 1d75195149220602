/*
 * Hosts one of three child screens in R.id.content, chosen from the stored user info, and keeps
 * MainActivity's shop-tab icon in step with that choice. The choice is made at setup and again
 * through onRefresh, which onActivityResult also triggers.
 */
package cn.com.jalmevan.myshop.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.IMainTab;
import cn.com.jalmevan.myshop.main.MainActivity;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/app/tabMyShop")
public class TabMyShopFragment extends BaseHintFragment implements IMainTab {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        replaceContent();
    }

    /**
     * Non-VIP users get the join page and the non-VIP tab icon. VIP users get the shop-name setup
     * page when shopId is empty, otherwise the shop main page, with the VIP icon. With no stored
     * user info no fragment is built and the current content is left as it is.
     */
    private void replaceContent() {
        Fragment fragment = null;
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        if (userInfoBean != null) {
            if (userInfoBean.isVip()) {
                if (TextUtils.isEmpty(userInfoBean.getShopId())) {
                    fragment = (Fragment) ARouter.getInstance().build("/app/setShopName").navigation(mActivity);
                } else {
                    fragment = (Fragment) ARouter.getInstance().build("/app/myShopMain").navigation(mActivity);
                }
                ((MainActivity) mActivity).changeMyShopTabImage(true);
            } else {
                fragment = (Fragment) ARouter.getInstance().build("/app/joinVip").navigation(mActivity);
                ((MainActivity) mActivity).changeMyShopTabImage(false);
            }
        }
        if (fragment != null) {
            replace(R.id.content, fragment);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tab_my_shop;
    }


    @Override
    public void onRefresh() {
        replaceContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 301 together with RESULT_OK rebuilds the content; every other result
        // is ignored.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onChangePause() {

    }

    @Override
    public void onChangeResume() {

    }
}
