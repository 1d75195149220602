/*
 * Shows a list of items as views inside a FlowLayout, one view per position, and keeps those views
 * in step with the list. FlowLayout.setAdapter calls setFlowLayout, which must come before any
 * list change, because the context, the view map and the layout only exist after it. Views are
 * kept by position, not by item: edits change the list, then add or remove views at the tail and
 * rebind the views whose positions stay. lastItemCount records how many views the layout holds,
 * and each change is measured against it.
 */
package cn.com.jalmevan.myshop.widget.flow;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFlowAdapter<T, K extends View> implements IFlow<T, K> {


    /**
     * Holds a copy: the constructor and setList copy the given elements in, so later changes to
     * the caller's list do not reach the adapter.
     */
    public List<T> list = new ArrayList();


    private Context context;

    private FlowLayout flowLayout;

    /**
     * Maps each position to the view created for it; it is created in setFlowLayout and is null
     * before that.
     */
    private SparseArray<K> views;

    public BaseFlowAdapter(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        lastItemCount = getItemCount();
    }

    /**
     * Records the layout, then runs the initWithContext hook before any view is created, so
     * subclasses can prepare things that onCreatView needs.
     */
    void setFlowLayout(FlowLayout fl) {
        this.flowLayout = fl;
        if (flowLayout == null) {
            throw new RuntimeException("Flowlayout is null !");
        }
        context = flowLayout.getContext();
        views = new SparseArray<>();
        initWithContext(context);
        init();
    }

    private void init() {
        int size = getItemCount();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            addView(i, onCreatView(i, getItem(i), flowLayout));
        }
    }


    @Override
    public final void addView(final int position, final K child) {
        // The click listeners read getItem(position) when the click happens, so they report the
        // item now at that position, or null if the list has since become shorter.
        flowLayout.addView(child);
        views.put(position, child);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFlowAdapter.this.onClick(child, position, getItem(position));
            }
        });
        child.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return BaseFlowAdapter.this.onLongClick(child, position, getItem(position));
            }
        });
        initItem(child, position, getItem(position));
        flowLayout.requestLayout();
    }

    @Override
    public void removeView(int position, K view) {
        if (view != null) {
            flowLayout.removeView(view);
            views.remove(position);
            lastItemCount = getItemCount();
            flowLayout.requestLayout();
        }
    }

    //-----------------------实现部分---------------------------


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public T getItem(int position) {
        return position > -1 && position < getItemCount() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Example: with 5 views and 3 new items, the views at positions 3 and 4 are removed and 0 to 2
     * are rebound. With 2 views and 4 items, views 2 and 3 are created, and addView binds them,
     * and then 0 to 1 are rebound. If the counts are equal, every view is rebound.
     */
    @Override
    public BaseFlowAdapter<T, K> setList(List<T> models) {
        list.clear();
        if (models != null) {
            list.addAll(models);
        }
        int size = getItemCount();
        if (lastItemCount >= size) {
            int removeCount = lastItemCount - size;
            for (int i = 0; i < removeCount; i++) {
                removeView(size + i, views.get(size + i));
            }
            initItem(0, getItemCount());
        } else if (lastItemCount < size) {
            for (int i = lastItemCount; i < size; i++) {
                addView(i, onCreatView(i, getItem(i), flowLayout));
            }
            initItem(0, lastItemCount);
        }
        lastItemCount = getItemCount();
        return this;
    }

    private int lastItemCount;


    @Override
    public BaseFlowAdapter<T, K> addList(List<T> models) {
        // New views start at lastItemCount: with 3 views and 2 new models, views are created at
        // positions 3 and 4.
        if (models != null) {
            list.addAll(models);
            int count = models.size();
            for (int i = lastItemCount; i < lastItemCount + count; i++) {
                addView(i, onCreatView(i, getItem(i), flowLayout));
            }
            lastItemCount = getItemCount();
        }
        return this;
    }

    @Override
    public BaseFlowAdapter<T, K> add(T m) {
        if (m != null) {
            List<T> tmps = new ArrayList();
            tmps.add(m);
            addList(tmps);
        }
        return this;
    }

    @Override
    public BaseFlowAdapter<T, K> set(int position, T m) {
        if (position > -1 && getItemCount() > position) {
            list.set(position, m);
            initItem(views.get(position), position, getItem(position));
        }
        return this;
    }

    @Override
    public BaseFlowAdapter<T, K> remove(T m) {
        if (m != null) {
            int i = list.indexOf(m);
            if (i > -1) {
                remove(i);
            }
        }
        return this;
    }

    /**
     * Goes through setList with a copy that lacks the item. The last view is removed and the rest
     * are rebound, so the view that showed a later item now shows the item before it.
     */
    @Override
    public BaseFlowAdapter<T, K> remove(int position) {
        if (position > -1 && position < getItemCount()) {
            List<T> tmps = new ArrayList<>(list);
            tmps.remove(position);
            setList(tmps);
        }
        return this;
    }

    @Override
    public BaseFlowAdapter<T, K> cleanList() {
        flowLayout.removeAllViews();
        list.clear();
        views.clear();
        lastItemCount = 0;
        return this;
    }

    @Override
    public void initWithContext(Context context) {

    }

    @Override
    public boolean onLongClick(K view, int p, T item) {
        return false;
    }


    /**
     * The range is half-open, from begin to end. A range that is empty, negative or past the item
     * count is skipped without any error.
     */
    @Override
    public final void initItem(int begin, int end) {
        int size = getItemCount();
        if (begin > -1 && end > -1 && begin < end && end <= size) {
            for (int i = begin; i < end; i++)
                initItem(views.get(i), i, getItem(i));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            initItem(views.get(i), i, getItem(i));
        }
    }

    @Override
    public void notifyDataSetChanged(int posion) {
        if (posion > -1 && posion < getItemCount()) {
            initItem(views.get(posion), posion, getItem(posion));
        }
    }


}
