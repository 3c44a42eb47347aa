// A replacement for the minapp BaaS SDK's query: condition, order, offset, limit and expanded pointers.
package com.minapp.android.sdk.database.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Query {

    private final List<Where> wheres = new ArrayList<>();
    private String orderBy;
    private int offset;
    private int limit = -1;
    private final List<String> expand = new ArrayList<>();

    public Query put(Where where) {
        wheres.add(where);
        return this;
    }

    /** "field" ascending, "-field" descending. */
    public Query orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public Query offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** No limit means every matching row. */
    public Query limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Pointer fields answered as the pointed-to object instead of its id. */
    public Query expand(String... fields) {
        expand.addAll(Arrays.asList(fields));
        return this;
    }

    public List<Where> getWheres() {
        return wheres;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public List<String> getExpand() {
        return expand;
    }
}
