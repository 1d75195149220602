package cn.zalbetix.base.middle.net;

/**
 * 网络请求失败的统一异常：code 取自响应信封或 {@link NetworkConfig}，message 用于展示给用户。
 * <p>
 * Unchecked, so the response converter can throw it and RxJava hands it to onError.
 */
public class ResultException extends RuntimeException {

    private final String code;

    public ResultException(String code, String message) {
        super(message);
        // Interned so that a code equal to a NetworkConfig constant is that very String, even
        // when it was parsed from a response (some callers compare codes with ==).
        this.code = code == null ? null : code.intern();
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ResultException{code=" + code + ", message=" + getMessage() + "}";
    }
}
