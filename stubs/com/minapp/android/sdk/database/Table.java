// A replacement for the minapp BaaS SDK's table: queries, counts and records of one table of the
// in-process store (LocalStore).
package com.minapp.android.sdk.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.minapp.android.sdk.LocalStore;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.util.BaseCallback;
import com.minapp.android.sdk.util.PagedList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Table {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "minapp-query");
            t.setDaemon(true);
            return t;
        }
    });

    private final String name;

    public Table(String name) {
        this.name = name;
    }

    public PagedList<Record> query(Query query) {
        Object[] result = LocalStore.query(name, query);
        List<Record> records = new ArrayList<>();
        for (Object row : (List<?>) result[0]) {
            records.add(new Record(name, (JsonObject) row));
        }
        return new PagedList<>(records, (Long) result[1]);
    }

    /** How many rows match (offset and limit do not apply). */
    public int count(Query query) {
        return LocalStore.count(name, query);
    }

    /** Runs the query on a worker thread and answers on the main thread. */
    public void queryInBackground(final Query query, final BaseCallback<PagedList<Record>> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final PagedList<Record> result = query(query);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    /** A new row, saved by Record.save(). */
    public Record createRecord() {
        return new Record(name, new JsonObject());
    }

    /** A handle on the row with this id, for update or delete, without reading it. */
    public Record fetchWithoutData(String id) {
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return new Record(name, data);
    }
}
