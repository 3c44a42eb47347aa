package com.qq.e.o.minigame.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.adapter.GameAdapter;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameChallengeReq;
import com.qq.e.o.minigame.data.api.GameChallengeResp;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

/**
 * 游戏挑战：挑战中的游戏（说明里写着目标与奖励），点开即玩，成绩经 HXGameSDK 上报。
 */
public class hxgca extends HXBaseActivity {
    private RecyclerView list;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_list"));
        list = findViewById(Utils.getIdByName(this, "rv_list"));
        empty = findViewById(Utils.getIdByName(this, "tv_empty"));
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameChallengeReq req = new GameChallengeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameChallengeReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int i, String response) {
                GameChallengeResp resp = JsonUtil.parseObject(response, GameChallengeResp.class);
                if (resp == null || resp.getErrorCode() != 0) {
                    ToastUtil.show(hxgca.this, "获取挑战失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                    return;
                }
                list.setAdapter(new GameAdapter(hxgca.this, resp.getGameList(), true));
                boolean none = resp.getGameList() == null || resp.getGameList().isEmpty();
                empty.setText("暂无挑战");
                empty.setVisibility(none ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int i, Throwable throwable) {
                ToastUtil.show(hxgca.this, "获取挑战失败: " + throwable.getMessage());
            }
        });
    }
}
