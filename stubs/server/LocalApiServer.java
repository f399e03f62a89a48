// Stand-in for the app's outside servers (themes, wallpapers, weather): a small local HTTP server that serves data files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the requests the app makes to its servers from the JSON files in a data folder
 * (default stubs/server/data). It only looks things up; every value comes from the files.
 * <ul>
 * <li>{@code /detail_launcher_themes.php?id=N}: the entry of themes_detail.json whose "id" is N.</li>
 * <li>{@code /launcher_<name>.php}: the file {@code <name>.json} as it is.</li>
 * <li>{@code /weather.php}, {@code /forecast.php}, {@code /air_quality.php} with {@code lat}+{@code lon},
 * {@code q} (city name) or {@code id} (city id): the "current", "forecast" or "air" object of the
 * matching city in weather.json. By coordinates, the nearest city within half a degree matches.</li>
 * <li>{@code /images/<file>}: the file from the images folder.</li>
 * </ul>
 * The text "{base}" in served JSON is replaced by this server's own address, so image links point
 * back here. Unknown paths and unmatched lookups answer 404.
 */
public class LocalApiServer {
    /** How far, in degrees of latitude and longitude, a city may be from the asked coordinates. */
    private static final double MAX_DISTANCE = 0.5;

    private final ServerSocket socket;
    private final File dataDir;
    private volatile boolean running = true;

    private LocalApiServer(ServerSocket socket, File dataDir) {
        this.socket = socket;
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port) with the default data folder. */
    public static LocalApiServer start(int port) throws IOException {
        return start(port, new File("stubs/server/data"));
    }

    public static LocalApiServer start(int port, File dataDir) throws IOException {
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        LocalApiServer server = new LocalApiServer(socket, dataDir);
        Thread thread = new Thread(server::acceptLoop, "LocalApiServer");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** Usage: LocalApiServer [port] [data folder]. Runs until the process ends. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = args.length > 1 ? new File(args[1]) : new File("stubs/server/data");
        LocalApiServer server = start(port, dir);
        System.out.println("Serving " + dir.getAbsolutePath() + " at " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    /** The address the app's server setting takes, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> handle(client), "LocalApiServer-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // The socket was closed by stop().
            }
        }
    }

    private void handle(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            if (requestLine == null) return;
            // The headers are read and dropped; only GET is answered.
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
            }
            String[] parts = requestLine.split(" ");
            OutputStream out = c.getOutputStream();
            if (parts.length < 2 || !parts[0].equals("GET")) {
                send(out, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String target = parts[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = parseQuery(q < 0 ? "" : target.substring(q + 1));
            answer(out, path, params);
        } catch (Exception e) {
            // A broken connection only ends that request.
        }
    }

    private void answer(OutputStream out, String path, Map<String, String> params) throws IOException {
        if (path.startsWith("/images/")) {
            File file = new File(new File(dataDir, "images"), new File(path.substring("/images/".length())).getName());
            if (file.isFile()) {
                send(out, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
            } else {
                notFound(out);
            }
            return;
        }
        JsonElement result;
        switch (path) {
            case "/detail_launcher_themes.php":
                result = findById(readJson("themes_detail.json"), params.get("id"));
                break;
            case "/weather.php":
                result = cityPart(params, "current");
                break;
            case "/forecast.php":
                result = cityPart(params, "forecast");
                break;
            case "/air_quality.php":
                result = cityPart(params, "air");
                break;
            default:
                if (path.startsWith("/launcher_") && path.endsWith(".php")) {
                    result = readJson(path.substring("/launcher_".length(), path.length() - ".php".length()) + ".json");
                } else {
                    result = null;
                }
        }
        if (result == null) {
            notFound(out);
        } else {
            String body = result.toString().replace("{base}", getBaseUrl());
            send(out, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The entry of a JSON array whose "id" equals the given value, or null. */
    private static JsonElement findById(JsonElement list, String id) {
        if (list == null || id == null || !list.isJsonArray()) return null;
        for (JsonElement item : list.getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject();
            if (object.has("id") && object.get("id").getAsString().equals(id)) return object;
        }
        return null;
    }

    /** The named part of the city the parameters ask for, or null when no city matches. */
    private JsonElement cityPart(Map<String, String> params, String part) throws IOException {
        JsonElement data = readJson("weather.json");
        if (data == null) return null;
        JsonArray cities = data.getAsJsonObject().getAsJsonArray("cities");
        JsonObject found = null;
        if (params.containsKey("id")) {
            found = (JsonObject) findById(cities, params.get("id"));
        } else if (params.containsKey("q")) {
            for (JsonElement city : cities) {
                if (city.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(params.get("q"))) {
                    found = city.getAsJsonObject();
                    break;
                }
            }
        } else if (params.containsKey("lat") && params.containsKey("lon")) {
            double lat, lon;
            try {
                lat = Double.parseDouble(params.get("lat"));
                lon = Double.parseDouble(params.get("lon"));
            } catch (NumberFormatException e) {
                return null;
            }
            double best = Double.MAX_VALUE;
            for (JsonElement city : cities) {
                JsonObject object = city.getAsJsonObject();
                double dLat = Math.abs(object.get("lat").getAsDouble() - lat);
                double dLon = Math.abs(object.get("lon").getAsDouble() - lon);
                if (dLat <= MAX_DISTANCE && dLon <= MAX_DISTANCE && dLat + dLon < best) {
                    best = dLat + dLon;
                    found = object;
                }
            }
        }
        return found == null ? null : found.get(part);
    }

    private JsonElement readJson(String name) throws IOException {
        File file = new File(dataDir, name);
        if (!file.isFile()) return null;
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void notFound(OutputStream out) throws IOException {
        send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
        String status = code == 200 ? "OK" : code == 404 ? "Not Found" : "Method Not Allowed";
        String head = "HTTP/1.1 " + code + " " + status + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
