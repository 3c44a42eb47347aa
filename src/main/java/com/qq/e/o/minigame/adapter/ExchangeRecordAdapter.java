/*
 * Lists exchange records and narrows them by state and goods-name text. The full list is kept as
 * given, and a second list holds the records currently shown; setFilter rebuilds that second list
 * and refreshes the view. Tapping a row opens a dialog with that record.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ads.minigame.dialog.ExchangeRecordDialog;
import com.qq.e.o.minigame.data.model.ExchangeRecord;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange records, optionally filtered by state and goods name. A tap shows the record's details.
 */
public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.RecordHolder> {
    private final Context context;
    /**
     * Kept as the caller's list reference (null becomes an empty list). setFilter always reads
     * from here, so successive filters replace each other rather than stack.
     */
    private final List<ExchangeRecord> all;
    private final List<ExchangeRecord> shown = new ArrayList<>();

    public ExchangeRecordAdapter(Context context, List<ExchangeRecord> records) {
        this.context = context;
        this.all = records == null ? new ArrayList<ExchangeRecord>() : records;
        // Until setFilter is called, every record is shown.
        shown.addAll(all);
    }

    /**
     * @param state  -1 for every state, else the record state to keep
     * @param search text the goods name must contain; empty keeps all
     */
    public void setFilter(int state, String search) {
        // The shown list is rebuilt from scratch each time. For example, state 2 with search "卡"
        // keeps only records whose state is 2 and whose goods name contains "卡". The match is
        // case-sensitive, and a record with a null name fails any non-empty search.
        shown.clear();
        for (ExchangeRecord record : all) {
            boolean stateOk = state == -1 || record.getState() == state;
            boolean textOk = search == null || search.isEmpty()
                    || (record.getGoodsName() != null && record.getGoodsName().contains(search));
            if (stateOk && textOk) {
                shown.add(record);
            }
        }
        // The set of rows can change arbitrarily, so the whole list is redrawn rather than
        // individual items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(context, LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_record"), parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        // Positions index the filtered list, not the full one, so they stay valid only until the
        // next setFilter.
        final ExchangeRecord record = shown.get(position);
        holder.title.setText(record.getGoodsName());
        holder.time.setText(record.getCreateTime());
        // prizes from the draw cost no gold
        holder.value.setText(record.getExchangeGold() > 0 ? "-" + Utils.formatDouble(record.getExchangeGold()) + "金币" : "");
        holder.state.setText(record.getStateName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record captured at bind time is the one shown, even if the holder is rebound
                // later, since a new listener replaces this one.
                new ExchangeRecordDialog(context).setRecord(record).show();
            }
        });
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView value;
        TextView state;

        RecordHolder(Context context, View itemView) {
            super(itemView);
            title = itemView.findViewById(Utils.getIdByName(context, "tv_record_title"));
            time = itemView.findViewById(Utils.getIdByName(context, "tv_record_time"));
            value = itemView.findViewById(Utils.getIdByName(context, "tv_record_value"));
            state = itemView.findViewById(Utils.getIdByName(context, "tv_record_state"));
        }
    }
}
