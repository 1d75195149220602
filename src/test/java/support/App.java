package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.constant.AES256Cipher;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.LoginInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.webview.CstRealWebView;
import cn.zalbetix.base.middle.webview.CstWebView;

import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Drives the app under Robolectric the way a person would, against the backend stand-in. */
public final class App {

    private App() {
    }

    /** The web view of a web screen. */
    public static CstRealWebView webPage(Activity screen) {
        return ((CstWebView) screen.findViewById(R.id.base_pull_down_web_fragment_webview)).getWebView();
    }

    /** Runs the steps while the stand-in's table holds just these rows, and puts the table back afterwards. */
    public static void withTable(BackendServer server, String table, JsonArray rows, Runnable steps) {
        JsonArray before = server.state().table(table);
        server.state().root().add(table, rows);
        try {
            steps.run();
        } finally {
            server.state().root().add(table, before);
        }
    }

    /** Runs the main looper (answers come from the stand-in on another thread) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Lets the answers to the requests of the test's screens land and their lists lay out while its
     * login is still stored: screens are not closed between tests, and the next one starts logged out.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 5_000;
        for (int quiet = 0; quiet < 30 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Runs the steps and fails if meanwhile an error escaped to the main thread, which crashes the app. */
    public static void assertNoCrash(Runnable steps) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        thread.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Waits until the activity or a dialog shows a text containing the given one. */
    public static boolean waitForText(Activity activity, String text) {
        return waitUntil(() -> shownTexts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    /** Fails, telling what is shown, unless the activity comes to show the text. */
    public static void assertShows(Activity activity, String text) {
        if (!waitForText(activity, text)) {
            throw new AssertionError("\"" + text + "\" not shown by " + activity.getClass().getSimpleName()
                    + ": " + shownTexts(activity));
        }
    }

    /** The texts of the visible text views of the activity and of the dialogs shown over it. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the shown view whose text is the given one (or its nearest clickable parent). */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view of the dialog whose text is the given one. */
    public static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            throw new AssertionError("\"" + text + "\" not shown: " + texts);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity that the app started last (through FRouter, JumpUtils...), created and resumed. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            A activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seed user in with its session token and stores the login as the login screen does. */
    public static UserInfoBean login(String uid) {
        TestBackend.start();
        String token = "seed-token-" + uid;
        InitConstant.loginToken = token;
        try {
            InitConstant.loginTokenSecret = AES256Cipher.encrypt(token, "AES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        UserInfoBean[] user = new UserInfoBean[1];
        RetrofitUtils.getPhpMerchantService().getUserInfo(InitConstant.loginTokenSecret)
                .subscribe(bean -> user[0] = bean, Throwable::printStackTrace);
        waitUntil(() -> user[0] != null);
        LoginInfoBean login = new com.google.gson.Gson().fromJson("{\"loginToken\":\"" + token + "\"}", LoginInfoBean.class);
        UserInfoUtils.setLoginInfoBean(login);
        UserInfoUtils.setUserInfoBean(user[0]);
        InitConstant.isLogin = true;
        return user[0];
    }
}
