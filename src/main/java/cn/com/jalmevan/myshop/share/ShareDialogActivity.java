/*
 * Abstract base for a share dialog screen: it takes the goods object from the launch bundle, looks
 * up the shared container and save button, loads the current user, then inserts the subclass's
 * view into the container. Subclasses supply only the card view through getLayout, which runs
 * inside initView after the user and goods fields are set.
 */
package cn.com.jalmevan.myshop.share;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.zalbetix.base.common.activity.BaseActivity;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;

public abstract class ShareDialogActivity extends BaseActivity {


    public GoodsDetailBean goodsDetailBean;
    private RelativeLayout container;
    public UserInfoBean userInfoBean;
    public TextView tvSave;

    @Override
    protected int getLayoutId() {
        return R.layout.share_dialog;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Read under the key "goodsDetailBean", the same key the share fragment uses when it
        // routes here.
        goodsDetailBean = bundle.getParcelable("goodsDetailBean");
    }


    @Override
    protected void initView() {
        container = (RelativeLayout) findViewById(R.id.container);
        tvSave = (TextView) findViewById(R.id.tvSave);
        // Loaded before addView so that getLayout in a subclass can already read the user's name
        // and avatar.
        userInfoBean = UserInfoUtils.getUserInfoBean();
        addView();
    }

    private void addView() {
        // Full width and wrap-content height, anchored above the view with id layout, so the card
        // sits above the bottom area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.layout);
        container.addView(getLayout(), layoutParams);
    }


    public abstract View getLayout();

}
