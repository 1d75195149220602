// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the user's
 * delivery addresses ("addresses", rows in AddressBean's JSON names) and the region tree
 * ("districts": value, label, depth 0 province / 1 city / 2 district, parent).
 * <p>
 * Whether an address can be delivered to is decided by the freight templates of the goods the
 * app asks about ("freightModules": freightModuleId and the province ids it does not deliver
 * to); a template not listed delivers everywhere.
 */
public class AddressEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // The user's addresses, the default first; with delivery_check_info (a list of
        // {freightModuleId, shipAddressId}) each says whether it can be delivered to.
        server.route("POST", "/uc/pub/address/list", call -> {
            JsonObject user = call.requireUser();
            List<String> closedProvinces = new ArrayList<>();
            JsonElement checks = call.jsonParam("delivery_check_info");
            if (checks != null && checks.isJsonArray()) {
                for (JsonElement check : checks.getAsJsonArray()) {
                    String moduleId = check.isJsonObject() ? State.str(check.getAsJsonObject(), "freightModuleId") : null;
                    JsonObject module = call.state().find("freightModules", "freightModuleId", moduleId);
                    if (module != null) {
                        for (JsonElement provinceId : module.getAsJsonArray("noDeliveryProvinceIds")) {
                            closedProvinces.add(provinceId.getAsString());
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject address : call.state().findAll("addresses", "uid", State.str(user, "uid"))) {
                JsonObject bean = address.deepCopy();
                bean.addProperty("is_delivery", !closedProvinces.contains(State.str(address, "province_id")));
                if ("1".equals(State.str(address, "is_default"))) {
                    JsonArray first = new JsonArray();
                    first.add(bean);
                    first.addAll(list);
                    list = first;
                } else {
                    list.add(bean);
                }
            }
            return list.size() == 0 ? null : list;
        });

        // A new address (empty id) or a change of one of the user's; answers its id. The first
        // address, or one sent with is_default 1, becomes the default.
        server.route("POST", "/uc/pub/address/save", call -> {
            JsonObject user = call.requireUser();
            String uid = State.str(user, "uid");
            String id = call.param("id");
            JsonObject address;
            if (AccountEndpoints.isEmpty(id)) {
                address = new JsonObject();
                address.addProperty("id", call.state().nextId("address"));
                address.addProperty("uid", uid);
                address.addProperty("lon", "");
                address.addProperty("lat", "");
                address.addProperty("is_default", call.state().findAll("addresses", "uid", uid).isEmpty() ? 1 : 0);
                call.state().insert("addresses", address);
            } else {
                address = ownAddress(call, user, id);
            }
            address.addProperty("addressee", call.requireParam("addressee").trim());
            String mp = call.requireParam("mp").trim();
            if (!mp.matches("1\\d{10}")) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "手机号格式不正确");
            }
            address.addProperty("mp", mp);
            address.addProperty("detail", call.requireParam("detail").trim());
            address.addProperty("type", call.intParam("type", 0));
            for (String level : new String[] {"province", "city", "area"}) {
                address.addProperty(level, call.requireParam(level));
                address.addProperty(level + "_id", call.intParam(level + "_id", 0));
            }
            if (call.intParam("is_default", 0) == 1) {
                setDefault(call, user, address);
            }
            return State.str(address, "id");
        });

        server.route("POST", "/uc/pub/address/remove", call -> {
            JsonObject user = call.requireUser();
            JsonObject address = ownAddress(call, user, call.requireParam("id"));
            call.state().table("addresses").remove(address);
            List<JsonObject> rest = call.state().findAll("addresses", "uid", State.str(user, "uid"));
            if ("1".equals(State.str(address, "is_default")) && !rest.isEmpty()) {
                rest.get(0).addProperty("is_default", 1);
            }
            return State.str(address, "id");
        });

        server.route("POST", "/uc/pub/address/setDefault", call -> {
            JsonObject user = call.requireUser();
            JsonObject address = ownAddress(call, user, call.requireParam("address_id"));
            setDefault(call, user, address);
            return address.deepCopy();
        });

        // One level of the region tree: the provinces (depth 0), or the cities / districts
        // (depth 1 / 2) under parentId. AreaBean: label, value.
        server.route("GET", "/v1/public/common/district/list", call -> {
            int depth = call.intParam("depth", 0);
            String parentId = depth == 0 ? "0" : call.requireParam("parentId");
            JsonArray areas = new JsonArray();
            for (JsonObject district : call.state().findAll("districts", "parent", parentId)) {
                if (depth == district.get("depth").getAsInt()) {
                    JsonObject area = new JsonObject();
                    area.addProperty("label", State.str(district, "label"));
                    area.addProperty("value", district.get("value").getAsInt());
                    areas.add(area);
                }
            }
            return areas.size() == 0 ? null : areas;
        });
    }

    /** The user's address of this id; an error answer when there is none. */
    private static JsonObject ownAddress(Call call, JsonObject user, String id) throws ApiException {
        JsonObject address = call.state().find("addresses", "id", id);
        if (address == null || !State.str(user, "uid").equals(State.str(address, "uid"))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "地址不存在");
        }
        return address;
    }

    private static void setDefault(Call call, JsonObject user, JsonObject address) {
        for (JsonObject other : call.state().findAll("addresses", "uid", State.str(user, "uid"))) {
            other.addProperty("is_default", other == address ? 1 : 0);
        }
    }
}
