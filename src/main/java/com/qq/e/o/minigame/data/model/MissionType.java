/*
 * A mission group: a type code, a type name and its Mission list.
 */
package com.qq.e.o.minigame.data.model;

import java.util.ArrayList;
import java.util.List;

public class MissionType {

    private int type;
    private String typeName;
    /**
     * Initialised empty, so a new MissionType returns an empty list rather than null.
     */
    private List<Mission> missionList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<Mission> getMissionList() {
        return missionList;
    }
}
