/*
 * Shows a list of Gs games as icon tiles loaded through the SDK image loader, with corner
 * placeholder and error drawables. Tapping a tile opens HXGameWebActivity for that game.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecentGameAdapter extends RecyclerView.Adapter<RecentGameAdapter.RecentGameHolder> {
    private Context context;
    private List<Gs> items;

    public RecentGameAdapter(Context context, List<Gs> items) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is held by reference.
        this.items = items == null ? new ArrayList<Gs>() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecentGameHolder holder, int position) {
        final Gs gs = items.get(position);
        HXGameSDK.getGameImageLoader().loadImage(context, gs.getMiddleIcon(), holder.icon, Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        // The listener captures this bind's final gs, so a recycled holder opens the game it
        // currently shows. The middle icon is used both as the tile image and as the icon passed
        // to the activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HXGameWebActivity.actionStart(context, gs.getGu(), gs.getGd(), gs.getGjs(), gs.getMiddleIcon());
            }
        });
    }

    @Override
    public RecentGameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_recent"), parent, false);
        return new RecentGameHolder(context, itemView);
    }

    static class RecentGameHolder extends RecyclerView.ViewHolder {
        HXRoundImageView icon;

        public RecentGameHolder(Context context, View itemView) {
            super(itemView);
            // The cast requires hx_iv_icon in hxg_item_recent to be an HXRoundImageView.
            icon = (HXRoundImageView) itemView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
        }
    }
}
