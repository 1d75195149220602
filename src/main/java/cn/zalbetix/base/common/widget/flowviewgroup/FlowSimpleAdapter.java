package cn.zalbetix.base.common.widget.flowviewgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * {@link FlowViewGroup} 的适配器：每条数据用同一个布局，由 onBindView 填充。
 */
public abstract class FlowSimpleAdapter<T> {

    protected List<T> mDatas;
    protected Context mContext;
    protected int     mLayoutId;

    public FlowSimpleAdapter(List<T> datas, Context context, int layoutId) {
        this.mDatas = datas;
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    /**
     * Replaces the list; call {@link FlowViewGroup#updateUI()} afterwards to rebuild the views.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Inflates a fresh item view, so the parent's margins from the layout are kept, and binds it.
     */
    public View getView(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        onBindView(parent, itemView, getItem(position), position);
        return itemView;
    }

    public abstract void onBindView(ViewGroup parent, View itemView, T data, int position);
}
