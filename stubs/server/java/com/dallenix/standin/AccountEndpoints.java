// Part of the stand-in server (see StandInServer): the merchant user's account: login, profile,
// registration by phone and SMS code, password reset and change, phone change. Passwords are stored as
// their md5 (registration sends the md5, the other screens send the password as typed). There is no
// SMS: each code sent is printed and kept in state "verifycodes" (phone -> code).
package com.dallenix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

class AccountEndpoints {

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();

    AccountEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("m.user.get", request -> {
            JsonObject user = server.user(request);
            return StandInServer.copy(user, "userid", "usernm", "phone", "photo", "updatetime", "storelist");
        });
        endpoints.put("m.user.login", request -> {
            JsonObject user = byPhone(request.param("loginname"));
            if (user == null || !user.get("password").getAsString().equals(StandInServer.md5(request.param("password")))) {
                throw new StandInServer.Fail(1, "账号或密码错误");
            }
            String[] session = server.session(user.get("userid").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("tokenid", session[0]);
            data.addProperty("userid", session[1]);
            return data;
        });
        // The screens read this answer from its stat alone, with an empty message.
        endpoints.put("m.user.phone.check", request -> {
            String phone = request.param("phone");
            if (!valid(phone)) {
                throw new StandInServer.Fail(11, "");
            }
            throw new StandInServer.Fail(byPhone(phone) == null ? 4 : 14, "");
        });
        endpoints.put("m.verifycode.send", request -> {
            String phone = request.param("phone");
            if (!valid(phone)) {
                throw new StandInServer.Fail(11, "手机号格式错误");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes().addProperty(phone, code);
            System.out.println("m.verifycode.send: code " + code + " to " + phone);
            return null;
        });
        // The code stays valid: registration and reset send it again.
        endpoints.put("m.verifycode.check", request -> {
            checkCode(request);
            return null;
        });
        endpoints.put("m.member.register", request -> {
            checkCode(request);
            String phone = request.param("phone");
            if (byPhone(phone) != null) {
                throw new StandInServer.Fail(14, "手机号已注册");
            }
            JsonArray users = server.state.getAsJsonArray("users");
            long id = 0;
            for (JsonElement user : users) {
                id = Math.max(id, Long.parseLong(user.getAsJsonObject().get("userid").getAsString()));
            }
            JsonObject user = new JsonObject();
            user.addProperty("userid", String.valueOf(id + 1));
            user.addProperty("phone", phone);
            user.addProperty("password", request.param("password"));
            user.addProperty("usernm", "");
            user.addProperty("photo", "");
            user.addProperty("updatetime", server.now());
            user.add("storelist", new JsonArray());
            users.add(user);
            codes().remove(phone);
            return null;
        });
        endpoints.put("m.user.resetpwd", request -> {
            checkCode(request);
            JsonObject user = byPhone(request.param("phone"));
            if (user == null) {
                throw new StandInServer.Fail(4, "手机号未注册");
            }
            setPassword(user, request.param("newpwd"));
            codes().remove(request.param("phone"));
            return null;
        });
        endpoints.put("m.user.password.check", request -> {
            JsonObject user = server.user(request);
            if (!user.get("password").getAsString().equals(StandInServer.md5(request.param("oldpwd")))) {
                throw new StandInServer.Fail(1, "密码错误");
            }
            return null;
        });
        endpoints.put("m.user.changepwd", request -> {
            setPassword(server.user(request), request.param("newpwd"));
            return null;
        });
        // The nickname or the phone change. The app does not refresh oldupdatetime after this call, so it is
        // not compared.
        endpoints.put("m.user.update", request -> {
            JsonObject user = server.user(request);
            if (request.params.containsKey("nickname")) {
                user.addProperty("usernm", request.param("nickname"));
            } else {
                String phone = request.param("phone");
                if (!valid(phone)) {
                    throw new StandInServer.Fail(11, "手机号格式错误");
                }
                JsonObject owner = byPhone(phone);
                if (owner != null && owner != user) {
                    throw new StandInServer.Fail(14, "手机号已注册");
                }
                user.addProperty("phone", phone);
            }
            user.addProperty("updatetime", server.now());
            JsonObject data = new JsonObject();
            data.add("updatetime", user.get("updatetime"));
            return data;
        });
    }

    private JsonObject byPhone(String phone) {
        return StandInServer.find(server.state.getAsJsonArray("users"), "phone", phone);
    }

    private static boolean valid(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    private JsonObject codes() {
        if (!server.state.has("verifycodes")) {
            server.state.add("verifycodes", new JsonObject());
        }
        return server.state.getAsJsonObject("verifycodes");
    }

    private void checkCode(StandInServer.Request request) throws StandInServer.Fail {
        JsonElement code = codes().get(request.param("phone"));
        if (code == null || !code.getAsString().equals(request.param("verifycode"))) {
            throw new StandInServer.Fail(12, "验证码错误");
        }
    }

    private void setPassword(JsonObject user, String password) throws StandInServer.Fail {
        if (password.isEmpty()) {
            throw new StandInServer.Fail(1, "请输入密码");
        }
        user.addProperty("password", StandInServer.md5(password));
        user.addProperty("updatetime", server.now());
    }
}
