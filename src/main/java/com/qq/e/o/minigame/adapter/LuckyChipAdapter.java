/*
 * Lists the lucky-draw chips (碎片) held by the user, one row per prize. Each row shows the prize
 * name and the chips collected over the chips needed. A null list is treated as empty, and rows
 * are bound straight from the list given to the constructor.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.data.model.Fragment;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The lucky-draw chips (碎片) the user holds: each prize with the chips collected and needed.
 */
public class LuckyChipAdapter extends RecyclerView.Adapter<LuckyChipAdapter.ChipHolder> {
    private final Context context;
    /**
     * The caller's list is used as is, so changes to it appear only after the caller notifies the
     * adapter.
     */
    private final List<Fragment> chips;

    public LuckyChipAdapter(Context context, List<Fragment> chips) {
        this.context = context;
        this.chips = chips == null ? new ArrayList<Fragment>() : chips;
    }

    @Override
    public int getItemCount() {
        return chips.size();
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(context, LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_lucky_chip"), parent, false));
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        Fragment chip = chips.get(position);
        holder.name.setText(chip.getPrizeName());
        // Written as collected/needed, e.g. 3 of 10 becomes "3/10". The default locale decides how
        // the digits are written.
        holder.count.setText(String.format(Locale.getDefault(), "%d/%d", chip.getFragmentNumber(), chip.getCountFragmentNumber()));
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;

        ChipHolder(Context context, View itemView) {
            super(itemView);
            name = itemView.findViewById(Utils.getIdByName(context, "tv_chip_name"));
            count = itemView.findViewById(Utils.getIdByName(context, "tv_chip_count"));
        }
    }
}
