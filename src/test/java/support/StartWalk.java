/*
 * Walks the app, as a single Robolectric test run by Start, from the launch screen through the
 * rules dialog and the guide pager into the login screen. At each step, show idles the main looper
 * and prints the activity's class, its support fragments and App.shownTexts. It then has save draw
 * the dialog's or activity's window into a numbered PNG. Each App.next call picks up the activity
 * started by the click just before it, so the steps must stay in this order.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.launch.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's walk (see {@link Start}): the program from LaunchActivity, as the launcher
 * starts it, printing what each screen shows and saving a screenshot of it in target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalk {

    /**
     * Counts screenshots actually written; a skipped save leaves it unchanged.
     */
    private int shot;

    @Test
    public void walk() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show("splash", launch, null);
        // Advances the looper's clock three seconds, so work the launch screen posted with a delay
        // has run before the latest dialog is read as the rules dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog rules = ShadowDialog.getLatestDialog();
        show("rules dialog", launch, rules);

        System.out.println("> agree");
        rules.findViewById(R.id.cst_dialog_sure).performClick();
        FragmentActivity guide = App.next();
        // Runs the looper until the guide is not finishing.
        App.waitUntil(() -> false == guide.isFinishing());
        show("guide", guide, null);

        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // The pager scrolls there smoothly, and its scroll goes on only as the clock does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("guide, last page", guide, null);

        System.out.println("> enter");
        guide.findViewById(R.id.enterTV).performClick();
        Activity login = App.next();
        // The condition never holds, so this always idles the looper for the full ten seconds,
        // letting the login screen's answers arrive.
        App.waitUntil(() -> false);
        show("login", login, null);
    }

    private void show(String name, Activity activity, Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> fragments = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                fragments.add(fragment.getClass().getSimpleName());
            }
        }
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " " + fragments);
        System.out.println("   " + App.shownTexts(activity));
        // A shown dialog is captured instead of the activity beneath it.
        View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        save(name, root);
    }

    private void save(String name, View root) {
        // An unlaid-out window has zero size, and Bitmap.createBitmap rejects zero width or
        // height.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // Runs of non-letters become one dash: the third saved shot "guide, last page" becomes
        // 03-guide-last-page.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z]+", "-")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   screenshot " + file);
        } catch (Exception e) {
            System.out.println("   no screenshot: " + e);
        }
    }
}
