package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.ExchangeRecord;
import java.util.List;

public class GameLuckyRecordResp extends BaseResp {

    private List<ExchangeRecord> recordList;
}
