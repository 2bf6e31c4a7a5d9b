package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own server (AppSettings.getLoginUrl, getApiKeyUrl, getBaseUrl and getServerUrl), which can't be
 * had here: an HTTPS server on the loopback address that answers every call the app makes from the sample data in
 * stubs/standin/data: accounts.json (user name, password, API key and the projects that key may see), projects/<id>.json
 * (one project each, as the project detail call returns it) and files/ (pages, images, audio, scripts, styles, button
 * content). The data names the app's own host https://beacons.example/; answers name the host the request came to.
 * The certificate is target/tls/standin.p12, made by the build. Point the app at the server with the system property
 * smartzona.server = url().
 */
public class StandIn {
    static final String DATA_HOST = "https://beacons.example/";
    static final Path DATA = Paths.get("stubs/standin/data");
    static final Path KEY_STORE = Paths.get("target/tls/standin.p12");
    static final char[] PASSWORD = "changeit".toCharArray();
    static final Pattern DETAIL = Pattern.compile("/api/(projects|objects)/(\\d+)/?");

    private final Map<Integer, JSONObject> projects = new TreeMap<>();
    private final JSONArray accounts;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpsServer server;

    /** Runs the server until the process ends and prints its URL: java standin.StandIn [port] */
    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /** Starts the server on a free port. */
    public static StandIn start() throws Exception {
        return start(0);
    }

    public static StandIn start(int port) throws Exception {
        return new StandIn(port);
    }

    private StandIn(int port) throws Exception {
        for (File file : DATA.resolve("projects").toFile().listFiles()) {
            JSONObject project = new JSONObject(read(file.toPath()));
            projects.put(project.getInt("Id"), project);
        }
        accounts = new JSONArray(read(DATA.resolve("accounts.json")));

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Scheme, host and port, e.g. https://127.0.0.1:40123 (the value of the app's setting smartzona.server). */
    public String url() {
        return "https://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdown();
    }

    // Changes to the data, for tests: the next answers follow them.

    /** The project as the server holds it, to change its values; null when there is none. */
    public synchronized JSONObject project(int id) {
        return projects.get(id);
    }

    /** Gives the project a new LastModified, as a change on the server does. */
    public synchronized void touchProject(int id) throws JSONException {
        projects.get(id).put("LastModified", Instant.now().toString());
    }

    /** Gives the object (page) and its project a new LastModified. */
    public synchronized void touchObject(int id) throws JSONException {
        for (JSONObject project : projects.values()) {
            JSONObject object = find(project.optJSONArray("objects"), id);
            if (object != null) {
                object.put("LastModified", Instant.now().toString());
                touchProject(project.getInt("Id"));
            }
        }
    }

    public synchronized void removeProject(int id) {
        projects.remove(id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String key = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        Reply reply;
        try {
            reply = answer(exchange.getRequestMethod(), path, key, body);
        } catch (JSONException e) {
            reply = Reply.text(400, "bad request: " + e.getMessage());
        } catch (Exception e) {
            reply = Reply.text(500, "server error: " + e);
        }
        byte[] bytes = reply.body;
        if (reply.type.startsWith("text/") || reply.type.startsWith("application/json")) {
            // The data names the app's own host; answers name the host this request came to.
            String base = "https://" + (host != null ? host : url().substring("https://".length())) + "/";
            bytes = new String(bytes, UTF_8).replace(DATA_HOST, base).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized Reply answer(String method, String path, String key, String body) throws Exception {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (post && path.equals("/api/login")) {
            return login(new JSONObject(body));
        }
        if (get && path.equals("/api/users/apikey")) {
            JSONObject account = tokens.get(key);
            return account == null ? Reply.text(401, "invalid or missing login token") : Reply.text(200, account.getString("key"));
        }
        if (!path.startsWith("/api/")) {
            return get ? file(path) : Reply.text(405, "only GET for " + path);
        }
        JSONObject account = account(key);
        if (account == null) {
            return Reply.text(401, "unknown API key");
        }
        Matcher detail = DETAIL.matcher(path);
        if (get && path.matches("/api/projects/?")) {
            return projectList(account);
        } else if (post && path.equals("/api/projects/changes")) {
            return Reply.text(200, String.valueOf(changed(account, new JSONArray(body))));
        } else if (get && detail.matches()) {
            int id = Integer.parseInt(detail.group(2));
            JSONObject found = detail.group(1).equals("projects") ? visibleProject(account, id) : object(account, id);
            return found == null ? Reply.text(404, "no " + detail.group(1) + " " + id) : Reply.json(found);
        }
        return Reply.text(404, "no such call: " + method + " " + path);
    }

    // Checks the body {"username": ..., "password": ...} against the accounts; the answer is a new token.
    private Reply login(JSONObject credentials) throws JSONException {
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.has("username") && account.getString("username").equals(credentials.optString("username"))
                    && account.getString("password").equals(credentials.optString("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, account);
                return Reply.text(200, token);
            }
        }
        return Reply.text(401, "wrong user name or password");
    }

    private JSONObject account(String key) throws JSONException {
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("key").equals(key)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject visibleProject(JSONObject account, int id) throws JSONException {
        JSONArray ids = account.getJSONArray("projects");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == id) {
                return projects.get(id);
            }
        }
        return null;
    }

    // Each project the key may see, without its nested arrays.
    private Reply projectList(JSONObject account) throws JSONException {
        JSONArray list = new JSONArray();
        for (int id : projects.keySet()) {
            JSONObject project = visibleProject(account, id);
            if (project != null) {
                JSONObject item = new JSONObject();
                for (Iterator<String> keys = project.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    if (!(project.get(name) instanceof JSONArray)) {
                        item.put(name, project.get(name));
                    }
                }
                list.put(item);
            }
        }
        return Reply.json(new JSONObject().put("data", list));
    }

    // The object with this id in a project the key may see.
    private JSONObject object(JSONObject account, int id) throws JSONException {
        for (int projectId : projects.keySet()) {
            JSONObject project = visibleProject(account, projectId);
            JSONObject object = project == null ? null : find(project.optJSONArray("objects"), id);
            if (object != null) {
                return object;
            }
        }
        return null;
    }

    // [{"date": ..., "id": ...}, ...] has changed when a project is gone (or hidden) or its LastModified differs.
    private boolean changed(JSONObject account, JSONArray known) throws JSONException {
        for (int i = 0; i < known.length(); i++) {
            JSONObject entry = known.getJSONObject(i);
            JSONObject project = visibleProject(account, entry.getInt("id"));
            if (project == null || !project.optString("LastModified").equals(entry.optString("date"))) {
                return true;
            }
        }
        return false;
    }

    // Pages, images, media, scripts, styles and button content from files/.
    private Reply file(String path) throws IOException {
        Path root = DATA.resolve("files");
        Path file = root.resolve(path.substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            return Reply.text(404, "no file " + path);
        }
        String type = URLConnection.guessContentTypeFromName(file.toString());
        if (path.endsWith(".js") || path.endsWith(".css")) {
            type = "text/" + (path.endsWith(".js") ? "javascript" : "css");
        }
        return new Reply(200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    private static JSONObject find(JSONArray objects, int id) throws JSONException {
        for (int i = 0; objects != null && i < objects.length(); i++) {
            if (objects.getJSONObject(i).optInt("Id") == id) {
                return objects.getJSONObject(i);
            }
        }
        return null;
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), UTF_8);
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(UTF_8));
        }

        // Android's org.json writes "/" as "\/"; plain slashes keep the URLs readable and replaceable.
        static Reply json(JSONObject json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().replace("\\/", "/").getBytes(UTF_8));
        }
    }
}
