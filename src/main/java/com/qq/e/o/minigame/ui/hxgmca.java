/*
 * Shows the user's gold and two server-fed lists, daily tasks and missions, each filled by its own
 * request. Both requests go out on every resume with no dependency between them, so one can fail
 * with a toast while the other still fills its list. Each success replaces that list's adapter
 * with a new TaskAdapter or MissionTypeAdapter built from the response, and a failure keeps
 * whatever adapter was there. The gold line is read from HXGameSDK.goldNumber; neither load
 * callback here touches it.
 */
package com.qq.e.o.minigame.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.adapter.MissionTypeAdapter;
import com.qq.e.o.minigame.adapter.TaskAdapter;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameDailyTaskReq;
import com.qq.e.o.minigame.data.api.GameDailyTaskResp;
import com.qq.e.o.minigame.data.api.MissionReq;
import com.qq.e.o.minigame.data.api.MissionResp;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

/**
 * 赚金币：每日任务（TaskAdapter / SubTaskAdapter）和任务列表（MissionTypeAdapter / MissionAdapter：
 * 下载应用、领取、翻倍）。每次回到页面都重新拉取，下载安装后的任务因此变为可领取。
 */
public class hxgmca extends HXBaseActivity {
    /**
     * Set on every resume from the shared balance.
     */
    private TextView goldText;
    private RecyclerView taskList;
    /**
     * Holds the mission groups; each group's own missions are bound by MissionTypeAdapter.
     */
    private RecyclerView missionTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_mission"));
        goldText = findViewById(Utils.getIdByName(this, "tv_gold"));
        taskList = findViewById(Utils.getIdByName(this, "rv_task"));
        missionTypeList = findViewById(Utils.getIdByName(this, "rv_mission_type"));
        // Both lists get vertical linear layouts before any adapter arrives.
        taskList.setLayoutManager(new LinearLayoutManager(this));
        missionTypeList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drawing the balance on resume picks up changes other screens made to
        // HXGameSDK.goldNumber, such as a claim in hxgca.
        goldText.setText(String.format(Locale.getDefault(), "我的金币：%s", Utils.formatDouble(HXGameSDK.goldNumber)));
        // Called one after the other with no link between them, so either list can fill without
        // the other.
        loadTasks();
        loadMissions();
    }

    private void loadTasks() {
        GameDailyTaskReq req = new GameDailyTaskReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        // Same user id key as the other screens use.
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameDailyTaskReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameDailyTaskResp resp = JsonUtil.parseObject(response, GameDailyTaskResp.class);
                // A null (unparsable) body or a non-zero error code is failure; the server message
                // is appended only when a body exists.
                if (resp == null || resp.getErrorCode() != 0) {
                    ToastUtil.show(hxgmca.this, "获取每日任务失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                    return;
                }
                // Besides the task list, the adapter gets the response's play seconds and
                // watched-video count; the list is passed as is, null included.
                taskList.setAdapter(new TaskAdapter(hxgmca.this, resp.getTaskList(), resp.getPlaySeconds(), resp.getWatchVideoNumber()));
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgmca.this, "获取每日任务失败: " + throwable.getMessage());
            }
        });
    }

    private void loadMissions() {
        MissionReq req = new MissionReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendMissionReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                MissionResp resp = JsonUtil.parseObject(response, MissionResp.class);
                // Same failure rule as the daily tasks: a null body or a non-zero error code stops
                // here with a toast.
                if (resp == null || resp.getErrorCode() != 0) {
                    ToastUtil.show(hxgmca.this, "获取任务失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                    return;
                }
                // The MissionType list is passed as is, null included, with the activity as
                // context.
                missionTypeList.setAdapter(new MissionTypeAdapter(hxgmca.this, resp.getMissionTypeList()));
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgmca.this, "获取任务失败: " + throwable.getMessage());
            }
        });
    }
}
