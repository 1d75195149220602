/*
 * Robolectric tests of a logged-in user's screens, run on the main screen and backend that
 * LoggedInMainScreen provides as main and server. They open the Mine tab, the nickname editor,
 * addresses, coupons, wallet and withdrawal, and settings, and check what is shown, what toasts
 * appear and what the backend's users table holds afterwards.
 */
package cn.com.jalmevan.myshop.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.LoginActivity;
import cn.com.jalmevan.myshop.main.IMainTab;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.common.widget.CancelEditText;
import cn.zalbetix.base.middle.init.InitConstant;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import support.App;
import support.LoggedInMainScreen;

/** The Mine tab, profile, settings, addresses, coupons and wallet of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends LoggedInMainScreen {

    @Test
    public void mineTabShowsTheUser() {
        // The Mine tab shows the user's nickname; customer service only answers with a toast
        // saying it is not available.
        main.changeToTabFragment(IMainTab.MINE);
        App.assertShows(main, "麦穗");
        main.findViewById(R.id.tvCustomerService).performClick();
        assertEquals("在线客服在此不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExpiryReminderTurnsOffFromItsSecondShowing() {
        JsonObject user = server.state().find("users", "uid", "10001");
        // An expiry ten days ahead makes the reminder pop up when the Mine tab opens.
        String expire = LocalDate.now().plusDays(10).toString();
        user.addProperty("vipExpireTime", expire);
        main.changeToTabFragment(IMainTab.MINE);
        // The first close leaves the box unticked, so the reminder stays on.
        reminder().findViewById(R.id.imgCancel).performClick();

        // Back to the tab: the reminder shows again, and its ticked box turns it off.
        main.changeToTabFragment(IMainTab.HOME);
        main.changeToTabFragment(IMainTab.MINE);
        View second = reminder();
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        second.findViewById(R.id.imgCancel).performClick();
        // The backend records the switch-off as dueReminderOff holding the expiry date the
        // reminder was about.
        assertTrue(App.waitUntil(() -> user.has("dueReminderOff")));
        assertEquals(expire, user.get("dueReminderOff").getAsString());
        // The expiry and the flag this test changed are put back on the user's row.
        user.addProperty("vipExpireTime", "2030-12-31");
        user.remove("dueReminderOff");
    }

    /** The reminder pop-up's view, once it is on screen over the main activity. */
    private View reminder() {
        // The reminder is a window of its own, so it is looked for in the window manager's views,
        // the last one added being the top.
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        Supplier<View> top = () -> windows.getViews().get(windows.getViews().size() - 1);
        // Waits until the top window is the one with the cancel button, then returns that view.
        assertTrue(App.waitUntil(() -> top.get().findViewById(R.id.imgCancel) != null));
        return top.get();
    }

    @Test
    public void aNewNicknameIsSaved() {
        // Opens the nickname editor with the current name filled in.
        JumpUtils.toModifyNameFragment(main, "麦穗", 1);
        CommonActivity screen = App.next();
        ((CancelEditText) screen.findViewById(R.id.etName)).setText("麦穗新名");
        App.click(screen, "保存");

        // Saving closes the editor once the backend accepts, and the users table then holds the
        // new nickname.
        assertTrue(App.waitUntil(screen::isFinishing));
        assertEquals("麦穗新名", server.state().find("users", "uid", "10001").get("nickName").getAsString());
    }

    @Test
    public void addressesCouponsAndWalletShowTheUsers() {
        // Each screen is checked for text from the user's backend data: an address, a coupon and
        // the balance.
        JumpUtils.toAddressManageFragment(main);
        App.assertShows(App.next(), "天河路 100 号");
        JumpUtils.toMyCouponListFragment(main);
        CommonActivity coupons = App.next();
        App.assertShows(coupons, "新人满减券");
        // The "不可用" tab lists coupons that can't be used, among them one marked "已使用".
        App.click(coupons, "不可用");
        App.assertShows(coupons, "已使用");
        JumpUtils.toMyBalanceFragment(main);
        App.assertShows(App.next(), "123.45");
    }

    @Test
    public void aWithdrawalAmountWithTwoDecimalsCanBeRetyped() {
        JumpUtils.toMyBalanceFragment(main);
        CommonActivity balance = App.next();
        App.assertShows(balance, "123.45");
        // The withdrawal button opens the amount screen, whose field is edited in place below.
        balance.findViewById(R.id.tv_cash_withdrawal).performClick();
        EditText amount = App.next().findViewById(R.id.etPrice);
        amount.setText("12.34");
        // Replacing all five characters of "12.34" with "5" must leave "5", and replacing only the
        // last digit must leave "12.35"; the field has to accept both edits of an amount that
        // already has two decimals.
        amount.getText().replace(0, 5, "5");
        assertEquals("5", amount.getText().toString());
        amount.setText("12.34");
        amount.getText().replace(4, 5, "5");
        assertEquals("12.35", amount.getText().toString());
    }

    @Test
    public void loggingOutForgetsTheLoginAndOpensLogin() {
        JumpUtils.toSettingFragment(main);
        CommonActivity settings = App.next();
        // Logging out turns the login flag off at once and opens LoginActivity.
        settings.findViewById(R.id.loginOutTV).performClick();

        assertFalse(InitConstant.isLogin);
        assertTrue(App.next() instanceof LoginActivity);
    }
}
