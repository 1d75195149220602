package cn.com.jalmevan.myshop.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.middle.pay.PayFragment;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.App;
import support.LoggedInMainScreen;

/** Cart, order creation, my orders, logistics, after-sale and ratings. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends LoggedInMainScreen {

    @Test
    public void checkingOutTheCartCreatesAnUnpaidOrderAndOffersPayment() {
        int ordersBefore = server.state().findAll("orders", "uid", "10001").size();
        main.changeToTabFragment(3);
        App.assertShows(main, "五常大米");
        main.findViewById(R.id.checkbox).performClick();
        main.findViewById(R.id.tvSettlement).performClick();

        CommonActivity create = App.next();
        App.assertShows(create, "五常大米");
        create.findViewById(R.id.tv_confirm).performClick();

        assertTrue(App.waitUntil(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast())));
        List<JsonObject> orders = server.state().findAll("orders", "uid", "10001");
        assertEquals(ordersBefore + 1, orders.size());
        assertEquals("unpaid", orders.get(orders.size() - 1).get("status").getAsString());
        shadowOf(Looper.getMainLooper()).idle();
        // Payment is offered for the new order (the billing stand-ins answer unpaid).
        assertTrue(create.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayFragment));
    }

    @Test
    public void myOrdersListTheirGoodsAndTheDetailAndLogisticsOpen() {
        JumpUtils.toMyOrderFragment(main, 0);
        App.assertShows(App.next(), "¥51.80");
        JumpUtils.toMyOrderDetailFragment(main, "80030002");
        App.assertShows(App.next(), "80030002");
        JumpUtils.toLogisticsFragment(main, "80030002");
        App.assertShows(App.next(), "已发货");
    }

    @Test
    public void afterSaleAndRatingsShowWhatWasAskedAndSaid() {
        JumpUtils.toAfterSaleListFragment(main);
        App.assertShows(App.next(), "洗衣凝珠");
        JumpUtils.toAfterSaleDetailFragment(main, 901);
        App.assertShows(App.next(), "商家同意退货");
        JumpUtils.toMyRatingFragment(main, 1);
        App.assertShows(App.next(), "密封很好");
    }
}
