package cn.zalbetix.base.middle.components.vm;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter made of ViewModels laid end to end, in the order given: each model's rows follow the
 * rows of the models before it. A model's data change lays all rows out again.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final ViewModel[] models;
    private final AdapterHelper helper;

    public RecyclerViewAdapter(ViewModel... models) {
        this.models = models;
        this.helper = new AdapterHelper(this, models);
    }

    @Override
    public int getItemCount() {
        return helper.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        ViewModel vm = helper.getViewModelByPosition(position);
        return vm.getViewTypeFlag() + vm.getItemType(helper.getDataPosition(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewModel vm = helper.getViewModelByViewType(viewType);
        vm.attachContext(parent.getContext());
        return vm.onCreateViewHolder(parent, helper.getModelViewType(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ViewModel vm = helper.getViewModelByPosition(position);
        vm.onBindViewHolder(holder, helper.getDataPosition(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (ViewModel vm : models) {
            vm.attachContext(recyclerView.getContext());
        }
        // Rows of a grid take the spans their model asks for.
        helper.setLayoutManager(recyclerView);
    }

}
