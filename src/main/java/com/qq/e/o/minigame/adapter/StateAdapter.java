/*
 * Shows StateItem names as selectable labels. Selected items get one background with white text
 * and the others another background with grey text. Taps go to the listener given to setListener.
 * The adapter never changes selection itself, so a caller updates the items and calls setItems to
 * redraw.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateHolder> {
    private Context context;
    private List<StateItem> items;
    private OnItemClickListener listener;

    public StateAdapter(Context context, List<StateItem> items) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is held by reference.
        this.items = items == null ? new ArrayList<StateItem>() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public StateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_state"), parent, false);
        return new StateHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(final StateHolder holder, int position) {
        final StateItem item = items.get(position);
        holder.label.setText(item.getName());
        if (item.isSelected()) {
            holder.label.setBackgroundResource(R.drawable.hxg_bg_btn_unsigned);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_white));
        } else {
            holder.label.setBackgroundResource(R.drawable.hxg_bg_btn_task_start);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_666));
        }
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. getLayoutPosition reports the holder's current position rather than the one it had
        // at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setItems(List<StateItem> items) {
        // Replaces the held list by reference and rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }

    static class StateHolder extends RecyclerView.ViewHolder {
        TextView label;

        public StateHolder(Context context, View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(Utils.getIdByName(context, "item_state"));
        }
    }

    /**
     * Receives the tapped row's view and its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
