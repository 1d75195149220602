// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the tasks
 * and the help activities ("麦田任务").
 * <p>
 * "tasks" (taskId) and "activities" (activityId, code) each have a name, intro, icon, rule,
 * events (code, eventName, finishTimes) and rewards (pic, vipReward, vipDays). A user joins one
 * ("userTasks": userTaskId, uid, taskId; "userActivities": uid, code; each with joinedAt,
 * progress (event code to count) and rewarded). An invite event (code 1) counts the users who
 * bound the user's invite code since it joined; other events count what "progress" holds.
 * <p>
 * The state a TaskBean shows (received): -1 not joined, 2 in progress, 3 done with the reward
 * to take, 0 reward taken.
 */
public class TaskEndpoints implements Endpoints {

    private static final int EVENT_INVITE = 1;

    @Override
    public void register(BackendServer server) {
        // Every task and activity, as the user stands with it.
        server.route("POST", "/ts/pub/task/canJoinList", call -> {
            JsonObject user = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonElement task : call.state().table("tasks")) {
                list.add(bean(call, user, task.getAsJsonObject(), false));
            }
            for (JsonElement activity : call.state().table("activities")) {
                list.add(bean(call, user, activity.getAsJsonObject(), false));
            }
            return list.size() == 0 ? null : list;
        });

        server.route("POST", "/ts/pub/task/rule", call -> {
            JsonObject user = call.requireUser();
            return bean(call, user, task(call), true);
        });

        server.route("POST", "/ts/pub/task/receive", call -> {
            JsonObject user = call.requireUser();
            JsonObject task = task(call);
            if (joined(call, user, task) != null) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "您已领取该任务");
            }
            JsonObject userTask = join(call, user, "userTasks");
            userTask.addProperty("userTaskId", "UT" + call.state().nextId("userTask"));
            userTask.addProperty("taskId", task.get("taskId").getAsLong());
            return userTask.deepCopy();
        });

        // The rewards of a finished task, to show before they are taken.
        server.route("POST", "/ts/pub/award/doneawardinfo", call -> {
            JsonObject user = call.requireUser();
            JsonObject task = task(call);
            done(call, user, task);
            return rewards(call, task);
        });

        server.route("POST", "/ts/pub/award/receive", call -> {
            JsonObject user = call.requireUser();
            JsonObject task = task(call);
            return take(call, user, task, done(call, user, task));
        });

        // Joins the first activity the user has not joined yet.
        server.route("POST", "/activity/pub/help/accept", call -> {
            JsonObject user = call.requireUser();
            for (JsonElement activity : call.state().table("activities")) {
                if (joined(call, user, activity.getAsJsonObject()) == null) {
                    JsonObject userActivity = join(call, user, "userActivities");
                    userActivity.addProperty("code", State.str(activity.getAsJsonObject(), "code"));
                    return userActivity.deepCopy();
                }
            }
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "暂无可参加的活动");
        });

        server.route("POST", "/activity/pub/help/rule", call -> {
            JsonObject user = call.requireUser();
            JsonObject activity = call.state().find("activities", "activityId", call.requireParam("activity_id"));
            if (activity == null) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "活动不存在");
            }
            return bean(call, user, activity, true);
        });

        server.route("POST", "/activity/pub/help/award", call -> {
            JsonObject user = call.requireUser();
            JsonObject activity = activity(call);
            done(call, user, activity);
            return rewards(call, activity);
        });

        server.route("POST", "/activity/pub/help/acceptAward", call -> {
            JsonObject user = call.requireUser();
            JsonObject activity = activity(call);
            return take(call, user, activity, done(call, user, activity));
        });
    }

    private static JsonObject task(Call call) throws ApiException {
        JsonObject task = call.state().find("tasks", "taskId", call.requireParam("task_id"));
        if (task == null) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "任务不存在");
        }
        return task;
    }

    private static JsonObject activity(Call call) throws ApiException {
        JsonObject activity = call.state().find("activities", "code", call.requireParam("code"));
        if (activity == null) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "活动不存在");
        }
        return activity;
    }

    private static boolean isTask(JsonObject item) {
        return item.has("taskId");
    }

    /** The user's row of the task or activity; null when not joined. */
    private static JsonObject joined(Call call, JsonObject user, JsonObject item) {
        String uid = State.str(user, "uid");
        boolean task = isTask(item);
        for (JsonObject row : call.state().findAll(task ? "userTasks" : "userActivities", "uid", uid)) {
            if (task ? State.str(item, "taskId").equals(State.str(row, "taskId"))
                    : State.str(item, "code").equals(State.str(row, "code"))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject join(Call call, JsonObject user, String table) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", State.str(user, "uid"));
        row.addProperty("joinedAt", AccountEndpoints.now());
        row.add("progress", new JsonObject());
        row.addProperty("rewarded", false);
        return call.state().insert(table, row);
    }

    /** The events with the user's progress (completeNum); all at 0 when not joined. */
    private static JsonArray events(Call call, JsonObject user, JsonObject item, JsonObject joined) {
        JsonArray events = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            int finishTimes = event.get("finishTimes").getAsInt();
            int count = 0;
            if (joined != null) {
                if (event.get("code").getAsInt() == EVENT_INVITE) {
                    String since = State.str(joined, "joinedAt");
                    for (JsonObject invitee : call.state().findAll("users", "inviterUid", State.str(user, "uid"))) {
                        String bindTime = State.str(invitee, "bindTime");
                        if (bindTime != null && bindTime.compareTo(since) >= 0) {
                            count++;
                        }
                    }
                } else {
                    JsonElement progress = joined.getAsJsonObject("progress").get(State.str(event, "code"));
                    count = progress == null ? 0 : progress.getAsInt();
                }
            }
            event.addProperty("completeNum", Math.min(count, finishTimes));
            events.add(event);
        }
        return events;
    }

    private static boolean complete(JsonArray events) {
        for (JsonElement event : events) {
            JsonObject e = event.getAsJsonObject();
            if (e.get("completeNum").getAsInt() < e.get("finishTimes").getAsInt()) {
                return false;
            }
        }
        return true;
    }

    /** TaskBean of the task or activity; with rule, its intro is the rule. */
    private static JsonObject bean(Call call, JsonObject user, JsonObject item, boolean rule) {
        JsonObject joined = joined(call, user, item);
        JsonArray events = events(call, user, item, joined);
        JsonObject bean = new JsonObject();
        if (isTask(item)) {
            bean.add("taskId", item.get("taskId"));
            bean.addProperty("userTaskId", joined == null ? "" : State.str(joined, "userTaskId"));
        } else {
            bean.add("activityId", item.get("activityId"));
            bean.addProperty("code", State.str(item, "code"));
        }
        bean.addProperty("name", State.str(item, "name"));
        bean.addProperty("intro", State.str(item, rule ? "rule" : "intro"));
        bean.addProperty("icon", AccountEndpoints.url(call, State.str(item, "icon")));
        int received;
        String buttonMsg;
        if (joined == null) {
            received = -1;
            buttonMsg = isTask(item) ? "领取任务" : "参加活动";
        } else if ("true".equals(State.str(joined, "rewarded"))) {
            received = 0;
            buttonMsg = "已领取";
        } else if (complete(events)) {
            received = 3;
            buttonMsg = "领取奖励";
        } else {
            received = 2;
            buttonMsg = "进行中";
        }
        bean.addProperty("received", received);
        bean.addProperty("buttonMsg", buttonMsg);
        bean.add("eventList", events);
        return bean;
    }

    /** The user's row of a finished task or activity whose reward is not taken yet. */
    private static JsonObject done(Call call, JsonObject user, JsonObject item) throws ApiException {
        JsonObject joined = joined(call, user, item);
        if (joined == null || !complete(events(call, user, item, joined))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "任务尚未完成");
        }
        if ("true".equals(State.str(joined, "rewarded"))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "奖励已领取");
        }
        return joined;
    }

    /** TaskRewardBeans: pic, vipReward. */
    private static JsonArray rewards(Call call, JsonObject item) {
        JsonArray rewards = new JsonArray();
        for (JsonElement r : item.getAsJsonArray("rewards")) {
            JsonObject reward = new JsonObject();
            reward.addProperty("pic", AccountEndpoints.url(call, State.str(r.getAsJsonObject(), "pic")));
            reward.addProperty("vipReward", r.getAsJsonObject().get("vipReward").getAsBoolean());
            rewards.add(reward);
        }
        return rewards;
    }

    /** Gives the rewards (a VIP reward: its vipDays of VIP) and marks them taken. */
    private static JsonObject take(Call call, JsonObject user, JsonObject item, JsonObject joined) {
        for (JsonElement r : item.getAsJsonArray("rewards")) {
            JsonObject reward = r.getAsJsonObject();
            if (reward.get("vipReward").getAsBoolean()) {
                AccountEndpoints.grantVip(user, reward.get("vipDays").getAsInt());
            }
        }
        joined.addProperty("rewarded", true);
        joined.addProperty("rewardedAt", AccountEndpoints.now());
        return AccountEndpoints.userInfo(call.state(), user);
    }
}
