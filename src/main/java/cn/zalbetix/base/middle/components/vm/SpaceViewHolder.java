package cn.zalbetix.base.middle.components.vm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty row that takes no room: a placeholder where a model shows nothing.
 */
public class SpaceViewHolder extends BaseViewHolder<Object> {

    public SpaceViewHolder(ViewGroup parent) {
        super(createSpace(parent));
    }

    private static View createSpace(ViewGroup parent) {
        View space = new View(parent.getContext());
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return space;
    }

    @Override
    public void onBindData(Object data, int position, int viewType) {
    }
}
