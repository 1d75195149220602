/*
 * Robolectric tests of what the program shows from LaunchActivity on. Each starts the test
 * backend; launch() builds the splash and moves the main looper's clock past its wait. The tests
 * cover the first start (rules dialog, guide, login), the agreement link in the rules, back on the
 * splash, and a stored login reaching MainActivity, where events recorded earlier are uploaded.
 */
package cn.com.jalmevan.myshop.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.LoginActivity;
import cn.com.jalmevan.myshop.main.launch.GuideFragment;
import cn.com.jalmevan.myshop.main.launch.LaunchActivity;
import cn.com.jalmevan.myshop.tab.TabHomeFragment;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.middle.umeng.EventCountUtils;
import cn.zalbetix.base.middle.webview.CstRealWebView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import support.App;
import support.TestBackend;

/** The program starts from LaunchActivity, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Each test needs the backend answering before any activity is built.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        App.settle();
    }

    /**
     * Builds the splash and advances the main looper's clock three seconds, one more than the
     * splash waits, so its delayed step has run when this returns.
     */
    private static ActivityController<LaunchActivity> launch() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // The splash waits two seconds before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return launch;
    }

    @Test
    public void firstStartShowsTheRulesThenTheGuideThenLogin() {
        // On a first start the rules dialog appears; its sure button accepts them.
        ActivityController<LaunchActivity> launch = launch();
        assertTrue(App.waitForText(launch.get(), "同意并继续"));
        Dialog rules = ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.cst_dialog_sure).performClick();

        // Accepting stores the read flag, finishes the splash and opens the guide, whose first
        // fragment is a GuideFragment.
        assertTrue(SPSaveUtils.getHasReadRule());
        assertTrue(launch.get().isFinishing());
        CommonActivity guide = App.next();
        assertTrue(guide.getSupportFragmentManager().getFragments().get(0) instanceof GuideFragment);
        assertTrue(App.waitForText(guide, "用批发价来消费"));

        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Item 3 is the guide's fourth page, the one with the enter button; idling the looper lets
        // the page change finish before the click.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.enterTV).performClick();

        // Entering finishes the guide, opens LoginActivity and clears the first-launch flag.
        LoginActivity login = App.next();
        assertTrue(guide.isFinishing());
        assertTrue(!login.isFinishing());
        // The guide is seen once.
        assertTrue(!SPSaveUtils.getAppFirstLaunch());
    }

    @Test
    public void theRulesLinkToTheServiceAgreementOpensIt() {
        ActivityController<LaunchActivity> launch = launch();
        assertTrue(App.waitForText(launch.get(), "同意并继续"));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);

        CstRealWebView page = App.webPage(App.next());
        // The page gets its content through loadDataWithBaseURL, so the test waits until that
        // content contains the agreement's heading.
        assertTrue(App.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("使用本应用服务的约定")));
    }

    @Test
    public void backOnTheSplashLeavesNoRulesBehind() {
        // Back is pressed and the splash destroyed before its wait passes; after the clock moves
        // on, no rules dialog may have appeared.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        launch.get().onBackPressed();
        launch.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(launch.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedLoginReachesMainWithItsFiveTabs() {
        // Both flags are set so the splash skips the rules and the guide and goes straight to
        // MainActivity.
        SPSaveUtils.setHasReadRule(true);
        SPSaveUtils.setAppFirstLaunch();
        // The server's handle is taken here so the uploaded events can be read from its "events"
        // table.
        BackendServer server = TestBackend.start();
        App.login("10001");
        // Events of the index_display kind stored earlier would also match, so only those with a
        // time from this point on count.
        long start = System.currentTimeMillis();
        EventCountUtils.onEvent("login_click");

        launch();
        MainActivity main = App.next();

        ViewGroup tabs = main.findViewById(R.id.bottomBar);
        // The bottom bar holds five tabs, one of which must read "购物车".
        assertEquals(5, tabs.getChildCount());
        assertTrue(App.waitForText(main, "购物车"));
        // Each tab's name gets room under its icon.
        TextView name = tabs.getChildAt(0).findViewById(R.id.tabNameTV);
        assertTrue(name.getHeight() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TabHomeFragment));
        // The events stored before the start are uploaded; the home tab's, stored after, on the next start.
        assertTrue(App.waitUntil(() -> server.state().find("events", "eventId", "login_click") != null));
        // Building a second MainActivity is the next start, which uploads the index_display event
        // stored by the first one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(App.waitUntil(() -> server.state().findAll("events", "eventId", "index_display").stream()
                .anyMatch(event -> event.get("time").getAsLong() >= start)));
    }
}
