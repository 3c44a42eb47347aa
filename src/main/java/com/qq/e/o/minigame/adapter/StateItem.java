/*
 * A mutable holder of an int state, a display name and a selected flag, each with a getter and a
 * setter.
 */
package com.qq.e.o.minigame.adapter;

public class StateItem {

    private int state;
    private String name;
    /**
     * Starts as the constructor's value and changes only through setSelected; nothing here keeps
     * other items' flags in step.
     */
    private boolean selected;

    public StateItem(int state, String name, boolean selected) {
        this.state = state;
        this.name = name;
        this.selected = selected;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
