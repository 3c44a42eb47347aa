/*
 * Mission list response; hxgmca parses it and hands its MissionType list to MissionTypeAdapter.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.MissionType;
import java.util.List;

public class MissionResp extends BaseResp {

    private List<MissionType> missionTypeList;

    public List<MissionType> getMissionTypeList() {
        return missionTypeList;
    }
}
