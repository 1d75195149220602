// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): its data, in
 * memory.
 * <p>
 * A JSON object of tables (arrays of JSON objects: "users", "sessions", "orders"...) and
 * sequences ("_sequences": name to the last number given), seeded from seed.json beside this
 * class, plus the uploaded files. Every method locks the state; the server also holds the lock
 * while an endpoint runs, so an endpoint sees and leaves a consistent state.
 */
public final class State {

    private static final String SEQUENCES = "_sequences";

    private final JsonObject root;
    private final Map<String, byte[]> files = new HashMap<>();

    public State(JsonObject root) {
        this.root = root;
    }

    /**
     * A fresh state from seed.json (on the class path beside this class) and the seed files that
     * its "_parts" names, whose tables and sequences are added to it.
     */
    public static State fromSeed() {
        JsonObject root = read("seed.json");
        JsonElement parts = root.remove("_parts");
        if (parts != null) {
            for (JsonElement part : parts.getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> entry : read(part.getAsString()).entrySet()) {
                    JsonElement mine = root.get(entry.getKey());
                    if (mine != null && mine.isJsonArray()) {
                        mine.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                    } else if (mine != null && mine.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : entry.getValue().getAsJsonObject().entrySet()) {
                            mine.getAsJsonObject().add(e.getKey(), e.getValue());
                        }
                    } else {
                        root.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return new State(root);
    }

    private static JsonObject read(String name) {
        try (InputStream in = State.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("server/" + name + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read server/" + name, e);
        }
    }

    /** The whole state (for tests to look at or change; lock the state while doing so). */
    public synchronized JsonObject root() {
        return root;
    }

    /** The table; an empty one is made when it does not exist yet. */
    public synchronized JsonArray table(String name) {
        JsonElement table = root.get(name);
        if (table == null || !table.isJsonArray()) {
            table = new JsonArray();
            root.add(name, table);
        }
        return table.getAsJsonArray();
    }

    /** The first row whose field, read as a string, equals value; null when none does. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            if (value != null && value.equals(str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every row whose field, read as a string, equals value, in table order. */
    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (value != null && value.equals(str(row.getAsJsonObject(), field))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Adds the row at the end of the table and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many there were. */
    public synchronized int remove(String table, String field, String value) {
        JsonArray rows = table(table);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(str(rows.get(i).getAsJsonObject(), field))) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** The next number of the sequence (the last one given plus one; the seed sets where each starts). */
    public synchronized long nextId(String sequence) {
        JsonObject sequences = root.getAsJsonObject(SEQUENCES);
        if (sequences == null) {
            sequences = new JsonObject();
            root.add(SEQUENCES, sequences);
        }
        long next = (sequences.has(sequence) ? sequences.get(sequence).getAsLong() : 0) + 1;
        sequences.addProperty(sequence, next);
        return next;
    }

    /** Keeps an uploaded file under its name. */
    public synchronized void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    /** An uploaded file; null when there is none of that name. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** The field as a string (a number as its text); null when absent or null. */
    public static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
