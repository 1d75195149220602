package cn.zalbetix.base.middle.components.vm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface IAdapterHelper {
    /**
     * 返回当前位置最近的悬浮position
     *
     * @param p
     * @return
     */
    int getCurrentStickyPosition(int p);

    /**
     * 是否为框架内处理的悬浮位置
     *
     * @param p
     * @return
     */
    boolean isStickyPosition(int p);

    /**
     * 重新渲染数据
     *
     * @param view
     * @param p
     */
    void resetStickyData(View view, int p);

    /**
     * 根据位置获取悬浮view
     *
     * @param parent
     * @param p
     * @return
     */
    View getStickyViewByLayoutPosition(ViewGroup parent, int p);

    /**
     * 获取给定位置的上一个悬浮view,并重新显示
     *
     * @param parent
     * @param p
     * @return
     */
    View getPreViewkDataByLayoutPosition(ViewGroup parent, int p);

    /**
     * 获取给定位置的下一个悬浮view，并重新显示
     *
     * @param parent
     * @param p
     * @return
     */
    View getNextViewDataByLayoutPosition(ViewGroup parent, int p);

    /**
     * Throws when p falls outside every model's range.
     */
    ViewModel getViewModelByPosition(int p);

    /**
     * Returns p minus the owning model's start position.
     */
    int getDataPosition(int p);

    int getSize();

    /**
     * Selects the model by view type divided by 10000.
     */
    ViewModel getViewModelByViewType(int vt);

    /**
     * Returns the model's own item type, the view type modulo 10000.
     */
    int getModelViewType(int vt);

    void setLayoutManager(RecyclerView rv);
}
