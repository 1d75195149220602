/*
 * Declares the typed view holder for the failed_item_goods_vm layout. Its public final view fields
 * are set once in the constructor and give callers direct access to the item's frame, image and
 * text views. Its one bound variable is a PreviewGoodsBean. Every static inflate and bind overload
 * ends in DataBindingUtil or ViewDataBinding.bind with this layout id, and the concrete subclass
 * supplies setData and the code that copies the bean into the views.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.zalbetix.base.common.widget.RoundImageView;

public abstract class FailedItemGoodsVmBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout framlayout;

  @NonNull
  public final RoundImageView ivGoodsImg;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSize;

  @Bindable
  protected PreviewGoodsBean mData;

  /**
   * Receives the views the subclass has already located and keeps them in the final fields;
   * _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected FailedItemGoodsVmBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout framlayout, RoundImageView ivGoodsImg, TextView text,
      TextView tvName, TextView tvPrice, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framlayout = framlayout;
    this.ivGoodsImg = ivGoodsImg;
    this.text = text;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSize = tvSize;
  }

  /**
   * Implementations store the bean, mark it dirty and request a rebind, so the views change on the
   * next binding pass rather than during this call.
   */
  public abstract void setData(@Nullable PreviewGoodsBean data);

  @Nullable
  public PreviewGoodsBean getData() {
    return mData;
  }

  @NonNull
  public static FailedItemGoodsVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FailedItemGoodsVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FailedItemGoodsVmBinding>inflate(inflater, R.layout.failed_item_goods_vm, root, attachToRoot, component);
  }

  @NonNull
  public static FailedItemGoodsVmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FailedItemGoodsVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The parent is null and attachToRoot is false, so the inflated view stays detached and the
    // caller must add getRoot() to a container itself.
    return DataBindingUtil.<FailedItemGoodsVmBinding>inflate(inflater, R.layout.failed_item_goods_vm, null, false, component);
  }

  public static FailedItemGoodsVmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FailedItemGoodsVmBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The result is cast to this binding type, so the view must come from the failed_item_goods_vm
    // layout.
    return (FailedItemGoodsVmBinding)bind(component, view, R.layout.failed_item_goods_vm);
  }
}
