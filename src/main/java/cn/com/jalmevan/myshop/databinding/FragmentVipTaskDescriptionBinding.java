/*
 * Gives access to the task object bound to layout fragment_vip_task_description and holds no view
 * fields, because no view in the layout is reached by id. inflate and bind go through
 * DataBindingUtil with the default component. A subclass implements setTaskBean.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.vip.bean.TaskBean;

/**
 * Binding of layout fragment_vip_task_description, which shows the bound task (taskBean): its
 * name and its description.
 */
public abstract class FragmentVipTaskDescriptionBinding extends ViewDataBinding {
    /**
     * Null until setTaskBean is called; getTaskBean returns it unchanged.
     */
    @Bindable
    protected TaskBean mTaskBean;

    /**
     * Takes no view parameters, so subclasses pass only the component, the root and the
     * observed-field count.
     */
    protected FragmentVipTaskDescriptionBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Implementations store the task and request a rebind; the texts change on the next binding
     * pass.
     */
    public abstract void setTaskBean(@Nullable TaskBean taskBean);

    @Nullable
    public TaskBean getTaskBean() {
        return mTaskBean;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static FragmentVipTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<FragmentVipTaskDescriptionBinding>inflate(inflater, R.layout.fragment_vip_task_description, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root inflated from fragment_vip_task_description.
     */
    public static FragmentVipTaskDescriptionBinding bind(@NonNull View view) {
        // Calls ViewDataBinding's static bind with this layout's id and casts the result to this
        // type.
        return (FragmentVipTaskDescriptionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_vip_task_description);
    }
}
