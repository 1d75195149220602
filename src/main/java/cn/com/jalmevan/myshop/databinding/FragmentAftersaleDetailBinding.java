/*
 * Declares the typed view holder for the fragment_aftersale_detail layout. Public final fields
 * expose the address and order sections, the product image, the copy, post and refuse views, and
 * the text views for name, price, refund amount, specification and time. Three bindable beans feed
 * the layout: an AuditInfoListBean, an AfterSaleDetailBean and a MyOrderGoodsBean. Each bean has
 * an abstract setter that the concrete subclass implements to mark only its own dirty bit. The
 * static inflate and bind overloads resolve to this layout id with either a given
 * DataBindingComponent or the default one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean;
import cn.com.jalmevan.myshop.order.bean.AuditInfoListBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean;
import cn.zalbetix.base.common.widget.RoundImageView;

public abstract class FragmentAftersaleDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final RoundImageView imgProduct;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCopyAddress;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNamePhone;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvSpecification;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  /**
   * Each bean field may be null, and only its setter in the subclass writes it.
   */
  @Bindable
  protected AuditInfoListBean mAuditInfoListBean;

  @Bindable
  protected AfterSaleDetailBean mAfterSaleDetailBean;

  @Bindable
  protected MyOrderGoodsBean mGoods;

  /**
   * Takes the views in a fixed order that the subclass must match when it casts entries of its
   * bindings array; swapping two TextView arguments would still compile but would put text into
   * the wrong view.
   */
  protected FragmentAftersaleDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addressLayout, RoundImageView imgProduct,
      LinearLayout orderLayout, TextView tvAddress, TextView tvCopy, TextView tvCopyAddress,
      TextView tvGoodsName, TextView tvName, TextView tvNamePhone, TextView tvOrderId,
      TextView tvPost, TextView tvPrice, TextView tvRefundAmount, TextView tvRefuse,
      TextView tvSpecification, TextView tvTime, View view, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLayout = addressLayout;
    this.imgProduct = imgProduct;
    this.orderLayout = orderLayout;
    this.tvAddress = tvAddress;
    this.tvCopy = tvCopy;
    this.tvCopyAddress = tvCopyAddress;
    this.tvGoodsName = tvGoodsName;
    this.tvName = tvName;
    this.tvNamePhone = tvNamePhone;
    this.tvOrderId = tvOrderId;
    this.tvPost = tvPost;
    this.tvPrice = tvPrice;
    this.tvRefundAmount = tvRefundAmount;
    this.tvRefuse = tvRefuse;
    this.tvSpecification = tvSpecification;
    this.tvTime = tvTime;
    this.view = view;
    this.view1 = view1;
  }

  /**
   * The setters are separate so that each bean can be replaced alone, and the subclass then
   * refreshes only the views that read that bean.
   */
  public abstract void setAuditInfoListBean(@Nullable AuditInfoListBean auditInfoListBean);

  public abstract void setAfterSaleDetailBean(@Nullable AfterSaleDetailBean afterSaleDetailBean);

  public abstract void setGoods(@Nullable MyOrderGoodsBean goods);

  /**
   * Each getter returns the stored bean as it is and starts no rebind.
   */
  @Nullable
  public AuditInfoListBean getAuditInfoListBean() {
    return mAuditInfoListBean;
  }

  @Nullable
  public AfterSaleDetailBean getAfterSaleDetailBean() {
    return mAfterSaleDetailBean;
  }

  @Nullable
  public MyOrderGoodsBean getGoods() {
    return mGoods;
  }

  /**
   * Delegates to the four-argument form with DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentAftersaleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAftersaleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentAftersaleDetailBinding>inflate(inflater, R.layout.fragment_aftersale_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAftersaleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAftersaleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The parent is null and attachToRoot is false, so the inflated view stays unattached and the
    // caller adds getRoot() to its container.
    return DataBindingUtil.<FragmentAftersaleDetailBinding>inflate(inflater, R.layout.fragment_aftersale_detail, null, false, component);
  }

  public static FragmentAftersaleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAftersaleDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The result is cast to this binding type, so the view must come from the
    // fragment_aftersale_detail layout.
    return (FragmentAftersaleDetailBinding)bind(component, view, R.layout.fragment_aftersale_detail);
  }
}
