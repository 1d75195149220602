/*
 * Registers the destinations of the ARouter route group "app". It adds one entry per path string
 * to a map the caller passes in. Each entry holds the destination class, its route type, a
 * lower-cased copy of the path and the group name. The library later resolves a navigation request
 * by looking the requested path up in that map, so these entries tie each path string used
 * elsewhere to the screen class it opens. Four entries start activities and all the others name
 * fragment classes. Nothing is kept in fields here, and every effect lands in the passed map.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalmevan.myshop.login.ConfirmInviteUserFragment;
import cn.com.jalmevan.myshop.login.GetActivationFragment;
import cn.com.jalmevan.myshop.login.GetActivationPageFragment;
import cn.com.jalmevan.myshop.login.LoginActivity;
import cn.com.jalmevan.myshop.login.LoginBindPhoneFragment;
import cn.com.jalmevan.myshop.login.LoginFragment;
import cn.com.jalmevan.myshop.login.LoginInviteCodeFragment;
import cn.com.jalmevan.myshop.login.LoginWithPhoneFragment;
import cn.com.jalmevan.myshop.main.MainActivity;
import cn.com.jalmevan.myshop.main.MyWebViewFragment;
import cn.com.jalmevan.myshop.main.launch.GuideFragment;
import cn.com.jalmevan.myshop.main.launch.LaunchAdActivity;
import cn.com.jalmevan.myshop.mine.AccountSafeFragment;
import cn.com.jalmevan.myshop.mine.AccountUnregisterFragment;
import cn.com.jalmevan.myshop.mine.FundDetailFragment;
import cn.com.jalmevan.myshop.mine.IncomeListFragment;
import cn.com.jalmevan.myshop.mine.InviteFriendFragment;
import cn.com.jalmevan.myshop.mine.InviteVipFragment;
import cn.com.jalmevan.myshop.mine.ManagerChatGroupFragment;
import cn.com.jalmevan.myshop.mine.ModifyNameFragment;
import cn.com.jalmevan.myshop.mine.MyCouponListFragment;
import cn.com.jalmevan.myshop.mine.MyWheatEarsFragment;
import cn.com.jalmevan.myshop.mine.PreferentialGoodListFragment;
import cn.com.jalmevan.myshop.mine.SettingFragment;
import cn.com.jalmevan.myshop.mine.UserInfoFragment;
import cn.com.jalmevan.myshop.mine.VipCenterFragment;
import cn.com.jalmevan.myshop.mine.balance.AccountFragment;
import cn.com.jalmevan.myshop.mine.balance.AuthenticatedIdFragment;
import cn.com.jalmevan.myshop.mine.balance.BindAliPayFragment;
import cn.com.jalmevan.myshop.mine.balance.CashPasswordFragment;
import cn.com.jalmevan.myshop.mine.balance.CashPasswordInputFragment;
import cn.com.jalmevan.myshop.mine.balance.CashRecordFragment;
import cn.com.jalmevan.myshop.mine.balance.CashWithdrawalFragment;
import cn.com.jalmevan.myshop.mine.balance.FindCashPasswordFragment;
import cn.com.jalmevan.myshop.mine.balance.MyBalanceFragment;
import cn.com.jalmevan.myshop.mine.balance.OverTimeAmountFragment;
import cn.com.jalmevan.myshop.mine.balance.PassWordManagerFragment;
import cn.com.jalmevan.myshop.mine.balance.UnauthenticatedIdFragment;
import cn.com.jalmevan.myshop.order.AfterSaleDetailFragment;
import cn.com.jalmevan.myshop.order.AfterSaleListFragment;
import cn.com.jalmevan.myshop.order.ApplyForAfterSaleFragment;
import cn.com.jalmevan.myshop.order.ExpressListFragment;
import cn.com.jalmevan.myshop.order.LogisticsChildFragment;
import cn.com.jalmevan.myshop.order.LogisticsFragment;
import cn.com.jalmevan.myshop.order.RefundLogisticsFragment;
import cn.com.jalmevan.myshop.order.SelectCouponFragment;
import cn.com.jalmevan.myshop.product.AllGoodsListFragment;
import cn.com.jalmevan.myshop.product.DialogProductDetailFragment;
import cn.com.jalmevan.myshop.product.GoodsDetailNewFragment;
import cn.com.jalmevan.myshop.product.GoodsListFragment;
import cn.com.jalmevan.myshop.product.SearchFragment;
import cn.com.jalmevan.myshop.promotion.GoodsTopicChildFragment;
import cn.com.jalmevan.myshop.promotion.GoodsTopicMainFragment;
import cn.com.jalmevan.myshop.promotion.LeaderBoardChildFragment;
import cn.com.jalmevan.myshop.promotion.LeaderBoardMainFragment;
import cn.com.jalmevan.myshop.promotion.SeckillChildFragment;
import cn.com.jalmevan.myshop.promotion.SeckillMainFragment;
import cn.com.jalmevan.myshop.promotion.SellingFragment;
import cn.com.jalmevan.myshop.promotion.VipAreaFragment;
import cn.com.jalmevan.myshop.share.ShareProductActivity;
import cn.com.jalmevan.myshop.share.ShareProductFragment;
import cn.com.jalmevan.myshop.shop.AllGoodsAddFragment;
import cn.com.jalmevan.myshop.shop.BatchManagerFragment;
import cn.com.jalmevan.myshop.shop.GoodsAddFragment;
import cn.com.jalmevan.myshop.shop.GoodsManagerFragment;
import cn.com.jalmevan.myshop.shop.ModifySignFragment;
import cn.com.jalmevan.myshop.shop.MyShopMainChildFragment;
import cn.com.jalmevan.myshop.shop.MyShopMainFragment;
import cn.com.jalmevan.myshop.shop.MyShopPhotoDialogFragment;
import cn.com.jalmevan.myshop.shop.MyShopSideFragment;
import cn.com.jalmevan.myshop.shop.SetLabelFragment;
import cn.com.jalmevan.myshop.shop.SetPhotoFragment;
import cn.com.jalmevan.myshop.shop.SetShopNameFragment;
import cn.com.jalmevan.myshop.shop.ShopCreateFragment;
import cn.com.jalmevan.myshop.shop.ShopGoodsListFragment;
import cn.com.jalmevan.myshop.shop.ShopInfoFragment;
import cn.com.jalmevan.myshop.shop.ShopPostFragment;
import cn.com.jalmevan.myshop.shop.ShopShareDialogFragment;
import cn.com.jalmevan.myshop.tab.TabCartFragment;
import cn.com.jalmevan.myshop.tab.TabHomeChildFragment;
import cn.com.jalmevan.myshop.tab.TabHomeFragment;
import cn.com.jalmevan.myshop.tab.TabMineFragment;
import cn.com.jalmevan.myshop.tab.TabMyShopFragment;
import cn.com.jalmevan.myshop.tab.TabSortFragment;
import cn.com.jalmevan.myshop.vip.OpenVipResultFragment;
import cn.com.jalmevan.myshop.vip.UserManageFragment;
import cn.com.jalmevan.myshop.vip.VipGiftDetailFragment;
import cn.com.jalmevan.myshop.vip.VipGiftFragment;
import cn.com.jalmevan.myshop.vip.join.JoinVipFragment;
import cn.com.jalmevan.myshop.vip.join.RenewalFeeVipFragment;
import cn.com.jalmevan.myshop.vip.join.VipGoodsFragment;
import cn.com.jalmevan.myshop.vip.task.ReceiveRewardDialogFragment;
import cn.com.jalmevan.myshop.vip.task.ReceiveVipErrorDialogFragment;
import cn.com.jalmevan.myshop.vip.task.TaskDescriptionFragment;
import cn.com.jalmevan.myshop.vip.task.TaskListFragment;
import cn.com.jalmevan.myshop.webview.WebViewFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The class name ends in the group name "app", and every key below begins with "/app/". The
 * library takes a route's group from the first segment of its path, so a path whose first segment
 * names another group is looked up in that group's table, not in this one.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Only writes into atlas and never reads or clears it, so entries already present under other
   * keys survive. A second call just replaces each of these keys with a new RouteMeta built from
   * the same arguments. A null atlas throws NullPointerException on the first put, and an
   * unmodifiable map throws UnsupportedOperationException.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments follow the library's build order: route type, destination class, path, group,
    // parameter-type map, priority and an extra int. Here the parameter map is null, the priority
    // is -1 and the extra is Integer.MIN_VALUE, and every line below repeats those three values.
    // The key keeps its capitals while the stored path is all lower case. A lookup must therefore
    // spell "/app/ShareProductActivity" exactly, because String keys match case-sensitively and
    // "/app/shareproductactivity" is not among the keys.
    atlas.put("/app/ShareProductActivity", RouteMeta.build(RouteType.ACTIVITY, ShareProductActivity.class, "/app/shareproductactivity", "app", null, -1, -2147483648));
    // The library starts an ACTIVITY route such as the entry above. For a FRAGMENT route such as
    // this one, navigation returns a new instance of the class, and the caller must attach it
    // itself.
    atlas.put("/app/account", RouteMeta.build(RouteType.FRAGMENT, AccountFragment.class, "/app/account", "app", null, -1, -2147483648));
    // The underscore survives in both the key and the stored path, because lower-casing changes
    // letters only: "/app/account_safe" becomes "/app/account_safe".
    atlas.put("/app/account_safe", RouteMeta.build(RouteType.FRAGMENT, AccountSafeFragment.class, "/app/account_safe", "app", null, -1, -2147483648));
    atlas.put("/app/account_unregister", RouteMeta.build(RouteType.FRAGMENT, AccountUnregisterFragment.class, "/app/account_unregister", "app", null, -1, -2147483648));
    // Key and stored path differ only by case here ("/app/afterList" versus "/app/afterlist"). The
    // map is searched by the key, so renaming a route means changing this key string and any path
    // string that navigates to it.
    atlas.put("/app/afterList", RouteMeta.build(RouteType.FRAGMENT, AfterSaleListFragment.class, "/app/afterlist", "app", null, -1, -2147483648));
    atlas.put("/app/afterSaleDetail", RouteMeta.build(RouteType.FRAGMENT, AfterSaleDetailFragment.class, "/app/aftersaledetail", "app", null, -1, -2147483648));
    atlas.put("/app/allGoodsAdd", RouteMeta.build(RouteType.FRAGMENT, AllGoodsAddFragment.class, "/app/allgoodsadd", "app", null, -1, -2147483648));
    atlas.put("/app/allGoodsList", RouteMeta.build(RouteType.FRAGMENT, AllGoodsListFragment.class, "/app/allgoodslist", "app", null, -1, -2147483648));
    atlas.put("/app/applyForAfterSale", RouteMeta.build(RouteType.FRAGMENT, ApplyForAfterSaleFragment.class, "/app/applyforaftersale", "app", null, -1, -2147483648));
    atlas.put("/app/authenticatedId", RouteMeta.build(RouteType.FRAGMENT, AuthenticatedIdFragment.class, "/app/authenticatedid", "app", null, -1, -2147483648));
    atlas.put("/app/batchManager", RouteMeta.build(RouteType.FRAGMENT, BatchManagerFragment.class, "/app/batchmanager", "app", null, -1, -2147483648));
    atlas.put("/app/bindAliPay", RouteMeta.build(RouteType.FRAGMENT, BindAliPayFragment.class, "/app/bindalipay", "app", null, -1, -2147483648));
    atlas.put("/app/cashPassword", RouteMeta.build(RouteType.FRAGMENT, CashPasswordFragment.class, "/app/cashpassword", "app", null, -1, -2147483648));
    atlas.put("/app/cashPasswordInput", RouteMeta.build(RouteType.FRAGMENT, CashPasswordInputFragment.class, "/app/cashpasswordinput", "app", null, -1, -2147483648));
    atlas.put("/app/cashRecord", RouteMeta.build(RouteType.FRAGMENT, CashRecordFragment.class, "/app/cashrecord", "app", null, -1, -2147483648));
    atlas.put("/app/cashWithdrawal", RouteMeta.build(RouteType.FRAGMENT, CashWithdrawalFragment.class, "/app/cashwithdrawal", "app", null, -1, -2147483648));
    atlas.put("/app/confirmInviteUser", RouteMeta.build(RouteType.FRAGMENT, ConfirmInviteUserFragment.class, "/app/confirminviteuser", "app", null, -1, -2147483648));
    atlas.put("/app/dialogProductDetail", RouteMeta.build(RouteType.FRAGMENT, DialogProductDetailFragment.class, "/app/dialogproductdetail", "app", null, -1, -2147483648));
    atlas.put("/app/expressList", RouteMeta.build(RouteType.FRAGMENT, ExpressListFragment.class, "/app/expresslist", "app", null, -1, -2147483648));
    atlas.put("/app/findCashPassword", RouteMeta.build(RouteType.FRAGMENT, FindCashPasswordFragment.class, "/app/findcashpassword", "app", null, -1, -2147483648));
    atlas.put("/app/fundDetail", RouteMeta.build(RouteType.FRAGMENT, FundDetailFragment.class, "/app/funddetail", "app", null, -1, -2147483648));
    atlas.put("/app/getActivation", RouteMeta.build(RouteType.FRAGMENT, GetActivationFragment.class, "/app/getactivation", "app", null, -1, -2147483648));
    atlas.put("/app/getActivationPage", RouteMeta.build(RouteType.FRAGMENT, GetActivationPageFragment.class, "/app/getactivationpage", "app", null, -1, -2147483648));
    atlas.put("/app/goodsAdd", RouteMeta.build(RouteType.FRAGMENT, GoodsAddFragment.class, "/app/goodsadd", "app", null, -1, -2147483648));
    // The key reads goodsDetail but the class is GoodsDetailNewFragment. The path string, not the
    // class name, is the contract, so the class behind a path can be swapped by editing only the
    // second argument while callers keep their string.
    atlas.put("/app/goodsDetail", RouteMeta.build(RouteType.FRAGMENT, GoodsDetailNewFragment.class, "/app/goodsdetail", "app", null, -1, -2147483648));
    atlas.put("/app/goodsList", RouteMeta.build(RouteType.FRAGMENT, GoodsListFragment.class, "/app/goodslist", "app", null, -1, -2147483648));
    atlas.put("/app/goodsManager", RouteMeta.build(RouteType.FRAGMENT, GoodsManagerFragment.class, "/app/goodsmanager", "app", null, -1, -2147483648));
    // "/app/goodsTopic" opens the child class, and the main class has its own key with a suffix on
    // the next line. These are two separate routes that share a prefix, and a map lookup matches
    // whole keys only, never prefixes.
    atlas.put("/app/goodsTopic", RouteMeta.build(RouteType.FRAGMENT, GoodsTopicChildFragment.class, "/app/goodstopic", "app", null, -1, -2147483648));
    atlas.put("/app/goodsTopicMain", RouteMeta.build(RouteType.FRAGMENT, GoodsTopicMainFragment.class, "/app/goodstopicmain", "app", null, -1, -2147483648));
    // GuideFragment sits in a launch subpackage yet still belongs to group "app". The group comes
    // from the fourth argument, not from the class's package, so classes from any package can
    // share this table.
    atlas.put("/app/guide", RouteMeta.build(RouteType.FRAGMENT, GuideFragment.class, "/app/guide", "app", null, -1, -2147483648));
    atlas.put("/app/incomeList", RouteMeta.build(RouteType.FRAGMENT, IncomeListFragment.class, "/app/incomelist", "app", null, -1, -2147483648));
    atlas.put("/app/inviteFriend", RouteMeta.build(RouteType.FRAGMENT, InviteFriendFragment.class, "/app/invitefriend", "app", null, -1, -2147483648));
    atlas.put("/app/inviteVip", RouteMeta.build(RouteType.FRAGMENT, InviteVipFragment.class, "/app/invitevip", "app", null, -1, -2147483648));
    atlas.put("/app/joinVip", RouteMeta.build(RouteType.FRAGMENT, JoinVipFragment.class, "/app/joinvip", "app", null, -1, -2147483648));
    // Like "/app/login" and "/app/main" below, this entry uses RouteType.ACTIVITY. The type
    // argument, not the class, tells the library whether to start an activity or build a fragment,
    // so it has to agree with what the class extends.
    atlas.put("/app/launchAd", RouteMeta.build(RouteType.ACTIVITY, LaunchAdActivity.class, "/app/launchad", "app", null, -1, -2147483648));
    atlas.put("/app/leaderBoardChild", RouteMeta.build(RouteType.FRAGMENT, LeaderBoardChildFragment.class, "/app/leaderboardchild", "app", null, -1, -2147483648));
    atlas.put("/app/leaderBoardMain", RouteMeta.build(RouteType.FRAGMENT, LeaderBoardMainFragment.class, "/app/leaderboardmain", "app", null, -1, -2147483648));
    // "/app/login" opens LoginActivity, while "/app/realLogin" further down opens LoginFragment.
    // The two keys are unrelated strings, so the path the caller passes decides whether the
    // activity or the fragment is used.
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, -2147483648));
    atlas.put("/app/loginBindPhone", RouteMeta.build(RouteType.FRAGMENT, LoginBindPhoneFragment.class, "/app/loginbindphone", "app", null, -1, -2147483648));
    atlas.put("/app/loginInviteCode", RouteMeta.build(RouteType.FRAGMENT, LoginInviteCodeFragment.class, "/app/logininvitecode", "app", null, -1, -2147483648));
    atlas.put("/app/loginWithPhone", RouteMeta.build(RouteType.FRAGMENT, LoginWithPhoneFragment.class, "/app/loginwithphone", "app", null, -1, -2147483648));
    atlas.put("/app/logistics", RouteMeta.build(RouteType.FRAGMENT, LogisticsFragment.class, "/app/logistics", "app", null, -1, -2147483648));
    atlas.put("/app/logisticsChild", RouteMeta.build(RouteType.FRAGMENT, LogisticsChildFragment.class, "/app/logisticschild", "app", null, -1, -2147483648));
    // The stored path equals the key here because "/app/main" has no capitals. Lower-casing leaves
    // such keys unchanged, as with "/app/guide" and "/app/search".
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    atlas.put("/app/managerChatGroup", RouteMeta.build(RouteType.FRAGMENT, ManagerChatGroupFragment.class, "/app/managerchatgroup", "app", null, -1, -2147483648));
    atlas.put("/app/modifyName", RouteMeta.build(RouteType.FRAGMENT, ModifyNameFragment.class, "/app/modifyname", "app", null, -1, -2147483648));
    atlas.put("/app/modifySign", RouteMeta.build(RouteType.FRAGMENT, ModifySignFragment.class, "/app/modifysign", "app", null, -1, -2147483648));
    atlas.put("/app/myBalance", RouteMeta.build(RouteType.FRAGMENT, MyBalanceFragment.class, "/app/mybalance", "app", null, -1, -2147483648));
    atlas.put("/app/myCouponList", RouteMeta.build(RouteType.FRAGMENT, MyCouponListFragment.class, "/app/mycouponlist", "app", null, -1, -2147483648));
    atlas.put("/app/myShopMain", RouteMeta.build(RouteType.FRAGMENT, MyShopMainFragment.class, "/app/myshopmain", "app", null, -1, -2147483648));
    atlas.put("/app/myShopMainChild", RouteMeta.build(RouteType.FRAGMENT, MyShopMainChildFragment.class, "/app/myshopmainchild", "app", null, -1, -2147483648));
    atlas.put("/app/myShopPhotoDialog", RouteMeta.build(RouteType.FRAGMENT, MyShopPhotoDialogFragment.class, "/app/myshopphotodialog", "app", null, -1, -2147483648));
    atlas.put("/app/myShopSide", RouteMeta.build(RouteType.FRAGMENT, MyShopSideFragment.class, "/app/myshopside", "app", null, -1, -2147483648));
    // "/app/myWebView" and "/app/webView" (the last entry) name two different classes from
    // different packages. A caller gets whichever class matches the exact key it passes, so the
    // two paths are not interchangeable.
    atlas.put("/app/myWebView", RouteMeta.build(RouteType.FRAGMENT, MyWebViewFragment.class, "/app/mywebview", "app", null, -1, -2147483648));
    atlas.put("/app/myWheatEars", RouteMeta.build(RouteType.FRAGMENT, MyWheatEarsFragment.class, "/app/mywheatears", "app", null, -1, -2147483648));
    atlas.put("/app/openVipResult", RouteMeta.build(RouteType.FRAGMENT, OpenVipResultFragment.class, "/app/openvipresult", "app", null, -1, -2147483648));
    atlas.put("/app/overTimeAmount", RouteMeta.build(RouteType.FRAGMENT, OverTimeAmountFragment.class, "/app/overtimeamount", "app", null, -1, -2147483648));
    atlas.put("/app/passWordManager", RouteMeta.build(RouteType.FRAGMENT, PassWordManagerFragment.class, "/app/passwordmanager", "app", null, -1, -2147483648));
    atlas.put("/app/preferentialGoodList", RouteMeta.build(RouteType.FRAGMENT, PreferentialGoodListFragment.class, "/app/preferentialgoodlist", "app", null, -1, -2147483648));
    atlas.put("/app/realLogin", RouteMeta.build(RouteType.FRAGMENT, LoginFragment.class, "/app/reallogin", "app", null, -1, -2147483648));
    // "/app/receiveVip" maps to ReceiveRewardDialogFragment, and "/app/receiveVipError" on the
    // next line maps to ReceiveVipErrorDialogFragment. As with other keys, the path and class
    // names need not line up, so look the class up here rather than inferring it from the path.
    atlas.put("/app/receiveVip", RouteMeta.build(RouteType.FRAGMENT, ReceiveRewardDialogFragment.class, "/app/receivevip", "app", null, -1, -2147483648));
    atlas.put("/app/receiveVipError", RouteMeta.build(RouteType.FRAGMENT, ReceiveVipErrorDialogFragment.class, "/app/receiveviperror", "app", null, -1, -2147483648));
    atlas.put("/app/refundLogistics", RouteMeta.build(RouteType.FRAGMENT, RefundLogisticsFragment.class, "/app/refundlogistics", "app", null, -1, -2147483648));
    atlas.put("/app/renewalFeeVip", RouteMeta.build(RouteType.FRAGMENT, RenewalFeeVipFragment.class, "/app/renewalfeevip", "app", null, -1, -2147483648));
    atlas.put("/app/search", RouteMeta.build(RouteType.FRAGMENT, SearchFragment.class, "/app/search", "app", null, -1, -2147483648));
    atlas.put("/app/seckillChild", RouteMeta.build(RouteType.FRAGMENT, SeckillChildFragment.class, "/app/seckillchild", "app", null, -1, -2147483648));
    atlas.put("/app/seckillMain", RouteMeta.build(RouteType.FRAGMENT, SeckillMainFragment.class, "/app/seckillmain", "app", null, -1, -2147483648));
    atlas.put("/app/selectCoupon", RouteMeta.build(RouteType.FRAGMENT, SelectCouponFragment.class, "/app/selectcoupon", "app", null, -1, -2147483648));
    atlas.put("/app/selling", RouteMeta.build(RouteType.FRAGMENT, SellingFragment.class, "/app/selling", "app", null, -1, -2147483648));
    atlas.put("/app/setLabel", RouteMeta.build(RouteType.FRAGMENT, SetLabelFragment.class, "/app/setlabel", "app", null, -1, -2147483648));
    atlas.put("/app/setPhoto", RouteMeta.build(RouteType.FRAGMENT, SetPhotoFragment.class, "/app/setphoto", "app", null, -1, -2147483648));
    atlas.put("/app/setShopName", RouteMeta.build(RouteType.FRAGMENT, SetShopNameFragment.class, "/app/setshopname", "app", null, -1, -2147483648));
    atlas.put("/app/setting", RouteMeta.build(RouteType.FRAGMENT, SettingFragment.class, "/app/setting", "app", null, -1, -2147483648));
    // "/app/shareProduct" (a fragment) and "/app/ShareProductActivity" (the activity in the first
    // entry) are distinct keys. Their lower-cased stored paths also differ ("/app/shareproduct"
    // versus "/app/shareproductactivity"), so neither entry replaces the other.
    atlas.put("/app/shareProduct", RouteMeta.build(RouteType.FRAGMENT, ShareProductFragment.class, "/app/shareproduct", "app", null, -1, -2147483648));
    atlas.put("/app/shopCreate", RouteMeta.build(RouteType.FRAGMENT, ShopCreateFragment.class, "/app/shopcreate", "app", null, -1, -2147483648));
    atlas.put("/app/shopGoodsList", RouteMeta.build(RouteType.FRAGMENT, ShopGoodsListFragment.class, "/app/shopgoodslist", "app", null, -1, -2147483648));
    atlas.put("/app/shopInfo", RouteMeta.build(RouteType.FRAGMENT, ShopInfoFragment.class, "/app/shopinfo", "app", null, -1, -2147483648));
    atlas.put("/app/shopPost", RouteMeta.build(RouteType.FRAGMENT, ShopPostFragment.class, "/app/shoppost", "app", null, -1, -2147483648));
    atlas.put("/app/shopShareDialog", RouteMeta.build(RouteType.FRAGMENT, ShopShareDialogFragment.class, "/app/shopsharedialog", "app", null, -1, -2147483648));
    atlas.put("/app/tabCart", RouteMeta.build(RouteType.FRAGMENT, TabCartFragment.class, "/app/tabcart", "app", null, -1, -2147483648));
    atlas.put("/app/tabHome", RouteMeta.build(RouteType.FRAGMENT, TabHomeFragment.class, "/app/tabhome", "app", null, -1, -2147483648));
    atlas.put("/app/tabHomeChild", RouteMeta.build(RouteType.FRAGMENT, TabHomeChildFragment.class, "/app/tabhomechild", "app", null, -1, -2147483648));
    atlas.put("/app/tabMine", RouteMeta.build(RouteType.FRAGMENT, TabMineFragment.class, "/app/tabmine", "app", null, -1, -2147483648));
    atlas.put("/app/tabMyShop", RouteMeta.build(RouteType.FRAGMENT, TabMyShopFragment.class, "/app/tabmyshop", "app", null, -1, -2147483648));
    atlas.put("/app/tabSort", RouteMeta.build(RouteType.FRAGMENT, TabSortFragment.class, "/app/tabsort", "app", null, -1, -2147483648));
    atlas.put("/app/taskDescription", RouteMeta.build(RouteType.FRAGMENT, TaskDescriptionFragment.class, "/app/taskdescription", "app", null, -1, -2147483648));
    atlas.put("/app/taskList", RouteMeta.build(RouteType.FRAGMENT, TaskListFragment.class, "/app/tasklist", "app", null, -1, -2147483648));
    // "/app/authenticatedId" and "/app/unauthenticatedId" map to two separate classes from the
    // same package. Which one opens depends entirely on the key, so a caller has to pick the path
    // that matches the account state it has checked.
    atlas.put("/app/unauthenticatedId", RouteMeta.build(RouteType.FRAGMENT, UnauthenticatedIdFragment.class, "/app/unauthenticatedid", "app", null, -1, -2147483648));
    atlas.put("/app/userInfo", RouteMeta.build(RouteType.FRAGMENT, UserInfoFragment.class, "/app/userinfo", "app", null, -1, -2147483648));
    atlas.put("/app/userManage", RouteMeta.build(RouteType.FRAGMENT, UserManageFragment.class, "/app/usermanage", "app", null, -1, -2147483648));
    atlas.put("/app/vipArea", RouteMeta.build(RouteType.FRAGMENT, VipAreaFragment.class, "/app/viparea", "app", null, -1, -2147483648));
    // VipCenterFragment comes from the mine package while its neighbours come from vip packages.
    // The keys here follow neither package nor class layout, only the strings callers use.
    atlas.put("/app/vipCenter", RouteMeta.build(RouteType.FRAGMENT, VipCenterFragment.class, "/app/vipcenter", "app", null, -1, -2147483648));
    atlas.put("/app/vipGift", RouteMeta.build(RouteType.FRAGMENT, VipGiftFragment.class, "/app/vipgift", "app", null, -1, -2147483648));
    atlas.put("/app/vipGiftDetail", RouteMeta.build(RouteType.FRAGMENT, VipGiftDetailFragment.class, "/app/vipgiftdetail", "app", null, -1, -2147483648));
    atlas.put("/app/vipGoods", RouteMeta.build(RouteType.FRAGMENT, VipGoodsFragment.class, "/app/vipgoods", "app", null, -1, -2147483648));
    // Last put. All keys in this method are distinct, so the order of the puts has no effect on
    // the resulting map. A new line reusing a key from above would silently replace the earlier
    // entry, because Map.put keeps only the last value for a key.
    atlas.put("/app/webView", RouteMeta.build(RouteType.FRAGMENT, WebViewFragment.class, "/app/webview", "app", null, -1, -2147483648));
  }
}
