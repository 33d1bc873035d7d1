// Part of the stand-in server (see StandInServer): the stores' cars, from the first step of adding
// one to its release, and the feedback sent from a car's description screen. State: "cars" (each car
// with its fields, photos and flags), "cartypes" (the server's own reference price per car type; no
// screen sends a price) and "feedbacks".
package com.dallenix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

class CarEndpoints {

    /** What a car holds, as m.store.car.get answers it (besides price and materiallist). */
    private static final String[] CAR_FIELDS = {"carid", "storeid", "brandid", "brandnm", "seriesid", "seriesnm", "typeid", "typenm",
            "color", "plateno", "param1", "param2", "param3", "param4", "param5", "param6", "param7", "profile",
            "ispriceok", "isscheduleok", "initmonth", "updatetime"};
    /** The fields m.store.car.save may change; it changes those it is sent. */
    private static final String[] SAVED_FIELDS = {"color", "plateno", "param1", "param2", "param3", "param4", "param5", "param6", "param7", "profile"};

    private final StandInServer server;

    CarEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
        for (JsonElement element : cars()) {
            seed(element.getAsJsonObject());
        }
        endpoints.put("m.store.car.list", request -> {
            String storeid = storeid(request);
            JsonArray unreleased = new JsonArray();
            JsonArray released = new JsonArray();
            for (JsonElement element : cars()) {
                JsonObject car = element.getAsJsonObject();
                if (car.get("storeid").getAsString().equals(storeid)) {
                    JsonObject row = StandInServer.copy(car, "carid", "storeid", "plateno", "brandnm", "seriesnm", "typenm", "updatetime");
                    row.addProperty("storename", store(storeid).get("storename").getAsString());
                    row.add("materiallist", car.get("materiallist"));
                    ("1".equals(car.get("releaseflag").getAsString()) ? released : unreleased).add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("unreleased", unreleased);
            data.add("released", released);
            return data;
        });
        endpoints.put("m.store.car.insert", request -> {
            String storeid = storeid(request);
            JsonObject car = new JsonObject();
            car.addProperty("carid", String.valueOf(nextCarid()));
            car.addProperty("storeid", storeid);
            for (String field : CAR_FIELDS) {
                if (!car.has(field)) {
                    car.addProperty(field, "");
                }
            }
            car.addProperty("ispriceok", "0");
            car.addProperty("isscheduleok", "0");
            car.addProperty("initmonth", "0");
            car.addProperty("releaseflag", "0");
            car.addProperty("stars", "0");
            car.addProperty("updatetime", server.now());
            car.add("materiallist", new JsonArray());
            cars().add(car);
            return StandInServer.copy(car, "carid", "storeid", "updatetime");
        });
        endpoints.put("m.store.car.save", request -> {
            JsonObject car = car(request);
            if (request.params.containsKey("typeid")) {
                names(car, request.param("brandid"), request.param("seriesid"), request.param("typeid"));
            }
            for (String field : SAVED_FIELDS) {
                if (request.params.containsKey(field)) {
                    car.addProperty(field, request.param(field));
                }
            }
            return touched(car);
        });
        endpoints.put("m.store.car.get", request -> {
            JsonArray data = new JsonArray();
            JsonObject car = find(server.user(request), request.param("carid"));
            if (car != null && (request.param("storeid").isEmpty() || request.param("storeid").equals(car.get("storeid").getAsString()))) {
                JsonObject reply = StandInServer.copy(car, CAR_FIELDS);
                reply.addProperty("price", price(car));
                reply.add("materiallist", car.get("materiallist"));
                data.add(reply);
            }
            return data;
        });
        endpoints.put("m.store.car.delete", request -> {
            cars().remove(car(request));
            return null;
        });
        endpoints.put("m.store.car.multiupload", request -> {
            JsonObject car = car(request);
            JsonArray photos = car.getAsJsonArray("materiallist");
            for (byte[] file : request.files.values()) {
                addPhoto(car, file);
            }
            touched(car);
            return photos;
        });
        endpoints.put("m.store.car.resort", request -> {
            JsonObject car = car(request);
            JsonArray photos = car.getAsJsonArray("materiallist");
            JsonArray order;
            try {
                order = new JsonParser().parse(request.param("seqidlist")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StandInServer.Fail(1, "照片顺序有误");
            }
            JsonArray sorted = new JsonArray();
            for (JsonElement seqid : order) {
                JsonObject photo = StandInServer.find(photos, "seqid", seqid.getAsString());
                if (photo == null || sorted.contains(photo)) {
                    throw new StandInServer.Fail(1, "照片顺序有误");
                }
                sorted.add(photo);
            }
            if (sorted.size() != photos.size()) {
                throw new StandInServer.Fail(1, "照片顺序有误");
            }
            car.add("materiallist", sorted);
            touched(car);
            return null;
        });
        endpoints.put("m.store.car.clear", request -> {
            JsonObject car = car(request);
            JsonObject photo = StandInServer.find(car.getAsJsonArray("materiallist"), "seqid", request.param("seqid"));
            if (photo == null) {
                throw new StandInServer.Fail(1, "照片不存在");
            }
            car.getAsJsonArray("materiallist").remove(photo);
            touched(car);
            return null;
        });
        endpoints.put("m.store.car.release", request -> {
            JsonObject car = car(request);
            String flag = request.param("releaseflag");
            if (!flag.equals("0") && !flag.equals("1")) {
                throw new StandInServer.Fail(1, "发布状态有误");
            }
            // A car that misses a step can't be released. The refusal has no text of its own:
            // the app shows its failure page for it.
            if (flag.equals("1") && !complete(car)) {
                throw new StandInServer.Fail(1, "");
            }
            car.addProperty("releaseflag", flag);
            touched(car);
            return null;
        });
        // The feedback the car-description screen sends in its feedback mode, kept as it was sent.
        endpoints.put("m.feedback.insert", request -> {
            JsonObject feedback = new JsonObject();
            feedback.add("userid", server.user(request).get("userid"));
            for (String field : new String[]{"platformid", "source", "vipno", "phone", "content"}) {
                feedback.addProperty(field, request.param(field));
            }
            feedback.addProperty("createtime", server.now());
            if (!server.state.has("feedbacks")) {
                server.state.add("feedbacks", new JsonArray());
            }
            server.state.getAsJsonArray("feedbacks").add(feedback);
            return null;
        });
        new ScheduleEndpoints(server, this).register(endpoints);
    }

    JsonArray cars() {
        return server.state.getAsJsonArray("cars");
    }

    /** The request's storeid, one of the logged-in user's stores, or a refusal. */
    private String storeid(StandInServer.Request request) throws StandInServer.Fail {
        String storeid = request.param("storeid");
        if (!StandInServer.ownsStore(server.user(request), storeid)) {
            throw new StandInServer.Fail(1, "门店不存在");
        }
        return storeid;
    }

    /** The car of the request's carid, in one of the logged-in user's stores, or a refusal. */
    JsonObject car(StandInServer.Request request) throws StandInServer.Fail {
        JsonObject car = find(server.user(request), request.param("carid"));
        if (car == null) {
            throw new StandInServer.Fail(1, "车源不存在");
        }
        return car;
    }

    private JsonObject find(JsonObject user, String carid) {
        JsonObject car = StandInServer.find(cars(), "carid", carid);
        return car != null && StandInServer.ownsStore(user, car.get("storeid").getAsString()) ? car : null;
    }

    /** The store in the base data. */
    JsonObject store(String storeid) {
        for (JsonElement city : server.state.getAsJsonObject("basedata").getAsJsonArray("stores")) {
            for (JsonElement district : city.getAsJsonObject().getAsJsonArray("districtlist")) {
                JsonObject store = StandInServer.find(district.getAsJsonObject().getAsJsonArray("storelist"), "storeid", storeid);
                if (store != null) {
                    return store;
                }
            }
        }
        throw new IllegalStateException("no store " + storeid + " in the base data");
    }

    /** The reference price of the car's type ("" while it has none), as a whole number of yuan. */
    String price(JsonObject car) {
        JsonObject type = carType(car);
        return type == null ? "" : type.get("refprice").getAsString();
    }

    JsonObject carType(JsonObject car) {
        return StandInServer.find(server.state.getAsJsonArray("cartypes"), "typeid", car.get("typeid").getAsString());
    }

    /** Sets the car's brand, series and type, with their names from the base data's brand tree. */
    private void names(JsonObject car, String brandid, String seriesid, String typeid) throws StandInServer.Fail {
        for (JsonElement group : server.state.getAsJsonObject("basedata").getAsJsonArray("carbrands")) {
            JsonObject brand = StandInServer.find(group.getAsJsonObject().getAsJsonArray("sortlist"), "brandid", brandid);
            JsonObject series = brand == null ? null : StandInServer.find(brand.getAsJsonArray("sublist"), "seriesid", seriesid);
            JsonObject type = series == null ? null : StandInServer.find(series.getAsJsonArray("sublist"), "typeid", typeid);
            if (type != null) {
                car.addProperty("brandid", brandid);
                car.addProperty("brandnm", brand.get("brandnm").getAsString());
                car.addProperty("seriesid", seriesid);
                car.addProperty("seriesnm", series.get("seriesnm").getAsString());
                car.addProperty("typeid", typeid);
                car.addProperty("typenm", type.get("typenm").getAsString());
                return;
            }
        }
        throw new StandInServer.Fail(1, "车型不存在");
    }

    /** Every step done: type and parameters, photos, description, schedule and price. */
    private static boolean complete(JsonObject car) {
        for (String field : new String[]{"typeid", "color", "plateno", "param1", "param3", "param4", "param5", "param6", "param7", "profile"}) {
            if (car.get(field).getAsString().isEmpty()) {
                return false;
            }
        }
        return car.getAsJsonArray("materiallist").size() > 0
                && car.get("isscheduleok").getAsString().equals("1") && car.get("ispriceok").getAsString().equals("1");
    }

    /** Gives the car a new updatetime and answers it: {updatetime}. */
    JsonObject touched(JsonObject car) {
        car.addProperty("updatetime", server.now());
        return StandInServer.copy(car, "updatetime");
    }

    private int nextCarid() {
        int max = 0;
        for (JsonElement car : cars()) {
            max = Math.max(max, Integer.parseInt(car.getAsJsonObject().get("carid").getAsString()));
        }
        return max + 1;
    }

    /** Stores the file and appends it to the car's photos with the next seqid. */
    private void addPhoto(JsonObject car, byte[] file) throws StandInServer.Fail {
        JsonArray photos = car.getAsJsonArray("materiallist");
        int seqid = 0;
        for (JsonElement photo : photos) {
            seqid = Math.max(seqid, Integer.parseInt(photo.getAsJsonObject().get("seqid").getAsString()));
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("carid", car.get("carid").getAsString());
        photo.addProperty("seqid", String.valueOf(seqid + 1));
        try {
            String path = server.saveUpload("car", file);
            photo.addProperty("filename", path.substring(path.lastIndexOf('/') + 1));
            photo.addProperty("linkurl", path);
        } catch (IOException e) {
            throw new StandInServer.Fail(1, "照片保存失败");
        }
        photos.add(photo);
    }

    /** Completes a seeded car: names from the base data, and a small picture for each seeded photo. */
    private void seed(JsonObject car) {
        try {
            if (!car.get("typeid").getAsString().isEmpty()) {
                names(car, car.get("brandid").getAsString(), car.get("seriesid").getAsString(), car.get("typeid").getAsString());
            }
            for (JsonElement element : car.getAsJsonArray("materiallist")) {
                JsonObject photo = element.getAsJsonObject();
                photo.addProperty("carid", car.get("carid").getAsString());
                if (!photo.has("linkurl")) {
                    photo.addProperty("linkurl", server.saveUpload("car", StandInServer.picture(car.get("carid").getAsString() + photo.get("seqid").getAsString())));
                }
            }
            for (String field : CAR_FIELDS) {
                if (!car.has(field)) {
                    car.addProperty(field, "");
                }
            }
        } catch (StandInServer.Fail | IOException e) {
            throw new IllegalStateException("seeded car " + car.get("carid") + ": " + e.getMessage(), e);
        }
    }
}
