/*
 * Draws a fixed strip of seven day icons and marks the first signedCount of them as signed. Like
 * SignAdapter, it reads the LinearLayoutManager saved on attach so that each cell gets a seventh
 * of the list width.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.utils.Utils;

public class SignedDayAdapter extends RecyclerView.Adapter<SignedDayAdapter.SignedDayHolder> {
    private final Context context;
    private final int signedCount;
    private LinearLayoutManager layoutManager;

    public SignedDayAdapter(Context context, int signedCount) {
        this.context = context;
        this.signedCount = signedCount;
    }

    @Override
    public void onBindViewHolder(SignedDayHolder holder, final int position) {
        // Integer division, so a 700-pixel list gives 100-pixel cells.
        holder.itemView.getLayoutParams().width = layoutManager.getWidth() / 7;
        // signedCount 3 marks positions 0 to 2 signed and 3 to 6 unsigned. A count of 0 or less
        // marks none, and 7 or more marks all.
        if (position < signedCount)
            holder.icon.setImageResource(Utils.getDrawableByName(context, "hxg_icon_signed_small"));
        else
            holder.icon.setImageResource(Utils.getDrawableByName(context, "hxg_icon_unsigned_small"));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Needs to be a LinearLayoutManager, and it has to be set before any bind reads it.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public SignedDayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_signed"), parent, false);
        return new SignedDayHolder(context, itemView);
    }

    @Override
    public int getItemCount() {
        // Always seven cells, whatever signedCount is.
        return 7;
    }

    public static class SignedDayHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public SignedDayHolder(Context context, View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(Utils.getIdByName(context, "item_img"));
        }
    }
}
