/*
 * Stand-in for the data binding runtime (com.android.databinding:library, not served): the base
 * class of the generated DataBinderMapperImpl classes.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns a layout id and its inflated root into the layout's generated binding. Each module that
 * uses data binding has one generated subclass; collectDependencies names the mappers of the
 * modules it depends on, so that one lookup covers them all.
 */
public abstract class DataBinderMapper {

    /**
     * @return the binding for the layout whose root is view, or null when this mapper doesn't
     * know layoutId
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The form for a merge layout, whose top-level views are the given views.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * @param tag a root tag such as "layout/cart_item_vm_0"
     * @return the layout id for that tag, or 0 when this mapper doesn't know it
     */
    public abstract int getLayoutId(String tag);

    /**
     * @return the name of the BR field with this id, or null when this mapper doesn't know it
     */
    public abstract String convertBrIdToString(int id);

    /**
     * @return the mappers of the modules this one depends on; none unless a module overrides it
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
