// Part of the stand-in server (see StandInServer, OrderEndpoints): the store's actions on an order,
// which move it through its statuses (40 taken, 50 car ready, 55 customer checked, 60 picked up,
// 70 returned, 72 fees saved, 80 finished, 42 cancelled), and the photos taken on the way. Each
// move gives the order a new updatetime and checks the one the app read before; the face check
// and the photo uploads keep it.
package com.dallenix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

class OrderActionEndpoints {

    private final StandInServer server;
    private final OrderEndpoints orders;

    OrderActionEndpoints(StandInServer server, OrderEndpoints orders) {
        this.server = server;
        this.orders = orders;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("m.store.order.car.ok", request -> {
            JsonObject order = changing(request, 40);
            if ("1".equals(request.param("isready"))) {
                move(order, 50);
                history(order, 4);
            } else if ("2".equals(request.param("isready"))) {
                move(order, 42);
            } else {
                throw new StandInServer.Fail(1, "备车结果有误");
            }
            return null;
        });
        endpoints.put("m.store.order.face.verify", request -> {
            JsonObject order = orders.order(request);
            status(order, 50);
            if (!"1".equals(order.get("pickuptype").getAsString())) {
                throw new StandInServer.Fail(2, "送车上门的订单无需到店验证");
            }
            if (!request.param("name").equals(order.get("membername").getAsString())
                    || !request.param("id_card_number").equals(order.get("vipidno").getAsString())) {
                throw new StandInServer.Fail(4, "客户身份与订单不符");
            }
            if (!"BASE64".equals(request.param("image_type"))) {
                throw new StandInServer.Fail(1, "人脸图片格式有误");
            }
            order.addProperty("faceimage", save("face", request.param("image")));
            order.addProperty("status", 55);
            order.addProperty("statusnm", OrderEndpoints.STATUS_NAMES.get(55));
            return null;
        });
        endpoints.put("m.order.upload", request -> {
            JsonObject order = orders.order(request);
            String type = request.param("imagetype");
            String step = request.param("step").isEmpty() && "5".equals(type) ? "3" : request.param("step");
            if (!OrderEndpoints.FILE_NAMES.containsKey(type) || step.isEmpty()) {
                throw new StandInServer.Fail(1, "照片类型有误");
            }
            String path = save("order/" + order.get("orderid").getAsString(), request.param("imagedata"));
            JsonArray materials = order.getAsJsonArray("materials");
            for (int i = materials.size() - 1; i >= 0; i--) {
                JsonObject material = materials.get(i).getAsJsonObject();
                if (step.equals(material.get("step").getAsString()) && type.equals(material.get("filetype").getAsString())) {
                    materials.remove(i);
                }
            }
            JsonObject material = new JsonObject();
            material.addProperty("step", step);
            material.addProperty("filetype", type);
            material.addProperty("filetypenm", OrderEndpoints.FILE_NAMES.get(type));
            material.addProperty("linkurl", path);
            materials.add(material);
            JsonObject data = new JsonObject();
            data.addProperty("imageurl", path);
            return data;
        });
        endpoints.put("m.store.order.pickup", request -> {
            JsonObject order = changing(request, 55);
            move(order, 60);
            order.addProperty("pickuptime", history(order, "1".equals(order.get("pickuptype").getAsString()) ? 5 : 6));
            return null;
        });
        endpoints.put("m.store.order.car.return", request -> {
            JsonObject order = changing(request, 60);
            move(order, 70);
            order.addProperty("returntime", history(order, "1".equals(order.get("returntype").getAsString()) ? 7 : 8));
            return null;
        });
        endpoints.put("m.store.order.fee.save", request -> {
            JsonObject order = changing(request, 70);
            String settleflag = request.param("settleflag");
            if (!"0".equals(settleflag) && !"1".equals(settleflag)) {
                throw new StandInServer.Fail(1, "结算标志有误");
            }
            JsonArray details = order.getAsJsonArray("orderdetaillist");
            for (JsonElement element : rows(request.param("orderdetaillist"))) {
                details.add(fee(element.getAsJsonObject()));
            }
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal payamount = BigDecimal.ZERO;
            for (JsonElement element : details) {
                amount = amount.add(new BigDecimal(element.getAsJsonObject().get("amount").getAsString()));
                payamount = payamount.add(new BigDecimal(element.getAsJsonObject().get("payamount").getAsString()));
            }
            order.addProperty("totalamount", money(amount));
            order.addProperty("totalpayamount", money(payamount.subtract(new BigDecimal(order.get("totaldiscount").getAsString()))));
            move(order, "1".equals(settleflag) ? 80 : 72);
            return null;
        });
        endpoints.put("m.store.order.settle", request -> {
            move(changing(request, 72), 80);
            return null;
        });
    }

    /** The order the request changes, if it still has the status and the updatetime the app read. */
    private JsonObject changing(StandInServer.Request request, int status) throws StandInServer.Fail {
        JsonObject order = orders.order(request);
        status(order, status);
        if (!request.param("oldupdatetime").equals(order.get("updatetime").getAsString())) {
            throw new StandInServer.Fail(3, "订单已被修改,请刷新后重试");
        }
        return order;
    }

    private static void status(JsonObject order, int status) throws StandInServer.Fail {
        if (order.get("status").getAsInt() != status) {
            throw new StandInServer.Fail(2, "订单状态已变更,请刷新后重试");
        }
    }

    private void move(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusnm", OrderEndpoints.STATUS_NAMES.get(status));
        order.addProperty("updatetime", server.now());
    }

    /** Notes the node as done now in the order's history; answers the time noted. */
    private static String history(JsonObject order, int nodetype) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        order.getAsJsonObject("history").addProperty(String.valueOf(nodetype), time);
        return time;
    }

    /** Stores a Base64 picture (line breaks allowed) under the upload folder; answers its path. */
    private String save(String folder, String base64) throws StandInServer.Fail {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            throw new StandInServer.Fail(1, "图片数据有误");
        }
        try {
            return server.saveUpload(folder, bytes);
        } catch (IOException e) {
            throw new StandInServer.Fail(1, "图片保存失败");
        }
    }

    private static JsonArray rows(String json) throws StandInServer.Fail {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new StandInServer.Fail(1, "费用清单有误");
        }
    }

    /** A fee row as the order keeps it: of stage 2, named after its fee in the base data. */
    private JsonObject fee(JsonObject row) throws StandInServer.Fail {
        JsonObject fee = StandInServer.find(server.state.getAsJsonObject("basedata").getAsJsonArray("drivingfees"),
                "feetcode", row.has("itemcode") ? row.get("itemcode").getAsString() : "");
        if (fee == null) {
            throw new StandInServer.Fail(1, "费用类型有误");
        }
        JsonObject item = new JsonObject();
        item.addProperty("itemtype", fee.get("feetype").getAsString());
        item.addProperty("itemsubtype", "");
        item.add("itemcode", fee.get("feetcode"));
        item.add("itemname", fee.get("feetnama"));
        item.addProperty("description", "");
        try {
            item.addProperty("amount", money(new BigDecimal(row.get("amount").getAsString())));
            item.addProperty("payamount", money(new BigDecimal(row.get("payamount").getAsString())));
        } catch (RuntimeException e) {
            throw new StandInServer.Fail(1, "费用金额有误");
        }
        item.addProperty("stage", "2");
        return item;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
