/*
 * Opens the game centre as a screen of its own. actionStart builds the intent. onCreate inflates
 * the layout by name and puts HXGameHomeFragment into its container, but only on a fresh start.
 */
package com.qq.e.o.minigame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qq.e.o.minigame.fragment.HXGameHomeFragment;
import com.qq.e.o.utils.Utils;

/**
 * The game centre as a screen of its own: it hosts HXGameHomeFragment.
 */
public class HXGameHomeActivity extends HXBaseActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, HXGameHomeActivity.class);
        // A context that is not an Activity has no task to start into, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_game_home"));
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(Utils.getIdByName(this, "fl_container"), HXGameHomeFragment.newInstance())
                    .commit();
        }
    }
}
