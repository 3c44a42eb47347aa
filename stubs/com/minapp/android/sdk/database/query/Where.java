// A replacement for the minapp BaaS SDK's query condition: field equality, all conditions must hold.
package com.minapp.android.sdk.database.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class Where {

    private final Map<String, Object> equal = new LinkedHashMap<>();

    public Where equalTo(String key, Object value) {
        equal.put(key, value);
        return this;
    }

    /** The field values a row must equal. */
    public Map<String, Object> getEqualTo() {
        return equal;
    }
}
