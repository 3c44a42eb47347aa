// Part of the minapp BaaS SDK replacement: the in-process store that stands where the BaaS server
// would be. Tables hold rows (JSON objects with id, created_at, updated_at, created_by); users hold
// profiles and passwords; one user may be logged in. The system property minapp.seed may name a JSON
// file loaded at first use: {"users": [{"id": 1, "username", "password", "nickname", "avatar", ...}],
// "tables": {"name": [{"id": "...", field: value, ...}, ...]}}.
package com.minapp.android.sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;
import com.minapp.android.sdk.exception.HttpException;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalStore {

    public static final String SEED_PROPERTY = "minapp.seed";
    public static final String USER_POINTER = "created_by";

    /**
     * Rows live only in this process's memory and are lost when it ends, unlike the real service,
     * which stores them on its server.
     */
    private static final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private static final List<JsonObject> users = new ArrayList<>();
    private static final Map<Long, String> passwords = new HashMap<>();
    private static Long currentUserId;
    private static long nextRecordId = 1;
    private static long nextUserId = 1001;
    private static boolean loaded;

    private LocalStore() {
    }

    /**
     * Drops every table, user, password and the login, resets both id counters and reloads the
     * seed file, so nothing saved before survives a call to BaaS.init; the real BaaS keeps rows
     * and accounts on its server across client starts.
     */
    public static synchronized void reset() {
        tables.clear();
        users.clear();
        passwords.clear();
        currentUserId = null;
        nextRecordId = 1;
        nextUserId = 1001;
        loaded = false;
        ensureLoaded();
    }

    private static void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        String seed = System.getProperty(SEED_PROPERTY);
        if (seed == null || seed.isEmpty()) return;
        JsonObject root;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seed)), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + SEED_PROPERTY + " file " + seed, e);
        }
        if (root.has("users")) {
            for (JsonElement u : root.getAsJsonArray("users")) {
                JsonObject profile = u.getAsJsonObject().deepCopy();
                String password = profile.has("password") ? profile.remove("password").getAsString() : "";
                long id = profile.has("id") ? profile.get("id").getAsLong() : nextUserId;
                nextUserId = Math.max(nextUserId, id + 1);
                addUser(id, profile, password);
            }
        }
        if (root.has("tables")) {
            for (Map.Entry<String, JsonElement> t : root.getAsJsonObject("tables").entrySet()) {
                for (JsonElement row : t.getValue().getAsJsonArray()) {
                    insert(t.getKey(), row.getAsJsonObject().deepCopy(), false);
                }
            }
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<JsonObject> table(String name) {
        ensureLoaded();
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    private static JsonObject find(String table, String id) {
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsString().equals(id)) return row;
        }
        return null;
    }

    private static JsonObject insert(String table, JsonObject row, boolean byCurrentUser) {
        if (!row.has("id")) {
            String id;
            do {
                id = String.format("%024x", nextRecordId++);
            } while (find(table, id) != null);
            row.addProperty("id", id);
        }
        long t = now();
        if (!row.has("created_at")) row.addProperty("created_at", t);
        if (!row.has("updated_at")) row.add("updated_at", row.get("created_at"));
        if (byCurrentUser && currentUserId != null) row.addProperty(USER_POINTER, currentUserId);
        table(table).add(row);
        return row;
    }

    // ---- records

    /** Inserts the row (no id yet) or merges its fields into the stored row; answers the stored row. */
    public static synchronized JsonObject save(String table, JsonObject fields) {
        ensureLoaded();
        if (!fields.has("id")) {
            JsonObject row = fields.deepCopy();
            row.remove("created_at");
            row.remove("updated_at");
            row.remove(USER_POINTER);
            return insert(table, row, true).deepCopy();
        }
        JsonObject row = find(table, fields.get("id").getAsString());
        if (row == null) throw new HttpException(404, "no record " + fields.get("id") + " in " + table);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("created_at") && !e.getKey().equals(USER_POINTER)) row.add(e.getKey(), e.getValue().deepCopy());
        }
        row.addProperty("updated_at", now());
        return row.deepCopy();
    }

    public static synchronized void delete(String table, String id) {
        JsonObject row = id == null ? null : find(table, id);
        if (row == null) throw new HttpException(404, "no record " + id + " in " + table);
        table(table).remove(row);
    }

    private static List<JsonObject> select(String table, Query query) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            boolean ok = true;
            for (Where w : query.getWheres()) {
                for (Map.Entry<String, Object> e : w.getEqualTo().entrySet()) {
                    ok &= matches(row.get(e.getKey()), e.getValue());
                }
            }
            if (ok) out.add(row);
        }
        String order = query.getOrderBy();
        if (order != null && !order.isEmpty()) {
            final boolean desc = order.startsWith("-");
            final String field = desc ? order.substring(1) : order;
            // a stable sort keeps insertion order among equal values; reversing puts the latest first
            Collections.sort(out, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return compareValues(a.get(field), b.get(field));
                }
            });
            if (desc) Collections.reverse(out);
        }
        return out;
    }

    public static synchronized int count(String table, Query query) {
        return select(table, query).size();
    }

    /** The page of matching rows (copies, with expanded pointers) and the total count, as {rows, total}. */
    public static synchronized Object[] query(String table, Query query) {
        List<JsonObject> all = select(table, query);
        int from = Math.min(Math.max(query.getOffset(), 0), all.size());
        int to = query.getLimit() < 0 ? all.size() : Math.min(all.size(), from + query.getLimit());
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject row : all.subList(from, to)) {
            JsonObject copy = row.deepCopy();
            for (String field : query.getExpand()) {
                JsonElement target = expand(field, copy.get(field));
                if (target != null) copy.add(field, target);
            }
            page.add(copy);
        }
        return new Object[]{page, (long) all.size()};
    }

    /** created_by points at a user's profile; any other pointer field at the row of the table of its name. */
    private static JsonElement expand(String field, JsonElement value) {
        if (value == null || !value.isJsonPrimitive()) return null;
        if (USER_POINTER.equals(field)) {
            for (JsonObject user : users) {
                if (matches(value, user.get("id").getAsLong())) return user.deepCopy();
            }
            return null;
        }
        JsonObject row = find(field, value.getAsString());
        return row == null ? null : row.deepCopy();
    }

    private static boolean matches(JsonElement stored, Object value) {
        if (stored != null && stored.isJsonObject() && stored.getAsJsonObject().has("id")) {
            stored = stored.getAsJsonObject().get("id");
        }
        if (stored == null || stored.isJsonNull()) return value == null;
        if (value == null || !stored.isJsonPrimitive()) return false;
        JsonPrimitive p = stored.getAsJsonPrimitive();
        if (value instanceof Boolean || p.isBoolean()) return p.getAsString().equals(String.valueOf(value));
        if (value instanceof Number || p.isNumber()) {
            try {
                return new BigDecimal(p.getAsString()).compareTo(new BigDecimal(String.valueOf(value))) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return p.getAsString().equals(String.valueOf(value));
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        boolean na = a == null || !a.isJsonPrimitive(), nb = b == null || !b.isJsonPrimitive();
        if (na || nb) return na == nb ? 0 : (na ? -1 : 1);
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return new BigDecimal(a.getAsString()).compareTo(new BigDecimal(b.getAsString()));
        }
        return a.getAsString().compareTo(b.getAsString());
    }

    // ---- users

    private static void addUser(long id, JsonObject profile, String password) {
        profile.addProperty("id", id);
        if (!profile.has("nickname")) profile.addProperty("nickname", "");
        if (!profile.has("avatar")) profile.addProperty("avatar", "");
        if (!profile.has("created_at")) profile.addProperty("created_at", now());
        users.add(profile);
        passwords.put(id, password);
    }

    private static JsonObject user(long id) {
        ensureLoaded();
        for (JsonObject u : users) {
            if (u.get("id").getAsLong() == id) return u;
        }
        return null;
    }

    private static JsonObject userByName(String username) {
        ensureLoaded();
        for (JsonObject u : users) {
            if (u.has("username") && u.get("username").getAsString().equals(username)) return u;
        }
        return null;
    }

    /** Creates the account (the name must be free) and logs it in; answers its profile. */
    public static synchronized JsonObject signUp(String username, String password) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new HttpException(400, "username and password required");
        }
        if (userByName(username) != null) throw new HttpException(400, "username " + username + " already exists");
        JsonObject profile = new JsonObject();
        profile.addProperty("username", username);
        long id = nextUserId++;
        addUser(id, profile, password);
        currentUserId = id;
        return profile.deepCopy();
    }

    /** Logs the account in if the password is its own; answers its profile. */
    public static synchronized JsonObject signIn(String username, String password) {
        JsonObject user = userByName(username);
        if (user == null || !passwords.get(user.get("id").getAsLong()).equals(password)) {
            throw new HttpException(401, "wrong username or password");
        }
        currentUserId = user.get("id").getAsLong();
        return user.deepCopy();
    }

    /** The logged-in user's profile, or null. */
    public static synchronized JsonObject currentUser() {
        ensureLoaded();
        if (currentUserId == null) return null;
        JsonObject user = user(currentUserId);
        return user == null ? null : user.deepCopy();
    }

    public static synchronized void logout() {
        currentUserId = null;
    }

    /** Merges the profile's fields (but its id, username and created_at) into the stored user. */
    public static synchronized JsonObject saveProfile(JsonObject profile) {
        JsonObject user = profile.has("id") ? user(profile.get("id").getAsLong()) : null;
        if (user == null) throw new HttpException(404, "no such user");
        for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
            String k = e.getKey();
            if (!k.equals("id") && !k.equals("username") && !k.equals("created_at")) user.add(k, e.getValue().deepCopy());
        }
        return user.deepCopy();
    }

    public static synchronized void changePassword(long userId, String oldPassword, String newPassword) {
        if (user(userId) == null) throw new HttpException(404, "no such user");
        if (!passwords.get(userId).equals(oldPassword)) throw new HttpException(400, "wrong password");
        if (newPassword == null || newPassword.isEmpty()) throw new HttpException(400, "new password required");
        passwords.put(userId, newPassword);
    }
}
