/*
 * A daily task: an int type and the TaskGame it refers to.
 */
package com.qq.e.o.minigame.data.model;

public class Task {

    private int type;
    private TaskGame taskGame;

    public int getType() {
        return type;
    }

    public TaskGame getTaskGame() {
        return taskGame;
    }
}
