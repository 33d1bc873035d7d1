// Part of the stand-in server (see StandInServer): a car's test-drive schedule, its price and the
// customers' view of the car. Each car keeps "schedule": {workday: {status, updatetime}} with status
// 1 open, 2 booked, 3 and 4 in use, 5 closed; a day it doesn't hold is closed. "Today" is the
// setting standin.today (yyyy-MM-dd) when given, else the machine's date.
package com.dallenix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ScheduleEndpoints {

    /** The months the schedule screens show (their monthrange), over which initialize makes the days. */
    private static final int WINDOW_MONTHS = 6;
    /** initializemonth by the option index kept as the car's initmonth. */
    private static final List<String> OPEN_MONTHS = Arrays.asList("0", "1", "3", "6");
    private static final String[][] PARAMETERS = {{"颜色", "color"}, {"座位数", "param1"}, {"排量", "param3"}, {"变速箱", "param4"},
            {"驱动", "param5"}, {"能源", "param6"}, {"产地", "param7"}, {"车牌", "plateno"}};

    private final StandInServer server;
    private final CarEndpoints cars;

    ScheduleEndpoints(StandInServer server, CarEndpoints cars) {
        this.server = server;
        this.cars = cars;
    }

    void register(Map<String, StandInServer.Endpoint> endpoints) {
        // Seeded cars with a schedule get their days now, and their booked days ("bookeddays":
        // days from today to status).
        for (JsonElement element : cars.cars()) {
            JsonObject car = element.getAsJsonObject();
            if (car.get("isscheduleok").getAsString().equals("1") && !car.has("schedule")) {
                open(car, Integer.parseInt(OPEN_MONTHS.get(Integer.parseInt(car.get("initmonth").getAsString()))));
                if (car.has("bookeddays")) {
                    for (Map.Entry<String, JsonElement> day : car.getAsJsonObject("bookeddays").entrySet()) {
                        car.getAsJsonObject("schedule").getAsJsonObject(today().plusDays(Integer.parseInt(day.getKey())).toString())
                                .addProperty("status", day.getValue().getAsString());
                    }
                }
            }
        }
        endpoints.put("m.store.car.schedule.initialize", request -> {
            JsonObject car = cars.car(request);
            int option = OPEN_MONTHS.indexOf(request.param("initializemonth"));
            if (option < 0) {
                throw new StandInServer.Fail(1, "请选择可预订时间");
            }
            open(car, Integer.parseInt(OPEN_MONTHS.get(option)));
            car.addProperty("isscheduleok", "1");
            car.addProperty("initmonth", String.valueOf(option));
            cars.touched(car);
            return null;
        });
        endpoints.put("m.store.car.schedule.get", request -> {
            JsonObject car = cars.car(request);
            int months;
            try {
                months = Integer.parseInt(request.param("monthrange"));
            } catch (NumberFormatException e) {
                throw new StandInServer.Fail(1, "日期范围有误");
            }
            JsonArray days = new JsonArray();
            for (LocalDate day = today(); day.isBefore(today().plusMonths(months)); day = day.plusDays(1)) {
                days.add(day(car, day.toString()));
            }
            return days;
        });
        endpoints.put("m.store.car.schedule.reset", request -> {
            JsonObject car = cars.car(request);
            JsonArray changes;
            try {
                changes = new JsonParser().parse(request.param("schedulelist")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StandInServer.Fail(1, "日程有误");
            }
            for (JsonElement change : changes) {
                check(car, change.getAsJsonObject().get("workday").getAsString(), change.getAsJsonObject().get("status").getAsString());
            }
            for (JsonElement change : changes) {
                set(car, change.getAsJsonObject().get("workday").getAsString(), change.getAsJsonObject().get("status").getAsString());
            }
            cars.touched(car);
            return null;
        });
        endpoints.put("m.store.car.schedule.update", request -> {
            JsonObject car = cars.car(request);
            check(car, request.param("workday"), request.param("status"));
            JsonObject reply = new JsonObject();
            reply.addProperty("updatetime", set(car, request.param("workday"), request.param("status")));
            return reply;
        });
        endpoints.put("m.store.car.price.get", request -> {
            JsonObject car = cars.car(request);
            if (cars.carType(car) == null) {
                throw new StandInServer.Fail(1, "请先选择车型");
            }
            JsonObject price = new JsonObject();
            price.addProperty("price", cars.price(car));
            price.addProperty("holidayprice", holidayPrice(car));
            return price;
        });
        endpoints.put("m.store.car.price.ok", request -> {
            JsonObject car = cars.car(request);
            if (cars.carType(car) == null) {
                throw new StandInServer.Fail(1, "请先选择车型");
            }
            car.addProperty("ispriceok", "1");
            cars.touched(car);
            return null;
        });
        endpoints.put("m.car.detail", request -> {
            server.user(request);
            JsonArray carinfo = new JsonArray();
            JsonObject car = StandInServer.find(cars.cars(), "carid", request.param("carid"));
            if (car != null && cars.carType(car) != null) {
                carinfo.add(detail(car));
            }
            JsonObject data = new JsonObject();
            data.add("carinfo", carinfo);
            return data;
        });
    }

    private static LocalDate today() {
        String today = System.getProperty("standin.today");
        return today == null ? LocalDate.now() : LocalDate.parse(today);
    }

    /** Makes the car's days over the window: the first months open, the rest closed; booked days stay. */
    private void open(JsonObject car, int months) {
        JsonObject old = car.has("schedule") ? car.getAsJsonObject("schedule") : new JsonObject();
        JsonObject schedule = new JsonObject();
        for (LocalDate day = today(); day.isBefore(today().plusMonths(WINDOW_MONTHS)); day = day.plusDays(1)) {
            JsonObject entry = new JsonObject();
            String status = old.has(day.toString()) ? old.getAsJsonObject(day.toString()).get("status").getAsString() : "";
            entry.addProperty("status", status.equals("2") || status.equals("3") || status.equals("4") ? status
                    : day.isBefore(today().plusMonths(months)) ? "1" : "5");
            entry.addProperty("updatetime", server.now());
            schedule.add(day.toString(), entry);
        }
        car.add("schedule", schedule);
    }

    /** The day as the schedule screens read it: {workday, status, updatetime}. */
    private static JsonObject day(JsonObject car, String workday) {
        JsonObject day = new JsonObject();
        day.addProperty("workday", workday);
        JsonObject held = car.has("schedule") && car.getAsJsonObject("schedule").has(workday) ? car.getAsJsonObject("schedule").getAsJsonObject(workday) : null;
        day.addProperty("status", held == null ? "5" : held.get("status").getAsString());
        day.addProperty("updatetime", held == null ? "" : held.get("updatetime").getAsString());
        return day;
    }

    /** A merchant opens or closes a day from today on; a booked or used day stays as it is. */
    private static void check(JsonObject car, String workday, String status) throws StandInServer.Fail {
        LocalDate day;
        try {
            day = LocalDate.parse(workday);
        } catch (RuntimeException e) {
            throw new StandInServer.Fail(1, "日期有误");
        }
        if (day.isBefore(today()) || !status.equals("1") && !status.equals("5")) {
            throw new StandInServer.Fail(1, "日程有误");
        }
        String held = day(car, workday).get("status").getAsString();
        if (!held.equals("1") && !held.equals("5")) {
            throw new StandInServer.Fail(1, workday + "已有预订，不能修改");
        }
    }

    /** Sets the day's status and answers its new updatetime. */
    private String set(JsonObject car, String workday, String status) {
        if (!car.has("schedule")) {
            car.add("schedule", new JsonObject());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("status", status);
        entry.addProperty("updatetime", server.now());
        car.getAsJsonObject("schedule").add(workday, entry);
        return entry.get("updatetime").getAsString();
    }

    /** The price on holidays (Saturdays and Sundays here): the reference price times its type's ratio. */
    private String holidayPrice(JsonObject car) {
        return String.valueOf(Math.round(Double.parseDouble(cars.price(car)) * cars.carType(car).get("holidayratio").getAsDouble()));
    }

    /** The car as customers see it: with its store, photos, this week's days with prices, and its parameters. */
    private JsonObject detail(JsonObject car) {
        JsonObject detail = StandInServer.copy(car, "carid", "storeid", "brandid", "brandnm", "seriesid", "seriesnm", "typeid", "typenm", "profile", "stars");
        JsonObject store = cars.store(car.get("storeid").getAsString());
        for (String field : new String[]{"storename", "servicetimefrom", "servicetimeto", "logo", "address", "longitude", "latitude"}) {
            detail.add(field, store.get(field));
        }
        JsonObject type = cars.carType(car);
        detail.add("refprice", type.get("refprice"));
        detail.add("holidayratio", type.get("holidayratio"));
        detail.add("leaseamt", type.get("leaseamt"));
        detail.addProperty("price", cars.price(car));
        detail.add("materiallist", car.get("materiallist"));
        JsonArray week = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate date = today().plusDays(i);
            JsonObject day = day(car, date.toString());
            day.remove("updatetime");
            boolean holiday = date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
            day.addProperty("price", holiday ? holidayPrice(car) : cars.price(car));
            day.addProperty("pick", day.get("status").getAsString().equals("1") ? "1" : "0");
            week.add(day);
        }
        detail.add("schedulelist", week);
        JsonArray parameters = new JsonArray();
        for (String[] parameter : PARAMETERS) {
            JsonObject row = new JsonObject();
            row.addProperty("title", parameter[0]);
            row.add("content", car.get(parameter[1]));
            parameters.add(row);
        }
        detail.add("paramlist", parameters);
        return detail;
    }
}
