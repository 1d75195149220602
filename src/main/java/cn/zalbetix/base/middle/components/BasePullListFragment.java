package cn.zalbetix.base.middle.components;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.R;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 + 分页加载的列表：the pages come from {@link #getRequestSingle(String)} (one page per
 * call, T being the page bean and S its items) and gather in {@link #dataList}, shown by the
 * RecyclerView R.id.baseRV through {@link #getAdapter()} with a {@link BasePullFooter} as its
 * last row. Scrolling to the end loads the next page while there is one, that is while fewer
 * items are shown than the page bean's total.
 * <p>
 * Pages are named by strings: the first is {@link #initPageNt()} ("1"), each next one is the
 * answered page's pageNo plus one. A refresh starts again from the first page and ends in
 * {@link #onRefreshComplete}; a page with items calls {@link #loadSuccess}; a first page without
 * items calls {@link #loadEmpty} and shows the no-data hint, or the footer's empty view when
 * {@link #showSuccessWithNoData()}.
 * <p>
 * The page layout ({@link #getLayoutId()}, a subclass may give its own) holds a SwipeRefreshLayout
 * R.id.refreshL around the RecyclerView R.id.baseRV, and a PageHintView R.id.hintView.
 */
public abstract class BasePullListFragment<T extends BaseListBean<S>, S> extends BasePullFragment {

    /** The items of the pages loaded so far; the list shows them after notifyDataSetChanged. */
    protected List<S> dataList = new ArrayList<>();
    /** The number of items over all pages, from the last page answered. */
    protected int total;
    /** The list; null until initView. */
    protected RecyclerView mRecyclerView;

    /** The adapter getAdapter builds and keeps. */
    private CommonAdapter<S> adapter;
    /** The adapter the list shows, from initRecyclerView. */
    private CommonAdapter<S> listAdapter;
    private BasePullFooter footer;
    /** The page the next load asks for. */
    private String nextPageNt;
    private boolean hasMore;
    private boolean isLoading;
    /** Counts the requests, so the answer of a request a newer one replaced is dropped. */
    private int requestSerial;

    @Override
    protected int getLayoutId() {
        return R.layout.middle_fragment_base_pull_list;
    }

    /**
     * Unused: the list's page layout is {@link #getLayoutId()}.
     */
    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getFooter().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        mRecyclerView = findViewById(R.id.baseRV);
        initRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isNearEnd(recyclerView)) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isNearEnd(recyclerView)) {
                    loadMore();
                }
            }
        });
        initOther();
    }

    /**
     * Sets the list up: its layout manager, and the adapter from {@link #getAdapter()} with the
     * footer as last row.
     */
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(getLayoutManager());
        listAdapter = getAdapter();
        listAdapter.addFooterView(getFooter());
        recyclerView.setAdapter(listAdapter);
    }

    /** Runs at the end of initView, once the list is set up. */
    protected void initOther() {
    }

    /** 列表的 LayoutManager：一列 */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    /**
     * The list's adapter, built at the first call and kept: rows from
     * {@link #getItemLayoutId(int)} bound by {@link #bindItemData}.
     */
    protected CommonAdapter<S> getAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<S>(mActivity, dataList) {
                @Override
                protected int getViewType(int position) {
                    return BasePullListFragment.this.getItemType(position);
                }

                @Override
                public int getLayoutIdByType(int itemType) {
                    return getItemLayoutId(itemType);
                }

                @Override
                public void bindData(CommonViewHolder<S> holder, int position, S item) {
                    bindItemData(holder, position, item);
                }
            };
        }
        return adapter;
    }

    /** The item type of the item at this position of dataList; 0 unless overridden. */
    protected int getItemType(int position) {
        return 0;
    }

    /** 条目布局 */
    protected abstract int getItemLayoutId(int itemType);

    /**
     * 绑定条目数据
     *
     * @param position the item's position in dataList
     */
    protected abstract void bindItemData(CommonViewHolder<S> holder, int position, S item);

    /**
     * 请求一页数据
     *
     * @param page the page's name: {@link #initPageNt()} for the first
     */
    protected abstract Single<T> getRequestSingle(String page);

    /** The first page's name. */
    protected String initPageNt() {
        return "1";
    }

    /** 加载更多的底部 */
    protected BasePullFooter getFooter() {
        if (footer == null) {
            footer = new BasePullFooter(mActivity);
        }
        return footer;
    }

    /**
     * Whether a first page without items counts as success: the content stays with the footer's
     * empty view, instead of the no-data hint.
     */
    protected boolean showSuccessWithNoData() {
        return false;
    }

    /** 刷新：loads the first page again. */
    @Override
    public void refresh() {
        refresh(false);
    }

    /**
     * 刷新
     *
     * @param showDialog whether a wait dialog shows until the first page is answered
     */
    public void refresh(boolean showDialog) {
        if (showDialog) {
            showWaitDialog("加载中...");
        }
        request(initPageNt(), true);
    }

    /** Refreshes with a wait dialog, e.g. after the sort order changed. */
    public void refreshWithLoading() {
        refresh(true);
    }

    /** Loads the next page, when there is one and no page is loading. */
    private void loadMore() {
        if (isLoading || !hasMore || nextPageNt == null) {
            return;
        }
        getFooter().showLoading();
        request(nextPageNt, false);
    }

    private void request(final String page, final boolean isRefresh) {
        final int serial = ++requestSerial;
        isLoading = true;
        getRequestSingle(page)
                .compose(this.<T>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<T>() {
                    @Override
                    public void onSuccess(T result) {
                        if (serial != requestSerial || !isAdded()) {
                            return;
                        }
                        isLoading = false;
                        onPageLoaded(page, isRefresh, result);
                    }

                    @Override
                    public void onException(ResultException e) {
                        if (serial != requestSerial || !isAdded()) {
                            return;
                        }
                        isLoading = false;
                        onPageFailed(isRefresh, e);
                    }
                });
    }

    private void onPageLoaded(String page, boolean isRefresh, T result) {
        List<S> list = result == null ? null : result.getList();
        if (isRefresh) {
            stopRefreshAnim();
            dismissWaitDialog();
            dataList.clear();
        }
        if (result != null) {
            total = result.getTotal();
        }
        if (list == null || list.isEmpty()) {
            hasMore = false;
            if (isRefresh) {
                showEmpty();
            } else {
                getFooter().showEnd();
            }
        } else {
            dataList.addAll(list);
            nextPageNt = nextPage(page, result);
            hasMore = dataList.size() < total;
            showStatusView(PageStatus.STATUS_SUCCESS);
            if (hasMore) {
                getFooter().showLoading();
            } else {
                getFooter().showEnd();
            }
            notifyDataSetChanged();
            loadSuccess(result);
        }
        if (isRefresh) {
            onRefreshComplete(result, null);
        }
    }

    private void onPageFailed(boolean isRefresh, ResultException e) {
        if (!isRefresh) {
            getFooter().showError();
            return;
        }
        stopRefreshAnim();
        dismissWaitDialog();
        if (NetworkConfig.ERROR_NO_DATA.equals(e.getCode())) {
            // The backend says there is nothing: the same as a first page without items.
            dataList.clear();
            hasMore = false;
            showEmpty();
        } else {
            ToastUtils.showShortToast(e.getMessage());
            // With items shown the list stays; without, the error hint offers a reload.
            if (dataList.isEmpty()) {
                showStatusView(PageStatus.STATUS_ERROR_SERVER);
            }
        }
        onRefreshComplete(null, e);
    }

    /** A first page without items. */
    private void showEmpty() {
        notifyDataSetChanged();
        if (showSuccessWithNoData()) {
            showStatusView(PageStatus.STATUS_SUCCESS);
            getFooter().showEmpty();
        } else {
            showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
            getFooter().hide();
        }
        loadEmpty();
    }

    /** The name of the page after this one: the answered pageNo plus one, else the name plus one. */
    private String nextPage(String page, T result) {
        if (result.getPageNo() > 0) {
            return String.valueOf(result.getPageNo() + 1);
        }
        int current = 1;
        if (!TextUtils.isEmpty(page)) {
            try {
                current = Integer.parseInt(page.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return String.valueOf(current + 1);
    }

    private boolean isNearEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> recyclerAdapter = recyclerView.getAdapter();
        if (layoutManager == null || recyclerAdapter == null) {
            return false;
        }
        int last = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last >= recyclerAdapter.getItemCount() - 2;
    }

    /** Shows {@link #dataList} in the list. */
    protected void notifyDataSetChanged() {
        if (listAdapter != null) {
            listAdapter.setList(dataList);
        }
    }

    /** Shows dataList and binds every row again. */
    protected void notifyItemChangedReally() {
        notifyDataSetChanged();
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Also ends the list with the footer's end text for {@link PageStatus#STATUS_END}.
     */
    @Override
    public void showStatusView(PageStatus pageStatus) {
        super.showStatusView(pageStatus);
        if (pageStatus == PageStatus.STATUS_END) {
            getFooter().showEnd();
        }
    }

    /** 一页有数据 */
    protected void loadSuccess(T result) {
    }

    /** 第一页没有数据 */
    protected void loadEmpty() {
    }

    /**
     * 刷新结束
     *
     * @param result the first page, null when the request failed
     * @param e      the failure, null on success
     */
    protected void onRefreshComplete(T result, ResultException e) {
    }
}
