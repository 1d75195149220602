/*
 * Gives typed access to every view of the fragment_tab_mine layout and holds a single bindable
 * variable, a click listener. The static inflate and bind methods pass the layout id to
 * DataBindingUtil, which builds the concrete subclass and hands the located views to the
 * constructor, where each is kept in a public final field. No data variable is declared, so screen
 * content reaches the views through these fields directly, while the listener goes through the
 * abstract setOnClick and getOnClick.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.widget.scroll.TopOverScrollView;
import cn.zalbetix.base.common.widget.RoundImageView;

import com.youth.banner.Banner;

/**
 * Instances come from the static inflate and bind methods below, because the constructor is
 * protected and needs every view already located.
 */
public abstract class FragmentTabMineBinding extends ViewDataBinding {
    /**
     * Typed as the com.youth.banner Banner, so that library's paging and image methods are
     * reachable without a cast.
     */
    @NonNull
    public final Banner banner;
    @NonNull
    public final RelativeLayout bottomLayout;
    /**
     * Typed only as View, like fillingView, topView and view through view3, so callers can change
     * visibility or size but need a cast for anything more specific.
     */
    @NonNull
    public final View bottomView;
    @NonNull
    public final RelativeLayout card;
    /**
     * A support-library CardView, a separate view from the RelativeLayout card just above.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameLayout customerServiceLayout;
    @NonNull
    public final View fillingView;
    @NonNull
    public final ImageView img1;
    @NonNull
    public final ImageView img2;
    /**
     * imgMinPhoto and imgPhoto are two separate RoundImageView instances; an image loaded into one
     * does not appear in the other.
     */
    @NonNull
    public final RoundImageView imgMinPhoto;
    @NonNull
    public final RoundImageView imgPhoto;
    @NonNull
    public final ImageView imgVip;
    @NonNull
    public final ImageView imgWheatFriend;
    @NonNull
    public final FrameLayout layoutCoupon;
    @NonNull
    public final LinearLayout moneyLayout;
    @NonNull
    public final RelativeLayout photoLayout;
    /**
     * Typed as this app's TopOverScrollView, so that class's own methods are reachable without a
     * cast.
     */
    @NonNull
    public final TopOverScrollView scrollView;
    @NonNull
    public final FrameLayout toAfterSaleLayout;
    @NonNull
    public final FrameLayout toPayLayout;
    @NonNull
    public final FrameLayout toRateLayout;
    @NonNull
    public final FrameLayout toReceiveLayout;
    @NonNull
    public final FrameLayout toSendLayout;
    @NonNull
    public final LinearLayout todayMoneyLayout;
    @NonNull
    public final View topView;
    /**
     * tv, tv1 and tv2 carry only generic names; the layout file is the place to confirm which text
     * each one shows.
     */
    @NonNull
    public final TextView tv;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tvAddUpProfit;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvAfterSale;
    @NonNull
    public final TextView tvAllOrder;
    @NonNull
    public final TextView tvCard;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvCoupon;
    @NonNull
    public final TextView tvCouponNum;
    @NonNull
    public final TextView tvCustomerService;
    @NonNull
    public final TextView tvExpectProfit;
    /**
     * Despite its tv prefix this field is an ImageView, so TextView methods such as setText are
     * not available on it.
     */
    @NonNull
    public final ImageView tvFreeVip;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvInviteNum;
    @NonNull
    public final TextView tvInvitePeople;
    @NonNull
    public final TextView tvInvited;
    @NonNull
    public final TextView tvInvitedVip;
    @NonNull
    public final TextView tvInvitedVipGo;
    @NonNull
    public final TextView tvInvitedVipNum;
    @NonNull
    public final TextView tvMessageNum;
    @NonNull
    public final TextView tvMinGroup;
    @NonNull
    public final TextView tvMonthProfit;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvOrder;
    @NonNull
    public final TextView tvService;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvToAfterSaleNum;
    @NonNull
    public final TextView tvToPay;
    @NonNull
    public final TextView tvToPayNum;
    @NonNull
    public final TextView tvToRate;
    @NonNull
    public final TextView tvToRateNum;
    @NonNull
    public final TextView tvToReceive;
    @NonNull
    public final TextView tvToReceiveNum;
    @NonNull
    public final TextView tvToSend;
    @NonNull
    public final TextView tvToSendNum;
    @NonNull
    public final TextView tvUnVip;
    @NonNull
    public final TextView tvVip;
    @NonNull
    public final TextView tvVipDate;
    @NonNull
    public final TextView tvVipNoun;
    @NonNull
    public final TextView tvVipPower;
    @NonNull
    public final TextView tvWheat;
    @NonNull
    public final TextView tvWheatFriend;
    @NonNull
    public final TextView tvWithdrawBalance;
    /**
     * Plain View references, usable for visibility and sizing only.
     */
    @NonNull
    public final View view;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final RelativeLayout viewTitle;
    @NonNull
    public final RelativeLayout viewTop;
    @NonNull
    public final LinearLayout vipLayout;
    @NonNull
    public final FrameLayout xlayout;
    /**
     * The sole bindable variable in this class; written by the subclass's setOnClick and returned
     * by getOnClick, null until set.
     */
    @Bindable
    protected View.OnClickListener mOnClick;
    /**
     * More than seventy views arrive by position and many share a type, so swapping two TextView
     * arguments would still compile yet store the wrong views; the order must match the subclass
     * call exactly.
     */
    protected FragmentTabMineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Banner banner, RelativeLayout bottomLayout, View bottomView, RelativeLayout card, CardView cardView,
            FrameLayout customerServiceLayout, View fillingView, ImageView img1, ImageView img2,
            RoundImageView imgMinPhoto, RoundImageView imgPhoto, ImageView imgVip, ImageView imgWheatFriend,
            FrameLayout layoutCoupon, LinearLayout moneyLayout, RelativeLayout photoLayout,
            TopOverScrollView scrollView, FrameLayout toAfterSaleLayout, FrameLayout toPayLayout,
            FrameLayout toRateLayout, FrameLayout toReceiveLayout, FrameLayout toSendLayout,
            LinearLayout todayMoneyLayout, View topView, TextView tv, TextView tv1, TextView tv2,
            TextView tvAddUpProfit, TextView tvAddress, TextView tvAfterSale, TextView tvAllOrder, TextView tvCard,
            TextView tvCopy, TextView tvCoupon, TextView tvCouponNum, TextView tvCustomerService,
            TextView tvExpectProfit, ImageView tvFreeVip, TextView tvId, TextView tvInviteNum, TextView tvInvitePeople,
            TextView tvInvited, TextView tvInvitedVip, TextView tvInvitedVipGo, TextView tvInvitedVipNum,
            TextView tvMessageNum, TextView tvMinGroup, TextView tvMonthProfit, TextView tvName, TextView tvOrder,
            TextView tvService, TextView tvSetting, TextView tvTitle, TextView tvToAfterSaleNum, TextView tvToPay,
            TextView tvToPayNum, TextView tvToRate, TextView tvToRateNum, TextView tvToReceive, TextView tvToReceiveNum,
            TextView tvToSend, TextView tvToSendNum, TextView tvUnVip, TextView tvVip, TextView tvVipDate,
            TextView tvVipNoun, TextView tvVipPower, TextView tvWheat, TextView tvWheatFriend,
            TextView tvWithdrawBalance, View view, View view1, View view2, View view3, RelativeLayout viewTitle,
            RelativeLayout viewTop, LinearLayout vipLayout, FrameLayout xlayout) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks
        // before the view fields are stored.
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.bottomLayout = bottomLayout;
        this.bottomView = bottomView;
        this.card = card;
        this.cardView = cardView;
        this.customerServiceLayout = customerServiceLayout;
        this.fillingView = fillingView;
        this.img1 = img1;
        this.img2 = img2;
        this.imgMinPhoto = imgMinPhoto;
        this.imgPhoto = imgPhoto;
        this.imgVip = imgVip;
        this.imgWheatFriend = imgWheatFriend;
        this.layoutCoupon = layoutCoupon;
        this.moneyLayout = moneyLayout;
        this.photoLayout = photoLayout;
        this.scrollView = scrollView;
        this.toAfterSaleLayout = toAfterSaleLayout;
        this.toPayLayout = toPayLayout;
        this.toRateLayout = toRateLayout;
        this.toReceiveLayout = toReceiveLayout;
        this.toSendLayout = toSendLayout;
        this.todayMoneyLayout = todayMoneyLayout;
        this.topView = topView;
        this.tv = tv;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvAddUpProfit = tvAddUpProfit;
        this.tvAddress = tvAddress;
        this.tvAfterSale = tvAfterSale;
        this.tvAllOrder = tvAllOrder;
        this.tvCard = tvCard;
        this.tvCopy = tvCopy;
        this.tvCoupon = tvCoupon;
        this.tvCouponNum = tvCouponNum;
        this.tvCustomerService = tvCustomerService;
        this.tvExpectProfit = tvExpectProfit;
        this.tvFreeVip = tvFreeVip;
        this.tvId = tvId;
        this.tvInviteNum = tvInviteNum;
        this.tvInvitePeople = tvInvitePeople;
        this.tvInvited = tvInvited;
        this.tvInvitedVip = tvInvitedVip;
        this.tvInvitedVipGo = tvInvitedVipGo;
        this.tvInvitedVipNum = tvInvitedVipNum;
        this.tvMessageNum = tvMessageNum;
        this.tvMinGroup = tvMinGroup;
        this.tvMonthProfit = tvMonthProfit;
        this.tvName = tvName;
        this.tvOrder = tvOrder;
        this.tvService = tvService;
        this.tvSetting = tvSetting;
        this.tvTitle = tvTitle;
        this.tvToAfterSaleNum = tvToAfterSaleNum;
        this.tvToPay = tvToPay;
        this.tvToPayNum = tvToPayNum;
        this.tvToRate = tvToRate;
        this.tvToRateNum = tvToRateNum;
        this.tvToReceive = tvToReceive;
        this.tvToReceiveNum = tvToReceiveNum;
        this.tvToSend = tvToSend;
        this.tvToSendNum = tvToSendNum;
        this.tvUnVip = tvUnVip;
        this.tvVip = tvVip;
        this.tvVipDate = tvVipDate;
        this.tvVipNoun = tvVipNoun;
        this.tvVipPower = tvVipPower;
        this.tvWheat = tvWheat;
        this.tvWheatFriend = tvWheatFriend;
        this.tvWithdrawBalance = tvWithdrawBalance;
        this.view = view;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.viewTitle = viewTitle;
        this.viewTop = viewTop;
        this.vipLayout = vipLayout;
        this.xlayout = xlayout;
    }
    /**
     * Implementations keep the listener and schedule a rebind; views receive it on the next
     * binding pass, not during this call.
     */
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener OnClick);
    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }
    /**
     * Uses the default binding component; with attachToRoot true the hierarchy joins root,
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentTabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTabMineBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tab_mine, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with a null parent and no attachment, so the root view has no parent layout
     * parameters until the caller places it.
     */
    @NonNull
    public static FragmentTabMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTabMineBinding)DataBindingUtil.<FragmentTabMineBinding>inflate(inflater, R.layout.fragment_tab_mine, null, false, bindingComponent);
    }
    /**
     * For a hierarchy already inflated from fragment_tab_mine, using the default binding
     * component.
     */
    public static FragmentTabMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * An explicit component lets custom binding adapters apply to this layout; the cast assumes
     * the view was inflated from fragment_tab_mine.
     */
    public static FragmentTabMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTabMineBinding)bind(bindingComponent, view, R.layout.fragment_tab_mine);
    }
}
