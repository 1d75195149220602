/*
 * Shows a supplied pull-to-load footer view as one list item, holding a placeholder object as its
 * data.
 */
package cn.zalbetix.base.middle.components.vm;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.zalbetix.base.middle.components.BasePullFooter;

public class LoadingFooterViewModel extends ViewModel<Object> {
    private BasePullFooter footer;

    private RecyclerView recyclerView;
    public LoadingFooterViewModel(BasePullFooter pullFooter) {
        this.footer = pullFooter;
        setData(new Object());
    }


    @Override
    public BaseViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (recyclerView == null) {
            // The parent is cast straight to RecyclerView, so it must be one; only the first is
            // kept.
            recyclerView = (RecyclerView) parent;
        }
        // The holder wraps the footer view itself and binds nothing, so no layout id is needed and
        // getLayoutId returns 0.
        return new BaseViewHolder<Object>(footer) {
            @Override
            public void onBindData(Object data, int position, int viewType) {

            }
        };
    }

    @Override
    public int getLayoutId(int viewType) {
        return 0;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
