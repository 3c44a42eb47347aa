/*
 * One mission in a mission group: id, image url, title, description, content, an int reward, an
 * int state and an int isDownload flag.
 */
package com.qq.e.o.minigame.data.model;

public class Mission {

    private int id;
    private String imgUrl;
    private String missionTitle;
    private String missionDesc;
    private String content;
    private int missionReward;
    private int missionState;
    private int isDownload;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public String getMissionDesc() {
        return missionDesc;
    }

    public String getContent() {
        return content;
    }

    public int getMissionReward() {
        return missionReward;
    }

    public int getMissionState() {
        return missionState;
    }

    /**
     * The state is the only field with a setter, so a mission's state can be changed in place
     * after loading.
     */
    public void setMissionState(int missionState) {
        this.missionState = missionState;
    }

    public int getIsDownload() {
        return isDownload;
    }
}
