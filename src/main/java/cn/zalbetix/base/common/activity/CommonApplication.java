package cn.zalbetix.base.common.activity;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 该类的功能为：Application 基类，onCreate 时调用 {@link #init()}
 */
public class CommonApplication extends Application {

    /**
     * The route groups the app navigates to. Their generated classes are registered with ARouter
     * by name, as ARouter's own start-up finds none of them by scanning here.
     */
    private static final String[] ROUTE_GROUPS = {"app", "address", "common", "member", "middle", "order", "rate"};
    private static final String ROUTE_GROUP_CLASS = "com.alibaba.android.arouter.routes.ARouter$$Group$$";

    private static CommonApplication instance;

    /** The running application. */
    public static CommonApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init();
    }

    /**
     * Starts the router; subclasses start their own parts after calling super.
     */
    protected void init() {
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Must come before ARouter.init to take effect there.
            FRouter.debug();
        }
        ARouter.init(this);
        for (String group : ROUTE_GROUPS) {
            try {
                IRouteGroup routeGroup = (IRouteGroup) Class.forName(ROUTE_GROUP_CLASS + group).getConstructor().newInstance();
                ARouter.getInstance().addRouteGroup(routeGroup);
            } catch (ClassNotFoundException e) {
                // This build has no page in that group.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot register route group " + group, e);
            }
        }
    }
}
