package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Winning;
import java.util.List;

public class GameLuckyListResp extends BaseResp {

    private List<Winning> winningList;
}
