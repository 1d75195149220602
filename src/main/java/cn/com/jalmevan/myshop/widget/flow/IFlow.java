/*
 * The contract that BaseFlowAdapter implements: creating and binding item views, list edits that
 * return the adapter so calls can be chained, and click and refresh hooks.
 */
package cn.com.jalmevan.myshop.widget.flow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

interface IFlow<T, K extends View> {

    /**
     * The adapter attaches the returned view itself, and Android does not accept a view that
     * already has a parent.
     */
    K onCreatView(int position, T item, ViewGroup flowLayout);

    void addView(int position, K child);

    void removeView(int position, K child);

    Context getContext();

    T getItem(int position);

    int getItemCount();

    BaseFlowAdapter<T, K> setList(List<T> models);

    BaseFlowAdapter<T, K> addList(List<T> models);

    BaseFlowAdapter<T, K> add(T m);

    BaseFlowAdapter<T, K> set(int position, T m);

    BaseFlowAdapter<T, K> remove(T m);

    BaseFlowAdapter<T, K> remove(int position);

    BaseFlowAdapter<T, K> cleanList();

    /**
     * Binds an item to its view. It runs when the view is added and again on every rebind, so it
     * must set all of the view's state.
     */
    void initItem(K view, int position, T item);

    void onClick(K view, int position, T item);

    void initWithContext(Context context);

    boolean onLongClick(K view, int p, T item);

    void initItem(int begin, int end);

    void notifyDataSetChanged();

    void notifyDataSetChanged(int posion);
}
