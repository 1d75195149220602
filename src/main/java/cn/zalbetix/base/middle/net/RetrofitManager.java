package cn.zalbetix.base.middle.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import cn.zalbetix.base.middle.init.InitConstant;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 构建各后台的 Retrofit
 * <p>
 * Every Retrofit built here:
 * <ul>
 * <li>unwraps the response envelope {"code": String, "msg": String, "data": ...}: with code
 * {@link NetworkConfig#SUCCESS} the service gets "data" as the type it declares; any other code
 * fails the request with ResultException(code, msg); a success without data fails with
 * {@link NetworkConfig#ERROR_NO_DATA};</li>
 * <li>returns RxJava2 types (RxJava2CallAdapterFactory): a Single is sent on the io scheduler and
 * answers on the main thread;</li>
 * <li>sends a @Query whose value is a bean (not a String, number, boolean or enum) as its JSON.</li>
 * </ul>
 * The three kinds differ in what they add to a request:
 * <ul>
 * <li>{@link #getSignRetrofit}: the headers {@value #HEADER_TOKEN} (the login token,
 * InitConstant.loginToken, when logged in), {@value #HEADER_TIMESTAMP} and {@value #HEADER_SIGN};
 * the backend finds the user by that token;</li>
 * <li>{@link #getParamRetrofit}: the query parameter {@value #PARAM_SIGN} over the request's own
 * parameters (the callers pass their tokens and times as parameters);</li>
 * <li>{@link #getConverterRetrofit}: nothing, only the envelope converter.</li>
 * </ul>
 * The sign retrofit and the param retrofit also merge list parameters: the values of a repeated
 * query parameter named "LIST_name" become one parameter "name" holding a JSON array.
 * <p>
 * A sign is the lower-case hex MD5 of the request's query parameters (plus timestamp and token
 * for the sign retrofit), sorted by name then value and joined as "name=value" with "&".
 */
public class RetrofitManager {

    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_TIMESTAMP = "timestamp";
    public static final String HEADER_SIGN = "sign";
    public static final String PARAM_SIGN = "sign";

    /** 列表参数的前缀 */
    private static final String LIST_PREFIX = "LIST_";

    private static volatile RetrofitManager instance;

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final OkHttpClient baseClient = new OkHttpClient.Builder()
            .connectTimeout(NetworkConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(NetworkConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(NetworkConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    private final OkHttpClient signClient = baseClient.newBuilder().addInterceptor(new SignInterceptor()).build();

    private final OkHttpClient paramClient = baseClient.newBuilder().addInterceptor(new ParamInterceptor()).build();

    /** 已构建的 Retrofit，按种类与地址缓存 */
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private RetrofitManager() {
    }

    /** 带登录 token 与签名头的 Retrofit */
    public Retrofit getSignRetrofit(String baseUrl) {
        return getRetrofit("sign", baseUrl, signClient);
    }

    /** 对请求参数签名的 Retrofit */
    public Retrofit getParamRetrofit(String baseUrl) {
        return getRetrofit("param", baseUrl, paramClient);
    }

    /** 只解析响应信封的 Retrofit */
    public Retrofit getConverterRetrofit(String baseUrl) {
        return getRetrofit("converter", baseUrl, baseClient);
    }

    private synchronized Retrofit getRetrofit(String kind, String baseUrl, OkHttpClient client) {
        String key = kind + " " + baseUrl;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new EnvelopeConverterFactory(gson))
                    .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    /** ****************************** 签名 ****************************** */

    /**
     * The sign of these parameters: MD5 (lower-case hex) of "name=value" pairs sorted by name then
     * value and joined with "&".
     */
    static String sign(List<String[]> params) {
        List<String[]> sorted = new ArrayList<>(params);
        Collections.sort(sorted, (a, b) -> {
            int c = a[0].compareTo(b[0]);
            return c != 0 ? c : a[1].compareTo(b[1]);
        });
        StringBuilder builder = new StringBuilder();
        for (String[] param : sorted) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(param[0]).append('=').append(param[1]);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The query parameters with the "LIST_" ones merged: the values of "LIST_name" become one
     * parameter "name" holding a JSON array, in the place of its first value. A value that is
     * JSON (a bean, see the converter) goes in as that JSON, any other value as a string.
     */
    static List<String[]> mergeListParams(HttpUrl url) {
        Map<String, JsonArray> lists = new LinkedHashMap<>();
        List<String[]> params = new ArrayList<>();
        for (int i = 0; i < url.querySize(); i++) {
            String name = url.queryParameterName(i);
            String value = url.queryParameterValue(i);
            if (name.startsWith(LIST_PREFIX)) {
                String listName = name.substring(LIST_PREFIX.length());
                JsonArray array = lists.get(listName);
                if (array == null) {
                    array = new JsonArray();
                    lists.put(listName, array);
                    // The place of the list; its value is filled in below.
                    params.add(new String[] {listName, null});
                }
                array.add(toJsonValue(value));
            } else {
                params.add(new String[] {name, value == null ? "" : value});
            }
        }
        for (String[] param : params) {
            if (param[1] == null) {
                param[1] = lists.get(param[0]).toString();
            }
        }
        return params;
    }

    private static JsonElement toJsonValue(String value) {
        if (value == null) {
            return new JsonPrimitive("");
        }
        if (value.startsWith("{") || value.startsWith("[")) {
            try {
                return JsonParser.parseString(value);
            } catch (JsonParseException e) {
                // Not JSON after all: sent as a string.
            }
        }
        return new JsonPrimitive(value);
    }

    private static HttpUrl withQuery(HttpUrl url, List<String[]> params) {
        HttpUrl.Builder builder = url.newBuilder().query(null);
        for (String[] param : params) {
            builder.addQueryParameter(param[0], param[1]);
        }
        return builder.build();
    }

    /** 登录 token、时间戳与签名头 */
    static final class SignInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            List<String[]> params = mergeListParams(request.url());
            String token = InitConstant.loginToken == null ? "" : InitConstant.loginToken;
            String timestamp = String.valueOf(System.currentTimeMillis());

            List<String[]> signed = new ArrayList<>(params);
            signed.add(new String[] {HEADER_TIMESTAMP, timestamp});
            signed.add(new String[] {HEADER_TOKEN, token});

            Request.Builder builder = request.newBuilder()
                    .url(withQuery(request.url(), params))
                    .header(HEADER_TIMESTAMP, timestamp)
                    .header(HEADER_SIGN, sign(signed));
            if (!token.isEmpty()) {
                builder.header(HEADER_TOKEN, token);
            }
            return chain.proceed(builder.build());
        }
    }

    /** 参数签名 */
    static final class ParamInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            List<String[]> params = mergeListParams(request.url());
            String sign = sign(params);
            HttpUrl url = withQuery(request.url(), params).newBuilder()
                    .addQueryParameter(PARAM_SIGN, sign)
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    /** ****************************** 转换 ****************************** */

    /** 解开响应信封；bean 类型的 @Query 以 JSON 发送；@Body 以 JSON 发送 */
    static final class EnvelopeConverterFactory extends Converter.Factory {

        private final Gson gson;
        private final GsonConverterFactory gsonConverterFactory;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
            this.gsonConverterFactory = GsonConverterFactory.create(gson);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    JsonElement root;
                    try {
                        root = JsonParser.parseString(body.string());
                    } catch (JsonParseException e) {
                        throw new ResultException(NetworkConfig.ERROR_PARSE, "数据解析错误");
                    } finally {
                        body.close();
                    }
                    if (root == null || !root.isJsonObject()) {
                        throw new ResultException(NetworkConfig.ERROR_PARSE, "数据解析错误");
                    }
                    JsonObject envelope = root.getAsJsonObject();
                    String code = getString(envelope, "code");
                    String msg = getString(envelope, "msg");
                    if (code == null) {
                        throw new ResultException(NetworkConfig.ERROR_PARSE, "数据解析错误");
                    }
                    if (!NetworkConfig.SUCCESS.equals(code)) {
                        throw new ResultException(code, msg == null ? "" : msg);
                    }
                    JsonElement data = envelope.get("data");
                    if (data == null || data.isJsonNull()) {
                        throw new ResultException(NetworkConfig.ERROR_NO_DATA, "暂无数据");
                    }
                    try {
                        return gson.fromJson(data, type);
                    } catch (JsonParseException e) {
                        throw new ResultException(NetworkConfig.ERROR_PARSE, "数据解析错误");
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (!(type instanceof Class)) {
                return null;
            }
            Class<?> cls = (Class<?>) type;
            if (cls.isPrimitive() || cls.isEnum() || cls == String.class || Number.class.isAssignableFrom(cls)
                    || cls == Boolean.class || cls == Character.class) {
                // Retrofit's own toString.
                return null;
            }
            return new Converter<Object, String>() {
                @Override
                public String convert(Object value) {
                    // A value declared as Object (a @QueryMap of Object) may still be a plain value.
                    if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                            || value instanceof Character) {
                        return String.valueOf(value);
                    }
                    return gson.toJson(value);
                }
            };
        }

        private static String getString(JsonObject object, String name) {
            JsonElement element = object.get(name);
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }
    }

    /** ****************************** 线程 ****************************** */

    /** RxJava2CallAdapterFactory 在 io 线程发送请求，Single 在主线程回调 */
    static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {

        private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(retrofit2.Call<Object> call) {
                    Object adapted = adapter.adapt(call);
                    if (adapted instanceof Single) {
                        return ((Single<?>) adapted).observeOn(AndroidSchedulers.mainThread());
                    }
                    return adapted;
                }
            };
        }
    }
}
