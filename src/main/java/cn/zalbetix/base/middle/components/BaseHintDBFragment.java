/*
 * Adds a typed data binding to the hint fragment, attached to the view its stub inflates, so
 * binding stays null until that inflation happens.
 */
package cn.zalbetix.base.middle.components;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewStub;

public abstract class BaseHintDBFragment<T extends ViewDataBinding> extends BaseHintFragment {
    protected T binding;

    @Override
    protected void stubInflate(ViewStub stub, View inflated) {
        super.stubInflate(stub, inflated);
        binding = DataBindingUtil.bind(inflated);
    }
}
