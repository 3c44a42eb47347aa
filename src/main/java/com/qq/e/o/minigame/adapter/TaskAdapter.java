/*
 * Lists tasks, one row per Task, and each row hosts a nested RecyclerView of that task's rules
 * driven by a new SubTaskAdapter. Type 1 tasks get a game header with an icon, a name and a
 * done/total count, plus a SubTaskAdapter in game mode built from the TaskGame's fields. Every
 * other type gets a bare nested list in general mode that uses the playSeconds and watchCount
 * given to this adapter. Each bind builds a new layout manager and SubTaskAdapter, so nested rows
 * take their state only from the shared Rule list.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.e.o.minigame.data.model.Task;
import com.qq.e.o.minigame.data.model.TaskGame;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * A null list becomes empty, so getItemCount returns 0.
     */
    private final List<Task> tasks;
    /**
     * Passed unchanged into every general-mode SubTaskAdapter.
     */
    private final int playSeconds;
    private final int watchCount;

    public TaskAdapter(Context context, List<Task> tasks, int playSeconds, int watchCount) {
        this.context = context;
        this.tasks = tasks == null ? new ArrayList<>() : tasks;
        this.playSeconds = playSeconds;
        this.watchCount = watchCount;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        Task task = tasks.get(position);
        // Type 1 maps to the game header layout; any other type maps to the bare list, matching
        // onCreateViewHolder.
        return task.getType() == 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Task task = tasks.get(position);
        // The TaskGame and its rule list are used without null checks, so every task, general ones
        // included, must supply both.
        TaskGame taskGame = task.getTaskGame();
        List<Rule> rules = taskGame.getRuleList();

        // rules whose state is not 0 count as done
        int completeCount = 0;
        // Any non-zero state counts as done: states 0, 1 and 2 give 2 of 3. The count is made for
        // both row types but only shown for type 1.
        for (Rule rule : rules) {
            if (rule.getState() != 0) {
                completeCount = completeCount + 1;
            }
        }

        // Logs the whole rule list at error level on every bind.
        ILog.e("ruleList: " + rules.toString());

        if (holder instanceof TaskViewHolder) {
            // The placeholder and error drawables are resolved by name, like the layouts.
            HXGameSDK.getGameImageLoader().loadImage(context, taskGame.getGameSmallIcon(), ((TaskViewHolder) holder).icon, Utils.getDrawableByName(context, "hxg_icon_place_circle"), Utils.getDrawableByName(context, "hxg_icon_error_circle"));
            ((TaskViewHolder) holder).name.setText(taskGame.getGameName());
            // Header such as 任务数（2/3）, with the done count coloured blue.
            String progress = String.format(Locale.getDefault(), "任务数（<font color=\"#1166FF\">%d</font>/%d）", completeCount, rules.size());
            ((TaskViewHolder) holder).progress.setText(Html.fromHtml(progress));
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((TaskViewHolder) holder).subList.setLayoutManager(layoutManager);
            // Receives the same Rule list object, so a claim that sets state 2 inside the nested
            // adapter is kept when this row binds again, but this header count only changes when
            // TaskAdapter itself rebinds.
            SubTaskAdapter adapter = new SubTaskAdapter(context, rules, taskGame.getGameUrl(), taskGame.getGameMiddleIcon(), taskGame.getGameId(), taskGame.getPassNumber(), taskGame.getScore(), taskGame.getDuration());
            ((TaskViewHolder) holder).subList.setAdapter(adapter);
        } else if (holder instanceof SubListViewHolder) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((SubListViewHolder) holder).subList.setLayoutManager(layoutManager);
            // General mode shares this adapter's play and watch totals across every non-game row.
            SubTaskAdapter adapter = new SubTaskAdapter(context, rules, playSeconds, watchCount);
            ((SubListViewHolder) holder).subList.setAdapter(adapter);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 1 inflates the header layout and any other type the plain list layout, both found
        // by name.
        if (1 == viewType) {
            View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_task_1"), parent, false);
            holder = new TaskViewHolder(context, view);
        } else {
            View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_task_2"), parent, false);
            holder = new SubListViewHolder(context, view);
        }
        return holder;
    }

    /**
     * Header row: small icon, game name, done/total text and the nested rule list.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView progress;
        RecyclerView subList;

        public TaskViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(Utils.getIdByName(context, "iv_small_icon"));
            name = itemView.findViewById(Utils.getIdByName(context, "tv_name"));
            progress = itemView.findViewById(Utils.getIdByName(context, "tv_progress"));
            subList = itemView.findViewById(Utils.getIdByName(context, "task_sub"));
        }
    }

    /**
     * Row with only the nested rule list, used for general rules.
     */
    static class SubListViewHolder extends RecyclerView.ViewHolder {

        RecyclerView subList;

        public SubListViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            subList = itemView.findViewById(Utils.getIdByName(context, "task_sub"));
        }
    }
}
