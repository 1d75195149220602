/*
 * Lays out every item from an adapter's list as a child of this LinearLayout, with no recycling.
 * Nothing is built until notifyDataSetChanged is called after setAdapter. Each call drops all
 * children and rebuilds them from adapter.getData(), hiding the layout when that list is null or
 * empty.
 */
package cn.com.jalmevan.myshop.widget.filling;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FillingLinearLayout<T> extends LinearLayout {
    private Adapter adapter;
    /**
     * Copy of the items last shown, refilled on each notifyDataSetChanged.
     */
    private List<T> data = new ArrayList<>();

    public FillingLinearLayout(Context context) {
        super(context);
    }

    public FillingLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FillingLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void notifyDataSetChanged() {
        // Old children and the copy are cleared first, so without an adapter the layout ends up
        // empty with its visibility left as it was.
        data.clear();
        removeAllViews();
        if (adapter == null)
            return;
        List<T> data = adapter.getData();
        if (data != null && !data.isEmpty()) {
            setVisibility(VISIBLE);
            this.data.addAll(data);

            for (int i = 0; i < data.size(); i++) {
                // The item's view type picks its layout, and a new holder is inflated for it on
                // every rebuild.
                int layoutId = adapter.getLayoutIdByType(adapter.getViewType(i));
                FillingViewHolder<T> holder = FillingViewHolder.getHolder(getContext(), layoutId, null);
                adapter.bindData(holder, i, data.get(i));
                // Each child fills the layout's width and wraps its content height.
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(holder.itemView, layoutParams);
            }
            invalidate();
            requestLayout();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Only stores the adapter; notifyDataSetChanged must be called to build the children.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Supplies the items and a view type for each position, maps each type to a layout, and binds
     * an item into its inflated holder.
     */
    public interface Adapter<T> {
        List<T> getData();

        int getLayoutIdByType(int type);

        int getViewType(int position);

        void bindData(FillingViewHolder<T> holder, int position, T t);
    }
}
