/*
 * Shows mission groups, one row per MissionType, each with its name, a progress count and a nested
 * vertical list of its missions driven by a new MissionAdapter. The group's type picks both the
 * outer row layout and the card style passed to the nested MissionAdapter. Type 1 therefore gives
 * a wide row with full cards, and any other type gives a compact row with simple cards.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.data.model.Mission;
import com.qq.e.o.minigame.data.model.MissionType;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MissionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MissionType> types;

    public MissionTypeAdapter(Context context, List<MissionType> types) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is held by reference.
        this.types = types == null ? new ArrayList<MissionType>() : types;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to view type 1 and every other type to 2, so 0 and 5 both give 2.
        return types.get(position).getType() == 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MissionType missionType = types.get(position);
        final int viewType = missionType.getType();
        final String typeName = missionType.getTypeName();
        final List<Mission> missions = missionType.getMissionList();
        final int total = missions.size();
        int finished = 0;
        // Only state 1 counts as finished. For example, states 0, 1, 1, 2 give "(2/4)". An empty
        // list gives "(0/0)".
        for (Mission mission : missions) {
            if (mission.getMissionState() == 1)
                finished++;
        }
        // The count is computed only when this outer row is bound. A claim inside the nested
        // adapter rebinds only the nested rows, so this text changes only after the outer row is
        // bound again.
        final String subTitle = String.format(Locale.getDefault(), "(%d/%d)", finished, total);

        // A fresh layout manager and adapter are built on every bind. A layout manager cannot
        // serve two RecyclerViews, and a recycled holder has to show the new group's missions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The raw type is passed, which MissionAdapter reads as full cards for 1 and simple cards
        // for any other value.
        MissionAdapter adapter = new MissionAdapter(context, missions, viewType);
        if (holder instanceof MissionTypeWideHolder) {
            ((MissionTypeWideHolder) holder).name.setText(typeName);
            ((MissionTypeWideHolder) holder).progress.setText(subTitle);
            ((MissionTypeWideHolder) holder).missionList.setLayoutManager(layoutManager);
            ((MissionTypeWideHolder) holder).missionList.setAdapter(adapter);
        } else if (holder instanceof MissionTypeCompactHolder) {
            ((MissionTypeCompactHolder) holder).name.setText(typeName);
            ((MissionTypeCompactHolder) holder).progress.setText(subTitle);
            ((MissionTypeCompactHolder) holder).missionList.setLayoutManager(layoutManager);
            ((MissionTypeCompactHolder) holder).missionList.setAdapter(adapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType: 1 inflates the wide type layout and 2 the compact
        // one.
        if (1 == viewType) {
            View itemView = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_mission_type_1"), parent, false);
            holder = new MissionTypeWideHolder(context, itemView);
        } else {
            View itemView = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_mission_type_2"), parent, false);
            holder = new MissionTypeCompactHolder(context, itemView);
        }
        return holder;
    }

    /**
     * Both holders find the same three IDs, so each type layout needs mission_name,
     * mission_progress and rv_mission.
     */
    static class MissionTypeWideHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView progress;
        RecyclerView missionList;

        public MissionTypeWideHolder(Context context, View itemView) {
            super(itemView);
            name = itemView.findViewById(Utils.getIdByName(context, "mission_name"));
            progress = itemView.findViewById(Utils.getIdByName(context, "mission_progress"));
            missionList = itemView.findViewById(Utils.getIdByName(context, "rv_mission"));
        }
    }

    static class MissionTypeCompactHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView progress;
        RecyclerView missionList;

        public MissionTypeCompactHolder(Context context, View itemView) {
            super(itemView);
            name = itemView.findViewById(Utils.getIdByName(context, "mission_name"));
            progress = itemView.findViewById(Utils.getIdByName(context, "mission_progress"));
            missionList = itemView.findViewById(Utils.getIdByName(context, "rv_mission"));
        }
    }
}
