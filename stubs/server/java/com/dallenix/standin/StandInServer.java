// Stand-in for the app's HTTP server, which can't be had here: a small working replacement, own code
// written from the app's requests (JDK HttpServer, Gson). It keeps its state in memory for its run,
// starting from the seed files in stubs/server/seed/, and computes every reply from that state and the
// request. Replies follow the app's contract: {"stat":"0","error":"","data":...} on success, a non-zero
// numeric stat with the message in error on failure, stat "5" for a request without a logged-in token;
// every scalar inside data is a JSON string. Uploaded files are served under /platform/service/upload/.
package com.dallenix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer {

    /** One endpoint: answers the data of a successful reply, or throws Fail. */
    public interface Endpoint {
        JsonElement handle(Request request) throws Fail;
    }

    /** A refused request: its stat and the message the app shows. */
    public static class Fail extends Exception {
        final int stat;

        public Fail(int stat, String message) {
            super(message);
            this.stat = stat;
        }
    }

    /** A form POST (or multipart POST): its fields and its files by part name. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** The state: the seed files' objects merged into one, by their top-level keys. */
    public final JsonObject state = new JsonObject();
    /** Every request the server answered, by endpoint name, last one kept (tests read what was sent). */
    public final Map<String, Request> received = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final HttpServer http;
    private final File uploadDir;
    private long lastTime;

    public StandInServer(int port, File seedDir, File uploadDir) throws IOException {
        this.uploadDir = uploadDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        File[] seeds = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        for (File seed : seeds) {
            String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8).replace("{server}", url());
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                state.add(entry.getKey(), entry.getValue());
            }
        }
        new BaseEndpoints(this).register(endpoints);
        new AccountEndpoints(this).register(endpoints);
        new PersonalEndpoints(this).register(endpoints);
        new OrderEndpoints(this).register(endpoints);
        new CarEndpoints(this).register(endpoints);
        http.createContext("/platform/service/", this::serve);
        http.createContext("/platform/page/", exchange -> sendFile(exchange, new File(seedDir.getParentFile(), "pages"), "/platform/page/"));
    }

    public static void main(String[] args) throws IOException {
        File upload = Files.createTempDirectory("standin-upload").toFile();
        StandInServer server = new StandInServer(Integer.getInteger("port", 8080), new File(System.getProperty("seed", "stubs/server/seed")), upload).start();
        System.out.println("Stand-in server at " + server.url() + " (uploads in " + upload + ")");
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app takes as its server address (IsTest's setting "merchant.server"). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/platform/";
    }

    /** Gives the user a new token, as a login does: {tokenid, userid}. */
    public String[] session(String userid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userid);
        return new String[]{token, userid};
    }

    /** The user whose token the request carries, or stat 5. */
    public JsonObject user(Request request) throws Fail {
        String userid = sessions.get(request.param("tokenid"));
        if (userid == null || !userid.equals(request.param("tokenuserid"))) {
            throw new Fail(5, "请重新登录");
        }
        return find(state.getAsJsonArray("users"), "userid", userid);
    }

    /** The element of a list whose field has the value, or null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement element : list) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** A new object holding those fields of another. */
    public static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            to.add(field, from.get(field));
        }
        return to;
    }

    /** Whether the store is one of the user's. */
    public static boolean ownsStore(JsonObject user, String storeid) {
        return find(user.getAsJsonArray("storelist"), "storeid", storeid) != null;
    }

    /** A new updatetime, later than any before it. */
    public synchronized String now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(lastTime));
    }

    /** Stores an uploaded file and answers its path relative to the upload folder. */
    public String saveUpload(String folder, byte[] bytes) throws IOException {
        File dir = new File(uploadDir, folder);
        dir.mkdirs();
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        Files.write(new File(dir, name).toPath(), bytes);
        return folder + "/" + name;
    }

    /** A small JPEG of one colour, taken from the name: the seed's pictures. */
    public static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(name.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", jpeg);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return jpeg.toByteArray();
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/platform/service/upload/")) {
            sendFile(exchange, uploadDir, "/platform/service/upload/");
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        JsonObject reply = new JsonObject();
        synchronized (this) {
            try {
                Request request = read(exchange);
                received.put(name, request);
                Endpoint endpoint = endpoints.get(name);
                if (endpoint == null) {
                    throw new Fail(404, "无此接口: " + name);
                }
                JsonElement data = endpoint.handle(request);
                reply.addProperty("stat", "0");
                reply.addProperty("error", "");
                reply.add("data", strings(data == null ? new JsonObject() : data.deepCopy()));
            } catch (Fail fail) {
                reply.addProperty("stat", String.valueOf(fail.stat));
                reply.addProperty("error", fail.getMessage());
            }
        }
        send(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Every scalar as a JSON string, as the app's round trip through BaseModel needs. */
    private static JsonElement strings(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(strings(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, strings(array.get(i)));
            }
        } else if (element instanceof JsonNull) {
            return new JsonPrimitive("");
        } else if (!element.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(element.getAsString());
        }
        return element;
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readMultipart(request, body, ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return request;
    }

    private static void readMultipart(Request request, byte[] body, byte[] boundary) {
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            if (headers.contains("filename=")) {
                request.files.put(name, content);
            } else {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void sendFile(HttpExchange exchange, File dir, String prefix) throws IOException {
        File file = new File(dir, exchange.getRequestURI().getPath().substring(prefix.length()));
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".html") ? "text/html;charset=utf-8" : name.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
