/*
 * Reply with the daily tasks plus two int counters, the seconds played and the number of videos
 * watched, beside BaseResp's fields.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Task;
import java.util.List;

public class GameDailyTaskResp extends BaseResp {

    private List<Task> taskList;
    private int playSeconds;
    private int watchVideoNumber;

    public List<Task> getTaskList() {
        return taskList;
    }

    public int getPlaySeconds() {
        return playSeconds;
    }

    public int getWatchVideoNumber() {
        return watchVideoNumber;
    }
}
