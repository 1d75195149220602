/*
 * Gives typed, non-null references to the views of R.layout.fragment_goods_detail, plus one
 * bindable click listener, and offers static factories that either inflate that layout or bind a
 * view already inflated from it. Every overload without a DataBindingComponent forwards to the
 * matching overload that takes one, passing DataBindingUtil.getDefaultComponent(). The view fields
 * are final and set once in the constructor, so a binding always points at the views it was
 * created with. setOnClick is left to FragmentGoodsDetailBindingImpl, which stores the listener in
 * mOnClick and applies it to the clickable views on its next binding pass.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.widget.MyScrollView;
import cn.com.jalmevan.myshop.widget.ScrollWebView;
import cn.com.jalmevan.myshop.widget.TagLayout;

/**
 * Callers obtain instances only through inflate or bind, because the constructor is protected and
 * the class is abstract; the concrete subclass resolves the views and fills these fields.
 */
public abstract class FragmentGoodsDetailBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final RelativeLayout cartLayout;

  @NonNull
  public final LinearLayout commonLayout;

  /**
   * Field names such as framlayout, tv and tvMai mirror the layout ids exactly, so renaming one in
   * the XML renames the field here as well.
   */
  @NonNull
  public final FrameLayout framlayout;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final ImageView imgLabel;

  @NonNull
  public final LinearLayout layoutNoRate;

  @NonNull
  public final LinearLayout openVipLayout;

  @NonNull
  public final LinearLayout preferentialLayout;

  @NonNull
  public final RadioButton rbDetail;

  @NonNull
  public final RadioButton rbGoods;

  @NonNull
  public final RadioButton rbRate;

  @NonNull
  public final RadioGroup rgGoodsDetail;

  @NonNull
  public final RecyclerView rvRate;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final LinearLayout serviceLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout specificationLayout;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvAddCart;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCartNum;

  @NonNull
  public final TextView tvEarnAmount;

  @NonNull
  public final TextView tvGiftAmount;

  @NonNull
  public final TextView tvGoodsDetailMark;

  @NonNull
  public final TextView tvGoodsRateHint;

  @NonNull
  public final TextView tvIsDeliver;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLeftprice;

  @NonNull
  public final TextView tvMai;

  @NonNull
  public final TextView tvMaidianPrice;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvNoRate;

  @NonNull
  public final TextView tvOffShelf;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductInfo;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvRateSeeAll;

  @NonNull
  public final TextView tvRightPrice;

  @NonNull
  public final TextView tvRmb;

  @NonNull
  public final TextView tvSaveAmount;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvShopPrice;

  @NonNull
  public final TextView tvSpecification;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVipPrice;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ScrollWebView webview;

  /**
   * Holds whatever listener was last passed to setOnClick, and stays null until then. The subclass
   * reads it during each binding pass and hands the same instance to every clickable view, so one
   * listener must tell the views apart by the View argument it receives.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * Each view argument is stored in the field of the same name. The subclass passes the views as
   * positional casts, so two arguments of the same type given in the wrong order would land in the
   * wrong fields without any error. _localFieldCount is passed to ViewDataBinding for observed
   * fields; the subclass passes 0 because this layout observes none.
   */
  protected FragmentGoodsDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout addressLayout, LinearLayout bottomLayout,
      LinearLayout buyLayout, RelativeLayout cartLayout, LinearLayout commonLayout,
      FrameLayout framlayout, LinearLayout giftLayout, ImageView imgBack, ImageView imgCart,
      ImageView imgLabel, LinearLayout layoutNoRate, LinearLayout openVipLayout,
      LinearLayout preferentialLayout, RadioButton rbDetail, RadioButton rbGoods,
      RadioButton rbRate, RadioGroup rgGoodsDetail, RecyclerView rvRate, MyScrollView scrollView,
      LinearLayout serviceLayout, LinearLayout shareLayout, LinearLayout specificationLayout,
      TagLayout tagLayout, RelativeLayout topLayout, TextView tv, TextView tvAddCart,
      TextView tvAddress, TextView tvBuy, TextView tvCartNum, TextView tvEarnAmount,
      TextView tvGiftAmount, TextView tvGoodsDetailMark, TextView tvGoodsRateHint,
      TextView tvIsDeliver, TextView tvLabel, TextView tvLeftprice, TextView tvMai,
      TextView tvMaidianPrice, TextView tvMarket, TextView tvMarketPrice, TextView tvNoRate,
      TextView tvOffShelf, TextView tvOpenVip, TextView tvPrice, TextView tvProductInfo,
      TextView tvProductName, TextView tvRateSeeAll, TextView tvRightPrice, TextView tvRmb,
      TextView tvSaveAmount, TextView tvService, TextView tvShopPrice, TextView tvSpecification,
      TextView tvStatus, TextView tvTitle, TextView tvVip, TextView tvVipPrice,
      ConstraintLayout vipLayout, ScrollWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLayout = addressLayout;
    this.bottomLayout = bottomLayout;
    this.buyLayout = buyLayout;
    this.cartLayout = cartLayout;
    this.commonLayout = commonLayout;
    this.framlayout = framlayout;
    this.giftLayout = giftLayout;
    this.imgBack = imgBack;
    this.imgCart = imgCart;
    this.imgLabel = imgLabel;
    this.layoutNoRate = layoutNoRate;
    this.openVipLayout = openVipLayout;
    this.preferentialLayout = preferentialLayout;
    this.rbDetail = rbDetail;
    this.rbGoods = rbGoods;
    this.rbRate = rbRate;
    this.rgGoodsDetail = rgGoodsDetail;
    this.rvRate = rvRate;
    this.scrollView = scrollView;
    this.serviceLayout = serviceLayout;
    this.shareLayout = shareLayout;
    this.specificationLayout = specificationLayout;
    this.tagLayout = tagLayout;
    this.topLayout = topLayout;
    this.tv = tv;
    this.tvAddCart = tvAddCart;
    this.tvAddress = tvAddress;
    this.tvBuy = tvBuy;
    this.tvCartNum = tvCartNum;
    this.tvEarnAmount = tvEarnAmount;
    this.tvGiftAmount = tvGiftAmount;
    this.tvGoodsDetailMark = tvGoodsDetailMark;
    this.tvGoodsRateHint = tvGoodsRateHint;
    this.tvIsDeliver = tvIsDeliver;
    this.tvLabel = tvLabel;
    this.tvLeftprice = tvLeftprice;
    this.tvMai = tvMai;
    this.tvMaidianPrice = tvMaidianPrice;
    this.tvMarket = tvMarket;
    this.tvMarketPrice = tvMarketPrice;
    this.tvNoRate = tvNoRate;
    this.tvOffShelf = tvOffShelf;
    this.tvOpenVip = tvOpenVip;
    this.tvPrice = tvPrice;
    this.tvProductInfo = tvProductInfo;
    this.tvProductName = tvProductName;
    this.tvRateSeeAll = tvRateSeeAll;
    this.tvRightPrice = tvRightPrice;
    this.tvRmb = tvRmb;
    this.tvSaveAmount = tvSaveAmount;
    this.tvService = tvService;
    this.tvShopPrice = tvShopPrice;
    this.tvSpecification = tvSpecification;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
    this.tvVipPrice = tvVipPrice;
    this.vipLayout = vipLayout;
    this.webview = webview;
  }

  /**
   * The implementation stores the listener, marks it dirty and requests a rebind, so the views
   * receive it on the next binding pass and not during this call.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  /**
   * Returns the stored listener, or null before any has been set.
   */
  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * Passing attachToRoot true adds the inflated tree to root. With false, root only supplies
   * layout parameters for the layout's top view.
   */
  @NonNull
  public static FragmentGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the binding DataBindingUtil creates for this layout id is the concrete
   * subclass of this type.
   */
  @NonNull
  public static FragmentGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentGoodsDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_goods_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is not attached anywhere; the caller must add getRoot()
   * to a container itself.
   */
  @NonNull
  public static FragmentGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a null root with attachToRoot false means the top view's XML layout parameters are not
   * resolved against any parent.
   */
  @NonNull
  public static FragmentGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentGoodsDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_goods_detail, null, false, component);
  }

  public static FragmentGoodsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the top view of a fragment_goods_detail tree, because the returned binding is
   * cast to this type.
   */
  public static FragmentGoodsDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentGoodsDetailBinding)bind(component, view, R.layout.fragment_goods_detail);
  }
}
