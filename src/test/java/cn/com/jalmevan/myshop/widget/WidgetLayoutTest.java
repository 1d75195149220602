/*
 * Measures FlowLayout and DragLoadingView built in code with a plain Application context. Both get
 * an exact 300-pixel width, as a parent would pass it.
 */
package cn.com.jalmevan.myshop.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View.MeasureSpec;

import cn.com.jalmevan.myshop.widget.flow.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shop's own layouts, measured and laid out as their parent does it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetLayoutTest {

    /**
     * A MeasureSpec packing an exact 300-pixel width.
     */
    private static final int WIDTH = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);

    @Test
    public void anEmptyFlowLayoutHasNoHeight() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        flow.setVerticalPadding(20);
        // With no children, the vertical padding of 20 must add nothing, so an unspecified height
        // measures 0.
        flow.measure(WIDTH, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(0, flow.getMeasuredHeight());
    }

    @Test
    public void aDragLoadingViewMadeInCodeShowsTheCatAlone() {
        DragLoadingView loading = new DragLoadingView(RuntimeEnvironment.getApplication());
        loading.measure(WIDTH, MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        loading.layout(0, 0, 300, 100);
        // A DragLoadingView made without layout attributes holds exactly one child after measure
        // and layout.
        assertEquals(1, loading.getChildCount());
    }
}
