/*
 * Stand-in for the data binding runtime (com.android.databinding:library, not served):
 * ViewDataBinding, the base class of the generated XxxBinding / XxxBindingImpl classes.
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every generated binding. It finds a layout's views when the binding is built
 * (mapBindings), schedules the binding pass on the main looper when a variable or an observed field
 * changes (requestRebind) and runs the subclass's executeBindings for it.
 * <p>
 * The binding is kept on its root view under the id resource {@code dataBinding} (declared in
 * res/values/databinding_ids.xml; read from the base library's R, which holds every id), which
 * lets a later DataBindingUtil.bind on the same root return the same binding.
 */
public abstract class ViewDataBinding extends BaseObservable {

    /**
     * Tag prefix of a view bound without an id: "binding_N" puts it in slot N.
     */
    private static final String BINDING_TAG_PREFIX = "binding_";

    /**
     * Tag prefix of a layout's root: "layout/NAME_N" puts it in slot N (0 for the root).
     */
    private static final String LAYOUT_TAG_PREFIX = "layout";

    /**
     * Posts the binding pass to the main looper.
     */
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * True from requestRebind until the posted pass starts, so several changes make one pass.
     */
    private boolean mPendingRebind = false;

    /**
     * True while executeBindings runs: a change made during the pass asks for another pass.
     */
    private boolean mIsExecutingPendingBindings;

    /**
     * One slot per observed local field (localFieldCount), holding the callback registered on the
     * Observable that updateRegistration was given for it.
     */
    private final FieldListener[] mLocalFieldObservers;

    /**
     * @param bindingComponent the component holding instance adapters; the adapters used here are
     *                         all static, so it is not kept
     * @param root             the layout's root view
     * @param localFieldCount  how many Observable fields the binding observes
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    /**
     * Marks every expression dirty and requests a binding pass.
     */
    public abstract void invalidateAll();

    /**
     * @return true when some variable or field changed since the last executeBindings
     */
    public abstract boolean hasPendingBindings();

    /**
     * Sets the layout variable with this BR id.
     *
     * @return false when the layout has no such variable
     */
    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Writes the dirty expressions to the views.
     */
    protected abstract void executeBindings();

    /**
     * Called when the Observable registered for localFieldId reports the property fieldId changed.
     * A binding that observes no field needs no pass for it, hence false here; bindings that
     * observe fields override it (FragmentTabMineBindingImpl and FragmentUserInfoBindingImpl
     * don't).
     *
     * @return true when that change needs a binding pass
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pending binding pass now, on the calling thread, instead of waiting for the one
     * posted to the main looper. Does nothing when nothing is pending.
     */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        executeBindings();
        mIsExecutingPendingBindings = false;
    }

    /**
     * Posts one binding pass to the main looper, unless one is already posted.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /**
     * Observes observable as the local field localFieldId, replacing the Observable observed
     * there before; null stops observing it. A property change then reaches onFieldChange, and a
     * true answer requests a binding pass.
     *
     * @return true when the observed object changed
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null && listener.mTarget == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        listener = new FieldListener(localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private boolean unregisterFrom(int localFieldId) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener == null) {
            return false;
        }
        listener.mTarget.removeOnPropertyChangedCallback(listener);
        mLocalFieldObservers[localFieldId] = null;
        return true;
    }

    /**
     * Keeps this binding on its root view, where DataBindingUtil.bind finds it again.
     */
    protected void setRootTag(View view) {
        view.setTag(cn.zalbetix.base.common.R.id.dataBinding, this);
    }

    /**
     * @return the binding whose root is view, or null
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) view.getTag(cn.zalbetix.base.common.R.id.dataBinding);
    }

    /**
     * Builds the binding of layoutId for the given root through the data binder mappers.
     */
    protected static ViewDataBinding bind(DataBindingComponent bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }

    /**
     * Walks the view tree under root and returns its views by binding slot: the root (tag
     * "layout/NAME_0") in slot 0, a view tagged "binding_N" in slot N, a view whose id
     * viewsWithIds lists in that slot. A view already bound to another binding, and the views
     * under it, are left out.
     *
     * @param numBindings  the number of slots
     * @param includes     layouts included with a binding of their own; none of this app's layouts
     *                     has one, so it is null and not read
     * @param viewsWithIds view id to slot, for the views the binding needs by id
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = Integer.parseInt(tag.substring(underscoreIndex + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
                && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                mapBindings(viewGroup.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * @return true when tag holds only digits from start on, and at least one
     */
    private static boolean isNumeric(String tag, int start) {
        int length = tag.length();
        if (length == start) {
            return false;
        }
        for (int i = start; i < length; i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Where a layout includes other bound layouts. No layout of this app does, so the generated
     * bindings pass null.
     */
    protected static class IncludedLayouts {
    }

    /**
     * The callback put on an observed field: hands its changes to onFieldChange.
     */
    private class FieldListener extends Observable.OnPropertyChangedCallback {
        private final int mLocalFieldId;
        private final Observable mTarget;

        FieldListener(int localFieldId, Observable target) {
            mLocalFieldId = localFieldId;
            mTarget = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (onFieldChange(mLocalFieldId, sender, propertyId)) {
                requestRebind();
            }
        }
    }
}
