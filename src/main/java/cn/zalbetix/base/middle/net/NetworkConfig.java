package cn.zalbetix.base.middle.net;

/**
 * 网络请求配置：响应信封的状态码与超时设置
 * <p>
 * Every answer of the backends is an envelope {"code": "...", "msg": "...", "data": ...}. The
 * converter of {@link RetrofitManager} hands "data" to the service's declared type when code is
 * {@link #SUCCESS}; any other code reaches the observers as a {@link ResultException} with that
 * code. Codes are Strings: the backends also send their own business codes (e.g. "100"), which
 * are passed on unchanged.
 * <p>
 * The constants are compile-time literals, so a code made from them is the same interned String
 * (callers compare some codes with ==; ResultException interns the codes it is given).
 */
public class NetworkConfig {

    /** 请求成功 */
    public static final String SUCCESS = "0";

    /** 操作失败（请求被拒绝、参数错误、本地操作失败） */
    public static final String ERROR_OPERATION = "40000";

    /** 登录失效（token 缺失或不再有效），观察者会通知 LoginInvalidListener */
    public static final String ERROR_LOGIN_INVALID = "40100";

    /** 暂无数据（成功但没有内容） */
    public static final String ERROR_NO_DATA = "40400";

    /** 服务器异常（HTTP 状态非 2xx 或服务器内部错误） */
    public static final String ERROR_SERVER = "50000";

    /** 网络异常（无法连接、超时），在本地产生 */
    public static final String ERROR_NETWORK = "-1";

    /** 数据解析异常（响应不是预期的信封或类型），在本地产生 */
    public static final String ERROR_PARSE = "-2";

    /** 连接、读、写超时（秒） */
    public static final int TIMEOUT_SECONDS = 15;

    private NetworkConfig() {
    }
}
