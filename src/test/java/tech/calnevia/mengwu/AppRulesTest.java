/*
 * Tests the rules behind the app's screens rather than its plain flows: what a logged-out user is
 * refused, input the forms reject, the password and registration checks, and how the topic grid,
 * favourites, comments and news feed load pages off the main thread. Each test starts from the
 * data seed() sets before it. It drives real activities with the AppSupport helpers (start, click,
 * type, settle), then checks toasts, started intents and row counts in the tables. Some tests end
 * by logging out and signing in again with the password the account holds at that point.
 */
package tech.calnevia.mengwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.qq.e.o.minigame.Screens.waitUntil;
import static tech.calnevia.mengwu.AppSupport.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.minapp.android.sdk.LocalStore;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.calnevia.mengwu.ui.adapter.WaterFlowItemAdapter;
import tech.calnevia.mengwu.ui.home.CommentActivity;
import tech.calnevia.mengwu.ui.home.ItemViewActivity;
import tech.calnevia.mengwu.ui.home.MyFragment;
import tech.calnevia.mengwu.ui.login.LoginActivity;
import tech.calnevia.mengwu.ui.mine.MyFavActivity;
import tech.calnevia.mengwu.ui.mine.PersonalInfoSettingActivity;
import tech.calnevia.mengwu.ui.mine.SuggestionActivity;
import tech.calnevia.mengwu.ui.reg.RegActivity;

/** The rules the app's screens rest on: login-required paths, refused input, form checks, paging. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    @Before
    public void setUp() {
        // Every count asserted below assumes the tables as seed() leaves them, for example one
        // comment on topic d1 and no suggestions.
        seed();
    }

    @Test
    public void loggedOutUserIsSentToLoginOrRefused() {
        DefaultActivity a = AppScreensTest.mine();
        View root = a.getWindow().getDecorView();
        // The three Mine entries refuse a logged-out user in three different ways: suggestion only
        // shows a toast, personal info starts nothing, and favourites opens the login screen.
        click(root, R.id.suggestion);
        assertEquals("未登录，请的先登录", toast());
        click(root, R.id.personalInfo);
        // A null next intent shows that the click started no activity at all.
        assertNull(nextStarted());
        click(root, R.id.myFav);
        started(LoginActivity.class);

        // The topic screen is opened directly with the itemId extra, the same extra the grid and
        // news rows put in their intents.
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), ItemViewActivity.class).putExtra("itemId", "d1");
        View item = start(ItemViewActivity.class, topic).getWindow().getDecorView();
        click(item, R.id.addFavBtn);
        assertEquals("未登录，请先登录", toast());
        // The refused favourite never reaches the fav table, so d1 still has none.
        assertEquals(0, count("fav", "topic", "d1"));

        View c = start(CommentActivity.class, AppScreensTest.comments("d1")).getWindow().getDecorView();
        type(c, R.id.commentET, "汪");
        click(c, R.id.submitCommentBtn);
        assertEquals("未登录，请先登录", toast());
        // d1 still has only its seeded comment, so the refused comment was not saved.
        assertEquals(1, count("comment", "topic", "d1"));

        login(); // elsewhere, while the topic screen stays open
        // The screen opened while logged out now succeeds, so login is checked when the button is
        // clicked, not only when the screen was created.
        click(item, R.id.addFavBtn);
        assertEquals("收藏成功", toast());
        assertEquals(1, count("fav", "topic", "d1"));
    }

    @Test
    public void emptyCommentAndBlankSuggestionAreRefused() {
        login();
        View c = start(CommentActivity.class, AppScreensTest.comments("d1")).getWindow().getDecorView();
        // Submitting with nothing typed is refused before any save, so d1 keeps its single
        // comment.
        click(c, R.id.submitCommentBtn);
        assertEquals("请输入评论内容", toast());
        assertEquals(1, count("comment", "topic", "d1"));
        View s = start(SuggestionActivity.class).getWindow().getDecorView();
        // Three spaces are treated as blank, so the check is more than a test for an empty string,
        // and no suggestion row is made.
        type(s, R.id.suggestionEditText, "   ");
        click(s, R.id.suggestionSubmitBtn);
        assertEquals("请填写您的建议！", toast());
        assertEquals(0, count("suggestion", null, null));
    }

    /**
     * Reads the inline error shown on one of the dialog's EditTexts. When the field has no error
     * it returns null, and the caller's toString() then fails the test with an exception.
     */
    static CharSequence error(android.app.Dialog d, int id) {
        return ((EditText) d.findViewById(id)).getError();
    }

    @Test
    public void passwordDialogChecksLengthMatchAndOldPassword() {
        login();
        PersonalInfoSettingActivity p = start(PersonalInfoSettingActivity.class);
        // abcde is refused by the length check on the old-password field before any other check
        // runs.
        android.app.Dialog d = AppScreensTest.passwordDialog(p, "abcde", "newpass1", "newpass1");
        assertEquals("密码不能低于5位", error(d, R.id.oldPwd).toString());
        // The old password is right but the two new ones differ, so the error lands on the confirm
        // field.
        d = AppScreensTest.passwordDialog(p, "secret01", "newpass1", "newpass2");
        assertEquals("两次输入的密码不一致", error(d, R.id.confrimNewPwd).toString());
        // Length and match both pass, so only the server's check of the old password fails. That
        // failure is shown as a toast, not as a field error.
        AppScreensTest.passwordDialog(p, "wrongpw1", "newpass1", "newpass1");
        assertEquals("修改密码失败", toast());
        // Every attempt above failed, so the user is signed in again with the unchanged seeded
        // password.
        Auth.logout();
        Auth.signInByUsername("xiaomeng", "secret01");
    }

    @Test
    public void registrationChecksFieldsAsTypedAndRefusesTakenName() {
        // Registration checks each field as it is typed: the error is already set right after
        // setText, before any click.
        RegActivity reg = start(RegActivity.class);
        View root = reg.getWindow().getDecorView();
        EditText user = reg.findViewById(R.id.username), pw = reg.findViewById(R.id.password),
                confirm = reg.findViewById(R.id.confirmPassword);
        type(root, R.id.username, "cat");
        assertEquals("用户名不能低于6位", user.getError().toString());
        type(root, R.id.username, "newcat02");
        type(root, R.id.password, "abc");
        assertEquals("密码不能低于6位", pw.getError().toString());
        type(root, R.id.password, "abcdef");
        type(root, R.id.confirmPassword, "abcdeg");
        assertEquals("两次输入的密码不一致", confirm.getError().toString());
        // With a confirm that does not match, the register click creates no user.
        click(root, R.id.reg);
        assertNull(Auth.currentUser());
        // A fresh screen gets valid fields but the seeded name xiaomeng, which is already taken.
        RegActivity again = start(RegActivity.class);
        View r2 = again.getWindow().getDecorView();
        type(r2, R.id.username, "xiaomeng");
        type(r2, R.id.password, "abcdef");
        type(r2, R.id.confirmPassword, "abcdef");
        click(r2, R.id.reg);
        // The refusal comes back from another thread, so the test waits for a toast that starts
        // with the failure prefix.
        waitUntil(() -> toast() != null && toast().startsWith("注册失败:"));
        assertNull(Auth.currentUser());
        // the fields are open again to correct the name
        assertTrue(again.findViewById(R.id.username).isEnabled());
        assertTrue(again.findViewById(R.id.password).isEnabled());
        assertTrue(again.findViewById(R.id.confirmPassword).isEnabled());
    }

    @Test
    public void newAccountWithoutAgeSavesItsInfo() {
        // The new account is the current user for the rest of the test, and it has no age stored.
        Auth.signUpByUsername("newcat03", "abcdef");
        PersonalInfoSettingActivity p = start(PersonalInfoSettingActivity.class);
        View root = p.getWindow().getDecorView();
        // A missing age shows as an empty field, and saving must still work with that field left
        // empty.
        assertEquals("", text(root, R.id.ageEditText));
        type(root, R.id.nicknameEditText, "新猫");
        ((android.widget.RadioButton) p.findViewById(R.id.female)).setChecked(true);
        click(root, R.id.personalInfoSubmitBButton);
        assertEquals("保存成功", toast());
        // Female is saved as gender 2; the matching test in AppScreensTest saves male as 1.
        assertEquals(2, Auth.currentUser().getGender());
        // A second settings screen reads the saved gender back from the account.
        View again = start(PersonalInfoSettingActivity.class).getWindow().getDecorView();
        assertEquals(true, ((android.widget.RadioButton) again.findViewById(R.id.female)).isChecked());
    }

    @Test
    public void loginWithWrongPasswordStaysOpen() {
        LoginActivity login = start(LoginActivity.class);
        View form = login.getWindow().getDecorView();
        type(form, R.id.loginUsername, "xiaomeng");
        // secret02 differs from the seeded secret01 only in its last character.
        type(form, R.id.loginPassword, "secret02");
        click(form, R.id.loginBtn);
        assertEquals(login.getString(R.string.login_failed), toast());
        assertNull(Auth.currentUser());
        // After the failed login the screen stays open for another try instead of finishing.
        assertFalse(login.isFinishing());
    }

    @Test
    public void anotherUsersFavouriteIsNeitherShownNorTouched() {
        login();
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), ItemViewActivity.class).putExtra("itemId", "d3");
        View item = start(ItemViewActivity.class, topic).getWindow().getDecorView();
        // d3 is another user's favourite, yet the button shows the plain add state, so only the
        // current user's favourites decide it.
        assertEquals(R.drawable.add_fav_btn_selector, AppScreensTest.shadowOfDrawable(item.findViewById(R.id.addFavBtn)));
        click(item, R.id.addFavBtn);
        assertEquals("收藏成功", toast());
        // The other user's favourite, created by 1002, is still there, and d3 now has two. So the
        // click added one for the current user rather than removing theirs.
        assertEquals(1, count("fav", "created_by", 1002L));
        assertEquals(2, count("fav", "topic", "d3"));
    }

    @Test
    public void myFavouritesPageInTheBackgroundPastTopicsWithoutPictureOrGone() {
        login();
        Record bare = new Table("topic").createRecord().put("title", "无图").save(); // no picture, no info
        new Table("fav").createRecord().put("topic", bare.getId()).save();
        // Together with the seeded favourites d2 and t22, this user now has 22 fav rows, newest
        // first: t19 down to t01, then the bare topic, then t22 and d2.
        for (int i = 1; i <= 19; i++) new Table("fav").createRecord().put("topic", String.format("t%02d", i)).save();
        new Table("topic").fetchWithoutData("d2").delete(); // the older favourite 金毛 loses its topic
        MyFavActivity fav = start(MyFavActivity.class);
        RecyclerView list = fav.findViewById(R.id.commentRV);
        // The first page holds 20 rows: t19 to t01 and the bare topic.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        assertEquals(20, list.getAdapter().getItemCount()); // the next page is queried off the UI thread
        // The second page holds t22 and d2. d2's topic is gone, so only t22 becomes a row, giving
        // 21.
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        List<String> all = rows(list, R.id.itemTitle);
        // The bare topic is listed even though it has no picture or info, and it sits between the
        // t01 and t22 favourites.
        assertEquals(Arrays.asList("猫咪1", "无图", "猫咪22"), all.subList(18, 21));
        assertEquals(21, all.size());
        // The missing topic is skipped quietly, with no error toast.
        assertNull(toast());
    }

    /** Leaving the app while Mine's update check runs. */
    @Test
    public void updateCheckAnsweredAfterLeavingIsDropped() throws Exception {
        // visible() attaches the window so the views can be laid out and clicked.
        ActivityController<DefaultActivity> c = Robolectric.buildActivity(DefaultActivity.class).setup().visible();
        settle();
        ((BottomNavigationView) c.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_mine);
        settle();
        // Clicking version starts the update query from the Mine tab.
        c.get().findViewById(R.id.version).performClick();
        Thread.sleep(100); // the query has answered; its answer waits for the main looper
        // The activity is destroyed while the query's answer still waits in the main looper.
        // settle() then delivers it, and the test passes only if that throws nothing.
        c.pause().stop().destroy();
        settle();
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void topicGridLoadsMoreAtItsEndAndRefreshStartsAgain() {
        DefaultActivity a = home();
        RecyclerView grid = AppScreensTest.grid(a, 0);
        // The first page holds 20 cats.
        assertEquals(20, grid.getAdapter().getItemCount());
        grid.scrollBy(0, 100000);
        assertEquals(20, grid.getAdapter().getItemCount()); // the next page comes off the main thread
        settle();
        // After the second page arrives the grid is scrolled down, so it can still scroll up.
        assertTrue(grid.canScrollVertically(-1));
        ((MyFragment) ((FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(0)).ListScrollToTop();
        settle();
        // ListScrollToTop brought the grid back to its first row.
        assertFalse(grid.canScrollVertically(-1));
        List<String> all = rows(grid, R.id.itemTitle);
        // There are 22 cats in all: 20 on the first page, then 猫咪2 and 猫咪1 on the second, still
        // newest first.
        assertEquals(22, all.size());
        assertEquals(Arrays.asList("猫咪2", "猫咪1"), all.subList(20, 22));
        ((RefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        List<String> again = rows(grid, R.id.itemTitle);
        assertEquals(20, again.size());
        assertEquals("猫咪22", again.get(0));
    }

    /**
     * Switches to the Discovery tab, settles the looper and returns that tab's news list.
     */
    static RecyclerView news(DefaultActivity a) {
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_discovery);
        settle();
        return a.findViewById(R.id.newsRecyleView);
    }

    @Test
    public void newsFeedQueriesOffTheMainThread() {
        RecyclerView news = news(home());
        // The news list sits directly inside the refresh layout, which is why the cast to
        // RefreshLayout works.
        RefreshLayout refresh = (RefreshLayout) news.getParent();
        // this (the main) thread holds the store: a query run on it would fill the list at once,
        // one run off it waits
        synchronized (LocalStore.class) {
            refresh.autoRefresh();
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            // No rows appear while the store is held, so the refresh did not run its query on this
            // thread.
            assertEquals(0, news.getAdapter().getItemCount());
        }
        // Leaving the synchronized block frees the store, and settle() lets the waiting query
        // finish and post its rows.
        settle();
        assertEquals(Arrays.asList("柴犬最棒", "想摸摸", "好可爱！"), rows(news, R.id.commentContent));
    }

    @Test
    public void newsFeedSkipsACommentWhoseTopicIsGone() {
        login();
        // The comment on topic gone, which has no topic row, is saved before 汪汪.
        Record gone = new Table("comment").createRecord();
        gone.put("topic", "gone");
        gone.put("content", "没了");
        gone.save();
        Record woof = new Table("comment").createRecord();
        woof.put("topic", "d1");
        woof.put("content", "汪汪");
        woof.save();
        RecyclerView news = news(home());
        // 汪汪 comes first as the newest comment, and the comment on the missing topic is left out
        // without an error toast.
        assertEquals(Arrays.asList("汪汪", "柴犬最棒", "想摸摸", "好可爱！"), rows(news, R.id.commentContent));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Scrolling to the end asks for another page. The count stays at 4, so loading more adds
        // neither repeated rows nor the skipped comment.
        news.scrollBy(0, 100000);
        settle();
        assertEquals(4, news.getAdapter().getItemCount());
    }

    @Test
    public void aRecycledGridCellKeepsItsLatestPicture() throws Exception {
        final CountDownLatch slow = new CountDownLatch(1);
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Requests for the tall picture wait on the latch, so that answer can be held back
            // until after the cell has been rebound.
            boolean tall = ex.getRequestURI().getPath().contains("tall");
            try { if (tall) slow.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The tall picture is 10 by 40 and the wide one 40 by 10; image type 1 is
            // BufferedImage.TYPE_INT_RGB.
            ImageIO.write(new BufferedImage(tall ? 10 : 40, tall ? 40 : 10, 1), "png", png);
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream o = ex.getResponseBody()) { png.writeTo(o); }
        });
        // A thread pool lets the held tall request wait without blocking the wide one.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            DefaultActivity a = home();
            List<Map<String, Object>> topics = new ArrayList<>();
            for (String name : Arrays.asList("tall", "wide")) {
                HashMap<String, Object> m = new HashMap<>();
                m.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".png");
                topics.add(m);
            }
            RecyclerView.Adapter adapter = new WaterFlowItemAdapter(a, topics, null);
            // One holder bound twice is how a recycled cell is reused for a second item.
            RecyclerView.ViewHolder cell = adapter.createViewHolder(new FrameLayout(a), 0);
            adapter.bindViewHolder(cell, 0);
            adapter.bindViewHolder(cell, 1); // recycled before the tall picture came
            View img = cell.itemView.findViewById(R.id.itemImg);
            // This is the height expected from the wide picture: half the screen width, scaled by
            // 10/40. For example, on a 360 px wide screen that is 360 / 2 / 4 = 45.
            int wide = a.getResources().getDisplayMetrics().widthPixels / 2 / 4;
            // Settles up to 100 times until the wide picture has set the height.
            for (int i = 0; i < 100 && img.getLayoutParams().height != wide; i++) settle();
            assertEquals(wide, img.getLayoutParams().height);
            // Now the answer for the earlier tall binding is released.
            slow.countDown();
            for (int i = 0; i < 20; i++) settle();
            // The height is still the wide picture's, so the late tall answer did not overwrite
            // the cell's newest binding.
            assertEquals(wide, img.getLayoutParams().height);
        } finally {
            // Counting down here as well frees the server thread if an assertion failed before the
            // release above.
            slow.countDown();
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void commentsLoadMoreOffTheMainThread() {
        login();
        // d2 gets 21 new comments. The list later totals 21, so d2 starts with none, and newest
        // first puts 第1条 last, at index 20.
        for (int i = 1; i <= 21; i++) {
            Record r = new Table("comment").createRecord();
            r.put("content", "第" + i + "条");
            r.put("topic", "d2");
            r.save();
        }
        RecyclerView list = start(CommentActivity.class, AppScreensTest.comments("d2")).findViewById(R.id.commentRV);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        // The count is still 20 right after the scroll, because the next page is queried off the
        // main thread.
        assertEquals(20, list.getAdapter().getItemCount());
        settle();
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("第1条", rows(list, R.id.commentContent).get(20));
    }
}
