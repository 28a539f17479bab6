/*
 * Stand-in for the app's backend (hosts backend.example and apps.example, /appAdmin/index.php/api/...):
 * a small JDK HTTPS server on 127.0.0.1:443 that answers from the data file <dir>/backend.json and serves
 * the icon and banner files under <dir>. The hosts file stubs/hosts points the host names at this machine;
 * its certificate is the key store that the build makes and that the tests trust (javax.net.ssl.* in the pom).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public class BackendServer {
    private static final String API = "/appAdmin/index.php/api/";
    private static HttpsServer server;
    private static File dir;

    /** Downloads counted per app (setdownload's aId). */
    public static final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    /** Serves the data of dataDir, starting the server if it is not running yet. */
    public static synchronized void start(String dataDir) throws Exception {
        dir = new File(dataDir);
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            server.createContext("/", BackendServer::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(API)) {
                JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dir, "backend.json").toPath()), StandardCharsets.UTF_8));
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject answer = answer(path.substring(API.length()), exchange.getRequestURI().getQuery(), body, data);
                send(exchange, answer == null ? 404 : 200, "application/json", answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(dir, path.replaceFirst("^/appAdmin", ""));
                if (file.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject answer(String call, String query, String body, JSONObject data) throws Exception {
        JSONObject answer = new JSONObject();
        switch (call) {
            case "getappsetting": {
                // only the apps newer than the caller's last AMID
                long amid = Long.parseLong(query.replaceFirst("^.*amid=", "").replaceFirst("&.*$", "").trim());
                JSONArray apps = new JSONArray();
                JSONArray all = data.getJSONArray("AppMaster");
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getLong("AMID") > amid) {
                        apps.put(all.getJSONObject(i));
                    }
                }
                JSONArray trending = data.getJSONArray("TodayTrandingMaster");
                answer.put("AppDataSuccess", apps.length() > 0 ? "1" : "0");
                answer.put("TodayTrandingSuccess", trending.length() > 0 ? "1" : "0");
                answer.put("AppMaster", apps);
                answer.put("TodayTrandingMaster", trending);
                return answer;
            }
            case "getappdata": {
                // the developer's other apps, split by whether they have a promo banner
                JSONObject request = new JSONObject(body);
                JSONArray allApp = new JSONArray(), withBanner = new JSONArray(), withoutBanner = new JSONArray();
                JSONArray apps = data.getJSONArray("Apps");
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    if (app.getString("DAID").equals(request.getString("devid"))
                            && !app.getString("PackageName").equals(request.getString("packname"))) {
                        allApp.put(app);
                        (app.getString("PromoBanner").isEmpty() ? withoutBanner : withBanner).put(app);
                    }
                }
                JSONObject payload = new JSONObject();
                payload.put("AllApp", allApp);
                payload.put("WithBanner", withBanner);
                payload.put("WithoutBanner", withoutBanner);
                answer.put("payload", payload);
                return answer;
            }
            case "setdownload": {
                String app = new JSONObject(body).getString("aId");
                answer.put("Downloads", downloads.merge(app, 1, Integer::sum));
                return answer;
            }
            default:
                return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
