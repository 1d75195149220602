package cn.zalbetix.base.common.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import cn.zalbetix.base.common.R;
import cn.zalbetix.base.common.widget.TopBar;

/**
 * 该类的功能为：承载 Fragment 的 Activity 基类
 * <p>
 * Its layout ({@link #getContentViewLayoutId()}) holds the top bar (R.id.topBar), a place for a
 * custom top bar (R.id.customTopBarLayout) and the fragment container (R.id.content). The
 * fragment from {@link #getFragment()} is added to the container (a DialogFragment is shown as a
 * dialog); the top bar belongs to that fragment, which sets it up in BaseFragment.initTopBar.
 * Back presses go to the current fragment first (BaseFragment.onFragmentBackPressed), and
 * results of requests the activity started are handed to its visible fragments.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected FragmentManager fragmentManager;
    /** The fragment that gets back presses. */
    protected BaseFragment currentFragment;

    private TopBar topBar;
    private ViewGroup customTopBarLayout;
    private View customTopBar;
    private boolean isShowHint = true;

    /**
     * The fragment this activity shows, or null when the subclass places its fragments itself.
     */
    public abstract Fragment getFragment();

    /** The layout; a custom one needs a container with the id R.id.content. */
    protected int getContentViewLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    protected int getLayoutId() {
        return getContentViewLayoutId();
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        topBar = findViewById(R.id.topBar);
        customTopBarLayout = findViewById(R.id.customTopBarLayout);
        // After a re-creation the fragment manager has put the fragments back already.
        Fragment fragment = fragmentManager.findFragmentById(R.id.content);
        if (fragment == null && fragmentManager.getFragments().isEmpty()) {
            fragment = getFragment();
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).show(fragmentManager, fragment.getClass().getName());
            } else if (fragment != null) {
                fragmentManager.beginTransaction()
                        .add(R.id.content, fragment, fragment.getClass().getName())
                        .commit();
            }
        }
        if (fragment instanceof BaseFragment) {
            currentFragment = (BaseFragment) fragment;
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Replaces the fragment of the given class with a new one from {@link #getFragment()}, e.g. to
     * load a page from scratch.
     */
    public void recreateFragment(String className) {
        if (currentFragment == null || !currentFragment.getClass().getName().equals(className)) {
            return;
        }
        Fragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction()
                .replace(R.id.content, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
        currentFragment = fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /** The top bar, or null when the layout has none or it was removed. */
    @Nullable
    public TopBar getTopBar() {
        return topBar;
    }

    /** Hides the top bar, the custom one too. */
    public void hideTopBar() {
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
        if (customTopBarLayout != null) {
            customTopBarLayout.setVisibility(View.GONE);
        }
    }

    /** Takes the top bar out of the layout for good. */
    public void removeTopBar() {
        hideTopBar();
        if (topBar != null) {
            ((ViewGroup) topBar.getParent()).removeView(topBar);
            topBar = null;
        }
        if (customTopBarLayout != null) {
            ((ViewGroup) customTopBarLayout.getParent()).removeView(customTopBarLayout);
            customTopBarLayout = null;
        }
        customTopBar = null;
    }

    /** Shows the given view in place of the top bar. */
    public void customTopBar(View view) {
        if (customTopBarLayout == null) {
            return;
        }
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
        customTopBarLayout.removeAllViews();
        customTopBarLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customTopBarLayout.setVisibility(View.VISIBLE);
        customTopBar = view;
    }

    /** The view set by {@link #customTopBar(View)}, or null. */
    @Nullable
    public View getCustomTopBar() {
        return customTopBar;
    }

    /** The background colour behind the fragment. */
    public void setContentBackground(int color) {
        View root = findViewById(R.id.fragmentActivityRoot);
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    public void setShowHint(boolean isShowHint) {
        this.isShowHint = isShowHint;
    }

    public boolean isShowHint() {
        return isShowHint;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.onFragmentBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** The plain back handling, without asking the fragment. */
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request a fragment started itself carries its index in the high bits and has been
        // delivered to it by the fragment manager already.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        // Requests started from the activity (FRouter.navigation(activity, requestCode), pickers,
        // pay apps) are answered to the fragments on screen and to their child fragments.
        dispatchActivityResult(fragmentManager, requestCode, resultCode, data);
    }

    private void dispatchActivityResult(FragmentManager manager, int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
                dispatchActivityResult(fragment.getChildFragmentManager(), requestCode, resultCode, data);
            }
        }
    }
}
