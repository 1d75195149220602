/*
 * Checks that AppJumpUtils.navigation turns a jump type and a JSON value into a started screen,
 * using a bare Activity built by Robolectric. started() pops the next intent the shadow
 * application recorded, so each test reads intents in start order, and null means nothing more was
 * started. The router path and the ids taken from the value travel as extras on an intent for
 * CommonActivity.
 */
package cn.com.jalmevan.myshop.utils.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.zalbetix.base.common.activity.CommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-jump dispatch: a jump type and its JSON value open the screen of that type. */
@RunWith(RobolectricTestRunner.class)
public class AppJumpUtilsTest {

    /**
     * This is the intent extra key that holds the router path.
     */
    private static final String PATH = "cn.zalbetix.base.common.activity.FRouter.PATH";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so the next call yields the
        // following started intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void typeAndValueOpenThatTypesScreenWithTheValuesIds() {
        // The value's firstId is passed on as the gdCode extra of the goods detail screen.
        AppJumpUtils.navigation(activity, IAppJumpType.GOODS_DETAIL, "{\"firstId\":\"100101\"}");

        Intent intent = started();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/app/goodsDetail", intent.getStringExtra(PATH));
        assertEquals("100101", intent.getStringExtra("gdCode"));
    }

    @Test
    public void innerJumpsTakeTheirTypeFromTheValue() {
        // The one-argument form reads type "11" from the JSON itself, which leads to the goods
        // list path.
        AppJumpUtils.navigation(activity, "{\"type\":\"11\",\"ids\":\"101,102\",\"title\":\"大米\"}");

        Intent intent = started();
        assertEquals("/app/goodsList", intent.getStringExtra(PATH));
    }

    @Test
    public void aBadValueStillOpensJumpsThatNeedNoneAndUnknownTypesOpenNothing() {
        // Today's selling needs no value, so broken JSON still opens it.
        AppJumpUtils.navigation(activity, IAppJumpType.TODAY_SELLING, "{not json");
        assertEquals("/app/selling", started().getStringExtra(PATH));

        // A jump that needs the value opens nothing without it.
        AppJumpUtils.navigation(activity, IAppJumpType.GOODS_DETAIL, "{not json");
        // Type "3" is not a jump type, and broken JSON in the one-argument form gives no type.
        // None of the three calls starts anything, so after the selling intent was taken the queue
        // is empty.
        AppJumpUtils.navigation(activity, "3", "{\"firstId\":\"1\"}");
        AppJumpUtils.navigation(activity, "{not json");
        assertNull(started());
    }
}
