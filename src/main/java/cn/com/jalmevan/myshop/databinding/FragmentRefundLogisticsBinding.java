/*
 * Gives typed references to the three views of R.layout.fragment_refund_logistics: an EditText,
 * etNo, and two TextViews, tvExpress and tvSubmit. Static inflate and bind factories forward to
 * overloads that take a DataBindingComponent, defaulting to DataBindingUtil.getDefaultComponent().
 * The layout declares no binding variables, so a caller only reads views and sets listeners or
 * text on them directly.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;

public abstract class FragmentRefundLogisticsBinding extends ViewDataBinding {
  @NonNull
  public final EditText etNo;

  @NonNull
  public final TextView tvExpress;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Stores the views passed in by the concrete subclass, which resolves them from bindings slots
   * 2, 1 and 3 in that order.
   */
  protected FragmentRefundLogisticsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etNo, TextView tvExpress, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNo = etNo;
    this.tvExpress = tvExpress;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static FragmentRefundLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, which holds because the binding created for this layout id is
   * its concrete subclass.
   */
  @NonNull
  public static FragmentRefundLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentRefundLogisticsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_refund_logistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRefundLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null root and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentRefundLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentRefundLogisticsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_refund_logistics, null, false, component);
  }

  public static FragmentRefundLogisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the top view of a fragment_refund_logistics tree for the cast to this type to
   * hold.
   */
  public static FragmentRefundLogisticsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentRefundLogisticsBinding)bind(component, view, R.layout.fragment_refund_logistics);
  }
}
