// A replacement for the minapp BaaS SDK's user: a profile (id, username, nickname, avatar, gender,
// phone and any other field) saved to the in-process store (LocalStore).
package com.minapp.android.sdk.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minapp.android.sdk.LocalStore;

import java.util.Map;

public class User {

    protected JsonObject data;

    public User() {
        this(new JsonObject());
    }

    protected User(JsonObject data) {
        this.data = data;
    }

    /** The numeric id as text. */
    public String getId() {
        return getString("id");
    }

    public Long getUserId() {
        JsonElement e = data.get("id");
        return e == null ? null : e.getAsLong();
    }

    public String getUsername() {
        return getString("username");
    }

    public String getNickname() {
        return getString("nickname");
    }

    public String getPhone() {
        return getString("phone");
    }

    /** 0 unknown, 1 male, 2 female. */
    public int getGender() {
        Integer g = getInt("gender");
        return g == null ? 0 : g;
    }

    public String getString(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public Integer getInt(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    public void setNickname(String nickname) {
        data.addProperty("nickname", nickname);
    }

    public void setGender(int gender) {
        data.addProperty("gender", gender);
    }

    /** Sets the given fields (others are kept). */
    public void _setJson(JsonObject json) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            data.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    /** Saves the profile; throws for a user without an account. */
    public User save() {
        data = LocalStore.saveProfile(data);
        return this;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
