/*
 * Test helpers shared by the app's Robolectric tests. seed() restarts the BaaS replacement from
 * the seed file, and login() then signs in with fixed credentials, so login must come after seed
 * because init drops any logged-in user. start() builds an activity and settles it. settle()
 * drains the main looper several times so that work answered from other threads lands before
 * assertions run. The view helpers find views by id to click, type and read them, rows() forces a
 * RecyclerView to lay out its rows, and count() asks the store how many rows match.
 */
package tech.calnevia.mengwu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minapp.android.sdk.BaaS;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.database.Table;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the app's tests: the seeded BaaS, running posted work, reading screens. */
final class AppSupport {

    static final String SEED = "src/test/resources/seed.json";

    /** The BaaS replacement started afresh with the seed file, nobody logged in. */
    static void seed() {
        // The property must be set before init, because init resets the store and reloads it from
        // whatever file this property names at that moment.
        System.setProperty("minapp.seed", SEED);
        BaaS.init("", RuntimeEnvironment.getApplication());
    }

    static void login() {
        Auth.signInByUsername("xiaomeng", "secret01");
    }

    /** Runs posted work, giving background queries and loads time to answer. */
    static void settle() {
        // Eight rounds of idling with a 15 ms sleep give roughly 120 ms for background work to
        // post back. The final idle runs whatever arrived during the last sleep.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(15); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() runs create, start and resume, and visible() attaches the window so views get
        // measured and laid out before settling.
        T a = Robolectric.buildActivity(c, intent).setup().visible().get();
        settle();
        return a;
    }

    static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static DefaultActivity home() {
        return start(DefaultActivity.class);
    }

    /** The activity started last, checked to be of class c. */
    static Intent started(Class<?> c) {
        // getNextStartedActivity consumes the intent it returns, so successive calls walk through
        // the started activities in turn, and it gives null once none are left.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null || !c.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + c.getSimpleName() + " to start, got " + i);
        }
        return i;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * It settles after the click so that any query or navigation the click triggers has run before
     * the caller checks the screen.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of view id in each row the list shows. */
    static List<String> rows(RecyclerView list, int id) {
        // A RecyclerView only creates children for the rows that fit. The 720 by 100000 pixel
        // layout lets an ordinary list show every row, but rows beyond that height would not be
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Rows of the table, all or those whose field equals value. */
    static int count(String table, String field, Object value) {
        // A null field leaves the Where empty, so the count covers the whole table.
        Where w = new Where();
        if (field != null) w.equalTo(field, value);
        Query q = new Query();
        q.put(w);
        return new Table(table).count(q);
    }

    static boolean showsText(View v, String text) {
        // The search is depth-first over the view tree and matches on contains rather than
        // equality, so a partial text is enough.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private AppSupport() {
    }
}
