// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the member
 * (user) endpoints of the PHP merchant server.
 */
public class MemberEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // The user info of the logged-in user. The app also sends login_token, its encrypted copy
        // of the token; the user is found by the token header of the sign retrofit.
        server.route("POST", "/uc/pub/member/info", call -> {
            JsonObject user = call.requireUser();
            return user.deepCopy();
        });
    }
}
