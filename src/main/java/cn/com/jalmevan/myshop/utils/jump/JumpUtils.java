package cn.com.jalmevan.myshop.utils.jump;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;
import cn.com.jalmevan.myshop.mine.bean.DelieveryInfoBean;
import cn.com.jalmevan.myshop.mine.bean.MyWheatEarsBean;
import cn.com.jalmevan.myshop.mine.bean.WalletInfoBean;
import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.rate.model.RattingRequestBean;
import cn.com.jalmevan.myshop.shop.mode.ShopInfoBean;
import cn.com.jalmevan.myshop.vip.bean.MemberJavaBean;
import cn.udesk.UdeskSDKManager;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.pay.PayFragment;
import cn.zalbetix.base.middle.pay.contract.PayOrderType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 页面跳转 的工具类
 * <p>
 * Each method opens the route that its screen declares, with the argument keys that screen
 * reads. Where the calling screen waits for a result, the page is opened with the request code
 * that the caller's onActivityResult checks.
 */
public class JumpUtils {

    /** AddressManageFragment reloads its list. */
    private static final int REQUEST_ADDRESS_EDIT = 200;
    /** OrderCreateFragment and GoodsDetailNewFragment take the chosen address. */
    private static final int REQUEST_ADDRESS_CHOOSE = 201;
    /** MyOrderDetailFragment reloads the order. */
    private static final int REQUEST_APPLY_AFTER_SALE = 202;
    /** AfterSaleListFragment and AfterSaleDetailFragment reload. */
    private static final int REQUEST_AFTER_SALE = 203;
    /** MyShopMainFragment reloads its goods tabs. */
    private static final int REQUEST_GOODS_MANAGER = 302;
    /** ShopInfoFragment takes the new sign ("sign"). */
    private static final int REQUEST_MODIFY_SIGN = 303;
    /** MyShopMainFragment takes the edited shop ("shopInfoBean"). */
    private static final int REQUEST_SHOP_INFO = 304;
    /** MyBalanceFragment and AuthenticatedIdFragment reload after identity verification. */
    private static final int REQUEST_UNAUTHENTICATED_ID = 305;
    /** MyBalanceFragment reloads after a withdrawal (cash or expired amount). */
    private static final int REQUEST_WITHDRAWAL = 306;
    /** The wallet screens reload after an account is bound. */
    private static final int REQUEST_BIND_ALIPAY = 307;
    /** The wallet screens take the password token ("token"). */
    private static final int REQUEST_CASH_PASSWORD_INPUT = 308;
    /** MyBalanceFragment reloads after the password screens. */
    private static final int REQUEST_PASSWORD_MANAGER = 309;
    /** TabMineFragment reloads the user after the account screen. */
    private static final int REQUEST_USER_INFO = 310;
    /** UserInfoFragment, ShopInfoFragment and MyShopMainFragment take the image ("image"). */
    private static final int REQUEST_SET_PHOTO = 311;
    /** MyBalanceFragment reloads after the account list. */
    private static final int REQUEST_ACCOUNT = 312;
    /** PassWordManagerFragment switches to change mode once a password is set. */
    private static final int REQUEST_CASH_PASSWORD = 313;
    /** TabMineFragment takes the account back ("myWheatEarsBean"). */
    private static final int REQUEST_WHEAT_EARS = 314;
    /** OrderCreateFragment takes the chosen coupon ("coupon"). */
    private static final int REQUEST_SELECT_COUPON = 315;
    /** UserInfoFragment and ShopInfoFragment take the new name ("name"). */
    private static final int REQUEST_MODIFY_NAME = 100;

    /** ****************************** 主页/登录 ****************************** */

    /**
     * Opens the main screen on its first tab; an existing main screen is closed and built anew.
     */
    public static void toMainActivity(Activity activity, boolean isShowAd) {
        FRouter.getInstance().build("/app/main")
                .withBoolean("isShowAd", isShowAd)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity);
    }

    /**
     * Opens the main screen on the given tab. MainActivity applies "tabIndex" only when it is
     * created, so an existing main screen is closed and built anew.
     */
    public static void toMainActivity(Activity activity, int tabIndex) {
        FRouter.getInstance().build("/app/main")
                .withInt("tabIndex", tabIndex)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity);
    }

    /**
     * Opens the main screen in a new task, so Back cannot return to the screens before it.
     */
    public static void toMainActivityClearTask(Activity activity, boolean isShowAd) {
        FRouter.getInstance().build("/app/main")
                .withBoolean("isShowAd", isShowAd)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(activity);
    }

    public static void toLoginFragment(Activity activity) {
        FRouter.getInstance().build("/app/login").navigation(activity);
    }

    public static void toTabCartFragment(Activity activity, boolean isAddBack) {
        FRouter.getInstance().build("/app/tabCart").withBoolean("isAddBack", isAddBack).navigation(activity);
    }

    /**
     * @param enterType 1 or 2 show a back button; 2 leads to adding goods, anything else to the
     *                  goods list
     */
    public static void toTabSortFragment(Activity activity, int enterType) {
        FRouter.getInstance().build("/app/tabSort").withInt("enterType", enterType).navigation(activity);
    }

    /**
     * The customer-service chat of the Udesk SDK, for the logged-in user.
     */
    public static void toServiceFragment(Activity activity) {
        UdeskSDKManager.getInstance().entryChat(activity, InitConstant.userIdSecret);
    }

    /** ****************************** 网页 ****************************** */

    /**
     * @param type the rule text the page loads (e.g. "YHZCXY")
     */
    public static void toMyWebview(Activity activity, String type, String title) {
        FRouter.getInstance().build("/app/myWebView")
                .withString("type", type)
                .withString("title", title)
                .navigation(activity);
    }

    public static void toWebViewFragment(Activity activity, String url) {
        toWebViewFragment(activity, url, null);
    }

    public static void toWebViewFragment(Activity activity, String url, String title) {
        FRouter.getInstance().build("/app/webView")
                .withString("url", encodeUrl(url))
                .withString("title", title)
                .navigation(activity);
    }

    public static void toWebViewFragment(Activity activity, String url, String title, boolean showRightShare, boolean showTopBar) {
        FRouter.getInstance().build("/app/webView")
                .withString("url", encodeUrl(url))
                .withString("title", title)
                .withBoolean("showRightShare", showRightShare)
                .withBoolean("showTopBar", showTopBar)
                .navigation(activity);
    }

    /**
     * WebViewFragment URL-decodes the address it reads, so it travels encoded and arrives as
     * given.
     */
    private static String encodeUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * The photo viewer ("/common/viewPhoto", as BaseWebViewFragment opens it), from position.
     */
    public static void toViewPhotoActivity(Activity activity, List<String> list, int position) {
        FRouter.getInstance().build("/common/viewPhoto")
                .withStringArrayList("list", toArrayList(list))
                .withInt("position", position)
                .navigation(activity);
    }

    /**
     * @param nameList a caption for each photo
     */
    public static void toViewPhotoActivity(Activity activity, List<String> list, List<String> nameList, int position) {
        FRouter.getInstance().build("/common/viewPhoto")
                .withStringArrayList("list", toArrayList(list))
                .withStringArrayList("nameList", toArrayList(nameList))
                .withInt("position", position)
                .navigation(activity);
    }

    private static <T> ArrayList<T> toArrayList(List<T> list) {
        if (list == null || list instanceof ArrayList) {
            return (ArrayList<T>) list;
        }
        return new ArrayList<>(list);
    }

    /** ****************************** 商品 ****************************** */

    public static void toGoodsDetailFragment(Activity activity, String gdCode) {
        FRouter.getInstance().build("/app/goodsDetail").withString("gdCode", gdCode).navigation(activity);
    }

    /**
     * @param ids category ids, separated by commas
     */
    public static void toGoodsListFragment(Activity activity, String ids, String categoryName) {
        FRouter.getInstance().build("/app/goodsList")
                .withStringArrayList("categoryIds", toIdList(ids))
                .withString("categoryName", categoryName)
                .navigation(activity);
    }

    public static void toAllGoodsListFragment(Activity activity) {
        FRouter.getInstance().build("/app/allGoodsList").navigation(activity);
    }

    public static void toGoodsRatingListFragment(Activity activity, String goodsCode) {
        FRouter.getInstance().build("/rate/goodsRatingList").withString("goodsCode", goodsCode).navigation(activity);
    }

    public static void toLeaderBoardMainFragment(Activity activity, String rankId) {
        FRouter.getInstance().build("/app/leaderBoardMain").withString("rankId", rankId).navigation(activity);
    }

    public static void toSeckillMainFragment(Activity activity, String specialId) {
        toSeckillMainFragment(activity, specialId, null);
    }

    /**
     * @param tabId the session tab to open first
     */
    public static void toSeckillMainFragment(Activity activity, String specialId, String tabId) {
        FRouter.getInstance().build("/app/seckillMain")
                .withString("specialId", specialId)
                .withString("tabId", tabId)
                .navigation(activity);
    }

    public static void toGoodsTopicMainFragment(Activity activity, String specialId, String title, int sort) {
        FRouter.getInstance().build("/app/goodsTopicMain")
                .withString("specialId", specialId)
                .withString("title", title)
                .withInt("sort", sort)
                .navigation(activity);
    }

    public static void toSellingFragment(Activity activity) {
        FRouter.getInstance().build("/app/selling").navigation(activity);
    }

    public static void toVipAreaFragment(Activity activity) {
        FRouter.getInstance().build("/app/vipArea").navigation(activity);
    }

    /**
     * @param limitGoods the goods a coupon is limited to
     */
    public static void toPreferentialGoodListFragment(Activity activity, String limitGoods) {
        FRouter.getInstance().build("/app/preferentialGoodList").withString("limit_goods", limitGoods).navigation(activity);
    }

    /** Splits comma-separated ids into a list; null for none. */
    private static ArrayList<String> toIdList(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    /** ****************************** 订单 ****************************** */

    public static void toCreateOrderFragment(Activity activity, PreviewBean previewBean) {
        FRouter.getInstance().build("/order/create").withSerializable("previewBean", previewBean).navigation(activity);
    }

    /**
     * Shows the payment dialog and hands it back, so the caller can set its listeners.
     *
     * @param countDown milliseconds left to pay
     */
    public static PayFragment toPay(FragmentActivity activity, String orderId, String price, long countDown) {
        return toPay(activity, orderId, price, countDown, PayOrderType.ORDER_TYPE_NORMAL);
    }

    /**
     * @param orderType a {@link PayOrderType} value
     */
    public static PayFragment toPay(FragmentActivity activity, String orderId, String price, long countDown, int orderType) {
        PayFragment payFragment = (PayFragment) FRouter.getInstance().build("/middle/pay")
                .withString("orderId", orderId)
                .withString("price", price)
                .withLong("countDown", countDown)
                .withInt("orderType", orderType)
                .navigationDialogFragment(activity);
        payFragment.show(activity.getSupportFragmentManager(), "PayFragment");
        return payFragment;
    }

    /**
     * @param index an order status (1001, 2001, 3001, 7001) or 0 for all orders
     */
    public static void toMyOrderFragment(Activity activity, int index) {
        FRouter.getInstance().build("/order/myOrder").withInt("index", index).navigation(activity);
    }

    public static void toMyOrderDetailFragment(Activity activity, String orderId) {
        FRouter.getInstance().build("/order/myOrderDetail").withString("orderId", orderId).navigation(activity);
    }

    public static void toLogisticsFragment(Activity activity, String orderId) {
        FRouter.getInstance().build("/app/logistics").withString("orderId", orderId).navigation(activity);
    }

    public static void toSelectCouponFragment(Activity activity, ArrayList<CouponBean> coupons, ArrayList<CouponBean> unValidCoupons) {
        // FRouter has no withParcelableArrayList; the lists go in as they are, and
        // getParcelableArrayList reads them back.
        FRouter.getInstance().build("/app/selectCoupon")
                .withSerializable("coupons", coupons)
                .withSerializable("unValidCoupons", unValidCoupons)
                .navigation(activity, REQUEST_SELECT_COUPON);
    }

    public static void toAfterSaleListFragment(Activity activity) {
        FRouter.getInstance().build("/app/afterList").navigation(activity);
    }

    public static void toAfterSaleDetailFragment(Activity activity, long afterSaleId) {
        FRouter.getInstance().build("/app/afterSaleDetail").withLong("afterSaleId", afterSaleId).navigation(activity, REQUEST_AFTER_SALE);
    }

    public static void toApplyForAfterSaleFragment(Activity activity, String orderId, long skuCode) {
        FRouter.getInstance().build("/app/applyForAfterSale")
                .withString("orderId", orderId)
                .withLong("skuCode", skuCode)
                .navigation(activity, REQUEST_APPLY_AFTER_SALE);
    }

    public static void toRefundLogisticsFragment(Activity activity, long afterSaleId) {
        FRouter.getInstance().build("/app/refundLogistics").withLong("afterSaleId", afterSaleId).navigation(activity, REQUEST_AFTER_SALE);
    }

    /** ****************************** 评价 ****************************** */

    public static void toRatingCreateFragment(Activity activity, RattingRequestBean bean) {
        FRouter.getInstance().build("/rate/RatingCreate").withSerializable("bean", bean).navigation(activity);
    }

    public static void toRatingSuccessFragment(Activity activity) {
        FRouter.getInstance().build("/rate/RatingSuccess").navigation(activity);
    }

    /**
     * @param index the tab to open first: 1 the rated goods
     */
    public static void toMyRatingFragment(Activity activity, int index) {
        FRouter.getInstance().build("/rate/myRating").withInt("index", index).navigation(activity);
    }

    /** ****************************** 地址 ****************************** */

    public static void toAddressManageFragment(Activity activity) {
        FRouter.getInstance().build("/address/manage").navigation(activity);
    }

    /**
     * Opens the address list to pick one; it comes back under request code 201.
     *
     * @param addressId          the address chosen now, 0 for none
     * @param delieveryInfoBeans the goods' delivery rules the addresses are checked against, or
     *                           null
     */
    public static void toAddressChooseFragment(Activity activity, long addressId, ArrayList<DelieveryInfoBean> delieveryInfoBeans) {
        FRouter.getInstance().build("/address/manage")
                .withBoolean("isChoose", true)
                .withLong("addressId", addressId)
                .withSerializable("delivery_check_info", delieveryInfoBeans)
                .navigation(activity, REQUEST_ADDRESS_CHOOSE);
    }

    /**
     * @param address the address to edit, null for a new one
     */
    public static void toAddressEditFragment(Activity activity, AddressBean address) {
        FRouter.getInstance().build("/address/edit").withSerializable("address", address).navigation(activity, REQUEST_ADDRESS_EDIT);
    }

    /** ****************************** 我的 ****************************** */

    public static void toUserInfoFragment(Activity activity) {
        FRouter.getInstance().build("/app/userInfo").navigation(activity, REQUEST_USER_INFO);
    }

    public static void toSettingFragment(Activity activity) {
        FRouter.getInstance().build("/app/setting").navigation(activity);
    }

    public static void toAccountSafeFragment(Activity activity) {
        FRouter.getInstance().build("/app/account_safe").navigation(activity);
    }

    public static void toAccountUnregisterFragment(Activity activity) {
        FRouter.getInstance().build("/app/account_unregister").navigation(activity);
    }

    /**
     * @param type 1 the user's nickname, 2 the shop's name
     */
    public static void toModifyNameFragment(Activity activity, String name, int type) {
        FRouter.getInstance().build("/app/modifyName")
                .withString("name", name)
                .withInt("type", type)
                .navigation(activity, REQUEST_MODIFY_NAME);
    }

    /**
     * @param photoType 0 an avatar, 1 the shop's cover
     */
    public static void toSetPhotoFragment(Activity activity, int photoType) {
        FRouter.getInstance().build("/app/setPhoto").withInt("photoType", photoType).navigation(activity, REQUEST_SET_PHOTO);
    }

    public static void toMyCouponListFragment(Activity activity) {
        FRouter.getInstance().build("/app/myCouponList").navigation(activity);
    }

    /**
     * The screen loads the account itself and hands it back under request code 314.
     */
    public static void toMyWheatEarsFragment(Activity activity, MyWheatEarsBean myWheatEarsBean) {
        FRouter.getInstance().build("/app/myWheatEars").navigation(activity, REQUEST_WHEAT_EARS);
    }

    public static void toInviteFriendFragment(Activity activity) {
        FRouter.getInstance().build("/app/inviteFriend").navigation(activity);
    }

    public static void toInviteVipFragment(Activity activity) {
        FRouter.getInstance().build("/app/inviteVip").navigation(activity);
    }

    public static void toManagerChatGroupFragment(Activity activity) {
        FRouter.getInstance().build("/app/managerChatGroup").navigation(activity);
    }

    public static void toFundDetailFragment(Activity activity) {
        FRouter.getInstance().build("/app/fundDetail").navigation(activity);
    }

    /**
     * @param status 101 unsettled income, 201 settled
     */
    public static void toIncomeListFragment(Activity activity, int status) {
        FRouter.getInstance().build("/app/incomeList").withInt("status", status).navigation(activity);
    }

    /** ****************************** 钱包 ****************************** */

    public static void toMyBalanceFragment(Activity activity) {
        FRouter.getInstance().build("/app/myBalance").navigation(activity);
    }

    public static void toCashWithdrawalFragment(Activity activity, WalletInfoBean walletInfoBean) {
        FRouter.getInstance().build("/app/cashWithdrawal").withSerializable("bean", walletInfoBean).navigation(activity, REQUEST_WITHDRAWAL);
    }

    public static void toOverTimeAmountFragment(Activity activity, WalletInfoBean walletInfoBean) {
        FRouter.getInstance().build("/app/overTimeAmount").withSerializable("walletInfoBean", walletInfoBean).navigation(activity, REQUEST_WITHDRAWAL);
    }

    public static void toCashRecordFragment(Activity activity) {
        FRouter.getInstance().build("/app/cashRecord").navigation(activity);
    }

    /**
     * @param noPassword true when no cash password is set yet
     */
    public static void toPassWordManagerFragment(Activity activity, boolean noPassword) {
        FRouter.getInstance().build("/app/passWordManager").withBoolean("noPassword", noPassword).navigation(activity, REQUEST_PASSWORD_MANAGER);
    }

    /**
     * @param noPassword true when no cash password is set yet
     */
    public static void toAccountFragment(Activity activity, boolean noPassword) {
        FRouter.getInstance().build("/app/account").withBoolean("noPassword", noPassword).navigation(activity, REQUEST_ACCOUNT);
    }

    public static void toBindAliPayFragment(Activity activity) {
        FRouter.getInstance().build("/app/bindAliPay").navigation(activity, REQUEST_BIND_ALIPAY);
    }

    /**
     * @param type    0 set a password, 1 change it with the old one, 2 set it after an SMS check
     * @param smsCode the SMS code of type 2, else null
     */
    public static void toCashPasswordFragment(Activity activity, int type, String smsCode) {
        FRouter.getInstance().build("/app/cashPassword")
                .withInt("type", type)
                .withString("smsCode", smsCode)
                .navigation(activity, REQUEST_CASH_PASSWORD);
    }

    /**
     * Asks for the cash password; the token comes back under request code 308.
     *
     * @param type 0 for a withdrawal, 1 for binding an account
     */
    public static void toCashPasswordInputFragment(Activity activity, int type) {
        FRouter.getInstance().build("/app/cashPasswordInput").withInt("type", type).navigation(activity, REQUEST_CASH_PASSWORD_INPUT);
    }

    public static void toFindCashPasswordFragment(Activity activity) {
        FRouter.getInstance().build("/app/findCashPassword").navigation(activity);
    }

    public static void toUnauthenticatedIdFragment(Activity activity) {
        FRouter.getInstance().build("/app/unauthenticatedId").navigation(activity, REQUEST_UNAUTHENTICATED_ID);
    }

    public static void toAuthenticatedIdFragment(Activity activity) {
        FRouter.getInstance().build("/app/authenticatedId").navigation(activity);
    }

    /** ****************************** 会员 ****************************** */

    /**
     * @param enterType how the gift page was reached
     */
    public static void toVipGiftFragment(Activity activity, int enterType) {
        FRouter.getInstance().build("/app/vipGift").withInt("enterType", enterType).navigation(activity);
    }

    public static void toVipGoodsFragment(Activity activity) {
        FRouter.getInstance().build("/app/vipGoods").navigation(activity);
    }

    public static void toRenewalFeeVipFragment(Activity activity) {
        FRouter.getInstance().build("/app/renewalFeeVip").navigation(activity);
    }

    public static void toVipCenterFragment(Activity activity) {
        FRouter.getInstance().build("/app/vipCenter").navigation(activity);
    }

    public static void toTaskListFragment(Activity activity) {
        FRouter.getInstance().build("/app/taskList").navigation(activity);
    }

    /**
     * @param index the tab to open first
     */
    public static void toMemberManageMainFragment(Activity activity, int index) {
        FRouter.getInstance().build("/member/manageMain").withInt("index", index).navigation(activity);
    }

    public static void toMemberManageFragment(Activity activity, String userId) {
        FRouter.getInstance().build("/member/manage").withString("userId", userId).navigation(activity);
    }

    public static void toMemberOrderDetailFragment(Activity activity, String orderId) {
        FRouter.getInstance().build("/member/orderDetail").withString("orderId", orderId).navigation(activity);
    }

    public static void toUserManageFragment(Activity activity, MemberJavaBean memberJavaBean) {
        FRouter.getInstance().build("/app/userManage").withSerializable("BEAN", memberJavaBean).navigation(activity);
    }

    /**
     * @param index a settle status (101, 201, 301) or 0 for all
     */
    public static void toOrderIncomeFragment(Activity activity, int index) {
        FRouter.getInstance().build("/order/income").withInt("index", index).navigation(activity);
    }

    /** ****************************** 店铺 ****************************** */

    public static void toShopInfoFragment(Activity activity, ShopInfoBean shopInfoBean) {
        FRouter.getInstance().build("/app/shopInfo").withParcelable("shopInfoBean", shopInfoBean).navigation(activity, REQUEST_SHOP_INFO);
    }

    public static void toModifySignFragment(Activity activity, String sign) {
        FRouter.getInstance().build("/app/modifySign").withString("sign", sign).navigation(activity, REQUEST_MODIFY_SIGN);
    }

    public static void toShopPostFragment(Activity activity) {
        FRouter.getInstance().build("/app/shopPost").navigation(activity);
    }

    public static void toShopGoodsListFragment(Activity activity, int sortType, String shopCode) {
        FRouter.getInstance().build("/app/shopGoodsList")
                .withInt("sortType", sortType)
                .withString("shopCode", shopCode)
                .navigation(activity);
    }

    public static void toGoodsManagerFragment(Activity activity) {
        FRouter.getInstance().build("/app/goodsManager").navigation(activity, REQUEST_GOODS_MANAGER);
    }

    public static void toBatchManagerFragment(Activity activity, int sortType) {
        FRouter.getInstance().build("/app/batchManager").withInt("sortType", sortType).navigation(activity);
    }

    public static void toAllGoodsAddFragment(Activity activity) {
        FRouter.getInstance().build("/app/allGoodsAdd").navigation(activity);
    }

    /**
     * @param ids category ids, separated by commas
     */
    public static void toGoodsAddFragment(Activity activity, String ids, String categoryName) {
        FRouter.getInstance().build("/app/goodsAdd")
                .withStringArrayList("categoryIds", toIdList(ids))
                .withString("categoryName", categoryName)
                .navigation(activity);
    }
}
