/*
 * Lays out a row of sign-in days that share the RecyclerView's width equally, each cell with an
 * icon, a label and two connector lines. The LinearLayoutManager is captured in
 * onAttachedToRecyclerView and read on every bind. The adapter therefore has to be attached to a
 * RecyclerView that already has a LinearLayoutManager before any row is bound. A day in state 1
 * starts the doubling flow when tapped while ads are open.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Sign;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignDayHolder> {
    private final Context context;
    private final List<Sign> signs;
    /**
     * Set on attach. The cast fails unless the RecyclerView's layout manager is a
     * LinearLayoutManager.
     */
    private LinearLayoutManager layoutManager;

    public SignAdapter(Context context, List<Sign> signs) {
        this.context = context;
        this.signs = signs == null ? new ArrayList<Sign>() : signs;
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public void onBindViewHolder(SignDayHolder holder, final int position) {
        // Integer division: a 720-pixel list with 7 signs gives 102-pixel cells and leaves 6
        // pixels unused. An empty list binds no rows, so this division never sees a size of zero.
        holder.itemView.getLayoutParams().width = layoutManager.getWidth() / signs.size();

        Sign sign = signs.get(position);
        final int state = sign.getState();
        // Both values are final so the click listeners capture this bind's day.
        final double reward = sign.getSignReward();

        // State 0 is unsigned and shows its reward with the layout's grey connector lines. Any
        // other state counts as signed and turns both connector lines white.
        if (state == 0) {
            holder.icon.setImageResource(R.drawable.hxg_icon_unsigned_big);
            // The reward is formatted by Utils.formatDouble and prefixed with a plus sign.
            holder.label.setText(String.format(Locale.getDefault(), "+%s", Utils.formatDouble(reward)));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_white));
            holder.topLine.setBackgroundResource(R.color.hxg_color_666);
            holder.bottomLine.setBackgroundResource(R.color.hxg_color_666);
        } else {
            // State 1 with ads open shows the double icon with a red label. State 1 with ads
            // closed, and any other non-zero state, show the received icon with a white label.
            if (state == 1 && HXADConfig.isAdOpen()) {
                holder.icon.setImageResource(R.drawable.hxg_icon_double_big);
                holder.label.setText("翻倍");
                holder.label.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_ff2a2a));
            } else {
                holder.icon.setImageResource(R.drawable.hxg_icon_signed_big);
                holder.label.setText("已领取");
                holder.label.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_white));
            }
            holder.topLine.setBackgroundResource(R.color.hxg_color_white);
            holder.bottomLine.setBackgroundResource(R.color.hxg_color_white);
        }
        // Both listeners test the same condition that chose the double icon, so a tap acts only on
        // a cell that shows it.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 1 && HXADConfig.isAdOpen()) {
                    showDoubleReward(reward);
                }
            }
        });
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 1 && HXADConfig.isAdOpen()) {
                    showDoubleReward(reward);
                }
            }
        });

        // The first cell hides its top connector and the last cell its bottom one; every other
        // cell shows both, also in a holder bound before at the first or last position.
        if (position == 0)
            holder.topLine.setVisibility(View.INVISIBLE);
        else
            holder.topLine.setVisibility(View.VISIBLE);
        // With a single sign, size - 1 is 0, so that one cell hides both connector lines.
        if (position == signs.size() - 1)
            holder.bottomLine.setVisibility(View.INVISIBLE);
        else
            holder.bottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public SignDayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_sign"), parent, false);
        return new SignDayHolder(context, itemView);
    }

    private void showDoubleReward(double reward) {
        // Sign-in doubling uses scene 1 and rule id 0 (none).
        RewardUtil.showDoubleReward(context, 1, reward, 0);
    }

    /**
     * IDs are looked up by name; line1 is held as topLine and line2 as bottomLine.
     */
    static class SignDayHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        View topLine;
        View bottomLine;
        TextView label;

        public SignDayHolder(Context context, View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(Utils.getIdByName(context, "iv_signed"));
            topLine = itemView.findViewById(Utils.getIdByName(context, "line1"));
            bottomLine = itemView.findViewById(Utils.getIdByName(context, "line2"));
            label = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_signed"));
        }
    }
}
