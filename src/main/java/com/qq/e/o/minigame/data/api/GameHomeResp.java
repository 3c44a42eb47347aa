/*
 * Home response extending BaseResp: a list of Hxms sections, a list of Glas entries and a recent
 * list of Gs games, each read-only through its getter.
 */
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

    public List<Glas> getGlas() {
        return glas;
    }

    public List<Gs> getRecentGameList() {
        return recentGameList;
    }
}
