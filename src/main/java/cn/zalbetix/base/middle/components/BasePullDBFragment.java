/*
 * Gives the pull fragment a typed data binding attached to whatever view its stub inflates;
 * binding is null before that inflation.
 */
package cn.zalbetix.base.middle.components;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewStub;

/**
 * 极简泛型
 */
public abstract class BasePullDBFragment<T extends ViewDataBinding> extends BasePullFragment {
    protected T binding;

    @Override
    protected void stubInflate(ViewStub stub, View inflated) {
        super.stubInflate(stub, inflated);
        binding = DataBindingUtil.bind(inflated);
    }
}
