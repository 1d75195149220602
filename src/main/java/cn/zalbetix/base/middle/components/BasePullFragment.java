package cn.zalbetix.base.middle.components;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.zalbetix.base.middle.R;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.view.PageHintView;

/**
 * 下拉刷新的 Fragment：the content lies in a SwipeRefreshLayout (R.id.refreshL); pulling it down,
 * or tapping the hint's reload, calls {@link #refresh()}. Once the view is set up (after
 * {@link #initView(Bundle)}), the page shows the loading hint and loads through refresh(), unless
 * {@link #autoRefresh()} says no. The request's observer ends the refresh animation
 * ({@link #stopRefreshAnim()}) and sets the page status, as BasePullSingleObserver does.
 */
public abstract class BasePullFragment extends BaseHintFragment {

    /** The pull-down layout; null when the page layout has none. */
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.middle_fragment_base_pull;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        refreshLayout = findViewById(R.id.refreshL);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.middle_refresh_color);
            refreshLayout.setEnabled(canPullDown());
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        if (hintView != null) {
            hintView.setOnReloadListener(new PageHintView.OnReloadListener() {
                @Override
                public void onRefresh() {
                    refreshWithHint();
                }

                @Override
                public void onReload() {
                    refreshWithHint();
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (autoRefresh()) {
            refreshWithHint();
        }
    }

    private void refreshWithHint() {
        showStatusView(PageStatus.STATUS_LOADING_REFRESH);
        refresh();
    }

    /** 加载（刷新）页面数据 */
    protected abstract void refresh();

    /** 是否可以下拉刷新 */
    protected boolean canPullDown() {
        return true;
    }

    /** Whether the page loads through refresh() as soon as it is set up. */
    protected boolean autoRefresh() {
        return true;
    }

    /** 停止下拉刷新的动画 */
    public void stopRefreshAnim() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
