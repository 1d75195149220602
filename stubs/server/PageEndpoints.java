// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the web pages
 * the app opens (agreements, task and activity details).
 */
public class PageEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("GET", "/h5/uc/privacy.html", call -> document(call, "privacy"));
        server.route("GET", "/h5/uc/privacy-logout.html", call -> document(call, "privacy-logout"));

        // Opened with login_token, task_id, user_task_id and device_id.
        server.route("GET", "/h5/wheatland/task.html", call -> {
            String taskId = call.param("task_id");
            JsonObject task = taskId == null ? null : call.state().find("tasks", "taskId", taskId);
            String title = task != null && task.has("name") ? State.str(task, "name") : "任务 " + taskId;
            return page(title,
                    "<p>" + escape(whoIs(call)) + "</p>"
                            + "<p>任务编号：" + escape(taskId) + "</p>"
                            + "<p>用户任务编号：" + escape(call.param("user_task_id")) + "</p>");
        });

        // Opened with login_token and activityCode.
        server.route("GET", "/h5/wheatland/activity.html", call -> {
            String code = call.param("activityCode");
            JsonObject activity = code == null ? null : call.state().find("activities", "code", code);
            String title = activity != null && activity.has("name") ? State.str(activity, "name") : "活动 " + code;
            return page(title,
                    "<p>" + escape(whoIs(call)) + "</p>"
                            + "<p>活动编号：" + escape(code) + "</p>");
        });
    }

    /** A document of the "documents" table: a title and paragraphs. */
    private static Page document(Call call, String key) throws ApiException {
        JsonObject document = call.state().find("documents", "key", key);
        if (document == null) {
            throw new ApiException(NetworkConfig.ERROR_NO_DATA, "页面不存在");
        }
        StringBuilder body = new StringBuilder();
        for (JsonElement paragraph : document.getAsJsonArray("paragraphs")) {
            body.append("<p>").append(escape(paragraph.getAsString())).append("</p>");
        }
        return page(State.str(document, "title"), body.toString());
    }

    /** Who opened the page, by its login_token parameter. */
    private static String whoIs(Call call) {
        JsonObject user = call.server().userByToken(call.param("login_token"));
        return user == null ? "未登录" : "用户：" + State.str(user, "nickName");
    }

    private static Page page(String title, String body) {
        return Page.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>"
                + body + "</body></html>");
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
