// Part of the stand-in server (see StandInServer): the merchant user's account.
package com.dallenix.standin;

import com.google.gson.JsonObject;

import java.util.Map;

class AccountEndpoints {

    private final StandInServer server;

    AccountEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("m.user.get", request -> {
            JsonObject user = server.user(request);
            JsonObject profile = new JsonObject();
            for (String field : new String[]{"userid", "usernm", "phone", "photo", "updatetime"}) {
                profile.add(field, user.get(field));
            }
            profile.add("storelist", user.get("storelist"));
            return profile;
        });
    }
}
