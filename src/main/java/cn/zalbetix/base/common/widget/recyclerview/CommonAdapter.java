package cn.zalbetix.base.common.widget.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 RecyclerView 适配器：一个数据列表，每条数据按 getLayoutIdByType 的布局创建，由 bindData 绑定。
 * <p>
 * Header views come before the data rows and footer views after them; they span the full width in
 * grid and staggered layouts. Positions given to bindData, getViewType, remove and the item click
 * listener are positions in the data list, headers not counted.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER_BASE = 200000;

    protected Context context;
    /**
     * The list given to the constructor or to setList, kept by reference (null becomes an empty
     * list).
     */
    protected List<T> list;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    // Added to header view types so that header views added after removeAllHeaderView get new types.
    private int headerTypeOffset;
    private CommonViewHolder.OnItemClickListener<T> onItemClickListener;

    public CommonAdapter(Context context) {
        this(context, null);
    }

    public CommonAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /**
     * 条目布局
     */
    public abstract int getLayoutIdByType(int viewType);

    /**
     * 绑定数据
     *
     * @param position 数据在列表中的位置
     */
    public abstract void bindData(CommonViewHolder<T> holder, int position, T t);

    /**
     * 数据条目的类型，默认都是0
     *
     * @param position 数据在列表中的位置
     */
    protected int getViewType(int position) {
        return 0;
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 移除一条数据并刷新
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CommonViewHolder.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headerTypeOffset += headerViews.size();
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        notifyDataSetChanged();
    }

    private boolean isHeaderOrFooter(int adapterPosition) {
        return adapterPosition < headerViews.size() || adapterPosition >= headerViews.size() + list.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + list.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER_BASE + headerTypeOffset + position;
        }
        int dataPosition = position - headerViews.size();
        if (dataPosition >= list.size()) {
            return TYPE_FOOTER_BASE + dataPosition - list.size();
        }
        return getViewType(dataPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixedView = null;
        if (viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < footerViews.size()) {
            fixedView = footerViews.get(viewType - TYPE_FOOTER_BASE);
        } else if (viewType >= TYPE_HEADER_BASE + headerTypeOffset && viewType - TYPE_HEADER_BASE - headerTypeOffset < headerViews.size()) {
            fixedView = headerViews.get(viewType - TYPE_HEADER_BASE - headerTypeOffset);
        }
        if (fixedView == null) {
            return CommonViewHolder.getHolder(context, getLayoutIdByType(viewType), parent);
        }
        // Headers and footers are full width; in a staggered grid they also take the whole row.
        int height = fixedView.getLayoutParams() != null ? fixedView.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.setFullSpan(true);
            fixedView.setLayoutParams(lp);
        } else {
            fixedView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new CommonViewHolder<T>(fixedView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderOrFooter(position)) {
            return;
        }
        int dataPosition = position - headerViews.size();
        T t = list.get(dataPosition);
        CommonViewHolder<T> commonViewHolder = (CommonViewHolder<T>) holder;
        // Set before bindData, so a click listener that bindData puts on the item view wins.
        commonViewHolder.setOnItemClickListener(dataPosition, t, onItemClickListener);
        bindData(commonViewHolder, dataPosition, t);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Headers and footers take a whole row of the grid.
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return spanSizeLookup.getSpanSize(position);
                }
            });
        }
    }
}
