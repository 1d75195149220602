/*
 * Shows a row of bottom tabs built from MainTabBean entries and tracks which one is checked.
 * setData inflates one equal-width view per entry and stores it in childMap under the entry's own
 * index. Each click runs changeChecked, then the listener, then records the new selectIndex.
 * changeChecked checks one tab and bounces its icon, but for key 2 it pulses centerView instead,
 * so setCenterView should be called before tab 2 can be selected or startCenterAnim runs. The
 * shared isClickAnimation flag makes repeat clicks on the selected tab be ignored while a bounce
 * is playing.
 */
package cn.com.jalmevan.myshop.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.MainTabBean;
import cn.com.jalmevan.myshop.widget.HeartInterpolator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于自定义底部按钮
 */

public class BottomTabLayout extends LinearLayout {

    /**
     * Cleared when a bounce animation ends or is cancelled; while it is set, a click on the
     * already selected tab is ignored.
     */
    private boolean isClickAnimation;   //重复点击动画
    /**
     * Keyed by MainTabBean.getIndex(), not by list position; if two entries share an index, only
     * the last view stays reachable here, though both remain on screen.
     */
    private HashMap<Integer, View> childMap = new HashMap<>();
    /**
     * Set only by setData and by tab clicks; calling changeChecked directly does not update it.
     */
    private int selectIndex;
    /**
     * One set, reused for every center pulse; changeChecked checks isRunning so a second pulse
     * does not start over a running one.
     */
    private AnimatorSet centerAnimatorSet;
    private View centerView;
    private OnItemChangeListener onItemChangeListener;
    private Context context;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
        initAnim();
    }

    private void initAnim() {
        centerAnimatorSet = new AnimatorSet();
    }

    /**
     * A null or empty list leaves the current tabs untouched. A negative selectIndex is clamped to
     * 0. Otherwise all old views and map entries are discarded and rebuilt.
     */
    public void setData(List<MainTabBean> entities, int selectIndex) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        if (selectIndex < 0) selectIndex = 0;
        removeAllViews();
        childMap.clear();
        this.selectIndex = selectIndex;
        for (final MainTabBean entity : entities) {
            View view = inflate(context, R.layout.item_main_tab_bottom, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With weight 1 on every tab, leftover width is split evenly; five tabs each get an
            // equal share of the spare space.
            lp.weight = 1f;
            CheckedTextView tabTV = ((CheckedTextView) view.findViewById(R.id.tabTV));
            TextView tabNameTV = (TextView) view.findViewById(R.id.tabNameTV);

            tabNameTV.setText(entity.getTabName());
            tabTV.setCompoundDrawablesWithIntrinsicBounds(0, entity.getTabResId(), 0, 0);
            addView(view, lp);

            childMap.put(entity.getIndex(), view);

            final int position = entity.getIndex();
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-tapping the selected tab only does nothing while its bounce is still
                    // running; after that it bounces again and fires the listener again.
                    if (BottomTabLayout.this.selectIndex == position && isClickAnimation) {
                        return;
                    }
                    // The listener runs before selectIndex changes, so inside the callback the
                    // field still holds the previous tab.
                    changeChecked(position);
                    if (onItemChangeListener != null) {
                        onItemChangeListener.onItemChange(position, entity);
                    }
                    BottomTabLayout.this.selectIndex = position;
                }
            });
        }
        // Marks the initial tab and plays its animation once the rows are built.
        changeChecked(this.selectIndex);
    }

    /**
     * Checks the view whose key equals selectPosition and unchecks all others; a position with no
     * view unchecks every tab. Does nothing before setData has added tabs.
     */
    public void changeChecked(int selectPosition) {
        if (childMap.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, View> entry : childMap.entrySet()) {
            View view = entry.getValue();
            CheckedTextView tabTV = ((CheckedTextView) view.findViewById(R.id.tabTV));

            if (entry.getKey() == selectPosition) {
                tabTV.setChecked(true);
                // Key 2 animates centerView instead of its own icon, and is skipped while the
                // center pulse is running.
                if (selectPosition == 2) {
                    if (!centerAnimatorSet.isRunning()) {
                        startAnim(centerView);
                    }
                } else {
                    startAnim(tabTV);
                }
            } else {
                tabTV.setChecked(false);
            }
        }
    }

    /**
     * Squashes the view to 70% height while widening it to 130%, then restores both over 300 ms.
     * Each call makes a new AnimatorSet.
     */
    private void startAnim(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f, 1f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f);

        animatorSet.playTogether(animatorY, animatorX);
        animatorSet.setDuration(300);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isClickAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isClickAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isClickAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setCenterView(View centerView) {
        this.centerView = centerView;
    }

    /**
     * Pulses centerView to 80% scale and back three times over 3000 ms, after a 500 ms delay,
     * shaped by HeartInterpolator(3f). centerView must be set first.
     */
    public void startCenterAnim() {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(centerView, "scaleY",
                1f, 0.8F, 1f, 0.8F, 1f, 0.8F, 1f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(centerView, "scaleX",
                1f, 0.8F, 1f, 0.8F, 1f, 0.8F, 1f);
        centerAnimatorSet.playTogether(animatorY, animatorX);
        centerAnimatorSet.setInterpolator(new HeartInterpolator(3f));
        centerAnimatorSet.setStartDelay(500);
        centerAnimatorSet.setDuration(3000);
        centerAnimatorSet.start();
    }

    /**
     * 设置标签文案
     */
    public void setTabName(int index, String tabName) {
        // Ignores an unknown index and an empty or null name, so a tab's label cannot be blanked
        // through this method.
        if (childMap.size() <= 0) {
            return;
        }

        View view = childMap.get(index);
        if (view != null) {
            TextView tabNameTV = (TextView) view.findViewById(R.id.tabNameTV);
            if (tabNameTV != null && !TextUtils.isEmpty(tabName)) {
                tabNameTV.setText(tabName);
            }
        }
    }

    public interface OnItemChangeListener {
        void onItemChange(int position, MainTabBean entity);
    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }
}
