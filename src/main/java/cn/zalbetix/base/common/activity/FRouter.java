package cn.zalbetix.base.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 该类的功能为：页面路由，基于 ARouter 的路由表
 * <p>
 * {@code FRouter.getInstance().build("/app/xxx").withString("key", value).navigation(activity)}.
 * The route is looked up in ARouter's table (the groups CommonApplication registers) and opened
 * here: an ACTIVITY route is started directly; a FRAGMENT route is shown in
 * {@link CommonActivity}, a DialogFragment route in {@link CommonTransparentActivity}, with the
 * extras as the fragment's arguments.
 */
public class FRouter {

    /** The intent extra that names the fragment route CommonActivity shows. */
    static final String EXTRA_PATH = "cn.zalbetix.base.common.activity.FRouter.PATH";

    private static final String TAG = "FRouter";

    private static volatile FRouter instance;

    private OnInterceptLoginListener onInterceptLoginListener;

    private FRouter() {
    }

    public static FRouter getInstance() {
        if (instance == null) {
            synchronized (FRouter.class) {
                if (instance == null) {
                    instance = new FRouter();
                }
            }
        }
        return instance;
    }

    /** Turns on ARouter's log and debug mode (a toast for a route that is not found). */
    public static void debug() {
        ARouter.openLog();
        ARouter.openDebug();
    }

    /**
     * The check for pages that need a logged-in user. No route of the app is marked as needing
     * one, so no navigation asks it yet.
     */
    public void setOnInterceptLoginListener(OnInterceptLoginListener onInterceptLoginListener) {
        this.onInterceptLoginListener = onInterceptLoginListener;
    }

    public Builder build(String path) {
        return new Builder(ARouter.getInstance().build(path));
    }

    public interface OnInterceptLoginListener {
        /**
         * Asked before a page that needs a logged-in user opens.
         *
         * @return true when the user is logged in and the page may open
         */
        boolean interceptLogin(Context context);
    }

    /**
     * A route with its extras, built by {@link FRouter#build(String)}.
     */
    public static class Builder {
        private final Postcard postcard;

        Builder(Postcard postcard) {
            this.postcard = postcard;
        }

        public Builder withString(String key, String value) {
            postcard.withString(key, value);
            return this;
        }

        public Builder withInt(String key, int value) {
            postcard.withInt(key, value);
            return this;
        }

        public Builder withLong(String key, long value) {
            postcard.withLong(key, value);
            return this;
        }

        public Builder withBoolean(String key, boolean value) {
            postcard.withBoolean(key, value);
            return this;
        }

        public Builder withParcelable(String key, Parcelable value) {
            postcard.withParcelable(key, value);
            return this;
        }

        public Builder withSerializable(String key, Serializable value) {
            postcard.withSerializable(key, value);
            return this;
        }

        public Builder withStringArrayList(String key, ArrayList<String> value) {
            postcard.withStringArrayList(key, value);
            return this;
        }

        /** Intent flags of the started activity. */
        public Builder withFlags(int flags) {
            postcard.withFlags(flags);
            return this;
        }

        /** The enter and exit animations of the page change. */
        public Builder withTransition(int enterAnim, int exitAnim) {
            postcard.withTransition(enterAnim, exitAnim);
            return this;
        }

        /** Opens the page. */
        public void navigation(Context context) {
            open(context, -1);
        }

        /** Opens the page; its result comes back to the activity's onActivityResult. */
        public void navigation(Activity activity, int requestCode) {
            open(activity, requestCode);
        }

        /**
         * Builds the dialog of a DialogFragment route, with the extras as its arguments, without
         * showing it.
         */
        public DialogFragment navigationDialogFragment(Context context) {
            return (DialogFragment) postcard.navigation(context);
        }

        private void open(Context context, int requestCode) {
            try {
                LogisticsCenter.completion(postcard);
            } catch (NoRouteFoundException e) {
                Log.w(TAG, "No route matches " + postcard.getPath());
                return;
            }
            Intent intent;
            if (postcard.getType() == RouteType.ACTIVITY) {
                intent = new Intent(context, postcard.getDestination());
            } else if (postcard.getType() == RouteType.FRAGMENT) {
                Class<?> host = DialogFragment.class.isAssignableFrom(postcard.getDestination())
                        ? CommonTransparentActivity.class : CommonActivity.class;
                intent = new Intent(context, host);
                intent.putExtra(EXTRA_PATH, postcard.getPath());
            } else {
                Log.w(TAG, postcard.getPath() + " is not a page");
                return;
            }
            intent.putExtras(postcard.getExtras());
            if (postcard.getFlags() != 0) {
                intent.setFlags(postcard.getFlags());
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (!TextUtils.isEmpty(postcard.getAction())) {
                intent.setAction(postcard.getAction());
            }
            if (requestCode >= 0 && context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, postcard.getOptionsBundle());
            } else {
                ContextCompat.startActivity(context, intent, postcard.getOptionsBundle());
            }
            if (context instanceof Activity && postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1) {
                ((Activity) context).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
            }
        }
    }
}
