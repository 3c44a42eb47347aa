/*
 * Shows the new-game list that HXGameSDK already holds, with no request of its own. The list is
 * read once in onCreate and no resume hook reads it again.
 */
package com.qq.e.o.minigame.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.adapter.GameAdapter;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.utils.Utils;

import java.util.List;

/**
 * 新游戏：首页请求带回的新游戏列表（location 4），点开即玩。
 */
public class hxgna extends HXBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_list"));
        RecyclerView list = findViewById(Utils.getIdByName(this, "rv_list"));
        TextView empty = findViewById(Utils.getIdByName(this, "tv_empty"));
        List<Gs> games = HXGameSDK.getInstance().newGameList;
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set even for a null or empty list; only then does the empty text become
        // visible, otherwise it keeps the layout's own visibility.
        list.setAdapter(new GameAdapter(this, games, true));
        if (games == null || games.isEmpty()) {
            empty.setText("暂无新游戏");
            empty.setVisibility(View.VISIBLE);
        }
    }
}
