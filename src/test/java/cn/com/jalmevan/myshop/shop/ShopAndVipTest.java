/*
 * Covers the logged-in user's own shop and membership screens: the my-shop tab and its goods
 * manager, the VIP gift, member, income and task screens, and the new-user gift on the main
 * screen. It also covers choosing shop labels, editing shop info, and the web view screen with its
 * title and native bridge. Each test starts from LoggedInMainScreen's main activity and server,
 * opens screens through JumpUtils, FRouter or a tab, and reads the started activity from
 * App.next(). Changes are checked both on screen and in the server's state. App.login switches the
 * signed-in user, so the steps after it see that user's data.
 */
package cn.com.jalmevan.myshop.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.IMainTab;
import cn.com.jalmevan.myshop.main.MainActivity;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.webview.BaseWebViewFragment;
import cn.zalbetix.base.middle.webview.CstRealWebView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.App;
import support.LoggedInMainScreen;

/** The user's shop, VIP, members, income, tasks and web pages. */
@RunWith(RobolectricTestRunner.class)
public class ShopAndVipTest extends LoggedInMainScreen {

    @Test
    public void myShopShowsTheShopAndItsGoods() {
        main.changeToTabFragment(IMainTab.MY_SHOP);
        App.assertShows(main, "麦穗的小店");
        JumpUtils.toGoodsManagerFragment(main);
        CommonActivity manager = App.next();
        App.assertShows(manager, "玻璃保鲜盒 4件套");
        // The shop's shopGoods count is taken before the removal, so the wait can expect exactly
        // one row fewer. The removal asks for confirmation in a dialog, whose confirm button is
        // then clicked.
        int before = server.state().findAll("shopGoods", "shopCode", "20001").size();
        App.click(manager, "移除");
        App.click(ShadowDialog.getLatestDialog(), "确认");
        assertTrue(App.waitUntil(() -> server.state().findAll("shopGoods", "shopCode", "20001").size() == before - 1));
    }

    @Test
    public void vipMembersIncomeAndTasksShowTheUsers() {
        JumpUtils.toVipGiftFragment(main, 1);
        App.assertShows(App.next(), "会员专享权益");
        JumpUtils.toMemberManageMainFragment(main, 0);
        App.assertShows(App.next(), "新用户");
        JumpUtils.toOrderIncomeFragment(main, 0);
        App.assertShows(App.next(), "订单编号：80030101");
        JumpUtils.toTaskListFragment(main);
        CommonActivity tasks = App.next();
        App.assertShows(tasks, "邀请");
        // Claiming a task's reward shows the reward text on the task screen inside a dialog.
        App.click(tasks, "领取奖励");
        App.assertShows(tasks, "恭喜获得奖励");
        // The centred reward dialog keeps its layout's width, 300dp.
        View reward = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The decor view's width stays zero until the dialog window is laid out, so the wait comes
        // before the measurement.
        App.waitUntil(() -> reward.getWidth() > 0);
        // 300dp is turned into pixels with the display density, for example 300 × 2.0 = 600, and 2
        // pixels of tolerance absorb rounding.
        assertEquals(300 * reward.getResources().getDisplayMetrics().density, reward.getWidth(), 2f);
        // A user who invited nobody sees no counts left from the user before.
        App.login("10002");
        JumpUtils.toMemberManageMainFragment(main, 0);
        // User 10002 has invited nobody, so the count must read zero and not carry over user
        // 10001's count.
        App.assertShows(App.next(), "已邀麦友(0)");
    }

    @Test
    public void aNewUserCanDeclineTheGiftAboveTheBottomBar() {
        App.login("10002");
        // With isNew set, a freshly built MainActivity for user 10002 shows the new-user gift. The
        // flag is cleared right after the decline text appears, so later screens and tests do not
        // see a new user.
        InitConstant.isNew = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(App.waitForText(main, "暂不领取"));
        InitConstant.isNew = false;
        ArrayList<View> shown = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(shown, "暂不领取", View.FIND_VIEWS_WITH_TEXT);
        // The first view holding the decline text is taken, and its parent is the gift container;
        // the container's first child is the picture.
        View decline = shown.get(0);
        ViewGroup gift = (ViewGroup) decline.getParent();
        // Laid out, the picture starts below the screen's top edge, and 暂不领取 ends above the bottom bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getLocationInWindow fills x then y, so index 1 of each array is the top edge in window
        // coordinates.
        int[] picture = new int[2];
        int[] declineAt = new int[2];
        int[] bar = new int[2];
        gift.getChildAt(0).getLocationInWindow(picture);
        decline.getLocationInWindow(declineAt);
        main.findViewById(R.id.bottomBar).getLocationInWindow(bar);
        assertTrue(picture[1] > 0);
        // The decline view's top plus its height is its bottom edge, which must not go past the
        // bottom bar's top.
        assertTrue(declineAt[1] + decline.getHeight() <= bar[1]);
        App.click(main, "暂不领取");
        // Clicking decline hides the whole gift container, not just the button.
        assertEquals(View.GONE, gift.getVisibility());
    }

    @Test
    public void aShopOpensWithEveryChosenLabel() {
        App.login("10002");
        // The label screen is started for a result with request code 301 and the shop name as a
        // string extra.
        FRouter.getInstance().build("/app/setLabel").withString("shopName", "小麦的店").navigation(main, 301);
        CommonActivity labels = App.next();
        App.assertShows(labels, "家居日用");
        RecyclerView list = labels.findViewById(R.id.labelRV);
        // The first and third rows (positions 0 and 2) are checked. The assertion below expects
        // their ids joined with commas in list order, "1,3".
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        list.getChildAt(2).findViewById(R.id.checkbox).performClick();
        labels.findViewById(R.id.toNextTV).performClick();
        App.next();

        // The user's shopId stays empty until the shop exists, so a non-empty id shows the
        // creation reached the server; the same id is then used to look up the new shop.
        assertTrue(App.waitUntil(() -> !server.state().find("users", "uid", "10002").get("shopId").getAsString().isEmpty()));
        String shopId = server.state().find("users", "uid", "10002").get("shopId").getAsString();
        assertEquals("1,3", server.state().find("shops", "id", shopId).get("tagId").getAsString());
    }

    @Test
    public void shopInfoChangesReachMyShopAndKeepTheUser() {
        main.changeToTabFragment(IMainTab.MY_SHOP);
        App.assertShows(main, "麦穗的小店");
        main.findViewById(R.id.editLL).performClick();
        CommonActivity info = App.next();
        // A new cover, as the photo screen answers it.
        info.findViewById(R.id.bgLL).performClick();
        // The result arrives with request code 311 and the image path in the "image" extra, as the
        // photo screen returns it.
        shadowOf(info).callOnActivityResult(311, Activity.RESULT_OK, new Intent().putExtra("image", "gc/files/shop-bk-2.png"));
        // The upload shows a waiting dialog. Once it closes, the server must hold the new
        // background for shop 20001, and the signed-in user must still be 10001.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(App.waitUntil(() -> !wait.isShowing()));
        assertEquals("gc/files/shop-bk-2.png", server.state().find("shops", "id", "20001").get("background").getAsString());
        assertEquals("10001", UserInfoUtils.getUserInfoBean().getUid());

        // A new name, as the name screen answers it; back hands the shop to my shop.
        shadowOf(info).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("name", "麦穗的新店"));
        info.onBackPressed();
        // Robolectric does not pass one activity's result to another by itself, so info's result
        // code and intent are handed to main under request code 304.
        shadowOf(main).callOnActivityResult(304, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        App.assertShows(main, "麦穗的新店");
    }

    @Test
    public void webPagesOpenWithTheirTitle() {
        // The title passed to the jump is shown first, and the page's chrome client then replaces
        // it once onReceivedTitle is called.
        JumpUtils.toWebViewFragment(main, BaseUrlAddress.getUcPrivacy(), "用户服务协议");
        CommonActivity web = App.next();
        App.assertShows(web, "用户服务协议");
        // The page's own title, once loaded, replaces it.
        CstRealWebView page = App.webPage(web);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "隐私政策");
        App.assertShows(web, "隐私政策");
    }

    @Test
    public void theOpenedSitesPagesAloneUseTheBridge() {
        JumpUtils.toWebViewFragment(main, BaseUrlAddress.getUcPrivacy(), "用户服务协议");
        CommonActivity web = App.next();
        BaseWebViewFragment fragment = (BaseWebViewFragment) web.getSupportFragmentManager().getFragments().get(0);
        CstRealWebView page = App.webPage(web);
        // A native call of type 900007 is answered by loading a javascript: URL that calls
        // onNativeCallWeb with the same type. Idling the looper lets that posted load run.
        fragment.onWebCallNative("execute", "{\"type\":900007}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onNativeCallWeb({type:900007})", shadowOf(page).getLastLoadedUrl());

        // A link to another site opens in the page, but that site gets no answer.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/");
        fragment.onWebCallNative("execute", "{\"type\":900007}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://other.example/", shadowOf(page).getLastLoadedUrl());
    }
}
