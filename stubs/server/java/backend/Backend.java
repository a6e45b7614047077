/*
 * Stand-in for the app's REST backend (the real server can't be had here). One in-memory store
 * serves every .example name the app calls, over https on 127.0.0.1:443.
 * stubs/hosts points the names at this machine and stubs/stub.p12 holds the TLS key.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    private static Backend running;

    public final Store store = new Store();
    private final List<Object[]> routes = new ArrayList<>();
    private final AtomicInteger answering = new AtomicInteger();

    /** A route answers a call with a JSON object, or throws Fail for an error reply. */
    public interface Route {
        JSONObject handle(Call call) throws Exception;
    }

    /** Starts the server once per JVM; later calls return the running backend. */
    public static synchronized Backend start() {
        if (running == null) {
            Backend backend = new Backend();
            try {
                backend.listen();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
            running = backend;
        }
        return running;
    }

    private Backend() {
        SessionRoutes.register(this);
        AttendanceRoutes.register(this);
        LeaveRoutes.register(this);
        AdminRoutes.register(this);
        PortalRoutes.register(this);
        EcoRoutes.register(this);
        ExpenseRoutes.register(this);
        StaffRoutes.register(this);
        InspectionRoutes.register(this);
        ReportRoutes.register(this);
        ForestRoutes.register(this);
    }

    /** Adds a route; {name} in the pattern matches one path segment, read with call.param(name). */
    public void route(String method, String pattern, Route route) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        while (m.find()) {
            names.add(m.group(1));
        }
        Pattern regex = Pattern.compile("/api/" + pattern.replaceAll("\\{\\w+}", "([^/]+)"));
        routes.add(new Object[]{method, regex, names, route});
    }

    private void listen() throws Exception {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/stub.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::exchange);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    /** True while no request is being answered. */
    public boolean quiet() {
        return answering.get() == 0;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json";
        try {
            Call call = new Call(exchange, store);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/public/storage/")) {
                body = store.file(path.substring("/public/storage/".length()));
                type = "application/octet-stream";
                if (body == null) {
                    throw new Fail(404, "not found");
                }
            } else {
                body = dispatch(call, path).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail fail) {
            status = fail.status;
            body = ("{\"msg\":" + JSONObject.quote(fail.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private JSONObject dispatch(Call call, String path) throws Exception {
        for (Object[] route : routes) {
            Matcher m = ((Pattern) route[1]).matcher(path);
            if (route[0].equals(call.method) && m.matches()) {
                List<String> names = (List<String>) route[2];
                for (int i = 0; i < names.size(); i++) {
                    call.params.put(names.get(i), m.group(i + 1));
                }
                synchronized (store) {
                    return ((Route) route[3]).handle(call);
                }
            }
        }
        throw new Fail(404, "no route for " + call.method + " " + path);
    }
}
