package com.minapp.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.auth.CurrentUser;
import com.minapp.android.sdk.auth.model.UpdateUserReq;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;
import com.minapp.android.sdk.util.BaseCallback;
import com.minapp.android.sdk.util.PagedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The BaaS rules the app's jobs rest on, through the API as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private static final String SEED = ("{'users': [{'id': 1001, 'username': 'mia', 'password': 'secret1',"
            + " 'nickname': 'Mia', 'avatar': 'http://localhost/a.png'}],"
            + " 'tables': {'topic': ["
            + "  {'id': 't1', 'cata': 'c1', 'title': 'one', 'info': 'i', 'urls': ['u1', 'u1b'], 'created_at': 100},"
            + "  {'id': 't2', 'cata': 'c2', 'title': 'two', 'info': 'i', 'urls': ['u2'], 'created_at': 200},"
            + "  {'id': 't3', 'cata': 'c1', 'title': 'three', 'info': 'i', 'urls': ['u3'], 'created_at': 300},"
            + "  {'id': 't4', 'cata': 'c1', 'title': 'four', 'info': 'i', 'urls': ['u4'], 'created_at': 400}],"
            + " 'comment': [{'content': 'hi', 'topic': 't1', 'created_by': 1001}],"
            + " 'fav': [{'topic': 't1', 'created_by': 1001}, {'topic': 't2', 'created_by': 1002}]}}").replace('\'', '"');

    @Before
    public void seed() throws Exception {
        File f = File.createTempFile("seed", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), SEED.getBytes(StandardCharsets.UTF_8));
        System.setProperty(LocalStore.SEED_PROPERTY, f.getPath());
        BaaS.init("test", null);
    }

    @After
    public void clear() {
        System.clearProperty(LocalStore.SEED_PROPERTY);
    }

    private static Query topicsOf(String cata) {
        Query q = new Query();
        q.put(new Where().equalTo("cata", cata));
        return q;
    }

    @Test
    public void queryFiltersOrdersPagesCountsAndExpands() {
        Table topics = new Table("topic");
        Query q = topicsOf("c1").orderBy("-created_at").offset(1).limit(1);
        PagedList<Record> page = topics.query(q);
        assertEquals(1, page.getObjects().size());
        assertEquals("three", page.getObjects().get(0).getString("title"));
        assertEquals(Long.valueOf(3), page.getTotalCount());
        assertEquals(3, topics.count(topicsOf("c1")));
        assertEquals("u1b", topics.query(topicsOf("c1").orderBy("created_at")).getObjects().get(0).getArray("urls", String.class).get(1));

        // created_by holds the numeric user id; the app filters it with a Long
        Query mine = new Query();
        mine.put(new Where().equalTo("created_by", Long.parseLong("1001")));
        mine.expand("topic");
        List<Record> favs = new Table("fav").query(mine).getObjects();
        assertEquals(1, favs.size());
        assertEquals("u1", favs.get(0).getJsonObject("topic").getAsJsonArray("urls").get(0).getAsString());

        Query comments = new Query().expand("created_by", "topic");
        Record c = new Table("comment").query(comments).getObjects().get(0);
        assertEquals("Mia", c.getJsonObject("created_by").get("nickname").getAsString());
        assertEquals("http://localhost/a.png", c.getJsonObject("created_by").get("avatar").getAsString());
        assertEquals("one", c.getJsonObject("topic").get("title").getAsString());
        assertEquals("t1", c.getJsonObject("topic").get("id").getAsString());
    }

    @Test
    public void saveStampsTheRecordAndDeleteRemovesIt() throws Exception {
        Auth.signInByUsername("mia", "secret1");
        Table comments = new Table("comment");
        Record r = comments.createRecord();
        r.put("content", "new");
        r.put("topic", "t1");
        r.save();
        assertNotNull(r.getId());
        assertNotNull(r.getInt("created_at"));
        Query newest = new Query();
        newest.put(new Where().equalTo("topic", "t1"));
        newest.orderBy("-created_at").expand("created_by");
        Record first = comments.query(newest).getObjects().get(0);
        assertEquals("new", first.getString("content"));
        assertEquals("mia", first.getJsonObject("created_by").get("username").getAsString());

        comments.fetchWithoutData(r.getId()).delete();
        assertEquals(1, comments.count(newest));
    }

    @Test
    public void accountsSignUpSignInProfileAndPassword() {
        try {
            Auth.signUpByUsername("mia", "other12");
            fail("a taken name must be refused");
        } catch (RuntimeException expected) {
        }
        assertEquals("newbie", Auth.signUpByUsername("newbie", "pass123").getUsername());
        assertEquals("newbie", Auth.currentUser().getUsername());
        Auth.logout();
        assertNull(Auth.currentUser());
        try {
            Auth.signInByUsername("mia", "wrong");
            fail("a wrong password must be refused");
        } catch (RuntimeException expected) {
        }
        assertNull(Auth.currentUser());

        CurrentUser me = Auth.signInByUsername("mia", "secret1");
        me.setNickname("Mimi");
        JsonObject json = new JsonObject();
        json.addProperty("age", 7);
        json.addProperty("qq", "123");
        me._setJson(json);
        me.save();
        assertEquals("Mimi", Auth.currentUser().getNickname());
        assertEquals("7", Auth.currentUser().getInt("age").toString());
        assertEquals(String.valueOf(Auth.currentUser().getUserId()), Auth.currentUser().getId());

        UpdateUserReq bad = new UpdateUserReq();
        bad.setPassword("nope");
        bad.setNewPassword("fresh99");
        try {
            Auth.currentUser().updateUser(bad);
            fail("the old password must be checked");
        } catch (RuntimeException expected) {
        }
        UpdateUserReq good = new UpdateUserReq();
        good.setPassword("secret1");
        good.setNewPassword("fresh99");
        Auth.currentUser().updateUser(good);
        Auth.logout();
        assertEquals("Mimi", Auth.signInByUsername("mia", "fresh99").getNickname());
    }

    @Test
    public void queryInBackgroundAnswersOnTheMainThread() throws Exception {
        final Thread[] answeredOn = new Thread[1];
        final int[] size = new int[1];
        new Table("topic").queryInBackground(topicsOf("c2"), new BaseCallback<PagedList<Record>>() {
            @Override
            public void onSuccess(PagedList<Record> list) {
                answeredOn[0] = Thread.currentThread();
                size[0] = list.getObjects().size();
            }

            @Override
            public void onFailure(Throwable e) {
                answeredOn[0] = Thread.currentThread();
            }
        });
        for (int i = 0; i < 500 && answeredOn[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(Looper.getMainLooper().getThread(), answeredOn[0]);
        assertEquals(1, size[0]);
    }
}
