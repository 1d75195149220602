package cn.zalbetix.base.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.zalbetix.base.middle.R;

/**
 * 页面状态提示：laid over a page's content, it shows one of loading, no data (a default view or
 * the one from {@link #setNoDataViewById(int)}) and a load error with a reload button; hidden, the
 * content shows through. Tapping the no-data view asks the listener to refresh, the error view's
 * reload button asks it to reload.
 */
public class PageHintView extends FrameLayout {

    private final View loadingView;
    private final View errorView;
    private View noDataView;
    private OnReloadListener onReloadListener;

    public PageHintView(Context context) {
        this(context, null);
    }

    public PageHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.middle_view_hint_loading, this, false);
        errorView = inflater.inflate(R.layout.middle_view_hint_error, this, false);
        addView(loadingView);
        addView(errorView);
        errorView.findViewById(R.id.middleHintReloadTV).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        });
        setNoDataViewById(R.layout.middle_view_hint_no_data);
        // The hint keeps the touches of the area it covers away from the content below.
        setClickable(true);
        hide();
    }

    /**
     * Replaces the no-data view with one inflated from the layout.
     *
     * @return the new no-data view, for setting up its texts and buttons
     */
    public View setNoDataViewById(int layoutId) {
        boolean showing = noDataView != null && noDataView.getVisibility() == VISIBLE;
        if (noDataView != null) {
            removeView(noDataView);
        }
        noDataView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        noDataView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onRefresh();
                }
            }
        });
        addView(noDataView);
        noDataView.setVisibility(showing ? VISIBLE : GONE);
        return noDataView;
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    /** 加载中 */
    public void showLoading() {
        show(loadingView);
    }

    /** 暂无数据 */
    public void showNoData() {
        show(noDataView);
    }

    /** 加载失败 */
    public void showError() {
        show(errorView);
    }

    /** Hides the hint, so the content shows. */
    public void hide() {
        show(null);
    }

    private void show(View shown) {
        loadingView.setVisibility(loadingView == shown ? VISIBLE : GONE);
        errorView.setVisibility(errorView == shown ? VISIBLE : GONE);
        noDataView.setVisibility(noDataView == shown ? VISIBLE : GONE);
        setVisibility(shown == null ? GONE : VISIBLE);
    }

    public interface OnReloadListener {
        /** The no-data view was tapped: load the page's data again. */
        void onRefresh();

        /** The error view's reload button was tapped: load the page again. */
        void onReload();
    }
}
