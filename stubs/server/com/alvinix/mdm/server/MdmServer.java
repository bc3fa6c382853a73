// Stand-in for the management server (which commands devices and is not rebuilt), written for this
// project's tests and start command. It speaks the client's wire protocol over HTTPS and computes
// every reply from the query and its state; nothing is canned.
package com.alvinix.mdm.server;

import com.alvinix.mdm.Application;
import com.alvinix.mdm.ApplicationCatalog;
import com.alvinix.mdm.Certificate;
import com.alvinix.mdm.ClientSettings;
import com.alvinix.mdm.CmdmMessage;
import com.alvinix.mdm.Command;
import com.alvinix.mdm.Profile;
import com.alvinix.mdm.Query;
import com.alvinix.mdm.Response;
import com.alvinix.mdm.VirusAction;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The management server on https://127.0.0.1:PORT. The client PUTs to /mdm/ a frame
 * [4-byte big-endian length][CmdmMessage.Message{version, data = Query}] and gets back a 200
 * "application/x-protobuf" frame [length][CmdmMessage.Message{version = 1, data = Response}]; a body
 * that is not such a frame gets 400. GET /site/eula serves the EULA page, and with ?username=NAME
 * answers 200 for a known directory user and 404 otherwise. GET /update/version.properties and
 * /update/NAME.apk serve the client's published version (State.update) to its self-updater.
 */
public final class MdmServer {
    public static final String HOST = "127.0.0.1";
    public static final String CONTENT_TYPE = "application/x-protobuf";

    /** One query as it arrived, with the reply it got. */
    public record Exchange(Instant at, String userAgent, Query query, Response response) {}

    private final State state;
    private final Tls tls;
    private final HttpsServer http;
    private final ExecutorService executor;
    private final List<Exchange> exchanges = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextItemId = 1;
    private volatile boolean verbose;

    private MdmServer(State state, int port) throws IOException, GeneralSecurityException {
        this.state = state.normalized();
        this.tls = Tls.selfSigned();
        this.http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls.serverContext));
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "mdm-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on a free port with the state in the file (null: the empty state). */
    public static MdmServer start(File stateFile) throws IOException, GeneralSecurityException {
        return start(State.load(stateFile), 0);
    }

    public static MdmServer start(State state) throws IOException, GeneralSecurityException {
        return start(state, 0);
    }

    /** Port 0 takes any free port. */
    public static MdmServer start(State state, int port) throws IOException, GeneralSecurityException {
        return new MdmServer(state == null ? new State() : state, port);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The URL the client PUTs to: https://127.0.0.1:PORT/mdm/. */
    public String url() { return "https://" + HOST + ":" + port() + "/mdm/"; }

    public X509Certificate certificate() { return tls.certificate; }

    /** A client SSLContext that trusts this server's certificate only. */
    public SSLContext trustingContext() throws GeneralSecurityException, IOException {
        return tls.trustingContext();
    }

    /**
     * Makes this JVM's HttpsURLConnection and default SSLContext trust this server's certificate
     * (and nothing else). The default hostname check accepts 127.0.0.1 and localhost by the SAN.
     */
    public void trustInThisJvm() throws GeneralSecurityException, IOException {
        SSLContext ctx = tls.trustingContext();
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    public void setVerbose(boolean verbose) { this.verbose = verbose; }

    public State state() { return state; }

    // ---- what tests read back ----

    public synchronized List<Exchange> exchanges() { return List.copyOf(exchanges); }

    public synchronized List<Query> queries() {
        return exchanges.stream().map(Exchange::query).toList();
    }

    public synchronized List<Query> queries(Query.Type type) {
        return exchanges.stream().map(Exchange::query).filter(q -> q.getType() == type).toList();
    }

    /** Waits until at least count queries of the type have arrived, or the timeout; returns those there are. */
    public synchronized List<Query> awaitQueries(Query.Type type, int count, long timeoutMillis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        List<Query> got;
        while ((got = queries(type)).size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) break;
            wait(left);
        }
        return got;
    }

    /** Queues a command for the device enrolled as uuid (null: every device); returns its item id. */
    public synchronized int queueCommand(String uuid, Command command) {
        State.QueuedCommand q = new State.QueuedCommand();
        q.device = uuid;
        q.itemId = nextItemId++;
        q.type = command.getType().name();
        q.command = command;
        state.commands.add(q);
        return q.itemId;
    }

    /** Commands still waiting for their delivery confirmation. */
    public synchronized List<Command> pendingCommands() {
        return state.commands.stream().map(State.QueuedCommand::toCommand).toList();
    }

    /** Enrolled devices, uuid to token. */
    public synchronized Map<String, String> devices() { return new LinkedHashMap<>(state.devices); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/mdm/") || path.equals("/mdm")) {
                if (!method.equals("PUT")) send(ex, 405, "text/plain", "PUT only");
                else handleQuery(ex);
            } else if (path.startsWith("/update/") && method.equals("GET")) {
                handleUpdate(ex, path.substring("/update/".length()));
            } else if (path.startsWith("/apps/") && method.equals("GET")) {
                handleApk(ex, path.substring("/apps/".length()));
            } else if (path.equals("/av/bases.cvd") && method.equals("GET")) {
                handleVirusDatabase(ex);
            } else if (path.equals("/site/eula") && method.equals("GET")) {
                handleEula(ex);
            } else if (path.equals("/") && method.equals("GET")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body>MDM server: "
                        + devices().size() + " device(s) enrolled</body></html>");
            } else {
                send(ex, 404, "text/plain", "No " + method + " " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void handleQuery(HttpExchange ex) throws IOException {
        Query query;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length < 4) throw new IllegalArgumentException("body shorter than its length prefix");
            int length = ByteBuffer.wrap(body, 0, 4).getInt();
            if (length != body.length - 4) {
                throw new IllegalArgumentException("frame length " + length + ", body " + (body.length - 4));
            }
            CmdmMessage.Message msg = CmdmMessage.Message.parseFrom(Arrays.copyOfRange(body, 4, body.length));
            query = Query.parseFrom(msg.getData());
        } catch (IOException | RuntimeException e) {
            send(ex, 400, "text/plain", "Malformed query: " + e.getMessage());
            return;
        }
        Response response;
        synchronized (this) {
            response = answer(query);
            exchanges.add(new Exchange(Instant.now(), ex.getRequestHeaders().getFirst("User-Agent"), query, response));
            notifyAll();
        }
        if (verbose) {
            System.out.println("MdmServer: " + query.getType() + " -> " + response.getItemList().stream()
                    .map(i -> i.getType() + (i.hasError() ? " " + i.getError().getType() : "")).toList());
        }
        byte[] msg = CmdmMessage.Message.newBuilder().setVersion(1).setData(response.toByteString())
                .build().toByteArray();
        byte[] framed = ByteBuffer.allocate(4 + msg.length).putInt(msg.length).put(msg).array();
        send(ex, 200, CONTENT_TYPE, framed);
    }

    private void handleEula(HttpExchange ex) throws IOException {
        String user = queryParameter(ex.getRequestURI().getRawQuery(), "username");
        if (user == null) {
            send(ex, 200, "text/html; charset=utf-8", state.eula);
        } else if (knownUser(user)) {
            send(ex, 200, "text/html; charset=utf-8", state.eula);
        } else {
            send(ex, 404, "text/plain", "Unknown user " + user);
        }
    }

    /** version.properties (the client's self-updater reads name, code, note, critical) and NAME.apk. */
    private void handleUpdate(HttpExchange ex, String file) throws IOException {
        State.Update u;
        synchronized (this) { u = state.update; }
        if (u != null && file.equals("version.properties")) {
            send(ex, 200, "text/plain; charset=utf-8", "name=" + u.name + "\ncode=" + u.code + "\nnote=" + u.note
                    .replace("\n", "\\n") + "\ncritical=" + u.critical + "\n");
        } else if (u != null && u.apk != null && file.equals(u.name + ".apk") && new File(u.apk).isFile()) {
            send(ex, 200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(new File(u.apk).toPath()));
        } else {
            send(ex, 404, "text/plain", "No update file " + file);
        }
    }

    /** PKG.apk: the APK file of the catalogue app PKG (State.CatalogApp.apk). */
    private void handleApk(HttpExchange ex, String file) throws IOException {
        String apk = null;
        synchronized (this) {
            for (State.CatalogApp a : state.apps) if (file.equals(a.pkg + ".apk")) apk = a.apk;
        }
        if (apk != null && new File(apk).isFile()) {
            send(ex, 200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(new File(apk).toPath()));
        } else {
            send(ex, 404, "text/plain", "No APK " + file);
        }
    }

    /** The signature database (State.antivirusDatabase), with an ETag of its content; 304 for a matching If-None-Match. */
    private void handleVirusDatabase(HttpExchange ex) throws IOException {
        String db;
        synchronized (this) { db = state.antivirusDatabase; }
        if (db == null || !new File(db).isFile()) {
            send(ex, 404, "text/plain", "No virus database");
            return;
        }
        byte[] body = java.nio.file.Files.readAllBytes(new File(db).toPath());
        String etag = "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"";
        ex.getResponseHeaders().set("ETag", etag);
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) send(ex, 304, "application/octet-stream", new byte[0]);
        else send(ex, 200, "application/octet-stream", body);
    }

    private synchronized boolean knownUser(String name) { return state.users.containsKey(name); }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        send(ex, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---- queries; called holding the lock ----

    /** The reply to one query. Add a case here for each query type that gets more than OK. */
    private Response answer(Query q) {
        Response.Builder reply = Response.newBuilder().setQueryType(q.getType());
        if (state.serverVersion != null && !state.serverVersion.isEmpty()) reply.setServerVersion(state.serverVersion);
        List<Response.Item.Builder> items;
        if (q.getType() != Query.Type.ADD_DEVICE && uuidOf(q.getToken()) == null) {
            items = List.of(error(Response.Item.Error.Type.UNKNOWN_DEVICE, "Unknown device"));
        } else {
            items = switch (q.getType()) {
                case ADD_DEVICE -> List.of(addDevice(q));
                case CLIENT_SETTINGS -> List.of(clientSettings());
                case REQUEST -> orOk(commandsFor(uuidOf(q.getToken())));
                case DELIVERING_CONFIRMATION -> {
                    int id = q.getConfirmationDelivered().getItemId();
                    state.delivered.add(id);
                    state.commands.removeIf(c -> c.itemId == id);
                    yield List.of(item(Response.Item.Type.OK));
                }
                case INIT_APP -> {
                    List<Response.Item.Builder> init = new ArrayList<>(List.of(clientSettings(),
                            item(Response.Item.Type.ANTIVIRUS_REACTION).setAntivirusReaction(antivirusReaction())));
                    init.addAll(commandsFor(uuidOf(q.getToken())));
                    yield init;
                }
                case CERTIFICATE -> certificate(q);
                case GET_PROFILE -> List.of(profile());
                case GET_APPLICATION_CATALOG -> List.of(item(Response.Item.Type.APPLICATION_CATALOG)
                        .setApplicationCatalog(catalog()));
                case GET_BLOCKED_APPLICATIONS -> List.of(blockedApplications());
                case GET_ANTIVIRUS_REACTION -> List.of(item(Response.Item.Type.ANTIVIRUS_REACTION)
                        .setAntivirusReaction(antivirusReaction()));
                case REMOVE_DEVICE -> {
                    state.devices.remove(uuidOf(q.getToken()));
                    yield List.of(item(Response.Item.Type.OK));
                }
                // DEVICE_INFO, IM_OK, SYSTEM_MESSAGE, STATE_LOCK_DEVICE and those not yet modelled: kept
                // in the exchanges and answered OK
                default -> List.of(item(Response.Item.Type.OK));
            };
        }
        for (Response.Item.Builder i : items) reply.addItem(i.hasItemId() ? i : i.setItemId(nextItemId++));
        return reply.build();
    }

    private Response.Item.Builder addDevice(Query q) {
        if (!q.hasAddDevice()) return error(Response.Item.Error.Type.INCORRECT_INPUT_PARAMETERS, "No addDevice in the query");
        var add = q.getAddDevice();
        if (add.hasPassCode() && !add.getPassCode().isEmpty()) {
            if (!state.pins.contains(add.getPassCode())) {
                return error(Response.Item.Error.Type.AUTH_ERROR, "Wrong PIN code");
            }
        } else if (add.hasLogin() && !add.getLogin().isEmpty()) {
            String password = state.users.get(add.getLogin());
            if (password == null || !password.equals(add.getPassword())) {
                return error(Response.Item.Error.Type.AUTH_ERROR, "Wrong user name or password");
            }
        } else {
            return error(Response.Item.Error.Type.INCORRECT_INPUT_PARAMETERS, "Neither PIN code nor login given");
        }
        if (state.devices.containsKey(add.getUuid())) {
            return error(Response.Item.Error.Type.DEVICE_ALREADY_EXISTS, "Device " + add.getUuid() + " is already enrolled");
        }
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        String token = HexFormat.of().formatHex(raw);
        state.devices.put(add.getUuid(), token);
        return item(Response.Item.Type.MDM_TOKEN).setMdmToken(token);
    }

    /** The waiting commands of the device with this uuid, under the item ids they were queued with. */
    private List<Response.Item.Builder> commandsFor(String uuid) {
        List<Response.Item.Builder> items = new ArrayList<>();
        for (State.QueuedCommand c : state.commands) {
            if (c.itemId == 0) c.itemId = nextItemId++;
            if (c.device == null || c.device.equals(uuid)) {
                items.add(item(Response.Item.Type.COMMAND).setItemId(c.itemId).setCommand(c.toCommand()));
            }
        }
        return items;
    }

    private static List<Response.Item.Builder> orOk(List<Response.Item.Builder> items) {
        return items.isEmpty() ? List.of(item(Response.Item.Type.OK)) : items;
    }

    /** State.settings through the ClientSettings builder's setter of each name. */
    private Response.Item.Builder clientSettings() {
        ClientSettings.Builder b = ClientSettings.newBuilder();
        state.settings.forEach((name, value) -> {
            Method setter = Arrays.stream(ClientSettings.Builder.class.getMethods())
                    .filter(m -> m.getName().equalsIgnoreCase("set" + name) && m.getParameterCount() == 1)
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("No client setting " + name));
            Class<?> type = setter.getParameterTypes()[0];
            Object arg = type == long.class ? ((Number) value).longValue()
                    : type == int.class ? ((Number) value).intValue()
                    : type == String.class ? value.toString().replace("{server}", "https://" + HOST + ":" + port()) : value;
            try {
                setter.invoke(b, arg);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Client setting " + name, e);
            }
        });
        return item(Response.Item.Type.CLIENT_SETTINGS).setClientSettings(b);
    }

    /** GET_LIST: every certificate of the state in one CERTIFICATE item; any other subtype is a device's report. */
    private List<Response.Item.Builder> certificate(Query q) {
        Certificate c = q.getCertificate();
        if (c.getQuerySubtype() != Certificate.QuerySubtype.GET_LIST) {
            state.certificateStatus.put(c.getFingerprint(), c.getQuerySubtype().name());
            return List.of(item(Response.Item.Type.OK));
        }
        Response.Item.Builder list = item(Response.Item.Type.CERTIFICATE);
        for (State.CertificateEntry e : state.certificates) {
            Response.Item.Certificate.Builder b = Response.Item.Certificate.newBuilder().setFingerprint(e.fingerprint)
                    .setName(e.name).setCertificate(e.certificate)
                    .setAction(Response.Item.Certificate.Action.valueOf(e.action))
                    .setType(Response.Item.Certificate.Type.valueOf(e.type));
            if (e.privateKey != null) b.setPrivateKey(e.privateKey);
            list.addCertificate(b);
        }
        return List.of(list);
    }

    /** The state's profile in a PROFILE item; without one, OK. */
    private Response.Item.Builder profile() {
        if (state.profile == null) return item(Response.Item.Type.OK);
        try {
            return item(Response.Item.Type.PROFILE).setProfile(Profile.parseFrom(Base64.getDecoder().decode(state.profile)));
        } catch (IOException e) {
            return error(Response.Item.Error.Type.INCORRECT_INPUT_PARAMETERS, "Bad profile in the state: " + e.getMessage());
        }
    }

    private ApplicationCatalog catalog() {
        ApplicationCatalog.Builder catalog = ApplicationCatalog.newBuilder();
        for (State.CatalogApp a : state.apps) {
            Application.Builder b = Application.newBuilder().setPackage(a.pkg).setIsEnterprise(a.enterprise)
                    .setIsRequired(a.required).setSilentInstall(a.silentInstall).setAppCategory(a.category)
                    .setRequiredApiVersion(a.requiredApi).setAppServerId(a.serverId).addAllScreenshot(a.screenshots);
            if (a.name != null) b.setName(a.name);
            if (a.version != null) b.setVersion(a.version);
            if (a.apkUrl != null) b.setApkInstallUrl(a.apkUrl);
            else if (a.apk != null) b.setApkInstallUrl("https://" + HOST + ":" + port() + "/apps/" + a.pkg + ".apk");
            if (a.description != null) b.setDecription(a.description);
            if (a.iconUrl != null) b.setAppIconUrl(a.iconUrl);
            catalog.addApplications(b);
        }
        return catalog.build();
    }

    private Response.Item.Builder blockedApplications() {
        Response.Item.Builder item = item(Response.Item.Type.BLOCKED_APPLICATIONS);
        state.blocked.forEach((pkg, type) -> item.addBlockedApplication(Response.Item.BlockedApplication.newBuilder()
                .setPackName(pkg).setBlockType(Response.Item.BlockedApplication.BlockType.valueOf(type))));
        return item;
    }

    private Response.Item.AntivirusReaction antivirusReaction() {
        Response.Item.AntivirusReaction.Builder r = Response.Item.AntivirusReaction.newBuilder();
        if ("MANUAL".equals(state.antivirusReaction)) return r.setReaction(Response.Item.AntivirusReaction.Reaction.MANUAL).build();
        return r.setReaction(Response.Item.AntivirusReaction.Reaction.AUTOMATIC)
                .setAction(VirusAction.valueOf(state.antivirusReaction)).build();
    }

    /** The uuid of the device enrolled with this token, or null. */
    private String uuidOf(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map.Entry<String, String> e : state.devices.entrySet()) {
            if (token.equals(e.getValue())) return e.getKey();
        }
        return null;
    }

    private static Response.Item.Builder item(Response.Item.Type type) {
        return Response.Item.newBuilder().setType(type);
    }

    private static Response.Item.Builder error(Response.Item.Error.Type type, String message) {
        return item(Response.Item.Type.ERROR)
                .setError(Response.Item.Error.newBuilder().setType(type).setErrorMsg(message));
    }

    /** Arguments: [stateFile] [port]. Starts the server and blocks. */
    public static void main(String[] args) throws Exception {
        File stateFile = args.length > 0 && !args[0].isEmpty() ? new File(args[0]) : null;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        MdmServer server = start(State.load(stateFile), port);
        server.setVerbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("MdmServer listening on https://" + HOST + ":" + server.port());
        Thread.currentThread().join();
    }
}
