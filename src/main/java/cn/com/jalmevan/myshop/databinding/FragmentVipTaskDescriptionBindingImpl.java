/*
 * Shows the bound task's name and intro in two text views at slots 1 and 2 of
 * fragment_vip_task_description, under a ScrollView root at slot 0. setTaskBean stores the task,
 * sets dirty bit 0x1, notifies property 1 and requests a rebind. executeBindings takes and clears
 * the bits under the lock. When bit 0x1 or 0x2 is set, it reads getName and getIntro and writes
 * them through TextViewBindingAdapter. The constructor calls invalidateAll, so the first pass runs
 * before any task is set.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.jalmevan.myshop.R;

/**
 * Binds the task's name and description into the two texts tagged binding_1 and binding_2.
 */
public class FragmentVipTaskDescriptionBindingImpl extends FragmentVipTaskDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every view this binding needs carries a binding tag, so none is found by id.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentVipTaskDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root and the two texts. With a null id map, mapBindings locates
        // them by tag only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentVipTaskDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields and no views, matching the base constructor.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each tag is cleared right after its view is stored, once mapBindings has located it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs after all three views are stored, so the first pass can write to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the "null" flag: it lies in mask 0x3, so it alone refreshes every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the generated id of the "taskBean" variable
        if (1 == variableId) {
            setTaskBean((cn.com.jalmevan.myshop.vip.bean.TaskBean) variable);
        } else {
            // Any id other than 1 returns false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTaskBean(@Nullable cn.com.jalmevan.myshop.vip.bean.TaskBean TaskBean) {
        this.mTaskBean = TaskBean;
        synchronized (this) {
            // OR keeps pending bits, and bit 0x1 passes the 0x3 mask on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same property id, 1, that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock lets a setTaskBean that runs during the pass
            // trigger its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskBeanName = null;
        java.lang.String taskBeanIntro = null;
        cn.com.jalmevan.myshop.vip.bean.TaskBean taskBean = mTaskBean;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no task, both strings stay null and are passed to setText unchanged.
            if (taskBean != null) {
                // read taskBean.name
                taskBeanName = taskBean.getName();
                // read taskBean.intro
                taskBeanIntro = taskBean.getIntro();
            }
        }
        // Same mask as the read block, so both texts are written exactly when their values were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, taskBeanName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, taskBeanIntro);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskBean
        flag 1 (0x2L): null
    flag mapping end*/
}
