// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): image upload
 * of the content server, and the uploaded files.
 */
public class UploadEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // Each "file" part is kept; the answer lists one {url} per file, in order.
        server.route("POST", "/gc/upload/image", call -> {
            JsonObject user = call.requireUser();
            JsonArray results = new JsonArray();
            for (Call.Part part : call.parts()) {
                if (!"file".equals(part.name)) {
                    continue;
                }
                String name = "img" + call.state().nextId("upload") + extension(part.fileName);
                call.state().putFile(name, part.data);
                JsonObject upload = new JsonObject();
                upload.addProperty("name", name);
                upload.addProperty("uid", State.str(user, "uid"));
                upload.addProperty("fileName", part.fileName);
                upload.addProperty("size", part.data.length);
                call.state().insert("uploads", upload);

                JsonObject result = new JsonObject();
                result.addProperty("url", call.baseUrl() + "gc/files/" + name);
                results.add(result);
            }
            if (results.size() == 0) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "没有上传的图片");
            }
            return results;
        });

        server.route("GET", "/gc/files/*", call -> {
            String name = call.path().substring("/gc/files/".length());
            byte[] data = call.state().file(name);
            if (data == null) {
                throw new ApiException(NetworkConfig.ERROR_NO_DATA, "文件不存在");
            }
            return new Page(contentType(name), data);
        });
    }

    private static String extension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).toLowerCase();
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
