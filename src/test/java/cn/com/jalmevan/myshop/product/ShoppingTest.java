/*
 * Drives the logged-in main screen through browsing and buying: the home and category tabs,
 * search, a goods detail page with its add-to-cart dialog, gift goods, promotion screens and a
 * request the backend cannot answer. Each test starts from the main activity and server that
 * LoggedInMainScreen provides. It opens a screen with JumpUtils, FRouter or a tab change, takes
 * the started activity from App.next(), and checks the texts that App.assertShows finds there.
 * Some tests also read the server's state to confirm that a change reached the backend. Several
 * idle the main looper so queued work and layout run before a position, dialog or toast is read.
 */
package cn.com.jalmevan.myshop.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.IMainTab;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.CommonActivity;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.activity.ViewPhotoActivity;

import com.google.gson.JsonArray;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.App;
import support.LoggedInMainScreen;

/** Home, category, search, goods and promotions, as a logged-in user sees them. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest extends LoggedInMainScreen {

    @Test
    public void homeShowsTheBackendsGoodsAndCategoryItsCategories() {
        App.assertShows(main, "五常大米");
        // The first tab's rows (banner, balls, flash sale) stay at the top of its list, above its goods.
        assertTrue(App.waitUntil(() -> {
            View shown = main.findViewById(R.id.tagFillingLayout);
            return shown != null && shown.getHeight() > 0 && ((RecyclerView) shown.getParent()).getAdapter().getItemCount() > 2;
        }));
        View rows = main.findViewById(R.id.tagFillingLayout);
        // Idling a further second lets any scrolling caused by the newly loaded goods run; a top
        // of 0 afterwards means the list did not scroll past the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, rows.getTop());
        main.changeToTabFragment(IMainTab.CATEGORY);
        App.assertShows(main, "米面粮油");
    }

    @Test
    public void anEmptyCategoryListLeavesTheCategoryTabOpen() {
        // The block runs with an empty JSON array given as the server's categories table, so the
        // category tab receives no categories to show.
        App.withTable(server, "categories", new JsonArray(), () -> {
            // assertNoCrash wraps both the tab switch and App.settle, so an exception thrown while
            // the empty list is handled fails the test here.
            App.assertNoCrash(() -> {
                main.changeToTabFragment(IMainTab.CATEGORY);
                App.settle();
            });
            assertFalse(main.isFinishing());
            assertFalse(App.shownTexts(main).contains("米面粮油"));
        });
    }

    @Test
    public void searchFindsGoodsByName() {
        FRouter.getInstance().build("/app/search").navigation(main);
        CommonActivity search = App.next();
        EditText input = search.findViewById(R.id.cstSearchET);
        input.setText("坚果");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, which
        // submits the typed text.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        App.assertShows(search, "每日坚果");
    }

    @Test
    public void goodsDetailAddsTheGoodsToTheCart() {
        JumpUtils.toGoodsDetailFragment(main, "100102");
        CommonActivity detail = App.next();
        App.assertShows(detail, "东北黄小米");

        detail.findViewById(R.id.tvAddCart).performClick();
        // Idling lets the click show its dialog, so getLatestDialog returns the choose dialog and
        // not null or an older dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The goods photo opens the photo viewer on the chosen one.
        choose.findViewById(R.id.imgPhoto).performClick();
        // The photo viewer started by the click comes back from App.next(); a pager with at least
        // one page shows that the dialog passed the goods photos on.
        ViewPhotoActivity photos = App.next();
        assertTrue(((ViewPager) photos.findViewById(R.id.viewPager)).getAdapter().getCount() > 0);
        choose.findViewById(R.id.tvConfirm).performClick();

        // The toast text must match exactly. The server's cartItems for user 10001 must then
        // contain sku 10010201, which shows the add reached the backend and not only the screen.
        assertTrue(App.waitUntil(() -> "添加成功，在购物车等亲".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.state().findAll("cartItems", "uid", "10001").stream()
                .anyMatch(line -> line.get("skuCode").getAsLong() == 10010201L));
    }

    @Test
    public void giftGoodsShowTheirPriceCaption() {
        JumpUtils.toGoodsDetailFragment(main, "900001");
        CommonActivity detail = App.next();
        App.assertShows(detail, "年度会员礼包");
        // For this gift goods, the price label holds exactly the caption text and no plain price.
        assertEquals("礼包总价值：", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void promotionsShowTheirGoods() {
        // Each JumpUtils call starts one activity, and App.next() takes them in order, so each
        // assertion pairs with the jump just before it.
        JumpUtils.toSeckillMainFragment(main, "1", "11");
        App.assertShows(App.next(), "东北黄小米");
        JumpUtils.toLeaderBoardMainFragment(main, "1");
        App.assertShows(App.next(), "热销榜");
        JumpUtils.toSellingFragment(main);
        App.assertShows(App.next(), "每日坚果");
    }

    @Test
    public void aFailedRequestLeavesTheScreenOpenWithItsHint() {
        // Code "999999" is not on the server, so the detail request fails; either a toast or a
        // reload or empty hint on the screen counts as the failure being shown.
        JumpUtils.toGoodsDetailFragment(main, "999999");
        CommonActivity detail = App.next();
        assertTrue(App.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || App.shownTexts(detail).stream().anyMatch(t -> t.contains("重新加载") || t.contains("暂无数据"))));
        assertTrue(!detail.isFinishing());
    }
}
