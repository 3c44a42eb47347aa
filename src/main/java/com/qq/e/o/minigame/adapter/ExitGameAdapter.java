package com.qq.e.o.minigame.adapter;

import android.app.Activity;
import android.content.Context;

import com.qq.e.o.minigame.data.model.Gs;

import java.util.List;

/**
 * The games offered when leaving a game: a tap opens that game in place of the one being left.
 */
public class ExitGameAdapter extends GameAdapter {

    public ExitGameAdapter(Context context, List<Gs> games) {
        super(context, games, false);
    }

    @Override
    protected void openGame(Gs gs) {
        super.openGame(gs);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
