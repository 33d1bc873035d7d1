// Part of the stand-in server (see StandInServer): the store's test-drive orders, their lists,
// details, progress and photos. The seed (orders.json) holds the orders with their cars, customers
// and common values; at start each order is completed from them and every "@name" image of the
// seed becomes a small picture stored in the upload folder.
package com.dallenix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class OrderEndpoints {

    /** Statuses of the "doing" list (filterstatus 2) and of the "finished" list (3). */
    static final List<Integer> DOING = Arrays.asList(40, 41, 50, 51, 52, 54, 55, 60, 62, 70, 72);
    static final List<Integer> FINISHED = Arrays.asList(42, 53, 63, 73, 74, 80, 81, 87, 89);
    static final Map<Integer, String> STATUS_NAMES = new HashMap<>();
    static final Map<String, String> FILE_NAMES = new HashMap<>();

    static {
        String[] statuses = {"40", "已接单", "42", "已取消", "50", "已备车", "55", "已验证", "60", "已取车",
                "70", "已还车", "72", "待结算", "80", "已完成"};
        for (int i = 0; i < statuses.length; i += 2) {
            STATUS_NAMES.put(Integer.valueOf(statuses[i]), statuses[i + 1]);
        }
        String[] files = {"11", "左前方", "12", "右前方", "13", "左后方", "14", "右后方", "21", "前排座椅",
                "22", "后排座椅", "23", "中控仪表", "41", "里程油量", "5", "提车凭据"};
        for (int i = 0; i < files.length; i += 2) {
            FILE_NAMES.put(files[i], files[i + 1]);
        }
    }

    private static final String[] LIST_FIELDS = {"orderid", "orderno", "storeid", "memberid", "membername", "phone",
            "brandnm", "seriesnm", "typenm", "carimageurl", "planpickuptime", "planreturntime", "pickuptime", "returntime",
            "reservedays", "totalbaseamount", "status", "statusnm", "commentflag"};
    private static final List<String> INTERNAL = Arrays.asList("history", "materials", "carimages", "contracturl", "faceimage");

    private final StandInServer server;
    private final Map<String, String> seedImages = new HashMap<>();

    OrderEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
        completeSeed();
        endpoints.put("m.store.order.list", this::list);
        endpoints.put("m.store.order.get", request -> detail(order(request)));
        endpoints.put("m.order.timeline", request -> timeline(order(request)));
        endpoints.put("m.order.material.list", request -> {
            List<String> steps = Arrays.asList(request.param("step").split(","));
            JsonArray data = new JsonArray();
            for (JsonElement material : order(request).getAsJsonArray("materials")) {
                if (steps.contains(material.getAsJsonObject().get("step").getAsString())) {
                    data.add(material);
                }
            }
            return data;
        });
        new OrderActionEndpoints(server, this).register(endpoints);
    }

    /** The page of the store's orders of one list: the rows after rowno prevrows, showrows at most. */
    private JsonElement list(StandInServer.Request request) throws StandInServer.Fail {
        String storeid = request.param("storeid");
        if (!StandInServer.ownsStore(server.user(request), storeid)) {
            throw new StandInServer.Fail(1, "无权查看该门店的订单");
        }
        List<Integer> statuses = "2".equals(request.param("filterstatus")) ? DOING
                : "3".equals(request.param("filterstatus")) ? FINISHED : null;
        if (statuses == null) {
            throw new StandInServer.Fail(1, "订单筛选条件有误");
        }
        int prevrows = number(request.param("prevrows"), 0);
        int showrows = number(request.param("showrows"), 20);
        JsonArray rows = new JsonArray();
        int rowno = 0;
        for (JsonElement element : server.state.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!storeid.equals(order.get("storeid").getAsString()) || !statuses.contains(order.get("status").getAsInt())) {
                continue;
            }
            rowno++;
            if (rowno > prevrows && rows.size() < showrows) {
                JsonObject row = StandInServer.copy(order, LIST_FIELDS);
                row.addProperty("rowno", rowno);
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("orderlist", rows);
        return data;
    }

    /** The order as the details screen reads it: its fields, its car's photos as materiallist. */
    private static JsonElement detail(JsonObject order) {
        JsonObject data = order.deepCopy();
        for (String field : INTERNAL) {
            data.remove(field);
        }
        JsonArray photos = new JsonArray();
        for (JsonElement image : order.getAsJsonArray("carimages")) {
            JsonObject photo = new JsonObject();
            photo.add("linkurl", image);
            photos.add(photo);
        }
        data.add("materiallist", photos);
        return data;
    }

    /** The order's history, node by node in their order; the paid node links the contract. */
    private static JsonElement timeline(JsonObject order) {
        Map<Integer, String> nodes = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : order.getAsJsonObject("history").entrySet()) {
            nodes.put(Integer.valueOf(entry.getKey()), entry.getValue().getAsString());
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, String> node : nodes.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("nodetype", node.getKey());
            item.addProperty("status", 3);
            item.addProperty("timeline", node.getValue());
            item.addProperty("linkurl", node.getKey() == 3 ? order.get("contracturl").getAsString() : "");
            data.add(item);
        }
        return data;
    }

    /** The order the request names, if it belongs to one of the user's stores; else stat 1. */
    JsonObject order(StandInServer.Request request) throws StandInServer.Fail {
        JsonObject user = server.user(request);
        JsonObject order = StandInServer.find(server.state.getAsJsonArray("orders"), "orderid", request.param("orderid"));
        if (order == null || !StandInServer.ownsStore(user, order.get("storeid").getAsString())) {
            throw new StandInServer.Fail(1, "订单不存在");
        }
        return order;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Completes each seeded order from the common values, its car and its customer. */
    private void completeSeed() {
        JsonObject state = server.state;
        for (String list : new String[]{"ordercars", "ordermembers", "orders"}) {
            state.add(list, images(state.get(list)));
        }
        JsonObject defaults = images(state.get("orderdefaults")).getAsJsonObject();
        for (JsonElement element : state.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : defaults.entrySet()) {
                if (!order.has(entry.getKey())) {
                    order.add(entry.getKey(), entry.getValue().deepCopy());
                }
            }
            JsonObject car = StandInServer.find(state.getAsJsonArray("ordercars"), "carid", order.get("carid").getAsString());
            JsonObject member = StandInServer.find(state.getAsJsonArray("ordermembers"), "memberid", order.get("memberid").getAsString());
            for (Map.Entry<String, JsonElement> entry : car.entrySet()) {
                order.add(entry.getKey(), entry.getValue().deepCopy());
            }
            for (Map.Entry<String, JsonElement> entry : member.entrySet()) {
                order.add(entry.getKey(), entry.getValue().deepCopy());
            }
            order.add("carimageurl", car.getAsJsonArray("carimages").get(0));
            order.addProperty("statusnm", STATUS_NAMES.get(order.get("status").getAsInt()));
            for (JsonElement material : order.getAsJsonArray("materials")) {
                JsonObject file = material.getAsJsonObject();
                file.addProperty("filetypenm", FILE_NAMES.get(file.get("filetype").getAsString()));
            }
        }
    }

    /** The element with each "@name" string replaced by the path of a picture made for that name. */
    private JsonElement images(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(images(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, images(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("@")) {
            return new JsonPrimitive(seedImages.computeIfAbsent(element.getAsString(), this::picture));
        }
        return element;
    }

    /** A small JPEG of one colour, made from the name, stored under the upload folder. */
    private String picture(String name) {
        try {
            return server.saveUpload("seed", StandInServer.picture(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
