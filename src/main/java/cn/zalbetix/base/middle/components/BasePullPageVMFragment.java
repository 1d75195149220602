/*
 * Replaces the common adapter of the paged list fragment with a view-model adapter.
 * initRecyclerView builds a footer model from getFooter, asks the subclass for its ViewModel once,
 * and passes both to createAdapter. Refreshes then push dataList into that ViewModel instead of
 * notifying an adapter. The older adapter hooks stay only as overrides: getAdapter throws, and the
 * layout and bind hooks do nothing.
 */
package cn.zalbetix.base.middle.components;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.vm.LoadingFooterViewModel;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.components.vm.ViewModel;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

/**
 * 分页加载数据适配
 */
public abstract class BasePullPageVMFragment<S>
        extends BasePullListFragment<BaseListBean<S>, S> {
    private RecyclerViewAdapter adapter;
    private ViewModel viewModel;
    private LoadingFooterViewModel loadingFooterViewModel;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(getLayoutManager());

        loadingFooterViewModel = new LoadingFooterViewModel(getFooter());
        viewModel = getViewModel();

        // Both models must exist before this call because the adapter is built from them;
        // subclasses can supply a different adapter by overriding createAdapter.
        adapter = createAdapter(viewModel, loadingFooterViewModel);
        recyclerView.setAdapter(adapter);
    }

    protected RecyclerViewAdapter createAdapter(ViewModel viewModel, LoadingFooterViewModel loadingFooterViewModel) {
        return new RecyclerViewAdapter(viewModel, loadingFooterViewModel);
    }

    @Override
    @Deprecated
    protected CommonAdapter<S> getAdapter() {
        throw new RuntimeException("此方法失效，改为调用getVMAdapter");
    }

    @Override
    @Deprecated
    protected int getItemLayoutId(int itemType) {
        return 0;
    }

    @Override
    @Deprecated
    protected void bindItemData(CommonViewHolder<S> holder, int itemType, S item) {
    }

    protected abstract ViewModel getViewModel();

    /**
     * Returns null until initRecyclerView has run.
     */
    protected RecyclerViewAdapter getVMAdapter() {
        return adapter;
    }

    @Override
    protected void notifyDataSetChanged() {
        // Before initRecyclerView the view model is null, so an early refresh is silently dropped.
        if (viewModel != null) {
            viewModel.setDataList(dataList);
        }
    }
}
