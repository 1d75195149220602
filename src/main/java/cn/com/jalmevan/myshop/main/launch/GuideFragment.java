/*
 * Shows the first-launch guide as a four-page ViewPager: three pages pair an image with a caption
 * from parallel arrays, and the last page holds an enter button. The adapter also supplies the tab
 * views for PagerSlidingTabStrip, which shows one indicator image per page and swaps it between
 * selected and unselected drawables as the pager moves. Tapping enter records that the first
 * launch is done, opens the login screen and calls finishAll.
 */
package cn.com.jalmevan.myshop.main.launch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.middle.components.BaseHintFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/guide")
public class GuideFragment extends BaseHintFragment {

    /**
     * guide and guideText are indexed by page position and must both hold GUIDE_SIZE - 1 entries,
     * since only the pages before the last read them.
     */
    int[] guide = new int[]{R.drawable.icon_app_launch_1, R.drawable.icon_app_launch_2, R.drawable.icon_app_launch_3};
    String[] guideText = new String[]{"用批发价来消费\n人人都是经销商", "年轻人的社交\n零售新空间", "一键开店\n无需囤货 一件代发"};

    @Override
    protected void initTopBar(TopBar topBar) {
        hideTopBar();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mActivity.setSystemBar(true, true);

        ViewPager pager = findViewById(R.id.viewPager);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // The strip reads the pager's adapter, so the adapter is set first.
        viewPager.setAdapter(new GuideAdapter());
        PagerSlidingTabStrip tabStrip = findViewById(R.id.tabs);
        tabStrip.setViewPagerAutoRefresh(viewPager, true);
    }

    /**
     * Page count including the final enter page; raising it without adding entries to both arrays
     * makes instantiateItem index past their ends.
     */
    private static final int GUIDE_SIZE = 4;

    private class GuideAdapter extends PagerAdapter implements PagerSlidingTabStrip.LayoutTabProvider {

        @Override
        public int getCount() {
            return GUIDE_SIZE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the inflated page view itself as the key, so an identity
            // comparison is enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View contentView;
            // Positions 0 to 2 take guide[position] and guideText[position]; with GUIDE_SIZE 4,
            // position 3 fails the test and gets the enter layout.
            if (position < GUIDE_SIZE - 1) {
                contentView = View.inflate(mActivity, R.layout.item_guide, null);
                ImageView imageView = contentView.findViewById(R.id.guideIV);
                imageView.setImageResource(guide[position]);

                TextView textView = contentView.findViewById(R.id.guideTextTV);
                textView.setText(guideText[position]);
            } else {
                contentView = View.inflate(mActivity, R.layout.item_guide_enter, null);
                TextView enterTV = (TextView) contentView.findViewById(R.id.enterTV);
                enterTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the first launch as done before navigating, since LaunchActivity
                        // reads SPSaveUtils.getAppFirstLaunch to decide whether to open this
                        // guide.
                        SPSaveUtils.setAppFirstLaunch();
                        JumpUtils.toLoginFragment(mActivity);
                        finishAll();
                    }
                });
            }
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pairs with container.addView in instantiateItem; without it, pages swiped away would
            // stay attached to the pager.
            container.removeView((View) object);
        }

        @Override
        public View createTabView(int i) {
            // Each tab is a freshly inflated view with one indicator image; the index is not used,
            // so all tabs look alike until changeTabStyle sets their state.
            return View.inflate(mActivity, R.layout.item_selling_tab, null);
        }

        @Override
        public void changeTabStyle(View view, boolean selected) {
            ImageView indicatorIV = view.findViewById(R.id.indicatorIV);

            if (selected) {
                indicatorIV.setImageResource(R.drawable.icon_selling_indicator_select);
            } else {
                indicatorIV.setImageResource(R.drawable.icon_selling_indicator_unselect);
            }
        }
    }

}
