// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import static server.Commerce.obj;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the home tabs
 * and the promotions of the PHP merchant server.
 * <p>
 * Tables: "homeTabs" (id, name, blocks, and the goods of the tab's list: gdCodes, or else every
 * goods of its categoryIds); a block is {tagType, detail} for banners (tagType 1, 2), {tagType 3,
 * rankIds} or {tagType 4, limitId}. "specials" (topics: id, pic, tags of {id, name, gdCodes} or
 * the topic's own gdCodes), "limits" (flash sales: id, sessions of {id, startTime "HH:mm", pic,
 * gdCodes}), "ranks" (id, name, pic, desc: the page colour, sortType: how its goods rank),
 * "goodsLists" (key, gdCodes: "selling", "vip", "noVip").
 */
public class PromotionEndpoints implements Endpoints {

    private static final int RANK_SIZE = 10;

    @Override
    public void register(BackendServer server) {
        // Without tab_id the tabs; with tab_id the tab's blocks.
        server.route("GET", "/pub/pub/home/tab", call -> {
            String tabId = call.param("tab_id");
            if (tabId == null) {
                JsonArray tabs = new JsonArray();
                for (JsonObject tab : Commerce.all(call.state(), "homeTabs")) {
                    tabs.add(obj("id", tab.get("id"), "name", tab.get("name")));
                }
                return tabs;
            }
            JsonObject tab = require(call.state(), "homeTabs", tabId);
            JsonArray blocks = new JsonArray();
            for (JsonObject block : Commerce.rows(tab, "blocks")) {
                blocks.add(obj("tagType", block.get("tagType"), "detail", blockDetail(call, block)));
            }
            return obj("itemDetailList", blocks);
        });

        // The tab's goods, one page (nt: the page number).
        server.route("GET", "/pub/pub/home/goods", call -> {
            JsonObject tab = require(call.state(), "homeTabs", call.requireParam("tab_id"));
            List<JsonObject> goods;
            if (tab.has("gdCodes")) {
                goods = Commerce.goodsOf(call.state(), Commerce.strings(tab, "gdCodes"));
            } else {
                List<String> categoryIds = Commerce.strings(tab, "categoryIds");
                goods = new ArrayList<>();
                for (JsonObject row : Commerce.shelf(call.state())) {
                    if (categoryIds.contains(Commerce.firstCategoryId(call.state(), row))) {
                        goods.add(row);
                    }
                }
            }
            return Commerce.page(Commerce.goodsBeans(call, goods),
                    Commerce.pageNo(call, "nt"), Commerce.PAGE_SIZE);
        });

        // A topic: with special_tag_id one page of that tag's goods ("0": all the topic's);
        // else with page one page of all its goods; else its picture and tags.
        server.route("GET", "/pub/pub/special/detail", call -> {
            JsonObject special = require(call.state(), "specials", call.requireParam("special_id"));
            String tagId = call.param("special_tag_id");
            if (tagId == null && call.param("page") == null) {
                JsonArray tags = new JsonArray();
                for (JsonObject tag : Commerce.rows(special, "tags")) {
                    tags.add(obj("id", tag.get("id"), "name", tag.get("name")));
                }
                return obj("pic", Commerce.pic(call, Commerce.str(special, "pic", "")), "tags", tags);
            }
            List<String> codes = new ArrayList<>(Commerce.strings(special, "gdCodes"));
            for (JsonObject tag : Commerce.rows(special, "tags")) {
                if (tagId == null || "0".equals(tagId) || tagId.equals(State.str(tag, "id"))) {
                    codes.addAll(Commerce.strings(tag, "gdCodes"));
                }
            }
            List<JsonObject> goods = Commerce.goodsOf(call.state(), codes);
            int sort = call.intParam("sort", 0);
            if (sort != 0) {
                goods = Commerce.sort(goods, sort);
            }
            return Commerce.page(Commerce.goodsBeans(call, goods),
                    Commerce.pageNo(call, "page"), Commerce.PAGE_SIZE);
        });

        // Today's selling goods, with the server's time in seconds.
        server.route("GET", "/pub/pub/special/goods", call -> obj("time", Commerce.now() / 1000,
                "goods", listGoods(call, "selling")));

        // The VIP area: goods for VIPs and for the others.
        server.route("GET", "/pub/pub/config/getconfiggoods", call -> obj("vipList", listGoods(call, "vip"),
                "noVipList", listGoods(call, "noVip")));

        // The sessions of a flash sale; choose marks choose_id's session, or else the running one.
        server.route("GET", "/pub/pub/home/limitLabel", call -> {
            JsonObject limit = require(call.state(), "limits", call.requireParam("limit_id"));
            String chooseId = call.param("choose_id");
            List<JsonObject> sessions = Commerce.rows(limit, "sessions");
            boolean known = false;
            for (JsonObject session : sessions) {
                known |= State.str(session, "id").equals(chooseId);
            }
            int running = running(sessions);
            JsonArray tabs = new JsonArray();
            for (int i = 0; i < sessions.size(); i++) {
                JsonObject session = sessions.get(i);
                tabs.add(obj("id", session.get("id"), "pic", Commerce.pic(call, Commerce.str(session, "pic", "")),
                        "startTime", session.get("startTime"), "desc", sessionState(i, running),
                        "choose", known ? State.str(session, "id").equals(chooseId) : i == Math.max(running, 0)));
            }
            return tabs;
        });

        // The goods of a flash sale session (limit_id: the session's id).
        server.route("GET", "/pub/pub/home/limitDetail", call -> {
            String sessionId = call.requireParam("limit_id");
            for (JsonObject limit : Commerce.all(call.state(), "limits")) {
                for (JsonObject session : Commerce.rows(limit, "sessions")) {
                    if (State.str(session, "id").equals(sessionId)) {
                        return obj("limit", obj("goods", sessionGoods(call, session)));
                    }
                }
            }
            throw new ApiException(NetworkConfig.ERROR_NO_DATA, "活动不存在");
        });

        // Every ranking (the tabs of the ranking page).
        server.route("GET", "/pub/pub/home/rankLabel", call -> {
            JsonArray ranks = new JsonArray();
            for (JsonObject rank : Commerce.all(call.state(), "ranks")) {
                ranks.add(rankBean(call, rank, new JsonArray()));
            }
            return ranks;
        });

        // A ranking with its goods: the first ten on the shelf by the ranking's sortType.
        server.route("GET", "/pub/pub/home/rankDetail", call -> {
            JsonObject rank = require(call.state(), "ranks", call.requireParam("rank_id"));
            return obj("rank", rankBean(call, rank, rankGoods(call, rank)));
        });
    }

    private static JsonObject require(State state, String table, String id) throws ApiException {
        JsonObject row = state.find(table, "id", id);
        if (row == null) {
            throw new ApiException(NetworkConfig.ERROR_NO_DATA, "活动不存在");
        }
        return row;
    }

    /** The entries of a home block: its own banners, its rankings or its flash sale's sessions. */
    private static JsonArray blockDetail(Call call, JsonObject block) throws ApiException {
        JsonArray detail = new JsonArray();
        for (JsonObject banner : Commerce.rows(block, "detail")) {
            JsonObject entry = banner.deepCopy();
            entry.addProperty("indexPic", Commerce.pic(call, Commerce.str(banner, "indexPic", "")));
            detail.add(entry);
        }
        for (String rankId : Commerce.strings(block, "rankIds")) {
            JsonObject rank = require(call.state(), "ranks", rankId);
            detail.add(obj("id", rank.get("id"), "name", rank.get("name"), "desc", rank.get("desc"),
                    "indexPic", Commerce.pic(call, Commerce.str(rank, "pic", ""))));
        }
        if (block.has("limitId")) {
            JsonObject limit = require(call.state(), "limits", State.str(block, "limitId"));
            List<JsonObject> sessions = Commerce.rows(limit, "sessions");
            int running = running(sessions);
            for (int i = 0; i < sessions.size(); i++) {
                JsonObject session = sessions.get(i);
                detail.add(obj("id", session.get("id"), "specialId", limit.get("id"), "name", limit.get("name"),
                        "desc", sessionState(i, running), "startTime", session.get("startTime"),
                        "indexPic", Commerce.pic(call, Commerce.str(session, "pic", "")), "choose", i == Math.max(running, 0),
                        "goods", sessionGoods(call, session)));
            }
        }
        return detail;
    }

    /** The index of the session running now (the last one started today); -1 before the first. */
    private static int running(List<JsonObject> sessions) {
        LocalTime now = LocalTime.now();
        int running = -1;
        for (int i = 0; i < sessions.size(); i++) {
            if (!LocalTime.parse(State.str(sessions.get(i), "startTime")).isAfter(now)) {
                running = i;
            }
        }
        return running;
    }

    private static String sessionState(int index, int running) {
        return index == running ? "抢购中" : index < running ? "已开抢" : "即将开始";
    }

    private static JsonArray sessionGoods(Call call, JsonObject session) {
        return Commerce.array(Commerce.goodsBeans(call,
                Commerce.goodsOf(call.state(), Commerce.strings(session, "gdCodes"))));
    }

    private static JsonArray listGoods(Call call, String key) {
        JsonObject list = call.state().find("goodsLists", "key", key);
        return Commerce.array(Commerce.goodsBeans(call,
                Commerce.goodsOf(call.state(), Commerce.strings(list, "gdCodes"))));
    }

    private static JsonArray rankGoods(Call call, JsonObject rank) {
        List<JsonObject> ranked = Commerce.sort(Commerce.shelf(call.state()), (int) Commerce.num(rank, "sortType"));
        return Commerce.array(Commerce.goodsBeans(call,
                ranked.subList(0, Math.min(RANK_SIZE, ranked.size()))));
    }

    private static JsonObject rankBean(Call call, JsonObject rank, JsonArray goods) {
        return obj("id", rank.get("id"), "name", rank.get("name"), "pic", Commerce.pic(call, Commerce.str(rank, "pic", "")),
                "desc", rank.get("desc"), "goods", goods);
    }
}
