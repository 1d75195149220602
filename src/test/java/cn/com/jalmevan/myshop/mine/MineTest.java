package cn.com.jalmevan.myshop.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.LoginActivity;
import cn.com.jalmevan.myshop.main.MainActivity;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.common.widget.CancelEditText;
import cn.zalbetix.base.middle.init.InitConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.App;
import support.TestBackend;

/** The Mine tab, profile, settings, addresses, coupons and wallet of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestBackend.start();
        App.login("10001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mineTabShowsTheUser() {
        main.changeToTabFragment(4);
        App.assertShows(main, "麦穗");
        main.findViewById(R.id.tvCustomerService).performClick();
        assertEquals("在线客服在此不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewNicknameIsSaved() {
        JumpUtils.toModifyNameFragment(main, "麦穗", 1);
        CommonActivity screen = App.next();
        ((CancelEditText) screen.findViewById(R.id.etName)).setText("麦穗新名");
        App.click(screen, "保存");

        assertTrue(App.waitUntil(screen::isFinishing));
        assertEquals("麦穗新名", server.state().find("users", "uid", "10001").get("nickName").getAsString());
    }

    @Test
    public void addressesCouponsAndWalletShowTheUsers() {
        JumpUtils.toAddressManageFragment(main);
        App.assertShows(App.next(), "天河路 100 号");
        JumpUtils.toMyCouponListFragment(main);
        CommonActivity coupons = App.next();
        App.assertShows(coupons, "新人满减券");
        App.click(coupons, "不可用");
        App.assertShows(coupons, "已使用");
        JumpUtils.toMyBalanceFragment(main);
        App.assertShows(App.next(), "123.45");
    }

    @Test
    public void loggingOutForgetsTheLoginAndOpensLogin() {
        JumpUtils.toSettingFragment(main);
        CommonActivity settings = App.next();
        settings.findViewById(R.id.loginOutTV).performClick();

        assertFalse(InitConstant.isLogin);
        assertTrue(App.next() instanceof LoginActivity);
    }
}
