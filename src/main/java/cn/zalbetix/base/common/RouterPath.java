/*
 * Route strings for the app's pages, all in the /app group and all distinct. As interface fields,
 * they are implicitly public static final constants and can be read from anywhere without an
 * instance.
 */
package cn.zalbetix.base.common;

public interface RouterPath {
    /**
     * A route is found by its exact value, so changing a value here also changes which page every
     * caller that uses this constant reaches.
     */
    String PATH_TABMINE = "/app/tabMine";
    String PATH_TABCART = "/app/tabCart";
    String PATH_SHOPPOST = "/app/shopPost";
    String PATH_SHOPINFO = "/app/shopInfo";
    String PATH_SETTING = "/app/setting";
    String PATH_ACCOUNT = "/app/account";
    String PATH_PASSWORDMANAGER = "/app/passWordManager";
    String PATH_MANAGERCHATGROUP = "/app/managerChatGroup";
    String PATH_USERMANAGE = "/app/userManage";
    String PATH_GOODSDETAIL = "/app/goodsDetail";
    String PATH_DIALOGPRODUCTDETAIL = "/app/dialogProductDetail";
    String PATH_SELECTCOUPON = "/app/selectCoupon";
    String PATH_MYCOUPONLIST = "/app/myCouponList";
    String PATH_APPLYFORAFTERSALE = "/app/applyForAfterSale";
    /**
     * The key and the path text differ here: PATH_AFTERSALELIST holds /app/afterList.
     */
    String PATH_AFTERSALELIST = "/app/afterList";
    String PATH_INVITEFRIEND = "/app/inviteFriend";
    String PATH_INVITEVIP = "/app/inviteVip";
    String PATH_EXPRESSLIST = "/app/expressList";
    String PATH_INCOMELIST = "/app/incomeList";
    String PATH_MYBALANCE = "/app/myBalance";
    String PATH_VIPCENTER = "/app/vipCenter";

    /**
     * PATH_CASHPASSWORDINPUTE holds /app/cashPasswordInput, which begins with the value of
     * PATH_CASHPASSWORD but is a separate route.
     */
    String PATH_CASHPASSWORDINPUTE = "/app/cashPasswordInput";
    String PATH_CASHPASSWORD = "/app/cashPassword";
    String PATH_CASHWITHDRAWAL = "/app/cashWithdrawal";
    String PATH_FINDCASHPASSWORD = "/app/findCashPassword";
    String PATH_CASHRECORD = "/app/cashRecord";
    String PATH_BINDALIPAY = "/app/bindAliPay";
    String PATH_MODIFYNAME = "/app/modifyName";
    String PATH_MODIFYSIGN = "/app/modifySign";
    String PATH_AUTHENTICATEDID = "/app/authenticatedId";
    String PATH_UNAUTHENTICATEDID = "/app/unauthenticatedId";
    /**
     * These two paths use underscores, unlike the camel-case paths around them.
     */
    String PATH_ACCOUNT_SAFE = "/app/account_safe";
    String PATH_ACCOUNT_UNREGISTER = "/app/account_unregister";
    String PATH_AFTERSALEDETAIL = "/app/afterSaleDetail";
    String PATH_FUNDDETAIL = "/app/fundDetail";
    String PATH_REFUNDLOGISTICS = "/app/refundLogistics";
    String PATH_MYWHEATEARS = "/app/myWheatEars";
    String PATH_OVERTIMEAMOUNT = "/app/overTimeAmount";
    String PATH_PREFERENTIALGOODLIST = "/app/preferentialGoodList";
}
