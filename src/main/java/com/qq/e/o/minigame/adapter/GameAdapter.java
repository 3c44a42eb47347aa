/*
 * Shows games either as full rows with a description and a play button, or as compact grid cells.
 * The rows flag picks the layout. Binding loads the icon through the SDK's image loader and fills
 * the text. A tap on the cell, or on its play button, goes through openGame, which starts
 * HXGameWebActivity; ExitGameAdapter overrides openGame to also finish its activity.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Games as icon cells (grid) or as rows with a play button (list). A tap opens the game.
 */
public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameHolder> {
    protected final Context context;
    private final List<Gs> games;
    /**
     * true inflates hxg_item_game (rows with description and play button); false inflates
     * hxg_item_game_grid.
     */
    private final boolean rows;

    public GameAdapter(Context context, List<Gs> games, boolean rows) {
        this.context = context;
        this.games = games == null ? new ArrayList<Gs>() : games;
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, rows ? "hxg_item_game" : "hxg_item_game_grid"), parent, false);
        return new GameHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        final Gs gs = games.get(position);
        // The icon loader gets a placeholder drawable for loading and a separate one for a failed
        // load.
        HXGameSDK.getGameImageLoader().loadImage(context, gs.getMiddleIcon(), holder.icon, Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        holder.name.setText(gs.getGn());
        // findViewById returns null when the inflated layout lacks the view, so the description
        // and play button are touched only where the layout has them.
        if (holder.desc != null) {
            holder.desc.setText(gs.getGdesc());
        }
        // One listener serves both the whole cell and the play button, so both open the same game.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGame(gs);
            }
        };
        holder.itemView.setOnClickListener(open);
        if (holder.play != null) {
            holder.play.setOnClickListener(open);
        }
    }

    /**
     * Passes the game's URL, id, bridge name and icon, which the game screen also uses to rebuild
     * its recent-list entry.
     */
    protected void openGame(Gs gs) {
        HXGameWebActivity.actionStart(context, gs.getGu(), gs.getGd(), gs.getGjs(), gs.getMiddleIcon());
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
        View play;

        GameHolder(Context context, View itemView) {
            super(itemView);
            icon = itemView.findViewById(Utils.getIdByName(context, "iv_icon"));
            name = itemView.findViewById(Utils.getIdByName(context, "tv_name"));
            desc = itemView.findViewById(Utils.getIdByName(context, "tv_desc"));
            play = itemView.findViewById(Utils.getIdByName(context, "tv_play"));
        }
    }
}
