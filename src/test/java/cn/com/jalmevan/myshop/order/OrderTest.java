/*
 * Robolectric tests of shopping and orders for a logged-in user, run on the main screen and
 * backend that LoggedInMainScreen provides as main and server. They drive the cart, order
 * creation, the pay screen, the quantity popup, my orders, logistics, after-sale and ratings,
 * checking shown text, toasts and the backend's orders table. App.withTable gives a test a table
 * of its own content for the length of its block.
 */
package cn.com.jalmevan.myshop.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.IMainTab;
import cn.com.jalmevan.myshop.order.bean.IBaseMyOrderBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.middle.pay.PayFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.App;
import support.LoggedInMainScreen;

/** Cart, order creation, my orders, logistics, after-sale and ratings. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends LoggedInMainScreen {

    @Test
    public void checkingOutTheCartCreatesAnUnpaidOrderAndOffersPayment() {
        // The count before checkout lets the test prove that exactly one order was added.
        int ordersBefore = server.state().findAll("orders", "uid", "10001").size();
        main.changeToTabFragment(IMainTab.SHOPPING_CART);
        App.assertShows(main, "五常大米");
        // Ticking the cart item and pressing settlement opens the order creation screen with that
        // item.
        main.findViewById(R.id.checkbox).performClick();
        main.findViewById(R.id.tvSettlement).performClick();

        CommonActivity create = App.next();
        App.assertShows(create, "五常大米");
        create.findViewById(R.id.tv_confirm).performClick();

        // The success toast comes after the backend answers; the user's last order must then be
        // the new one, with status "unpaid".
        assertTrue(App.waitUntil(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast())));
        List<JsonObject> orders = server.state().findAll("orders", "uid", "10001");
        assertEquals(ordersBefore + 1, orders.size());
        assertEquals("unpaid", orders.get(orders.size() - 1).get("status").getAsString());
        // Idling the main looper lets the pay fragment be added before the creation screen's
        // fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Payment is offered for the new order (the billing stand-ins answer unpaid).
        assertTrue(create.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayFragment));
    }

    @Test
    public void payScreenWithoutPayWaysAsksToChooseOne() {
        // With the payWays table empty, the pay screen must still open without crashing and show
        // the amount on its pay button.
        App.withTable(server, "payWays", new JsonArray(), () -> App.assertNoCrash(() -> {
            PayFragment pay = JumpUtils.toPay(main, "80010002", "59.90", 900000);
            App.settle();
            App.assertShows(main, "立即支付 ¥59.90");
            // Pressing pay with no way to choose from only asks, by toast, for one to be chosen.
            pay.getDialog().findViewById(R.id.toPayTV).performClick();
            assertEquals("请选择支付方式~", ShadowToast.getTextOfLatestToast());
        }));
    }

    @Test
    public void plusInTheQuantityPopupCountsOnFromTheTypedQuantity() {
        // The cart holds just this one rice item with a quantity of 2, so the screen has a single
        // tv_num to tap.
        JsonObject rice = new JsonObject();
        rice.addProperty("uid", "10001");
        rice.addProperty("skuCode", 10010101L);
        rice.addProperty("num", 2);
        rice.addProperty("addTime", 1766275200000L);
        JsonArray riceOnly = new JsonArray();
        riceOnly.add(rice);
        App.withTable(server, "cartItems", riceOnly, () -> {
            main.changeToTabFragment(IMainTab.SHOPPING_CART);
            App.assertShows(main, "五常大米");
            main.findViewById(R.id.tv_num).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            EditText num = popup.findViewById(R.id.et_num);
            // Typing 5 then pressing plus must give 6, not 3, so plus counts from the typed number
            // rather than the stored quantity.
            num.setText("5");
            popup.findViewById(R.id.btn_add).performClick();
            assertEquals("6", num.getText().toString());
        });
    }

    @Test
    public void myOrdersListTheirGoodsAndTheDetailAndLogisticsOpen() {
        // Each screen is opened directly and checked for a value from the backend: an order
        // amount, the order number and the shipped state.
        JumpUtils.toMyOrderFragment(main, IBaseMyOrderBean.TYPE_ALL);
        App.assertShows(App.next(), "¥51.80");
        JumpUtils.toMyOrderDetailFragment(main, "80030002");
        App.assertShows(App.next(), "80030002");
        JumpUtils.toLogisticsFragment(main, "80030002");
        App.assertShows(App.next(), "已发货");
    }

    @Test
    public void afterSaleAndRatingsShowWhatWasAskedAndSaid() {
        // The after-sale list, the detail of after-sale 901 and the user's ratings each show text
        // of their backend rows.
        JumpUtils.toAfterSaleListFragment(main);
        App.assertShows(App.next(), "洗衣凝珠");
        JumpUtils.toAfterSaleDetailFragment(main, 901);
        App.assertShows(App.next(), "商家同意退货");
        JumpUtils.toMyRatingFragment(main, 1);
        App.assertShows(App.next(), "密封很好");
    }

    @Test
    public void copyingOnAnAfterSaleThatDidNotLoadLeavesTheScreenOpen() {
        // After-sale 999999 does not exist, so the detail screen gets the "售后不存在" toast and stays
        // empty.
        JumpUtils.toAfterSaleDetailFragment(main, 999999);
        CommonActivity detail = App.next();
        assertTrue(App.waitUntil(() -> "售后不存在".equals(ShadowToast.getTextOfLatestToast())));
        // Both copy buttons are pressed on the empty detail, and the screen must still be open
        // afterwards.
        detail.findViewById(R.id.tvCopy).performClick();
        detail.findViewById(R.id.tvCopyAddress).performClick();
        assertTrue(!detail.isFinishing());
    }

}
