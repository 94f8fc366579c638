/*
 * Stand-in for the FAA NOTAM API (the token endpoint and the NOTAM search), which needs registered
 * credentials and can't be had here. It answers on 127.0.0.1:
 *   POST /v1/auth/token     (Basic client id:secret, grant_type=client_credentials) -> a new Bearer token
 *   GET  /nmsapi/v1/notams  (Bearer token; location=ICAO, or latitude, longitude, radius in NM)
 *                           -> {"data":{"geojson":[features]}} filtered from a GeoJSON data file.
 * Run: java -cp gson.jar stubs/faa-notam/FaaNotamStandIn.java --port 8089 \
 *        --client-id ID --client-secret SECRET --data stubs/faa-notam/notams.geojson
 */
package com.example.light_wings.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FaaNotamStandIn {

    private static final int EXPIRES_IN_SECONDS = 1800;
    private static final double EARTH_RADIUS_NM = 3440.065;

    private final HttpServer server;
    private final String expectedBasic;
    private final JsonArray features;
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private FaaNotamStandIn(int port, String clientId, String clientSecret, Path notamFile) throws IOException {
        expectedBasic = "Basic " + Base64.getEncoder().encodeToString((clientId + ":" + clientSecret).getBytes(UTF_8));
        features = JsonParser.parseString(Files.readString(notamFile)).getAsJsonObject().getAsJsonArray("features");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/auth/token", this::token);
        server.createContext("/nmsapi/v1/notams", this::notams);
    }

    public static FaaNotamStandIn start(int port, String clientId, String clientSecret, Path notamFile)
            throws IOException {
        FaaNotamStandIn standIn = new FaaNotamStandIn(port, clientId, clientSecret, notamFile);
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        if (!"POST".equals(exchange.getRequestMethod())
                || !expectedBasic.equals(exchange.getRequestHeaders().getFirst("Authorization"))
                || !"client_credentials".equals(form.get("grant_type"))) {
            send(exchange, 401, "{\"error\":\"invalid_client\"}");
            return;
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokenExpiry.put(token, System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000L);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", EXPIRES_IN_SECONDS);
        body.addProperty("scope", "notams");
        send(exchange, 200, gson.toJson(body));
    }

    private void notams(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Long expiry = auth != null && auth.startsWith("Bearer ") ? tokenExpiry.get(auth.substring(7)) : null;
        if (expiry == null || expiry < System.currentTimeMillis()) {
            send(exchange, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        JsonArray found = new JsonArray();
        String location = query.get("location");
        if (location != null && !location.isBlank()) {
            for (JsonElement feature : features) {
                if (location.trim().equalsIgnoreCase(icaoLocation(feature))) found.add(feature);
            }
        } else {
            double lat, lon, radius;
            try {
                lat = Double.parseDouble(query.get("latitude"));
                lon = Double.parseDouble(query.get("longitude"));
                radius = Double.parseDouble(query.get("radius"));
                if (Math.abs(lat) > 90 || Math.abs(lon) > 180 || !(radius >= 0)) throw new NumberFormatException();
            } catch (NullPointerException | NumberFormatException e) {
                send(exchange, 400, "{\"error\":\"location, or latitude, longitude and radius (NM) required\"}");
                return;
            }
            for (JsonElement feature : features) {
                JsonArray point = pointOf(feature);
                if (point != null
                        && distanceNm(lat, lon, point.get(1).getAsDouble(), point.get(0).getAsDouble()) <= radius) {
                    found.add(feature);
                }
            }
        }
        send(exchange, 200, gson.toJson(Map.of("data", Map.of("geojson", found))));
    }

    private static String icaoLocation(JsonElement feature) {
        try {
            return feature.getAsJsonObject().getAsJsonObject("properties").getAsJsonObject("coreNOTAMData")
                    .getAsJsonObject("notam").get("icaoLocation").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray pointOf(JsonElement feature) {
        try {
            JsonObject geometry = feature.getAsJsonObject().getAsJsonObject("geometry");
            return "Point".equals(geometry.get("type").getAsString()) ? geometry.getAsJsonArray("coordinates") : null;
        } catch (RuntimeException e) {
            return null; // no Point geometry: not found by a radius search
        }
    }

    private static double distanceNm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_NM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null) return values;
        for (String pair : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                values.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[1], UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i], args[i + 1]);
        if (!options.keySet().containsAll(List.of("--client-id", "--client-secret", "--data"))) {
            System.err.println("usage: FaaNotamStandIn [--port N] --client-id X --client-secret Y --data FILE");
            System.exit(2);
        }
        try {
            FaaNotamStandIn standIn = start(Integer.parseInt(options.getOrDefault("--port", "0")),
                    options.get("--client-id"), options.get("--client-secret"), Path.of(options.get("--data")));
            System.out.println("http://127.0.0.1:" + standIn.port() + "/");
        } catch (IOException e) {
            System.err.println("cannot start: " + e);
            System.exit(1);
        }
    }
}
