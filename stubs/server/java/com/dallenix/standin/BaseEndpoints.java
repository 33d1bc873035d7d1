// Part of the stand-in server (see StandInServer): the company's base data, which the app checks by
// its md5 at every start and downloads when it changed.
package com.dallenix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class BaseEndpoints {

    private final StandInServer server;

    BaseEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("m.basedata.check", request -> {
            JsonObject versions = server.state.getAsJsonObject("versions").deepCopy();
            versions.addProperty("basedatamd5", StandInServer.md5(server.state.get("basedata").toString()));
            JsonArray data = new JsonArray();
            data.add(versions);
            return data;
        });
        endpoints.put("m.basedata.get", request -> server.state.get("basedata"));
        endpoints.put("m.basedata.fee.get", request -> {
            server.user(request);
            JsonObject fees = new JsonObject();
            fees.add("drivingfees", server.state.getAsJsonObject("basedata").get("drivingfees"));
            JsonArray data = new JsonArray();
            data.add(fees);
            return data;
        });
    }
}
