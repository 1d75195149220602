// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the app's
 * configuration and content: settings ("appConfig", "appVersion"), rules texts (the
 * "documents" whose key is the rules type), ads ("ads" by locationId), the home pop-up
 * ("popups") and the new user's gift, recommended pictures ("recommendImages"), share posters
 * and QR codes.
 * <p>
 * Pictures are files of this server (/gc/files/NAME): those of the "images" table (name,
 * width, height, color "#rrggbb") are drawn as plain PNGs when the endpoints are registered;
 * posters and QR codes are drawn for each request, from what it asks for, and kept.
 */
public class ConfigEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        for (JsonElement row : server.state().table("images")) {
            JsonObject image = row.getAsJsonObject();
            int rgb = Integer.parseInt(State.str(image, "color").substring(1), 16);
            server.state().putFile(State.str(image, "name"),
                    png(image.get("width").getAsInt(), image.get("height").getAsInt(), (x, y) -> rgb));
        }

        server.route("POST", "/pub/pub/config/get", call -> {
            JsonObject config = call.state().root().getAsJsonObject("appConfig").deepCopy();
            for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
                if (entry.getValue().isJsonObject() && entry.getValue().getAsJsonObject().has("pic")) {
                    JsonObject detail = entry.getValue().getAsJsonObject();
                    detail.addProperty("pic", AccountEndpoints.url(call, State.str(detail, "pic")));
                }
            }
            config.addProperty("download_qrcode", AccountEndpoints.url(call, State.str(config, "download_qrcode")));
            return config;
        });

        server.route("GET", "/pub/pub/version/getVersion", call -> {
            JsonObject version = call.state().root().getAsJsonObject("appVersion").deepCopy();
            JsonObject android = version.getAsJsonObject("appAndroid");
            android.addProperty("downloadUrl", AccountEndpoints.url(call, State.str(android, "downloadUrl")));
            return version;
        });

        // RulesBean: the document of the type as HTML.
        server.route("POST", "/v1/public/copywriting/detail", call -> {
            JsonObject document = call.state().find("documents", "key", call.requireParam("type"));
            if (document == null) {
                return null;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(State.str(document, "title"))).append("</title></head><body><h3>")
                    .append(escape(State.str(document, "title"))).append("</h3>");
            for (JsonElement paragraph : document.getAsJsonArray("paragraphs")) {
                html.append("<p>").append(escape(paragraph.getAsString())).append("</p>");
            }
            JsonObject rules = new JsonObject();
            rules.addProperty("content", html.append("</body></html>").toString());
            return rules;
        });

        // AdListBean: the ads of the locationId (119 launch, 120 mine), in order.
        server.route("GET", "/myshop/ad/list", call -> {
            String locationId = call.requireParam("locationId");
            JsonArray list = new JsonArray();
            for (JsonObject ad : call.state().findAll("ads", "locationId", locationId)) {
                JsonObject bean = new JsonObject();
                bean.add("adId", ad.get("adId"));
                bean.addProperty("imageUrl", AccountEndpoints.url(call, State.str(ad, "imageUrl")));
                bean.add("type", ad.get("type"));
                bean.addProperty("data", State.str(ad, "data"));
                bean.add("canClose", ad.get("canClose"));
                list.add(bean);
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return result;
        });

        // The home pop-up: the first one the user has not tapped yet.
        server.route("GET", "/pub/pub/special/pop", call -> {
            JsonObject user = call.server().userByToken(call.token());
            for (JsonElement row : call.state().table("popups")) {
                JsonObject popup = row.getAsJsonObject();
                if (user == null || !popup.getAsJsonArray("visitedBy").contains(user.get("uid"))) {
                    JsonObject bean = new JsonObject();
                    bean.add("id", popup.get("id"));
                    bean.addProperty("pic", AccountEndpoints.url(call, State.str(popup, "pic")));
                    bean.add("jumpType", popup.get("jumpType"));
                    bean.addProperty("jumpValue", State.str(popup, "jumpValue"));
                    return bean;
                }
            }
            return null;
        });

        // A tap on the pop-up: counted; answers the count.
        server.route("GET", "/pub/pub/special/popVisitCount", call -> {
            JsonObject popup = call.state().find("popups", "id", call.requireParam("pop_id"));
            if (popup == null) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "弹窗不存在");
            }
            JsonObject user = call.server().userByToken(call.token());
            if (user != null && !popup.getAsJsonArray("visitedBy").contains(user.get("uid"))) {
                popup.getAsJsonArray("visitedBy").add(user.get("uid"));
            }
            popup.addProperty("visitCount", popup.get("visitCount").getAsInt() + 1);
            return State.str(popup, "visitCount");
        });

        // The new user's gift picture, while the user may still take it.
        server.route("GET", "/pub/pub/special/newUserGift", call -> {
            JsonObject user = call.requireUser();
            if (!MemberEndpoints.canTakeGift(user)) {
                return null;
            }
            JsonObject gift = new JsonObject();
            gift.addProperty("pic", AccountEndpoints.url(call,
                    State.str(MemberEndpoints.settings(call).getAsJsonObject("newUserGift"), "pic")));
            return gift;
        });

        // Pictures of the type (8 avatars, 7 shop backgrounds).
        server.route("GET", "/myshop/gc/image/recommend", call -> {
            String type = call.requireParam("type");
            JsonArray list = new JsonArray();
            for (JsonObject image : call.state().findAll("recommendImages", "type", type)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("url", AccountEndpoints.url(call, State.str(image, "url")));
                list.add(bean);
            }
            return list.size() == 0 ? null : list;
        });

        // A share poster (type 104 shop: bk, avatar, name, intro; 102 goods: pic, price),
        // drawn in the colours of what it shows; answers its URL.
        server.route("GET", "/pub/pub/image/share", call -> {
            StringBuilder key = new StringBuilder(call.requireParam("type"));
            for (String name : new String[] {"bk", "avatar", "name", "intro", "pic", "price"}) {
                key.append('|').append(call.param(name) == null ? "" : call.param(name));
            }
            byte[] digest = md5(key.toString());
            int top = rgb(digest, 0);
            int bottom = rgb(digest, 3);
            String name = "share-" + hex(digest) + ".png";
            call.state().putFile(name, png(500, 400, (x, y) -> y < 280 ? top : bottom));
            return call.baseUrl() + "gc/files/" + name;
        });

        // A QR code picture for the scene (type 100: "uid_gdCode"); answers its URL.
        server.route("GET", "/wechat/pub/qrcode/share", call -> {
            String scene = call.requireParam("scene");
            byte[] bits = md5(call.requireParam("type") + "|" + scene);
            String name = "qrcode-" + hex(bits) + ".png";
            // 16 x 16 modules of 10 pixels, each black or white by one bit of the scene's digest.
            call.state().putFile(name, png(160, 160, (x, y) -> {
                int module = (y / 10) * 16 + x / 10;
                return (bits[module / 8 % bits.length] >> (module % 8) & 1) == 1 ? 0x000000 : 0xffffff;
            }));
            return call.baseUrl() + "gc/files/" + name;
        });
    }

    /** The colour of a pixel. */
    interface Pixels {
        int rgb(int x, int y);
    }

    /** A PNG picture (8-bit RGB, no alpha). */
    static byte[] png(int width, int height, Pixels pixels) {
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                int rgb = pixels.rgb(x, y);
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(header, 0, width);
        putInt(header, 4, height);
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        putInt(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes, 0, 4);
    }

    private static void putInt(byte[] bytes, int at, int value) {
        bytes[at] = (byte) (value >>> 24);
        bytes[at + 1] = (byte) (value >>> 16);
        bytes[at + 2] = (byte) (value >>> 8);
        bytes[at + 3] = (byte) value;
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static int rgb(byte[] bytes, int at) {
        return (bytes[at] & 0xff) << 16 | (bytes[at + 1] & 0xff) << 8 | (bytes[at + 2] & 0xff);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
