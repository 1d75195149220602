package cn.zalbetix.base.middle.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalbetix.base.middle.R;

/**
 * 列表底部的加载更多：the last row of a paged list. It shows one state at a time: loading the
 * next page, the end of the list, a failed page (tap to try again, see
 * {@link #setOnRetryClickListener}) or, for a list without items, the empty view given by
 * {@link #setFooterEmpty(int)}; hidden, it takes no room.
 */
public class BasePullFooter extends FrameLayout {

    private final View loadingView;
    private final TextView endTV;
    private final TextView errorTV;
    private View emptyView;

    public BasePullFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.middle_footer_pull, this, true);
        loadingView = findViewById(R.id.middleFooterLoadingLL);
        endTV = findViewById(R.id.middleFooterEndTV);
        errorTV = findViewById(R.id.middleFooterErrorTV);
        // Full width in a list; a grid or staggered adapter may replace these params.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hide();
    }

    /**
     * The view shown when the list has no items (instead of the end text), inflated from the
     * layout.
     */
    public void setFooterEmpty(int layoutId) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(emptyView);
        emptyView.setVisibility(GONE);
    }

    /** Tapping the failed-page text calls the listener. */
    public void setOnRetryClickListener(OnClickListener listener) {
        errorTV.setOnClickListener(listener);
    }

    /** 正在加载下一页 */
    public void showLoading() {
        show(loadingView);
    }

    /** 没有更多了 */
    public void showEnd() {
        show(endTV);
    }

    /** 加载失败，点击重试 */
    public void showError() {
        show(errorTV);
    }

    /** The empty view, or the end text when none was given. */
    public void showEmpty() {
        show(emptyView != null ? emptyView : endTV);
    }

    /** Nothing shows. */
    public void hide() {
        show(null);
    }

    private void show(View shown) {
        loadingView.setVisibility(loadingView == shown ? VISIBLE : GONE);
        endTV.setVisibility(endTV == shown ? VISIBLE : GONE);
        errorTV.setVisibility(errorTV == shown ? VISIBLE : GONE);
        if (emptyView != null) {
            emptyView.setVisibility(emptyView == shown ? VISIBLE : GONE);
        }
    }
}
