/*
 * Drives the payment screen. requestPayWay fetches an order's pay methods, and when they include
 * UnionPay provider 30, addAndroidPay asks the UnionPay SDK for a handset secure-pay app and
 * appends it before handing the list to the view. pay asks the server for channel parameters, then
 * launches the WeChat, Alipay or UnionPay SDK by pay-way code. Alipay runs on a lazily created
 * worker thread and, like the result delivered to onActivityResult, reports through a
 * PayResultEvent posted on RxBus rather than through the view. The view, context and lazily built
 * WeChat API object are shared by these paths.
 */
package cn.zalbetix.base.middle.pay.contract;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.code.ThreadPoolUtils;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.RetrofitManager;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.pay.mode.AliPayBean;
import cn.zalbetix.base.middle.pay.mode.PayBean;
import cn.zalbetix.base.middle.pay.mode.PayResult;
import cn.zalbetix.base.middle.pay.mode.PayResultEvent;
import cn.zalbetix.base.middle.pay.mode.PayWayBean;
import cn.zalbetix.base.middle.pay.mode.UPPayBean;
import cn.zalbetix.base.middle.pay.mode.WxPayBean;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class PayPresenter implements PayContract.IPresenter {

    /**
     * Receives every UI callback and also supplies the lifecycle binding composed onto each server
     * request.
     */
    private PayContract.IView iView;

    /**
     * Used for SDK calls, dialogs and package lookups; callAliPay casts it to Activity, so it must
     * be one whenever Alipay is chosen.
     */
    private Context context;

    /**
     * Created and registered on the first WeChat payment and reused for later ones.
     */
    private IWXAPI wxapi;

    /**
     * Built once at class load and shared by all presenter instances, from RetrofitManager's sign
     * Retrofit for the order base URL.
     */
    private static final PayServer payServer = RetrofitManager
            .getInstance()
            .getSignRetrofit(BaseUrlAddress.getJavaOrderUrl())
            .create(PayServer.class);

    /**
     * Created on the first Alipay payment so Alipay's blocking pay call runs off the caller's
     * thread.
     */
    private ThreadPoolUtils threadPoolUtils;

    public PayPresenter(PayContract.IView iView, Context context) {
        this.iView = iView;
        this.context = context;
    }

    /**
     * 请求服务器用户的支付方式
     */
    @Override
    public void requestPayWay(final String orderId) {
        // Bound to the view's lifecycle; a failure only shows a toast, while a success goes
        // through addAndroidPay, which is what finally calls showPayWay.
        payServer
                .requestPayWay(InitConstant.loginToken, orderId)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<List<PayWayBean>>() {
                    @Override
                    public void onException(ResultException e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(final List<PayWayBean> payWayBeans) {
                        //还要加上小米, 华为, 三星等Android pay
                        addAndroidPay(context,payWayBeans);
                    }
                });
    }

    /**
     * 支付
     *
     * @param payway 支付方式
     * @param orid   订单id
     */
    @Override
    public void pay(final int payway, String orid) {
        // Zero means no method was chosen; this check and the null order id both abort before the
        // wait dialog opens.
        if (payway == 0 || orid == null) {
            ToastUtils.showShortToast("支付异常");
            return;
        }

        // Both callbacks below dismiss this dialog, so it never outlives the request.
        iView.showWaitDialog("正在努力支付中...");

        UserInfoUtils.getUserInfoBean();
        // Vendor secure-pay entries carry provider codes above 3000; the server knows them only as
        // UnionPay 30, so 3004 is sent as payType 30 while payway keeps 3004 for the dispatch
        // below.
        int payType = payway > 3000 ? 30 : payway; //支持其他Android pay

        payServer
                .getPayRequest(InitConstant.loginToken, orid, payType)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<PayBean>() {
                    @Override
                    public void onException(ResultException e) {
                        ToastUtils.showShortToast(e.getMessage());
                        iView.dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(PayBean payBean) {
                        iView.dismissWaitDialog();
                        // Dispatch uses the original payway: 3 is WeChat, 5 is Alipay, and 30 or
                        // 3001 to 3998 is UnionPay; any other code gets no SDK call.
                        if (payway == 3) { //微信支付
                            callWXPay(payBean.toWxPayBean());
                        } else if (payway == 5) { //支付宝支付
                            callAliPay(payBean.toAliPayBean());
                        } else if (payway == 30 || (payway>3000 && payway<3999)) { //银联支付
                            // payway is passed on so callUPPay can choose standard or vendor
                            // secure pay.
                            callUPPay(payBean.toUPPayBean(),payway);
                        }
                    }
                });

    }

    /**
     * 调用微信
     */
    public void callWXPay(WxPayBean wxPayBean) {
        // Registers the app with the WeChat client once, before any request is sent.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
        }

        //微信支付所需的最低微信SDK版本
        if (570425345 > wxapi.getWXAppSupportAPI()) {
            ToastUtils.showShortToast("无微信或微信版本太低,不支持微信支付");
            iView
                    .showPayError(new ResultException(NetworkConfig.ERROR_OPERATION, "无微信或微信版本太低,不支持微信支付"));
            return;
        }

        // Fields come straight from the server's prepay data; timeStamp becomes a String because
        // PayReq stores it as one.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = wxPayBean.getPrepayId();
        request.nonceStr = wxPayBean.getRndStr();
        request.timeStamp = String.valueOf(wxPayBean.getTimeStamp());
        request.packageValue = wxPayBean.getXpackage();
        request.sign = wxPayBean.getSign();

        // Only hands the request to the WeChat client; this method reports no outcome.
        wxapi.sendReq(request);
    }

    /**
     * 调用支付宝
     */
    public void callAliPay(final AliPayBean aliPayBean) {
        try {

            // Created on first use and reused, so every Alipay payment goes through the same
            // single worker.
            if (threadPoolUtils == null)
                threadPoolUtils = new ThreadPoolUtils(ThreadPoolUtils.Type.SingleThread, 1);

            threadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    //判断支付宝是否安装
                    boolean value = checkAliPayInstalled(context);
                    // Runs on the worker thread; without the app the view gets an ERROR_OPERATION
                    // error and no event is posted.
                    if (!value) {
                        iView.showPayError(new ResultException(NetworkConfig.ERROR_OPERATION, "未安装支付宝~"));
                        return;
                    }

                    //真正调用支付宝支付
                    String result = new PayTask((Activity) context)
                            .pay(aliPayBean.getSign(), false);
                    // PayTask.pay blocks until the user finishes; PayResult turns its raw string
                    // into the status code compared below.
                    PayResult payResult = new PayResult(result);
                    String code = payResult.getResult();
                    LogUtils.d("aliPay result:" + code);
                    // Type 5 matches the Alipay pay-way code, and the raw code is kept on the
                    // event for subscribers.
                    PayResultEvent webChatResult = new PayResultEvent(5, code);
                    // 9000 counts as success, 6001 and 7001 as cancelled, and every other code as
                    // failure.
                    if (code.equals("9000")) {
                        webChatResult.setMsg("支付宝支付成功");
                        webChatResult.setSuccess(true);
                    } else if (code.equals("6001") || code.equals("7001")) {
                        webChatResult.setMsg("支付宝支付取消");
                        webChatResult.setSuccess(false);
                    } else {
                        webChatResult.setMsg("支付宝支付失败");
                        webChatResult.setSuccess(false);
                    }

                    // The outcome reaches the UI only through this event, never through iView.
                    RxBus.getInstance().postSticky(webChatResult);
                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return codes of the UnionPay start calls; callUPPay acts only on the install-needed ones.
     */
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    //调入银联支付
    public void callUPPay(UPPayBean upPayBean,int payWay){
        String tn = upPayBean.getTn();
        int retCode;

        // Provider 30 opens the standard UnionPay control; vendor codes use secure pay with the SE
        // type taken from the code's last two digits, e.g. "3004".substring(2,4) gives "04", the
        // type addAndroidPay mapped to 3004.
        if (payWay == 30) {
            retCode = UPPayAssistEx.startPay(context, null, null, tn, "00");
        }else {
            retCode = UPPayAssistEx.startSEPay(context, null, null, tn, "00",
                    (payWay+"").substring(2,4));
        }


        // A missing or outdated control triggers the install prompt; every other return code is
        // only logged below.
        if (retCode == PLUGIN_NEED_UPGRADE || retCode == PLUGIN_NOT_INSTALLED) {
            LogUtils.e(" plugin not found or need upgrade!!!");
            // 支付控件未安装，进行安装控件
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The button labelled 确定 starts the plugin install, while the one labelled 取消 just
            // closes the dialog.
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UPPayAssistEx.installUPPayPlugin(context);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
        LogUtils.e(""+retCode);

    }

    //判断是否安装支付宝
    public static boolean checkAliPayInstalled(Context context) {
        // Checks whether any activity can resolve Alipay's URI scheme rather than looking up a
        // package name.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //验证银联中是否有其他的Android Pay方式 比如 小米 三星 华为等
    public void addAndroidPay(final Context context, final List<PayWayBean> beans){
        // Any exception falls back to showing the server list unchanged.
        try{
            // Vendor methods are looked up only when the server offers UnionPay provider 30; that
            // entry's mobile recommend info is copied onto the added vendor entry.
            final PayWayBean bean = hasUPPayType(beans);
            //有银联支付时才查询手机厂商的支付
            if (bean != null){
                //查询安全支付信息
                UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
                    @Override
                    public void onResult(String appName, String type, int status, Bundle bundle) {
                        LogUtils.d("UPPAY_SETYPE-----------:"+appName+type+status);
                        // A fresh list is built so the server's list stays untouched; at most one
                        // vendor entry is appended after the server entries.
                        List<PayWayBean> payBeans = new ArrayList<>();
                        payBeans.addAll(beans);
                        // SE type to provider mapping is 02 to 3002, 04 to 3004, 27 to 3027 and 25
                        // to 3025; the last two digits are what callUPPay sends back as the SE
                        // type, and an unknown type adds nothing.
                        if ("02".equals(type)){
                            PayWayBean payBean = new PayWayBean();
                            payBean.setRecommendInfo(bean.getMobileRecommendInfo());
                            payBean.setIconUrl(ICON_PAY_SUMSUNG);
                            payBean.setName(appName);
                            payBean.setProvider(3002);
                            payBeans.add(payBean);
                        }else if ("04".equals(type)){
                            PayWayBean payBean = new PayWayBean();
                            payBean.setRecommendInfo(bean.getMobileRecommendInfo());
                            payBean.setIconUrl(ICON_PAY_HUAWEI);
                            payBean.setName(appName);
                            payBean.setProvider(3004);
                            payBeans.add(payBean);
                        }else if ("27".equals(type)){
                            PayWayBean payBean = new PayWayBean();
                            payBean.setRecommendInfo(bean.getMobileRecommendInfo());
                            payBean.setIconUrl(ICON_PAY_MEIZU);
                            payBean.setName(appName);
                            payBean.setProvider(3027);
                            payBeans.add(payBean);
                        }else if ("25".equals(type)){
                            PayWayBean payBean = new PayWayBean();
                            payBean.setRecommendInfo(bean.getMobileRecommendInfo());
                            payBean.setIconUrl(ICON_PAY_MI);
                            payBean.setName(appName);
                            payBean.setProvider(3025);
                            payBeans.add(payBean);
                        }

                        iView.showPayWay(payBeans);

                    }

                    @Override
                    public void onError(String err, String s1, String s2, String s3) {
                        LogUtils.d("UPPAY_SETYPE error-----------:"+err+s1+s2+s3);
                        iView.showPayWay(beans);
                    }
                });
            }else{
                //直接显示
                iView.showPayWay(beans);
            }
        }catch (Exception e){
            iView.showPayWay(beans);
        }
    }

    /**
     * Returns the first entry with provider 30, or null when none matches or the list is empty.
     */
    public static PayWayBean hasUPPayType(List<PayWayBean> payWayBeans){
        for (PayWayBean payway : payWayBeans){
            if (payway.getProvider()==30){
                return payway;
            }
        }
        return null;
    }

    /**
     * Icon URLs; the vendor ones are assigned to entries built in addAndroidPay.
     */
    public static final String ICON_PAY_UPPAY = "http://res.example/icon_pay_uppay.png";
    public static final String ICON_PAY_SUMSUNG = "http://res.example/icon_pay_samsung.png";
    public static final String ICON_PAY_HUAWEI = "https://res.example/icon_pay_huawei.png";
    public static final String ICON_PAY_MEIZU = "https://res.example/icon_pay_meizu.png";
    public static final String ICON_PAY_MI = "https://res.example/icon_pay_mi.png";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with a non-empty pay_result extra is handled, and the event uses
        // type 30, the UnionPay pay-way code.
        if (requestCode == 10 && data!=null && data.getExtras()!=null) {
            String str = data.getExtras().getString("pay_result");
            LogUtils.d("@@@@@@@@@@@@@@@@@@@@@result:"+str);
            if (!NoNullUtils.isEmpty(str)){
                PayResultEvent webChatResult = new PayResultEvent(30, str);
                // Matching ignores case: success marks success, fail and cancel mark failure with
                // different messages, and any other string is posted with no message set.
                if (str.equalsIgnoreCase("success")) {
                    webChatResult.setMsg("支付成功");
                    webChatResult.setSuccess(true);
                } else if (str.equalsIgnoreCase("fail")) {
                    webChatResult.setMsg("支付失败");
                    webChatResult.setSuccess(false);
                } else if (str.equalsIgnoreCase("cancel")) {
                    webChatResult.setMsg("支付取消");
                    webChatResult.setSuccess(false);
                }

                RxBus.getInstance().postSticky(webChatResult);
            }

        }
    }





}
