/*
 * Stand-in server (stubs/server): stands in for the field-sales app's backend, the host behind
 * Common/Retrofit/ApiInterface.java (paths "api/...", "uploads/...") and the Volley URLs built on
 * Utility/Config.LITE_URL_DEFAULT. Holds its data in memory, seeded from seed.json. Not part of
 * the app; used by runs and tests on this machine only.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start from the command line: {@code java -cp <classes>:<gson> stubserver.StubServer [port]}
 * (port: first argument, else system property {@code stubserver.port}, else 8080). The seed is
 * read from system property {@code stubserver.seed}, else {@code stubs/server/seed.json} below the
 * working directory, else the class path resource {@code /stubserver/seed.json}.
 * <p>
 * In-process (tests): {@code StubServer s = StubServer.start(0); ... s.port() ... s.store() ...
 * s.stop();} Port 0 picks a free port. The server binds 127.0.0.1 only.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8080;
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Router router;
    private volatile boolean quiet = Boolean.getBoolean("stubserver.quiet");
    private final PrintStream log = System.out;

    private StubServer(HttpServer http, ExecutorService pool, Store store, Router router) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.router = router;
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        if (args.length > 0) {
            port = Integer.parseInt(args[0].trim());
        } else if (System.getProperty("stubserver.port") != null) {
            port = Integer.parseInt(System.getProperty("stubserver.port").trim());
        }
        StubServer s = start(port);
        s.log.println("stubserver: listening on http://127.0.0.1:" + s.port() + "/ (Ctrl+C stops)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default seed. */
    public static StubServer start(int port) throws IOException {
        return start(port, loadDefaultStore());
    }

    /** Starts on 127.0.0.1:port with the given seed file. */
    public static StubServer start(int port, Path seed) throws IOException {
        return start(port, Store.fromFile(seed));
    }

    /** Starts on 127.0.0.1:port serving the given store. */
    public static StubServer start(int port, Store store) throws IOException {
        Router router = new Router();
        registerAll(router, store);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AtomicInteger n = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        StubServer s = new StubServer(http, pool, store, router);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    /** Every module's endpoints. Later rounds add their handler class here. */
    private static void registerAll(Router r, Store st) {
        LoginHandlers.register(r, st);
        CheckInHandlers.register(r, st);
        DashboardHandlers.register(r, st);
        CheckoutHandlers.register(r, st);
        NotificationHandlers.register(r, st);
        UserManagementHandlers.register(r, st);
        ClientListHandlers.register(r, st);
        EnquiryHandlers.register(r, st);
        SharedHandlers.register(r, st);
        SignUpHandlers.register(r, st);
        ReportHandlers.register(r, st);
        TravelHandlers.register(r, st);
        LeaveHandlers.register(r, st);
        CallHandlers.register(r, st);
        ServiceHandlers.register(r, st);
        ClientHandlers.register(r, st);
        HistoryHandlers.register(r, st);
        DocumentHandlers.register(r, st);
        TodoHandlers.register(r, st);
        VisitHandlers.register(r, st);
        OrderHandlers.register(r, st);
        PaymentHandlers.register(r, st);
    }

    /** Reads the seed named by stubserver.seed, the default path, or the class path copy. */
    static Store loadDefaultStore() throws IOException {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null && !prop.trim().isEmpty()) {
            return Store.fromFile(Paths.get(prop.trim()));
        }
        Path local = Paths.get(DEFAULT_SEED);
        if (Files.isRegularFile(local)) {
            return Store.fromFile(local);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in != null) {
                return Store.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        throw new IOException("stubserver: no seed found: set -Dstubserver.seed=<file> or run from the project root ("
                + local.toAbsolutePath() + " is missing)");
    }

    /** The bound port. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of the host root, e.g. "http://127.0.0.1:18080/" (the Retrofit base). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The data, for tests to seed extra rows or check what a call stored. */
    public Store store() {
        return store;
    }

    /** Turns the per-request log lines off (404, 400 and 500 lines are always written). */
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        long t0 = System.nanoTime();
        String method = ex.getRequestMethod().toUpperCase();
        String raw = ex.getRequestURI().getRawPath();
        String path = raw.startsWith("/") ? raw.substring(1) : raw;
        Router.Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Router.Match m = router.match(method, path);
            if (m == null) {
                log.println("stubserver: 404 no endpoint for " + method + " /" + path);
                reply = Router.Reply.error(404, "no endpoint for " + method + " /" + path);
            } else {
                String query = ex.getRequestURI().getRawQuery();
                for (String kv : query == null ? new String[0] : query.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) {
                        m.params.putIfAbsent(Router.percentDecode(kv.substring(0, eq)), Router.percentDecode(kv.substring(eq + 1)));
                    }
                }
                Router.Request req = new Router.Request(m.params, body);
                synchronized (store) {
                    reply = m.handler.handle(req);
                }
            }
        } catch (Router.BadRequest e) {
            log.println("stubserver: 400 " + method + " /" + path + ": " + e.getMessage());
            reply = Router.Reply.error(400, e.getMessage());
        } catch (Exception e) {
            log.println("stubserver: 500 " + method + " /" + path + ": " + e);
            e.printStackTrace(log);
            reply = Router.Reply.error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (method.equals("HEAD") || reply.bytes.length == 0) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.bytes);
            }
        }
        ex.close();
        if (!quiet && reply.status != 404) {
            log.println("stubserver: " + method + " /" + path + " -> " + reply.status + " ("
                    + (System.nanoTime() - t0) / 1_000_000 + " ms)");
        }
    }
}
