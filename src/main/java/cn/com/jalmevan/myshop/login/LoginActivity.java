/*
 * Hosts the fragment registered at "/app/realLogin", looking it up through ARouter when the
 * activity asks for its content fragment.
 */
package cn.com.jalmevan.myshop.login;

import android.support.v4.app.Fragment;

import cn.zalbetix.base.common.activity.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/app/login")
public class LoginActivity extends BaseFragmentActivity {

    @Override
    public Fragment getFragment() {
        return (Fragment) ARouter.getInstance().build("/app/realLogin").navigation();
    }
}
