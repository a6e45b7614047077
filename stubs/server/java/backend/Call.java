/* Part of the backend stand-in (stubs/server): one request as the routes read it. */
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final String method;
    public final String host;
    /** Path parameters, query parameters, and the text fields of a form or multipart body. */
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> form = new HashMap<>();
    /** File parts: field name to {file name, bytes}. */
    public final Map<String, Object[]> files = new HashMap<>();
    /** The JSON body, or an empty object. */
    public final JSONObject json;
    private final Store store;

    Call(HttpExchange exchange, Store store) throws Exception {
        this.store = store;
        method = exchange.getRequestMethod();
        host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        decode(exchange.getRequestURI().getRawQuery(), query);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.startsWith("{")) {
            json = new JSONObject(text);
            return;
        } else {
            decode(text, form);
        }
        json = new JSONObject();
    }

    /** The signed-in user of ?token=, or a 401 reply. */
    public JSONObject user() {
        JSONObject user = store.userOfToken(query.get("token"));
        if (user == null) {
            throw new Fail(401, "Unauthenticated.");
        }
        return user;
    }

    /** A field of the JSON body, the form or the query, in that order; "" when absent. */
    public String field(String name) {
        if (json.has(name)) {
            return json.optString(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        return query.containsKey(name) ? query.get(name) : "";
    }

    /** Keeps the named file part under public/storage/dir and returns its stored name, or "". */
    public String keepFile(String field, String dir) {
        Object[] file = files.get(field);
        if (file == null) {
            return "";
        }
        store.putFile(dir + "/" + file[0], (byte[]) file[1]);
        return (String) file[0];
    }

    private static void decode(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                files.put(name, new Object[]{fileName, content.getBytes(StandardCharsets.ISO_8859_1)});
            } else if (name != null) {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
