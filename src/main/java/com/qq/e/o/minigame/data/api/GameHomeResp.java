package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Glas;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;
import java.util.List;

public class GameHomeResp extends BaseResp {

    private List<Hxms> hxms;
    private List<Glas> glas;
    private List<Gs> recentGameList;

    public List<Hxms> getHxms() {
        return hxms;
    }

    public void setHxms(List<Hxms> hxms) {
        this.hxms = hxms;
    }

    public List<Glas> getGlas() {
        return glas;
    }

    public void setGlas(List<Glas> glas) {
        this.glas = glas;
    }

    public List<Gs> getRecentGameList() {
        return recentGameList;
    }

    public void setRecentGameList(List<Gs> recentGameList) {
        this.recentGameList = recentGameList;
    }
}
