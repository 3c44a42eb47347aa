// A replacement for the minapp BaaS SDK's table row: fields as JSON, saved to and deleted from the
// in-process store (LocalStore).
package com.minapp.android.sdk.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minapp.android.sdk.LocalStore;
import com.minapp.android.sdk.storage.CloudFile;

import java.util.ArrayList;
import java.util.List;

public class Record {

    private static final Gson GSON = new Gson();

    private final String table;
    private JsonObject data;

    Record(String table, JsonObject data) {
        this.table = table;
        this.data = data;
    }

    public String getId() {
        return getString("id");
    }

    public Record put(String key, Object value) {
        data.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return this;
    }

    public String getString(String key) {
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public Integer getInt(String key) {
        JsonElement e = data.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsInt();
    }

    /** False when the field is missing. */
    public boolean getBoolean(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /** An object field, e.g. an expanded pointer; null otherwise. */
    public JsonObject getJsonObject(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public <T> List<T> getArray(String key, Class<T> type) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonArray()) return null;
        List<T> out = new ArrayList<>();
        for (JsonElement item : (JsonArray) e) {
            out.add(GSON.fromJson(item, type));
        }
        return out;
    }

    /** A file field: an object with a "path" or the address itself. */
    public CloudFile getFile(String key) {
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JsonElement path = e.getAsJsonObject().get("path");
            return new CloudFile(path == null ? null : path.getAsString());
        }
        return new CloudFile(e.getAsString());
    }

    /** Creates the row, giving it id, created_at and created_by, or updates the fields put since. */
    public Record save() {
        data = LocalStore.save(table, data);
        return this;
    }

    public void delete() {
        LocalStore.delete(table, getId());
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
