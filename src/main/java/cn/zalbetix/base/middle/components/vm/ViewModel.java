package cn.zalbetix.base.middle.components.vm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a {@link RecyclerViewAdapter}: a data list whose items become rows. Several models
 * lie end to end in one adapter (see AdapterHelper); each data change is reported to the adapter,
 * which lays the rows out again.
 * <p>
 * {@link #context} and {@link #mInflater} are the RecyclerView's, set when the model's adapter
 * is attached or creates its first row.
 */
public abstract class ViewModel<T> {

    protected Context context;
    protected LayoutInflater mInflater;

    private List<T> dataList = new ArrayList<>();
    private DataChangeListener dataChangeListener;
    private OnModelItemClickListener<T> onModelItemClickListener;
    /** The model's index in its adapter times 10000, added to each item type. */
    private int viewTypeFlag;
    /** The adapter position of this model's first row. */
    private int startPosition;
    /** The span count of the grid the rows are in. */
    private int maxSpanSize = 1;

    /**
     * 创建条目
     *
     * @param viewType the model's own item type, as {@link #getItemType(int)} gave it
     */
    public abstract BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 条目布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * The item type of the item at this position of the data list; 0 unless overridden. Must stay
     * below 10000.
     */
    public int getItemType(int position) {
        return 0;
    }

    /**
     * How many rows of this model share one line of a grid: 1 takes the whole line, 3 puts three
     * side by side.
     */
    public int getSpanCount() {
        return 1;
    }

    /**
     * The row's view, inflated from {@link #getLayoutId(int)} for the parent without attaching it.
     */
    protected View getItemView(ViewGroup parent, int viewType) {
        attachContext(parent.getContext());
        return mInflater.inflate(getLayoutId(viewType), parent, false);
    }

    /** Replaces the data (a copy of the list; null empties it) and lays the rows out again. */
    public void setDataList(List<T> list) {
        dataList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** The data; changing the list changes the model, shown at the next notifyDataSetChanged. */
    public List<T> getDataList() {
        return dataList;
    }

    /** The item at this position of the data list. */
    public T getItem(int position) {
        return dataList.get(position);
    }

    /** Makes the one item the whole data; null empties it, as setDataList(null) does. */
    public void setData(T data) {
        List<T> list = new ArrayList<>();
        if (data != null) {
            list.add(data);
        }
        setDataList(list);
    }

    /** Removes the item (the first equal one) and lays the rows out again. */
    public void remove(T data) {
        dataList.remove(data);
        notifyDataSetChanged();
    }

    /** Empties the data. */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /** The number of items. */
    public int size() {
        return dataList.size();
    }

    /** The number of rows this model takes in the adapter: one per item. */
    public int getSize() {
        return dataList.size();
    }

    /** Shows the current data again. */
    public void notifyDataSetChanged() {
        if (dataChangeListener != null) {
            dataChangeListener.onDataSizeChange(this, startPosition, getSize());
        }
    }

    /**
     * A click on a row's view goes to the listener, unless the row's binding sets its own click
     * listener on the item view.
     */
    public void setOnModelItemClickListener(OnModelItemClickListener<T> onModelItemClickListener) {
        this.onModelItemClickListener = onModelItemClickListener;
        notifyDataSetChanged();
    }

    /**
     * Binds the item at this data position to the row.
     */
    public void onBindViewHolder(BaseViewHolder<T> holder, final int position) {
        final T data = dataList.get(position);
        final int itemType = getItemType(position);
        if (onModelItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onModelItemClickListener != null) {
                        onModelItemClickListener.onModelItemClick(data, position, itemType);
                    }
                }
            });
        }
        holder.onBindData(data, position, itemType);
    }

    /**
     * The adapter positions of rows that stay pinned at the top while the list scrolls; none
     * unless overridden.
     */
    public List<Integer> getStickyLayoutPosition() {
        return new ArrayList<>();
    }

    /** Binds the item at adapter position p to a pinned row's holder. */
    public void rebindStickyData(BaseViewHolder<T> holder, int p) {
        onBindViewHolder(holder, p - startPosition);
    }

    /** A new row for adapter position p, bound to its item. */
    public BaseViewHolder<T> getDataViewHolder(ViewGroup parent, int p) {
        attachContext(parent.getContext());
        BaseViewHolder<T> holder = onCreateViewHolder(parent, getItemType(p - startPosition));
        onBindViewHolder(holder, p - startPosition);
        return holder;
    }

    /** The grid's span count, given before each {@link #getSpanSize(int)}. */
    public void setMaxSpanSize(int maxSpanSize) {
        this.maxSpanSize = maxSpanSize;
    }

    /**
     * The spans one row takes in the grid: the grid's span count shared among
     * {@link #getSpanCount()} rows, at least 1.
     */
    public int getSpanSize(int position) {
        return Math.max(1, maxSpanSize / Math.max(1, getSpanCount()));
    }

    void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    void setViewTypeFlag(int viewTypeFlag) {
        this.viewTypeFlag = viewTypeFlag;
    }

    int getViewTypeFlag() {
        return viewTypeFlag;
    }

    void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    int getStartPosition() {
        return startPosition;
    }

    void attachContext(Context context) {
        if (this.context == null) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }
    }
}
