package cn.zalbetix.base.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 该类的功能为：通用的 Fragment 容器，FRouter 在这里打开 FRAGMENT 类型的路由
 * <p>
 * The intent names the route ({@link FRouter#EXTRA_PATH}); its other extras are the route's
 * extras and become the fragment's arguments. A fragment returns a result to the page that
 * opened it through BaseFragment.finishAllWithResult.
 */
public class CommonActivity extends BaseFragmentActivity {

    @Override
    public Fragment getFragment() {
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        String path = arguments.getString(FRouter.EXTRA_PATH);
        arguments.remove(FRouter.EXTRA_PATH);
        // ARouter builds a fragment route's instance itself, with the bundle as its arguments.
        return (Fragment) ARouter.getInstance().build(path).with(arguments).navigation(this);
    }
}
