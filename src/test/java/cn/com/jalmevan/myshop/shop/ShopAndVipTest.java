package cn.com.jalmevan.myshop.shop;

import static org.junit.Assert.assertTrue;

import cn.com.jalmevan.myshop.main.MainActivity;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.middle.init.BaseUrlAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import support.App;
import support.TestBackend;

/** The user's shop, VIP, members, income, tasks and web pages. */
@RunWith(RobolectricTestRunner.class)
public class ShopAndVipTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestBackend.start();
        App.login("10001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void myShopShowsTheShopAndItsGoods() {
        main.changeToTabFragment(2);
        App.assertShows(main, "麦穗的小店");
        JumpUtils.toGoodsManagerFragment(main);
        CommonActivity manager = App.next();
        App.assertShows(manager, "玻璃保鲜盒 4件套");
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
        App.assertShows(App.next(), "邀请");
    }

    @Test
    public void webPagesOpenWithTheirTitle() {
        JumpUtils.toWebViewFragment(main, BaseUrlAddress.getUcPrivacy(), "用户服务协议");
        App.assertShows(App.next(), "用户服务协议");
    }
}
