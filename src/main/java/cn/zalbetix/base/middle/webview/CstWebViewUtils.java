/*
 * Bridges an H5 page in a WebView with native code. onExecute parses a JSON command string
 * carrying type, isNeedLogin and data, checks InitConstant.isLogin when login is required, and
 * passes the command to onSwitchExecute, which matches the numeric type against the H5Constant
 * string codes. Replies go back to the page through onNativeCallWeb, which loads a javascript: URL
 * calling the page function with a JSON object. The builders getVersion, getUserInfo and
 * getDeviceMsg share one reply shape: type, msg, code (0 on success, -1 on failure) and a data
 * payload on success. The static share fields keep the values from the last set-share-content
 * command.
 */
package cn.zalbetix.base.middle.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.zalbetix.base.common.activity.BaseFragmentActivity;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.DeviceUtils;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.R;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.share.ShareManager;
import cn.zalbetix.base.middle.utils.BaseJumpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview工具类
 */
public class CstWebViewUtils {
    /**
     * Stay null until a set-share-content command arrives. Each such command overwrites all three
     * fields, and optString stores an empty string for any missing key.
     */
    public static String shareTitle;
    public static String shareContent;
    public static String shareImage;

    /**
     * java调用js
     */
    public static void onNativeCallWeb(WebView webView, String json) {
        // A null webView drops the call silently. The json text is inserted raw into the script,
        // so it must be a valid JavaScript expression; for example {"a":1} becomes
        // javascript:onNativeCallWeb({"a":1}).
        if (webView != null) {
            webView.loadUrl("javascript:onNativeCallWeb(" + json + ")");
        }
    }

    /**
     * java调用js
     */
    public static void onNativeCallWeb(WebView webView, String key, String json) {
        // Does nothing when webView or json is null. Otherwise it calls the page's
        // loadImageComplete function with the json and logs the payload.
        if (webView != null && json != null) {
            webView.loadUrl("javascript:loadImageComplete(" + json + ")");
            LogUtils.e("native_data:" + json);
        }
    }

    /**
     * 执行code
     */
    public static void onExecute(Activity activity, WebView webView, String execute) {
        try {
            // A null or empty command returns quietly with no toast. Malformed text makes the
            // JSONObject constructor throw, which is caught below.
            if (!TextUtils.isEmpty(execute)) {
                JSONObject object = new JSONObject(execute);
                // optInt returns 0 when type is missing or not a number, and 0 matches no dispatch
                // case. optBoolean returns false when the key is missing, so such a command skips
                // the login check.
                int type = object.optInt("type");
                boolean isNeedLogin = object.optBoolean("isNeedLogin");
                JSONObject dataObject = object.optJSONObject("data");
                LogUtils.i(" H5 execute data : " + dataObject);
                if (isNeedLogin) {
                    // The command is not kept while the login screen is open, so the page must
                    // send it again after login.
                    if (!InitConstant.isLogin) {
                        //未登录,跳转登录
                        BaseJumpUtils.toLoginFragment(activity);
                    } else {
                        //已登录,继续执行
                        onSwitchExecute(activity, webView, type, dataObject);
                    }
                } else {
                    //不需要登录,直接执行
                    onSwitchExecute(activity, webView, type, dataObject);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here. Runtime exceptions thrown by the dispatched
            // handlers propagate to the caller.
            ToastUtils.showShortToast("操作失败，数据格式错误!");
            e.printStackTrace();
        }
    }

    /**
     * 按类型分发执行
     */
    public static void onSwitchExecute(Activity activity, WebView webView, int type, JSONObject dataObject) {
        // The cases are string constants, so the int is turned into its decimal text. For example,
        // 900003 becomes "900003" and matches the version case. Any type not listed, such as
        // 900009, falls through without a reply to the page.
        String executeType = String.valueOf(type);
        LogUtils.i("H5 execute type : " + executeType);
        switch (executeType) {
            // The command is consumed and no reply is sent to the page.
            case H5Constant.EXECUTE_900000_PAY://支付，未处理
                break;
            case H5Constant.EXECUTE_900001_SHARE://分享
                onShare(activity, dataObject);
                break;
            case H5Constant.EXECUTE_900002_USERINFO://返回用户信息
                onNativeCallWeb(webView, getUserInfo());
                break;
            case H5Constant.EXECUTE_900003_VERSION://返回版本号
                onNativeCallWeb(webView, getVersion());
                break;
            case H5Constant.EXECUTE_900004_FINISH://关闭
                activity.setResult(Activity.RESULT_OK);
                // Finishes only an activity that is not already finishing. The exit animation is
                // applied right after finish().
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);//activity的覆盖动画
                }
                break;
            case H5Constant.EXECUTE_900005_CALL://打电话
                onCall(activity, dataObject);
                break;
            case H5Constant.EXECUTE_900006_BACK://返回键
                // Echoes only the type, as the object literal {type:900006}. The key is unquoted,
                // which works because the text is evaluated as JavaScript, not parsed as strict
                // JSON.
                onNativeCallWeb(webView, "{type:" + H5Constant.EXECUTE_900006_BACK + "}");
                break;
            case H5Constant.EXECUTE_900007_GENERATE_TOKEN://重新生成token
                // Same echo pattern as the back case: the page receives {type:900007} and nothing
                // else.
                onNativeCallWeb(webView, "{type:" + H5Constant.EXECUTE_900007_GENERATE_TOKEN + "}");
                break;
            case H5Constant.EXECUTE_900008_DEVICE_MSG://设备信息
                onNativeCallWeb(webView, getDeviceMsg());
                break;
            case H5Constant.EXECUTE_900010_SET_SHARE_CONTENT://设置分享内容
                onSetShareContent(activity, dataObject);
                break;
        }
    }

    /**
     * 分享
     */
    private static void onShare(final Activity activity, JSONObject dataObject) {
        // Missing keys become empty strings before the share call. A null data object skips
        // sharing entirely.
        if (dataObject != null) {
            String title = dataObject.optString("title");
            String content = dataObject.optString("content");
            String image = dataObject.optString("image");
            String url = dataObject.optString("url");
            ShareManager.getInstance().share(activity, 1001, title, content, image, url, null);
        }
    }

    /**
     * 设置分享内容
     */
    private static void onSetShareContent(final Activity activity, JSONObject dataObject) {
        // A null data object leaves the earlier share values unchanged.
        if (dataObject != null) {
            shareTitle = dataObject.optString("title");
            shareContent = dataObject.optString("content");
            shareImage = dataObject.optString("image");
        }
    }

    /**
     * 打电话
     */
    private static void onCall(final Activity activity, JSONObject dataObject) {
        if (dataObject != null) {
            final String phoneNum = dataObject.optString("tel");
            // Dialing only proceeds for a live BaseFragmentActivity with a non-empty tel, because
            // the permission helper takes that type. Any other case does nothing.
            if (activity != null && !activity.isFinishing() && activity instanceof BaseFragmentActivity && !TextUtils.isEmpty(phoneNum)) {
                // Asks for CALL_PHONE first, then shows a confirmation dialog whose right button
                // opens the dialer.
                RunTimePermissionUtil.requestPermissions((BaseFragmentActivity) activity, new PermissionCallBack() {
                    @Override
                    public void requestSuccess(String requestPermission) {
                        new HintDialog.Builder(activity)
                                .setTitleStr("拨打：" + phoneNum + "?")
                                .setLeftColor(Color.parseColor("#2986df"))
                                .setRightColor(Color.parseColor("#2986df"))
                                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Builds a tel: URI from the raw number, for example
                                        // tel:123. ACTION_DIAL only fills in the dialer, and the
                                        // user still has to press call.
                                        Uri data = Uri.parse("tel:" + phoneNum);
                                        intent.setData(data);
                                        activity.startActivity(intent);
                                    }
                                }).build().show();
                    }

                    @Override
                    public void requestFailed(String requestPermission) {
                        // Runs the success path, so the confirmation dialog appears whether or not
                        // the permission was granted.
                        requestSuccess(requestPermission);
                    }
                }, new String[]{Manifest.permission.CALL_PHONE});
            }
        }
    }

    /**
     * 获取版本信息
     */
    private static String getVersion() {
        try {
            // A null or empty version name produces the -1 error reply instead of a success reply.
            if (!TextUtils.isEmpty(InitConstant.versionName)) {
                JSONObject jsonObject = new JSONObject();
                // The success reply is
                // {"type":"900003","msg":...,"code":0,"data":{"version":v,"appVersion":v}}. Both
                // data keys carry the same version name, and type is a string because the constant
                // is a String.
                jsonObject.putOpt("type", H5Constant.EXECUTE_900003_VERSION);//返回版本号
                jsonObject.putOpt("msg", "获取版本号成功");
                jsonObject.putOpt("code", 0);
                JSONObject dataObject = new JSONObject();
                dataObject.putOpt("version", InitConstant.versionName);//版本号
                dataObject.putOpt("appVersion", InitConstant.versionName);//版本号
                jsonObject.putOpt("data", dataObject);
                return jsonObject.toString();
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", H5Constant.EXECUTE_900003_VERSION);//返回版本号
                return getErrJsonString(H5Constant.EXECUTE_900003_VERSION, -1, "获取版本号失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return getErrJsonString(H5Constant.EXECUTE_900003_VERSION, -1, "获取版本号失败");
        }
    }

    /**
     * 获取用户信息
     */
    private static String getUserInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("type", H5Constant.EXECUTE_900002_USERINFO);//返回用户信息
            jsonObject.putOpt("msg", "获取用户信息成功");
            jsonObject.putOpt("code", 0);
            JSONObject dataObject = new JSONObject();
            // putOpt skips null values, so a null token leaves data as an empty object while code
            // is still 0.
            dataObject.putOpt("token", InitConstant.loginTokenSecret);//token
            jsonObject.put("data", dataObject);
            LogUtils.i("h5log", "H5获取用户信息成功");
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return getErrJsonString(H5Constant.EXECUTE_900002_USERINFO, -1, "获取用户信息失败");
        }
    }

    /**
     * 获取设备信息
     */
    private static String getDeviceMsg() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("type", H5Constant.EXECUTE_900008_DEVICE_MSG);//返回设备信息
            jsonObject.putOpt("msg", "获取设备信息成功");
            jsonObject.putOpt("code", 0);
            JSONObject dataObject = new JSONObject();
            // putOpt leaves out any getter result that is null, so data can lack keys. An
            // exception from any one getter discards the whole object and returns the error reply
            // instead.
            dataObject.putOpt("ip", DeviceUtils.getIP());//ip
            dataObject.putOpt("macAddress", DeviceUtils.getCmdMacAddress());//mac
            dataObject.putOpt("subscriberId", DeviceUtils.getSubscriberId());//唯一的用户ID
            dataObject.putOpt("simSerialNumber", DeviceUtils.getSimSerialNumber());//SIM卡的序列号
            dataObject.putOpt("simOperatorName", DeviceUtils.getSimOperatorName());//获取SIM卡供应商名字
            dataObject.putOpt("simOperator", DeviceUtils.getSimOperator());//SIM卡供应商代码
            dataObject.putOpt("simCountryIso", DeviceUtils.getSimCountryIso());//SIM卡注册的国家代号
            dataObject.putOpt("phoneType", DeviceUtils.getPhoneType());//手机类型
            dataObject.putOpt("networkType", DeviceUtils.getNetworkType());//获取网络的类型
            dataObject.putOpt("networkOperatorName", DeviceUtils.getNetworkOperatorName());//当前网络运营商名称
            dataObject.putOpt("deviceId", DeviceUtils.getDeviceId());//deviceId
            jsonObject.put("data", dataObject);
            LogUtils.i("h5log", "H5获取设备信息：" + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return getErrJsonString(H5Constant.EXECUTE_900008_DEVICE_MSG, -1, "获取设备信息失败");
        }
    }

    /**
     * 错误code
     */
    private static String getErrJsonString(String type, int code, String msg) {
        // Builds the common failure shape {type, code, msg}, which has no data key. If building it
        // fails, the method returns the text of an empty object, "{}".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("type", type);
            jsonObject.putOpt("code", code);
            jsonObject.putOpt("msg", msg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject().toString();
        }
    }

    /**
     * 为html代码添加css样式
     */
    public static String getAppendCssHtml(String html) {
        // Wraps the fragment in a full HTML document with a stylesheet link in the head. The
        // fragment is inserted unescaped, and a null argument appears as the text "null" through
        // string concatenation.
        return "<html><head><link href=\"http://static.example/web/quill.snow.css\" rel=\"stylesheet\"></head><body>" + html + "</body></html>";
    }
}
