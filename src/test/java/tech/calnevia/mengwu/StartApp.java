/*
 * A single manual test starts the home activity against the seeded store, then prints the bottom
 * navigation titles, the home tab labels, the titles in the first tab's grid and any open dialog.
 * It then draws the window into a bitmap and saves it as a PNG. The screen qualifiers fix the size
 * at 360×640 dp at xhdpi, and native graphics mode makes the drawing produce real pixels.
 */
package tech.calnevia.mengwu;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.minapp.android.sdk.BaaS;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, run by hand (see README "## Start"): DefaultActivity with the seed file
 * (system property minapp.seed, default src/test/resources/seed.json) loaded into the BaaS
 * replacement. Prints what the first screen shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The default is set only when the property is missing, so a different seed file can be
        // supplied from the command line.
        if (System.getProperty("minapp.seed") == null) System.setProperty("minapp.seed", "src/test/resources/seed.json");
        BaaS.init("", RuntimeEnvironment.getApplication());
        DefaultActivity a = Robolectric.buildActivity(DefaultActivity.class).setup().visible().get();
        // Twenty rounds of 50 ms, about one second in total, is a longer wait than
        // AppSupport.settle gives, so slower loads have time to fill the screen.
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        BottomNavigationView nav = a.findViewById(R.id.nav_view);
        StringBuilder s = new StringBuilder("bottom tabs:");
        for (int i = 0; i < nav.getMenu().size(); i++) s.append(" ").append(nav.getMenu().getItem(i).getTitle());
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        s.append("\nhome tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) s.append(" ").append(tabs.getTabAt(i).getText());
        RecyclerView grid = a.findViewById(R.id.waterFlowView);
        s.append("\ngrid of the first tab (").append(grid.getAdapter().getItemCount()).append(" topics):");
        // Only the children the grid has laid out are listed, so the titles printed can be fewer
        // than the item count reported on the line above.
        for (int i = 0; i < grid.getChildCount(); i++) {
            s.append(" ").append(((TextView) grid.getChildAt(i).findViewById(R.id.itemTitle)).getText());
        }
        // The latest dialog may already have been dismissed, which is why it is printed only while
        // it is still showing.
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d != null && d.isShowing()) s.append("\ndialog: ").append(shadowOf(d).getTitle()).append(" / ").append(shadowOf(d).getMessage());
        System.out.println(s);
        View v = a.getWindow().getDecorView();
        // At xhdpi (2 px per dp) the 360×640 dp screen gives a decor view of about 720×1280
        // pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream o = new FileOutputStream("target/start.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("screenshot target/start.png " + v.getWidth() + "x" + v.getHeight());
    }
}
