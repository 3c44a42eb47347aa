/*
 * Checks how SubTaskAdapter turns a game rule's level target and a passed-level count into the
 * percentage text and progress bar of a task row. It parses one Rule from JSON, binds it into a
 * bare RecyclerView inside a plain Robolectric activity, and reads the first row back.
 */
package com.qq.e.o.minigame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.adapter.SubTaskAdapter;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    @Test
    public void aGameRulePastItsTargetShowsAFullBar() {
        // A plain activity is enough here: the list only needs a window and a layout manager to
        // lay out rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Attaching the list as the content view lets a layout pass create the row that
        // getChildAt(0) returns.
        activity.setContentView(list);
        // target 3 levels: 5 passed is full, 1 passed is a third
        Rule over = JsonUtil.parseObject("{\"ruleId\":1,\"ruleConditionType\":2,\"ruleConditionNumber\":3,\"state\":0}", Rule.class);
        // The two adapters differ only in the sixth argument: 5 here and 1 below. That value is
        // the passed count that the row compares with ruleConditionNumber 3.
        list.setAdapter(new SubTaskAdapter(activity, Arrays.asList(over), "", "", 1, 5, 0, 0));
        // Idling the main looper lets the RecyclerView run its layout pass for the new adapter.
        Screens.idle(1);
        assertEquals("100%", ((TextView) list.getChildAt(0).findViewById(Utils.getIdByName(activity, "task_progress_num"))).getText().toString());
        // 5 of 3 would be 166%. The test expects 100 because the value stops at full once the
        // passed count reaches the target.
        assertEquals(100, ((ProgressBar) list.getChildAt(0).findViewById(Utils.getIdByName(activity, "task_progress"))).getProgress());
        list.setAdapter(new SubTaskAdapter(activity, Arrays.asList(over), "", "", 1, 1, 0, 0));
        Screens.idle(1);
        // 1 of 3 is 33.3, and it is shown as the whole number 33.
        assertEquals("33%", ((TextView) list.getChildAt(0).findViewById(Utils.getIdByName(activity, "task_progress_num"))).getText().toString());
    }
}
