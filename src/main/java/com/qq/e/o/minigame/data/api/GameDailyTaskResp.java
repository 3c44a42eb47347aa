package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Task;
import java.util.List;

public class GameDailyTaskResp extends BaseResp {

    private List<Task> taskList;

    public List<Task> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<Task> taskList) {
        this.taskList = taskList;
    }
}
