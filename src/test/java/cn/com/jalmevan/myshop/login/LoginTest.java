/*
 * Robolectric tests of SMS login against the test backend. Each setUp opens the phone login screen
 * from LoginActivity, enters one fixed phone, asks for a code and waits until the backend's
 * smsCodes table holds it, then ticks the agreement box. Each test then types a code and checks
 * the login flag, the next activity and any toast.
 */
package cn.com.jalmevan.myshop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.MainActivity;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.common.widget.CancelEditText;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.App;
import support.TestBackend;

/** Login by SMS code: the code is sent by the backend (printed to its log) and typed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Key of this phone's row in the backend's smsCodes table; setUp and both tests look the code
     * up by it.
     */
    private static final String PHONE = "13800138001";

    private BackendServer server;
    private CommonActivity screen;

    @Before
    public void setUp() {
        // Kept so setUp and the tests can read and edit the backend's tables.
        server = TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This opens the phone login screen, which App.next() then returns as the screen the tests
        // type into.
        login.findViewById(R.id.loginWithPhoneFL).performClick();
        screen = App.next();
        ((CancelEditText) screen.findViewById(R.id.phoneET)).setText(PHONE);
        // A code left by the previous test would otherwise be read before this one replaces it.
        server.state().remove("smsCodes", "mobile", PHONE);
        screen.findViewById(R.id.getCodeTV).performClick();
        // waitUntil returns false if the code never arrives, so setUp fails here instead of a test
        // failing later on a null row.
        assertTrue(App.waitUntil(() -> server.state().find("smsCodes", "mobile", PHONE) != null));
        ((CheckBox) screen.findViewById(R.id.agree_cb)).setChecked(true);
    }

    @After
    public void tearDown() {
        App.settle();
    }

    /**
     * Types the given code and presses login; the result arrives later, so callers wait for it.
     */
    private void submit(String code) {
        ((CancelEditText) screen.findViewById(R.id.codeET)).setText(code);
        screen.findViewById(R.id.doLoginTV).performClick();
    }

    @Test
    public void theSentCodeLogsInAndOpensTheMainScreen() {
        JsonObject sms = server.state().find("smsCodes", "mobile", PHONE);
        submit(sms.get("code").getAsString());

        // Login finishes after the backend answers, so the flag is awaited before the main screen
        // is taken.
        assertTrue(App.waitUntil(() -> InitConstant.isLogin));
        MainActivity main = App.next();
        assertFalse(main.isFinishing());
        // The backend's user for this phone has uid "10001", which the stored user info must now
        // carry.
        assertEquals("10001", UserInfoUtils.getUserInfoBean().getUid());
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingOpens() {
        String sent = server.state().find("smsCodes", "mobile", PHONE).get("code").getAsString();
        // Picks a code that surely differs from the sent one: "111111" if "000000" was sent, else
        // "000000".
        submit(sent.equals("000000") ? "111111" : "000000");

        // The refusal shows as a toast; once it appears, the login flag must still be off and no
        // activity may have started.
        assertTrue(App.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(InitConstant.isLogin);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
