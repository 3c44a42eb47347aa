// A replacement for the minapp BaaS SDK's page of query results.
package com.minapp.android.sdk.util;

import java.util.List;

public class PagedList<T> {

    private final List<T> objects;
    private final Long totalCount;

    public PagedList(List<T> objects, long totalCount) {
        this.objects = objects;
        this.totalCount = totalCount;
    }

    /** The rows of this page (after offset and limit). */
    public List<T> getObjects() {
        return objects;
    }

    /** How many rows match the query in all, whatever the offset and limit. */
    public Long getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "PagedList{totalCount=" + totalCount + ", objects=" + objects + "}";
    }
}
