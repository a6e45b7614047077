/*
 * Part of the backend stand-in (stubs/server): its whole state, in memory. Tables are lists of
 * JSON rows, started from the files in stubs/server/seed/ (each names tables and their rows; rows
 * of one table in several files are joined); uploaded files are kept by their storage path, and the
 * files under stubs/server/storage/ are there from the start at theirs.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

public class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Store() {
        reset();
    }

    /** Drops everything and starts again from the seed. */
    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        files.clear();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(Paths.get("stubs/server/seed"), "*.json")) {
            for (Path file : seeds) {
                JSONObject seed = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                for (Iterator<String> names = seed.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONArray rows = seed.getJSONArray(name);
                    List<JSONObject> table = table(name);
                    for (int i = 0; i < rows.length(); i++) {
                        table.add(rows.getJSONObject(i));
                    }
                }
            }
            Path storage = Paths.get("stubs/server/storage");
            try (Stream<Path> stored = Files.walk(storage)) {
                for (Path file : (Iterable<Path>) stored.filter(Files::isRegularFile)::iterator) {
                    putFile(storage.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed unreadable", e);
        }
    }

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row with the next free id (kept as a string, as the app reads it) and returns it. */
    public synchronized JSONObject insert(String name, JSONObject row) throws JSONException {
        long next = 1;
        for (JSONObject existing : table(name)) {
            next = Math.max(next, existing.optLong("id") + 1);
        }
        row.put("id", String.valueOf(next));
        table(name).add(row);
        return row;
    }

    /** The rows whose key holds the value, compared as strings. */
    public synchronized List<JSONObject> where(String name, String key, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(name)) {
            if (row.optString(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose key holds the value, or null. */
    public synchronized JSONObject find(String name, String key, String value) {
        List<JSONObject> rows = where(name, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized String issueToken(JSONObject user) throws JSONException {
        String token = "t" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("id"));
        return token;
    }

    public synchronized JSONObject userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }
}
