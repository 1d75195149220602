package cn.zalbetix.base.middle.webview;

/**
 * H5 Js调用Java
 */
public final class H5Constant {

    private H5Constant() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // execute:900000
    public static final String EXECUTE_900000_PAY = "900000";//支付

    // execute:900001
    public static final String EXECUTE_900001_SHARE = "900001";//分享

    // execute:900002
    public static final String EXECUTE_900002_USERINFO = "900002";//返回用户信息

    // execute:900003
    public static final String EXECUTE_900003_VERSION = "900003";//返回版本号

    // execute:900004
    public static final String EXECUTE_900004_FINISH = "900004";//关闭

    // execute:900005
    public static final String EXECUTE_900005_CALL = "900005";//打电话

    // execute:900006
    public static final String EXECUTE_900006_BACK = "900006";//返回键

    // execute:900007
    public static final String EXECUTE_900007_GENERATE_TOKEN = "900007";//重新生成token

    // execute:900008
    public static final String EXECUTE_900008_DEVICE_MSG = "900008";//获取设备信息

    // execute:900010
    public static final String EXECUTE_900010_SET_SHARE_CONTENT = "900010";//设置分享内容
}
