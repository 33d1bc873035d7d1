// Part of the stand-in server (see StandInServer).
package com.dallenix.standin;

import java.util.Map;

class OrderEndpoints {

    private final StandInServer server;

    OrderEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
    }
}
