/*
 * Stand-in for the data binding runtime (com.android.databinding:library, not served):
 * DataBindingUtil, which inflates bound layouts and builds their bindings.
 */
package android.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds bindings through the data binder mappers: the app's generated
 * {@code <package>.DataBinderMapperImpl}, found from the package of the view's context, and the
 * mappers it depends on.
 */
public class DataBindingUtil {

    private static final MergedDataBinderMapper sMapper = new MergedDataBinderMapper();

    private DataBindingUtil() {
    }

    /**
     * @return the DataBindingComponent bindings get when none is given; this app sets none (its
     * binding adapters are static), so null
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /**
     * Inflates layoutId, a bound layout, and returns its binding.
     *
     * @param parent         the parent of the inflated root (for its layout params), may be null
     * @param attachToParent whether to add the inflated root to parent
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            // inflate returned parent: the layout's root is the child it just added last.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * Returns the binding of a bound layout's root: the one built before for this root, else a new
     * one for the layout its tag ("layout/NAME_0") names.
     *
     * @throws IllegalArgumentException when root is not the root of a bound layout
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String tag = (String) tagObj;
        int layoutId = mapper(root.getContext()).getLayoutId(tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(getDefaultComponent(), root, layoutId);
    }

    /**
     * @return a new binding of layoutId for root, or null when no mapper knows layoutId
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper(root.getContext()).getDataBinder(bindingComponent, root, layoutId);
    }

    /**
     * @return the merged mapper, holding the mapper of context's package
     */
    private static DataBinderMapper mapper(Context context) {
        sMapper.addMapperOfPackage(context.getPackageName());
        return sMapper;
    }
}
