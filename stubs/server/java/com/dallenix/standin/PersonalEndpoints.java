// Part of the stand-in server (see StandInServer): the user's avatar upload and the user's messages
// (state "messages": one list for all users, each message with its userid).
package com.dallenix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class PersonalEndpoints {

    private final StandInServer server;

    PersonalEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("m.user.upload", request -> {
            JsonObject user = server.user(request);
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(request.param("imagedata"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
                throw new StandInServer.Fail(1, "请上传JPEG图片");
            }
            try {
                user.addProperty("photo", server.saveUpload("user", image));
            } catch (IOException e) {
                throw new StandInServer.Fail(1, "图片保存失败");
            }
            user.addProperty("updatetime", server.now());
            JsonObject data = new JsonObject();
            data.add("updatetime", user.get("updatetime"));
            return data;
        });
        endpoints.put("m.user.message.list", request -> {
            List<JsonObject> messages = messages(server.user(request));
            int unread = 0;
            for (JsonObject message : messages) {
                if ("0".equals(message.get("readflag").getAsString())) {
                    unread++;
                }
            }
            long after = number(request.param("lastseqid"));
            int size = (int) number(request.param("pagesize"));
            JsonArray page = new JsonArray();
            for (JsonObject message : messages) {
                if ((after <= 0 || seqid(message) < after) && page.size() < (size > 0 ? size : 10)) {
                    JsonObject item = message.deepCopy();
                    item.remove("userid");
                    page.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("unread", unread);
            data.add("messagelist", page);
            return data;
        });
        endpoints.put("m.user.message.read", request -> {
            JsonObject user = server.user(request);
            String time = server.now();
            if (request.param("seqid").isEmpty()) {
                for (JsonObject message : messages(user)) {
                    if ("0".equals(message.get("readflag").getAsString())) {
                        message.addProperty("readflag", "1");
                        message.addProperty("updatetime", time);
                    }
                }
            } else {
                JsonObject message = message(user, request);
                message.addProperty("readflag", "1");
                message.addProperty("updatetime", time);
            }
            return null;
        });
        endpoints.put("m.user.message.delete", request -> {
            JsonObject message = message(server.user(request), request);
            server.state.getAsJsonArray("messages").remove(message);
            return null;
        });
    }

    /** The user's messages, newest (highest seqid) first. */
    private List<JsonObject> messages(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.state.getAsJsonArray("messages")) {
            if (element.getAsJsonObject().get("userid").getAsString().equals(user.get("userid").getAsString())) {
                list.add(element.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(seqid(b), seqid(a)));
        return list;
    }

    /** The user's message named by seqid, as the app last saw it (oldupdatetime), or a refusal. */
    private JsonObject message(JsonObject user, StandInServer.Request request) throws StandInServer.Fail {
        for (JsonObject message : messages(user)) {
            if (message.get("seqid").getAsString().equals(request.param("seqid"))) {
                if (!message.get("updatetime").getAsString().equals(request.param("oldupdatetime"))) {
                    throw new StandInServer.Fail(1, "消息已更新，请刷新后重试");
                }
                return message;
            }
        }
        throw new StandInServer.Fail(1, "消息不存在");
    }

    private static long seqid(JsonObject message) {
        return number(message.get("seqid").getAsString());
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
