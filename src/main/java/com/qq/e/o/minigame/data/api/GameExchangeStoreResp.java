/*
 * Reply with the goods on offer and the user's gold balance, beside BaseResp's fields.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Goods;
import java.util.List;

public class GameExchangeStoreResp extends BaseResp {

    private List<Goods> goodsList;
    private double goldNumber;

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public double getGoldNumber() {
        return goldNumber;
    }
}
