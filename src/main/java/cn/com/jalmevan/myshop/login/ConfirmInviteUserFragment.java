/*
 * Shows the mentor picked for an invitation code, with avatar and nickname, and lets the user
 * confirm binding that code. onCreate reads the "shopUser" and "inviteCode" arguments. initView
 * creates a LoginPresenter and points the confirm button at bindInvitationCode. The presenter's
 * success callback then opens the main screen with the task cleared, and the other login outcomes
 * are ignored.
 */
package cn.com.jalmevan.myshop.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.contract.ILoginContract;
import cn.com.jalmevan.myshop.login.contract.LoginPresenter;
import cn.com.jalmevan.myshop.login.mode.OauthBean;
import cn.com.jalmevan.myshop.login.mode.ShopUserBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.middle.components.BaseHintFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/confirmInviteUser")
public class ConfirmInviteUserFragment extends BaseHintFragment implements ILoginContract.IView {

    private ShopUserBean shopUserBean;
    private String inviteCode;

    private ILoginContract.IPresenter loginPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null, and initView still reads shopUserBean for the
        // avatar and name.
        if (bundle != null) {
            shopUserBean = bundle.getParcelable("shopUser");
            inviteCode = bundle.getString("inviteCode");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        loginPresenter = new LoginPresenter(this);

        mActivity.setSystemBar(true, true);

        findViewById(R.id.confirmFL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent exactly as it arrived in the arguments; the result comes back
                // through the ILoginContract.IView callbacks below.
                loginPresenter.bindInvitationCode(inviteCode);
            }
        });

        ImageView avatarIV = findViewById(R.id.avatarIV);
        ImageLoader.getLoader().loadImage(avatarIV, shopUserBean.getAvatar());
        TextView nameTV = findViewById(R.id.nameTV);
        nameTV.setText(shopUserBean.getNickName());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_confirm_invite_user;
    }

    @Override
    public void onLoginSuccess() {
        // Clearing the task drops this screen and the login screens beneath it, so Back does not
        // return to them.
        JumpUtils.toMainActivityClearTask(mActivity, true);
    }

    @Override
    public void onLoginNoActive() {

    }

    @Override
    public void onLoginNoBind(OauthBean oauthBean) {
    }
}
