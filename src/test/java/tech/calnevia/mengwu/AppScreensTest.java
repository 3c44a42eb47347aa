/*
 * Walks each of the app's screens the way a user reaches them. That covers the bottom tabs with
 * the update offer, download and install; the home grids; a topic with its favourite button and
 * comments; the news feed; login and registration; favourites; personal info and password;
 * suggestions; the about pages; and the ad slots. Each test starts from the data seed() sets
 * before it and uses the AppSupport helpers to start activities, click, type and settle the main
 * looper. The static helpers mine, grid, shadowOfDrawable, comments and passwordDialog are also
 * used by AppRulesTest.
 */
package tech.calnevia.mengwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.qq.e.o.minigame.Screens.waitUntil;
import static tech.calnevia.mengwu.AppSupport.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.auth.CurrentUser;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tech.calnevia.mengwu.ui.adapter.NewsAdapter;
import tech.calnevia.mengwu.ui.home.CommentActivity;
import tech.calnevia.mengwu.ui.home.ItemViewActivity;
import tech.calnevia.mengwu.ui.login.LoginActivity;
import tech.calnevia.mengwu.ui.mine.MyFavActivity;
import tech.calnevia.mengwu.ui.mine.PersonalInfoSettingActivity;
import tech.calnevia.mengwu.ui.mine.QQGroupActivity;
import tech.calnevia.mengwu.ui.mine.SuggestionActivity;
import tech.calnevia.mengwu.ui.reg.RegActivity;

/** One test for each of the app's screens and flows, through the screens as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * Every count and row list asserted below assumes the tables as seed() leaves them before each
     * test.
     */
    @Before
    public void setUp() {
        seed();
    }

    /**
     * Opens home and switches to the Mine tab. It returns the main activity, whose decor view then
     * holds Mine's views.
     */
    static DefaultActivity mine() {
        DefaultActivity a = home();
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_mine);
        settle();
        return a;
    }

    @Test
    public void startTabsAndUpdateDownloadInstall() throws Exception {
        // A local HTTP server on a free port serves the update's apk bytes, so the download needs
        // no outside network.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] apk = "apk-bytes".getBytes("UTF-8");
        server.createContext("/mengwu-1.0.2.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(apk); }
        });
        server.start();
        try {
            // The update row announces version 1.0.2 and points its apk at the local server. The
            // about dialog shows 1.0.0, so this version is newer.
            Record r = new Table("update").createRecord();
            r.put("versionCode", 102);
            r.put("versionName", "1.0.2");
            r.put("updateLog", "更多兔子");
            r.put("apk", "http://127.0.0.1:" + server.getAddress().getPort() + "/mengwu-1.0.2.apk");
            r.save();
            DefaultActivity a = home();
            BottomNavigationView nav = a.findViewById(R.id.nav_view);
            // Three bottom tabs match three pager pages, and selecting Mine moves the pager to
            // index 2.
            assertEquals(3, nav.getMenu().size());
            assertEquals("发现", nav.getMenu().getItem(1).getTitle().toString());
            ViewPager pager = a.findViewById(R.id.navViewPaper);
            assertEquals(3, pager.getAdapter().getCount());
            nav.setSelectedItemId(R.id.nav_mine);
            assertEquals(2, pager.getCurrentItem());

            // Switching to Mine checked for updates and showed the offer dialog with the new
            // version name.
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("版本更新", shadowOf(offer).getTitle().toString());
            assertTrue(shadowOf(offer).getMessage().toString().contains("V1.0.2"));
            // Accepting the offer starts the download from the local server.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent install = null;
            // Settles up to 100 times until the install intent is started once the download ends.
            for (int i = 0; i < 100 && install == null; i++) { settle(); install = nextStarted(); }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // This is the standard MIME type for an Android package, so the system installer is
            // asked to open the file.
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The download is saved in the cache dir under xupdate with the apk's file name, and
            // it must hold exactly the served bytes.
            File file = new File(a.getCacheDir(), "xupdate/mengwu-1.0.2.apk");
            assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
            assertEquals("下载完成,开始安装", toast());

            // Mine > version offers the update again
            click(a.findViewById(R.id.version).getRootView(), R.id.version);
            // Clicking version shows a new dialog, not the one already shown, and offers the same
            // version again.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog() != offer);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("V1.0.2"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Returns the AlertDialog shadow, so tests can read the dialog's title and message.
     */
    static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }

    /** The grid of home tab i. */
    static RecyclerView grid(DefaultActivity a, int i) {
        // The fragment for tab i must already have its view; otherwise getView() is null and the
        // lookup throws.
        ViewPager tabs = a.findViewById(R.id.viewpager);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) tabs.getAdapter()).getItem(i).getView()
                .findViewById(R.id.waterFlowView);
    }

    @Test
    public void homeTabsAndGrids() {
        DefaultActivity a = home();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // There are three home tabs, cats, dogs and rabbits, in that order.
        assertEquals(3, tabs.getTabCount());
        assertEquals("猫咪", tabs.getTabAt(0).getText().toString());
        assertEquals("狗狗", tabs.getTabAt(1).getText().toString());
        assertEquals("兔子", tabs.getTabAt(2).getText().toString());
        List<String> cats = rows(grid(a, 0), R.id.itemTitle);
        assertEquals(20, cats.size());
        // The cats grid shows a first page of 20, newest first, opening with 猫咪22 and 猫咪21.
        assertEquals(Arrays.asList("猫咪22", "猫咪21"), cats.subList(0, 2));
        tabs.getTabAt(1).select();
        settle();
        // The dogs tab lists three topics and the rabbits tab none.
        assertEquals(Arrays.asList("哈士奇", "金毛", "柴犬"), rows(grid(a, 1), R.id.itemTitle));
        assertEquals(Collections.emptyList(), rows(grid(a, 2), R.id.itemTitle));
    }

    @Test
    public void topicPictureFavouriteAndComments() {
        login();
        DefaultActivity a = home();
        // The first cell is 猫咪22, topic t22. Its click passes itemId and url to the topic screen.
        grid(a, 0).getChildAt(0).performClick();
        Intent open = started(ItemViewActivity.class);
        assertEquals("t22", open.getStringExtra("itemId"));
        assertEquals("https://img.example/cat/22.jpg", open.getStringExtra("url"));
        ItemViewActivity item = start(ItemViewActivity.class, open);
        assertEquals("猫咪22", item.getSupportActionBar().getTitle().toString());
        Button fav = item.findViewById(R.id.addFavBtn);
        // The fav3 background shows that t22 is already this user's favourite when the screen
        // opens.
        assertEquals(R.drawable.fav3, shadowOfDrawable(fav));
        fav.performClick();
        assertNull(toast()); // the delete runs off the main thread
        settle();
        assertEquals("已取消收藏", toast());
        // Removing it deleted the only fav row for t22, and the button went back to the add state.
        assertEquals(0, count("fav", "topic", "t22"));
        assertEquals(R.drawable.add_fav_btn_selector, shadowOfDrawable(fav));
        fav.performClick();
        settle();
        assertEquals("收藏成功", toast());
        // User 1001 again has two favourites after re-adding, so 1001 is the logged-in user.
        assertEquals(2, count("fav", "created_by", 1001L));
        assertEquals(1, count("fav", "topic", "t22"));
        assertEquals(R.drawable.fav3, shadowOfDrawable(fav));
        // The comment entry passes the topic id on as the topicId extra.
        click(item.getWindow().getDecorView(), R.id.commentText);
        assertEquals("t22", started(CommentActivity.class).getStringExtra("topicId"));
    }

    /**
     * Gives the resource id the view's background was created from, which tells the favourite
     * button's two states apart.
     */
    static int shadowOfDrawable(View v) {
        return org.robolectric.Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Builds an intent for one topic's comments, with the topicId extra that the topic screen's
     * comment entry sets.
     */
    static Intent comments(String topic) {
        return new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("topicId", topic);
    }

    @Test
    public void commentsNewestFirstAndPost() {
        login();
        CommentActivity c = start(CommentActivity.class, comments("t22"));
        View root = c.getWindow().getDecorView();
        RecyclerView list = c.findViewById(R.id.commentRV);
        // Newest first: the two seeded comments of t22, with their authors in the same order.
        assertEquals(Arrays.asList("想摸摸", "好可爱！"), rows(list, R.id.commentContent));
        assertEquals(Arrays.asList("阿喵", "小萌"), rows(list, R.id.commentUser));
        type(root, R.id.commentET, "真萌");
        root.findViewById(R.id.submitCommentBtn).performClick();
        assertNull(toast()); // the save runs off the main thread
        settle();
        assertEquals("评论提交成功", toast());
        assertEquals(3, count("comment", "topic", "t22"));
        // The input is cleared, and the new comment goes on top under the poster's nickname 小萌.
        assertEquals("", text(root, R.id.commentET));
        assertEquals(Arrays.asList("真萌", "想摸摸", "好可爱！"), rows(list, R.id.commentContent));
        assertEquals("小萌", rows(list, R.id.commentUser).get(0));
    }

    @Test
    public void discoveryNewsOpensTopic() {
        DefaultActivity a = home();
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_discovery);
        settle();
        TabLayout tabs = a.findViewById(R.id.discoveryTabLayout);
        // The discovery tab bar holds a single tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals("动态", tabs.getTabAt(0).getText().toString());
        RecyclerView news = a.findViewById(R.id.newsRecyleView);
        assertEquals(Arrays.asList("柴犬最棒", "想摸摸", "好可爱！"), rows(news, R.id.commentContent));
        // The user line puts the comment author's name inside the feed's fixed wording.
        assertEquals("来自 阿喵 的评论:", rows(news, R.id.commentUser).get(0));
        // A feed row opens its topic, dog d1 named 柴犬, with name, itemId and url extras.
        news.getChildAt(0).performClick();
        Intent open = started(ItemViewActivity.class);
        assertEquals("柴犬", open.getStringExtra("name"));
        assertEquals("d1", open.getStringExtra("itemId"));
        assertEquals("https://img.example/dog/1.jpg", open.getStringExtra("url"));
    }

    @Test
    public void loginAnnouncedToMineThenLogout() {
        DefaultActivity a = mine();
        View root = a.getWindow().getDecorView();
        assertEquals("登录/注册", text(root, R.id.logBtn));
        // While logged out, the button opens the login screen, which is then started from the
        // recorded intent.
        click(root, R.id.logBtn);
        LoginActivity login = start(LoginActivity.class, started(LoginActivity.class));
        View form = login.getWindow().getDecorView();
        // The register link starts RegActivity, but the login form stays and is used next.
        click(form, R.id.toRegText);
        started(RegActivity.class);
        type(form, R.id.loginUsername, "xiaomeng");
        type(form, R.id.loginPassword, "secret01");
        click(form, R.id.loginBtn);
        // A successful login finishes the login screen, and the Mine screen behind it updates its
        // button without being restarted.
        assertTrue(login.isFinishing());
        assertEquals("xiaomeng", Auth.currentUser().getUsername());
        assertEquals("退出登录", text(root, R.id.logBtn));
        click(root, R.id.logBtn);
        // Logging out from Mine shows a toast and turns the button back to its login label.
        assertEquals("已退出登录！", toast());
        assertNull(Auth.currentUser());
        assertEquals("登录/注册", text(root, R.id.logBtn));
    }

    @Test
    public void registrationSignsUp() {
        View mine = mine().getWindow().getDecorView();
        click(mine, R.id.logBtn);
        // Kept as a controller so it can be paused, stopped and later restarted, like a screen
        // left behind the registration screen.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        click(login.get().getWindow().getDecorView(), R.id.toRegText);
        login.pause().stop();
        RegActivity reg = start(RegActivity.class, started(RegActivity.class));
        View root = reg.getWindow().getDecorView();
        type(root, R.id.username, "newcat01");
        type(root, R.id.password, "abcdef");
        type(root, R.id.confirmPassword, "abcdef");
        // The click is made without settling, so the success toast cannot have arrived yet.
        root.findViewById(R.id.reg).performClick();
        assertFalse("注册成功newcat01".equals(toast())); // the sign-up runs off the UI thread
        // Waits until the toast has come and the new account has taken its username as its
        // nickname.
        waitUntil(() -> "注册成功newcat01".equals(toast()) && "newcat01".equals(Auth.currentUser().getNickname()));
        CurrentUser user = Auth.currentUser();
        assertEquals("newcat01", user.getUsername());
        assertEquals("newcat01", user.getNickname());
        login.restart().resume(); // back on the login screen: the new account is announced to Mine
        settle();
        // Coming back to the login screen finishes it, because an account is now signed in.
        assertTrue(login.get().isFinishing());
        assertEquals("退出登录", text(mine, R.id.logBtn));
        // Logs out and signs in again with the new account's password.
        Auth.logout();
        Auth.signInByUsername("newcat01", "abcdef");
    }

    @Test
    public void myFavouritesOpenTopic() {
        login();
        DefaultActivity a = mine();
        click(a.getWindow().getDecorView(), R.id.myFav);
        MyFavActivity fav = start(MyFavActivity.class, started(MyFavActivity.class));
        assertEquals("我的收藏", fav.getSupportActionBar().getTitle().toString());
        RecyclerView list = fav.findViewById(R.id.commentRV);
        // Favourites load off the main thread. The seeded two are 金毛 (d2) and 猫咪22, listed with 金毛
        // first.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("金毛", "猫咪22"), rows(list, R.id.itemTitle));
        list.getChildAt(0).performClick();
        // Tapping the first row opens topic d2.
        assertEquals("d2", started(ItemViewActivity.class).getStringExtra("itemId"));
    }

    /**
     * Opens the change-password dialog from the settings screen, types the three fields, presses
     * the positive button and settles. It returns the dialog so callers can read field errors, and
     * the cast is needed to reach that button on the AppCompat dialog.
     */
    static Dialog passwordDialog(PersonalInfoSettingActivity p, String old, String pw, String confirm) {
        click(p.getWindow().getDecorView(), R.id.modPwdBtn);
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.getWindow().getDecorView(), R.id.oldPwd, old);
        type(d.getWindow().getDecorView(), R.id.newPwd, pw);
        type(d.getWindow().getDecorView(), R.id.confrimNewPwd, confirm);
        ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return d;
    }

    @Test
    public void personalInfoShownSavedAndPasswordChanged() {
        login();
        DefaultActivity a = mine();
        click(a.getWindow().getDecorView(), R.id.personalInfo);
        PersonalInfoSettingActivity p = start(PersonalInfoSettingActivity.class, started(PersonalInfoSettingActivity.class));
        View root = p.getWindow().getDecorView();
        // These are the seeded user's stored values: nickname, age 20, female and a QQ field.
        assertEquals("小萌", text(root, R.id.nicknameEditText));
        assertEquals("20", text(root, R.id.ageEditText));
        assertTrue(((RadioButton) p.findViewById(R.id.female)).isChecked());
        assertEquals("10001", text(root, R.id.QQEditText));
        type(root, R.id.nicknameEditText, "大萌");
        type(root, R.id.ageEditText, "21");
        type(root, R.id.QQEditText, "10086");
        ((RadioButton) p.findViewById(R.id.male)).setChecked(true);
        click(root, R.id.personalInfoSubmitBButton);
        assertEquals("保存成功", toast());
        CurrentUser me = Auth.currentUser();
        assertEquals("大萌", me.getNickname());
        // Male is saved as gender 1, and age is stored as the number typed.
        assertEquals(1, me.getGender());
        assertEquals("10086", me.getString("qq"));
        assertEquals(21, (int) me.getInt("age"));

        // With the right old password the change succeeds, so the user signs in again below with
        // newpass1.
        passwordDialog(p, "secret01", "newpass1", "newpass1");
        assertEquals("密码修改成功", toast());
        Auth.logout();
        Auth.signInByUsername("xiaomeng", "newpass1");
    }

    @Test
    public void suggestionSaved() {
        login();
        DefaultActivity a = mine();
        click(a.getWindow().getDecorView(), R.id.suggestion);
        SuggestionActivity s = start(SuggestionActivity.class, started(SuggestionActivity.class));
        View root = s.getWindow().getDecorView();
        assertEquals("意见建议", text(root, R.id.suggestionTitleText));
        type(root, R.id.suggestionEditText, "希望多一些兔子");
        click(root, R.id.suggestionSubmitBtn);
        assertEquals("建议已提交", toast());
        // The suggestion row records user 1001, the logged-in user, and the exact text typed.
        assertEquals(1, count("suggestion", "user", 1001L));
        assertEquals(1, count("suggestion", "suggestion", "希望多一些兔子"));
    }

    @Test
    public void aboutQQGroupAndAgreement() throws Exception {
        DefaultActivity a = mine();
        View root = a.getWindow().getDecorView();
        click(root, R.id.aboutUs);
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog shows the app name and version 1.0.0.
        assertTrue(showsText(about.getWindow().getDecorView(), "萌物App\n版本：1.0.0"));
        click(root, R.id.joinQQ);
        QQGroupActivity qq = start(QQGroupActivity.class, started(QQGroupActivity.class));
        assertTrue(showsText(qq.getWindow().getDecorView(), "QQ群号：450577961"));
        // The agreement link opens AnPActivity with type agreement.
        click(root, R.id.anpTxt);
        assertEquals("agreement", started(AnPActivity.class).getStringExtra("type"));
        click(root, R.id.anpBtn);
        AnPActivity anp = start(AnPActivity.class, started(AnPActivity.class));
        assertEquals("用户协议与隐私政策", anp.getSupportActionBar().getTitle().toString());
        WebView web = anp.findViewById(R.id.webView);
        // The page is loaded from the app's assets with a file URL, and the same asset is then
        // read directly to check its content.
        assertEquals("file:////android_asset/html/pravicy.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        String page = new String(readAll(anp.getAssets().open("html/pravicy.html")), "UTF-8");
        assertTrue(page.contains("用户协议"));
    }

    /**
     * Reads the stream to its end and closes it, even when reading fails.
     */
    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try (java.io.InputStream i = in) { return i.readAllBytes(); }
    }

    @Test
    public void adsInTheScreens() {
        login();
        SuggestionActivity s = start(SuggestionActivity.class);
        // Each screen fills its ad container with at least one view.
        assertTrue(((ViewGroup) s.findViewById(R.id.adCon)).getChildCount() > 0);
        PersonalInfoSettingActivity p = start(PersonalInfoSettingActivity.class);
        assertTrue(((ViewGroup) p.findViewById(R.id.adCon)).getChildCount() > 0);
        // The personal info screen also shows a view with the text 插屏 in its content.
        assertTrue(showsText(p.findViewById(android.R.id.content), "插屏"));
        RegActivity reg = start(RegActivity.class);
        assertTrue(((ViewGroup) reg.findViewById(R.id.regADCon)).getChildCount() > 0);
        // The registration screen fills both of its ad containers.
        assertTrue(((ViewGroup) reg.findViewById(R.id.regZYBannerADCon)).getChildCount() > 0);
        // native ad rows of the feed adapter, both bound before the first ad answers
        Map<String, Object> adRow = new HashMap<>();
        adRow.put("type", "AD");
        NewsAdapter adapter = new NewsAdapter(s, Arrays.<Map<String, Object>>asList(adRow, adRow));
        FrameLayout parent = new FrameLayout(s);
        // Both holders are created from the view type of an AD row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(second, 1);
        // After one settle both rows hold an ad, so the first answer does not leave the second row
        // empty.
        settle();
        assertTrue(((ViewGroup) holder.itemView.findViewById(R.id.adCon)).getChildCount() > 0);
        assertTrue(((ViewGroup) second.itemView.findViewById(R.id.adCon)).getChildCount() > 0);
        // Loading the ads did not close the screen they were shown in.
        assertFalse(s.isFinishing());
    }
}
