package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for cn.sharesdk.framework.Platform (ShareSDK is not served, and there is no WeChat app
 * or sign-in service here).
 * <p>
 * A third-party platform to sign in with. Its client is never available here: authorizing or
 * asking for the user ends in the listener's onError, posted to the main thread, and no account
 * is ever held.
 */
public abstract class Platform {
    /** Action codes reported to the listener. */
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the platform's app is installed: never here. */
    public boolean isClientValid() {
        return false;
    }

    /** Whether an account is signed in: never here. */
    public boolean isAuthValid() {
        return false;
    }

    /** Forgets the signed-in account; there is none here. */
    public void removeAccount(boolean removeCookie) {
    }

    /** Whether to sign in without the platform's app; nothing changes here. */
    public void SSOSetting(boolean disabled) {
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in: reports through onError that the platform is not available. */
    public void authorize() {
        reportError(ACTION_AUTHORIZING);
    }

    /** Signs in and fetches the user: reports through onError that the platform is not available. */
    public void showUser(String account) {
        reportError(ACTION_USER_INFOR);
    }

    private void reportError(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new IllegalStateException(getName() + " is not available here"));
            }
        });
    }
}
