/*
 * Maps a RecyclerView's flat item positions onto an ordered list of ViewModels, each owning a
 * contiguous slice of positions, and tracks which positions are sticky headers. Models are indexed
 * in add order in a TreeMap. A full update walks them in that order, gives each a start position
 * from the running total, gathers sticky positions and notifies the adapter. Lookups by position,
 * view type and data offset all rely on those start positions, so they hold only after an update.
 * Models report changes through DataChangeListener, which either forwards an item change or
 * triggers a full recompute.
 */
package cn.zalbetix.base.middle.components.vm;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class AdapterHelper implements IAdapterHelper, DataChangeListener, ViewType {


    /**
     * Index given to the first added model; lastIndex counts up from here.
     */
    private static final int INDEX_START = 0;
    /**
     * key:由ModleType里面的index值
     * <p>
     * value: modle
     */
    private Map<Integer, ViewModel> indexModleMap = new TreeMap<>();

    /**
     * 当前MoudelType里面最大的index值
     */
    private int lastIndex = INDEX_START;

    /**
     * Sticky positions from every model, re-sorted ascending after each model is added so the
     * scans below can stop at the first larger entry; cleared on every recompute.
     */
    private List<Integer> stickyPostions = new ArrayList<>();    //保存悬浮布局的位置

    /**
     * Lazy cache filled by getViewModelByPosition and cleared on every recompute, because start
     * positions may shift.
     */
    private Map<Integer, ViewModel> positionViewModels = new HashMap<>();   //保存对应位置的viewmodel


    /**
     * Each sticky view handed out, mapped to the holder that built it, so resetStickyData can
     * rebind new data into the same view instead of creating one.
     */
    private Map<View, BaseViewHolder> stickyMap = new HashMap<>();

    /**
     * adapter
     */
    private final RecyclerViewAdapter adapter;

    /**
     * 数据总大小
     */
    private int size;

    /**
     * Models get indexes 0, 1, 2 in argument order; the single update at the end computes every
     * start position and the total size, then notifies the adapter.
     */
    public AdapterHelper(RecyclerViewAdapter adapter, ViewModel... models) {
        this.adapter = adapter;
        List<ViewModel> lists = new ArrayList<>(Arrays.asList(models));
        for (ViewModel model : lists) {
            addViewModel(model);
        }
        update();
    }

    /**
     * 根据当前位置查询最近的悬浮位置
     *
     * @param p
     * @return
     */
    @Override
    public int getCurrentStickyPosition(int p) {
        // Example with sticky positions [0, 5, 12]: p=7 skips 0 and 5, stops at 12 and returns the
        // previous entry 5; p=5 returns 5; p=20 never breaks and falls to the tail check below.
        int result = -1;
        if (stickyPostions.size() == 0) {
            return -1;
        }
        for (int i = 0; i < stickyPostions.size(); i++) {
            if (stickyPostions.get(i) < p) {   // p > selfSticky
                continue;
            } else if (stickyPostions.get(i) == p) {    //p == selfSticky
                result = stickyPostions.get(i);
                break;
            } else {     //p< Sticky,便利i-1,如果i-1位置存在且i-1的位置比p小则认为是上一个悬浮的position,否则为头部
                // A larger entry at index 0 means p comes before the first sticky position, so
                // there is no header yet.
                if (i - 1 >= 0) {
                    result = stickyPostions.get(i - 1);
                    break;
                }
                result = -1;
                break;
            }
        }
        // Reached when every entry is below p, or p comes before the first entry; the last entry
        // counts only if it does not exceed p, e.g. [0, 5, 12] with p=20 gives 12, while [3, 5]
        // with p=1 stays -1.
        if (result == -1) {  //未找到的出现在尾部，只可能出现在尾部，中间的位置一不会存在
            result = stickyPostions.get(stickyPostions.size() - 1);
            if (result > p) {
                result = -1;
            }
        }
        return result;
    }

    /**
     * 是否悬浮位置
     *
     * @return
     */
    @Override
    public boolean isStickyPosition(int p) {
        return stickyPostions.contains(p);
    }

    /**
     * 复用悬浮view的数据渲染，避免重复创建
     *
     * @param view
     * @param p
     */
    @Override
    public void resetStickyData(View view, int p) {
        // -1 is the no-sticky value returned by the lookups above; a view with no recorded holder
        // is left as it is.
        if (p == -1) return;
        ViewModel vm = getViewModelByPosition(p);
        if (vm == null) return;
        BaseViewHolder holder = stickyMap.get(view);
        if (holder == null) return;
        vm.rebindStickyData(holder, p);
    }

    @Override
    public View getStickyViewByLayoutPosition(ViewGroup parent, int p) {
        if (p == -1) return null;
        ViewModel vm = getViewModelByPosition(p);
        if (vm == null) return null;
        // A fresh holder is created on each call; its view is tagged with the position as a string
        // and remembered for later rebinding.
        BaseViewHolder holder = vm.getDataViewHolder(parent, p);
        View itemView = holder.itemView;
        if (itemView != null) itemView.setTag("" + p);
        stickyMap.put(itemView, holder);
        return itemView;
    }

    /**
     * 找到给定位置的前一个悬浮布局，并绑定一个新的悬浮布局
     *
     * @param parent
     * @param p
     * @return
     */
    @Override
    public View getPreViewkDataByLayoutPosition(ViewGroup parent, int p) {
        if (p == -1) return null;
        int pre_position = -1;
        // The list is ascending, so the last entry below p is the nearest preceding sticky
        // position.
        for (int s : stickyPostions) {
            if (s < p) pre_position = s;  //先获取前一个布局的postion,再用
        }
        if (pre_position == -1) return null;    //前面已经没有分组布局了
        return getStickyViewByLayoutPosition(parent, pre_position);
    }

    /**
     * 找到给定位置的下一个悬浮布局，并绑定一个新的悬浮布局
     *
     * @param parent
     * @param p
     * @return
     */
    @Override
    public View getNextViewDataByLayoutPosition(ViewGroup parent, int p) {
        if (p == -1) return null;
        int next_postion = -1;
        // The first entry above p is the nearest following sticky position.
        for (int s : stickyPostions) {
            if (s > p) {
                next_postion = s;  //先获取后一个布局的postion,再用
                break;
            }
        }
        if (next_postion == -1) return null;    //后面已经没有分组布局了
        return getStickyViewByLayoutPosition(parent, next_postion);
    }

    /**
     * 添加一个ViewModel
     *
     * @param modle
     */
    public void addViewModel(ViewModel modle) {
        // Registers this helper so the model's change notifications come back here.
        modle.setDataChangeListener(this);
        // The view-type flag is the model's index times 10000, e.g. the third model added gets
        // 20000; getViewModelByViewType and getModelViewType decode types by dividing by 10000 and
        // taking the remainder.
        modle.setViewTypeFlag(lastIndex * 10000);    //这里给ViewModle设置一个Id,
        // No update runs here, so a model added after construction gets no start position and is
        // not counted in size until a model reports a size change.
        indexModleMap.put(lastIndex, modle);
        lastIndex++;
    }

    /**
     * 更新单个viewmodel，把当前的viewmodels重新计算一遍
     *
     * @param vm
     */
    private void update(ViewModel vm) {
        // Start positions come from the running total, e.g. models of sizes 3, 0 and 4 start at 0,
        // 3 and 3, making size 7.
        vm.setStartPosition(size);  //当前计算当前模块起始位置
        stickyPostions.addAll(vm.getStickyLayoutPosition());
        // Sorting after each model keeps the list ascending even when a model reports its sticky
        // positions out of order.
        Collections.sort(stickyPostions);   //排序
        size = size + vm.getSize();   //计算当前组件的个数
    }

    /**
     * 全更新 绘制
     */
    private void update() {
        // The cache, the sticky list and the total are reset first, because every start position
        // is recalculated from zero.
        positionViewModels.clear();
        stickyPostions.clear();
        size = 0;
        for (ViewModel m : indexModleMap.values()) {
            update(m);
        }
        adapter.notifyDataSetChanged();
    }

    private void update(ViewModel vm, int startPosition, int size) {
        // The (0, 0) pair sent by the deprecated callback takes the full update path; any other
        // range also rebuilds everything and calls notifyDataSetChanged rather than a ranged
        // notification.
        if (startPosition == 0 && size == 0) {
            update();
            return;
        }
        stickyPostions.clear();
        positionViewModels.clear();
        this.size = 0;
        for (ViewModel m : indexModleMap.values()) {
            update(m);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据位置获取ViewModel
     *
     * @param p
     * @return
     */
    @Override
    public ViewModel getViewModelByPosition(int p) {
        //先从集合中缓存查找
        if (positionViewModels.containsKey(p)) {
            return positionViewModels.get(p);
        }
        ViewModel target = null;
        Collection<ViewModel> vms = indexModleMap.values();
        // Each model covers the half-open range [start, start + size), so an empty model matches
        // nothing; a hit is cached for later calls.
        for (ViewModel vm : vms) {
            int startPosition = vm.getStartPosition();
            if (p >= startPosition && p < (startPosition + vm.getSize())) {
                target = vm;
                positionViewModels.put(p, vm);
            }
        }
        // No model covers p, for example when p is at or beyond size, or when offsets are stale
        // after a data change without an update.
        if (target == null) {
            throw new RuntimeException("After the data changes, must be called notif");
        }
        return target;
    }

    /**
     * 根据viewPostion获取dataPosition
     *
     * @param p
     * @return
     */
    @Override
    public int getDataPosition(int p) {
        ViewModel vm = getViewModelByPosition(p);
        //根据viewPostion获取dataPosition
        int interval = p - vm.getStartPosition();
        if (interval >= 0 && interval < vm.getSize()) {
            return interval;
        }
        throw new RuntimeException("After the data changes, must be called notif");
    }

    /**
     * 总大小
     *
     * @return
     */
    @Override
    public int getSize() {
        return size;
    }

    @Override
    public ViewModel getViewModelByViewType(int vt) {
        // View type 20003 gives index 2 here and model view type 3 in getModelViewType; an index
        // with no model throws.
        int index = vt / 10000;
        if (indexModleMap.containsKey(index)) {
            return indexModleMap.get(index);
        }
        throw new RuntimeException("After the data changes, must be called notif");
    }

    /**
     * viewmodle里面的viewtypeid,用于多viewtype
     *
     * @param vt
     * @return
     */
    @Override
    public int getModelViewType(int vt) {
        return vt % 10000;
    }

    /**
     * 设置layoutManager
     *
     * @param recyclerView
     */
    @Override
    public void setLayoutManager(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only grid layouts get a span lookup; any other manager is left unchanged.
        if (lm == null || !(lm instanceof GridLayoutManager)) return;
        GridLayoutManager glm = (GridLayoutManager) lm;
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ViewModel vm = getViewModelByPosition(position);
                // The model is given the current span count on every lookup, before it reports the
                // span for this position.
                vm.setMaxSpanSize(glm.getSpanCount());
                return vm.getSpanSize(position);
            }
        });
    }

    @Override
    public void onDataChange(ViewModel viewModel, int startPosition, int changePosition) {
        // viewModel and startPosition are not used; changePosition goes to the adapter as is.
        adapter.notifyItemChanged(changePosition);
    }

    @Override
    public void onDataChange(ViewModel viewModel, int startPosition, int changePosition, Object payload) {
        adapter.notifyItemChanged(changePosition, payload);
    }

    @Override
    @Deprecated
    public void onDataSizeChange(ViewModel viewModel) {
        // The deprecated form passes (0, 0), which forces the full update path.
        update(viewModel, 0, 0);
    }

    @Override
    public void onDataSizeChange(ViewModel viewModel, int startPosition, int count) {
        // Recomputes all start and sticky positions, then refreshes the whole adapter.
        update(viewModel, startPosition, count);
    }
}
