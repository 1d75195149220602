// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): one request
 * as an endpoint sees it.
 * <p>
 * Parameters are read from the query, then from a form body, then from the top level of a JSON
 * object body. The logged-in user is found by the login token: the "token" header that the app's
 * sign retrofit sends, or else a "token" parameter.
 */
public final class Call {

    private final BackendServer server;
    private final HttpExchange exchange;
    private final String method;
    private final String path;
    private final List<String[]> query;
    private final byte[] body;
    private List<String[]> form;
    private JsonElement bodyJson;
    private boolean bodyJsonRead;
    private List<Part> parts;

    Call(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getPath();
        this.query = parsePairs(exchange.getRequestURI().getRawQuery());
        this.body = readAll(exchange.getRequestBody());
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public State state() {
        return server.state();
    }

    public BackendServer server() {
        return server;
    }

    /** The request header; null when absent. */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The query parameters as (name, decoded value) pairs, in order. */
    public List<String[]> queryPairs() {
        return Collections.unmodifiableList(query);
    }

    /** The parameter's first value (query, form body, then JSON body); null when absent. */
    public String param(String name) {
        List<String> values = params(name);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Every value of the parameter, from the first place that has it. */
    public List<String> params(String name) {
        List<String> values = values(query, name);
        if (values.isEmpty()) {
            values = values(form(), name);
        }
        if (values.isEmpty()) {
            JsonElement json = bodyJson();
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                JsonElement value = json.getAsJsonObject().get(name);
                if (!value.isJsonNull()) {
                    values = Collections.singletonList(value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return values;
    }

    /** The parameter; an ERROR_OPERATION answer when it is missing or empty. */
    public String requireParam(String name) throws ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "缺少参数 " + name);
        }
        return value;
    }

    /** The parameter as an int; defaultValue when absent; an ERROR_OPERATION answer when not a number. */
    public int intParam(String name, int defaultValue) throws ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "参数 " + name + " 不是数字");
        }
    }

    /** The parameter parsed as JSON (list parameters arrive as a JSON array); null when absent. */
    public JsonElement jsonParam(String name) throws ApiException {
        String value = param(name);
        if (value == null) {
            return null;
        }
        try {
            return JsonParser.parseString(value);
        } catch (JsonParseException e) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "参数 " + name + " 不是 JSON");
        }
    }

    /** The raw body. */
    public byte[] body() {
        return body;
    }

    /** The body as JSON when it is JSON; null otherwise. */
    public JsonElement bodyJson() {
        if (!bodyJsonRead) {
            bodyJsonRead = true;
            String type = header("Content-Type");
            if (body.length > 0 && type != null && type.contains("json")) {
                try {
                    bodyJson = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (JsonParseException e) {
                    bodyJson = null;
                }
            }
        }
        return bodyJson;
    }

    /** The parts of a multipart body (empty for any other body). */
    public List<Part> parts() {
        if (parts == null) {
            parts = parseMultipart();
        }
        return parts;
    }

    /** The address of this server as the app reached it, ending in "/". */
    public String baseUrl() {
        String host = header("Host");
        return "http://" + (host != null ? host : server.getHostAndPort()) + "/";
    }

    /** The login token of the request: the "token" header, or else a "token" parameter; null when none. */
    public String token() {
        String token = header("token");
        if (token == null || token.isEmpty()) {
            token = param("token");
        }
        return token == null || token.isEmpty() ? null : token;
    }

    /** The user logged in with {@link #token()}; an ERROR_LOGIN_INVALID answer when there is none. */
    public JsonObject requireUser() throws ApiException {
        JsonObject user = server.userByToken(token());
        if (user == null) {
            throw new ApiException(NetworkConfig.ERROR_LOGIN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private List<String[]> form() {
        if (form == null) {
            String type = header("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parsePairs(new String(body, StandardCharsets.UTF_8))
                    : Collections.<String[]>emptyList();
        }
        return form;
    }

    private static List<String> values(List<String[]> pairs, String name) {
        List<String> values = new ArrayList<>();
        for (String[] pair : pairs) {
            if (pair[0].equals(name)) {
                values.add(pair[1]);
            }
        }
        return values;
    }

    static List<String[]> parsePairs(String raw) {
        List<String[]> pairs = new ArrayList<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String item : raw.split("&")) {
            if (item.isEmpty()) {
                continue;
            }
            int eq = item.indexOf('=');
            String name = eq < 0 ? item : item.substring(0, eq);
            String value = eq < 0 ? "" : item.substring(eq + 1);
            pairs.add(new String[] {decode(name), decode(value)});
        }
        return pairs;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private List<Part> parseMultipart() {
        List<Part> result = new ArrayList<>();
        String type = header("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            return result;
        }
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return result;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            // "--" after the delimiter ends the body.
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            // The data ends with the CRLF before the next delimiter.
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            result.add(new Part(name, fileName, contentType, data));
            start = next;
        }
        return result;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
