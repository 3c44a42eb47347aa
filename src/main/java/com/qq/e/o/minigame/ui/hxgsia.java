/*
 * Daily sign-in screen: on every onResume it reloads the sign config, which sets the streak text,
 * a strip of signed days, a strip of per-day rewards and the sign button's state. Tapping the
 * button disables it and sends a sign request. On success the shared HXGameSDK.goldNumber is
 * replaced by the server's total. Whatever the server answers, the config is then loaded again, so
 * the button and lists follow the server's state. A network failure re-enables the button instead.
 * The gold shown always comes from HXGameSDK.goldNumber, not from the config response.
 */
package com.qq.e.o.minigame.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.adapter.SignAdapter;
import com.qq.e.o.minigame.adapter.SignedDayAdapter;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameSignConfigReq;
import com.qq.e.o.minigame.data.api.GameSignConfigResp;
import com.qq.e.o.minigame.data.api.GameSignReq;
import com.qq.e.o.minigame.data.api.GameSignResp;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

/**
 * 每日签到：签到配置（每天的奖励与状态、连续签到天数），签到领金币，已签当天可看视频翻倍（SignAdapter）。
 */
public class hxgsia extends HXBaseActivity {
    private TextView goldText;
    private TextView signDaysText;
    private TextView signButton;
    private RecyclerView signedList;
    private RecyclerView signList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_sign"));
        goldText = findViewById(Utils.getIdByName(this, "tv_gold"));
        signDaysText = findViewById(Utils.getIdByName(this, "tv_sign_days"));
        signButton = findViewById(Utils.getIdByName(this, "tv_sign"));
        signedList = findViewById(Utils.getIdByName(this, "rv_signed"));
        signList = findViewById(Utils.getIdByName(this, "rv_sign"));
        // Both strips scroll horizontally; their adapters are replaced on every successful config
        // load.
        signedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        signList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the gold and the sign state each time the
        // screen returns to the front.
        loadConfig();
    }

    private void showGold() {
        // formatDouble drops trailing zeros, so a gold value of 120.0 shows as 120 and 12.50 shows
        // as 12.5.
        goldText.setText(String.format(Locale.getDefault(), "我的金币：%s", Utils.formatDouble(HXGameSDK.goldNumber)));
    }

    private void loadConfig() {
        // The local gold value is shown before the request, so it appears even when the config
        // request fails.
        showGold();
        GameSignConfigReq req = new GameSignConfigReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameSignConfigReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameSignConfigResp resp = JsonUtil.parseObject(response, GameSignConfigResp.class);
                if (resp == null || resp.getErrorCode() != 0) {
                    ToastUtil.show(hxgsia.this, "获取签到配置失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                    return;
                }
                signDaysText.setText(String.format(Locale.getDefault(), "已连续签到%d天", resp.getSignDays()));
                // SignedDayAdapter receives only the streak count, while SignAdapter receives the
                // server's per-day list.
                signedList.setAdapter(new SignedDayAdapter(hxgsia.this, resp.getSignDays()));
                signList.setAdapter(new SignAdapter(hxgsia.this, resp.getSignList()));
                // Only an isSign of 1 counts as signed today; any other value enables the button
                // and shows the sign label.
                boolean signed = resp.getIsSign() == 1;
                signButton.setEnabled(!signed);
                signButton.setText(signed ? "今日已签到" : "立即签到");
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgsia.this, "获取签到配置失败: " + throwable.getMessage());
            }
        });
    }

    private void sign() {
        // Disabling the button first stops a second tap from sending another request while this
        // one is pending.
        signButton.setEnabled(false);
        GameSignReq req = new GameSignReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameSignReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameSignResp resp = JsonUtil.parseObject(response, GameSignResp.class);
                if (resp != null && resp.getErrorCode() == 0) {
                    // The server's total replaces the local gold value; the reward is not added to
                    // it.
                    HXGameSDK.goldNumber = resp.getGoldNumber();
                    ToastUtil.show(hxgsia.this, "签到成功 +" + Utils.formatDouble(resp.getSignReward()));
                } else {
                    ToastUtil.show(hxgsia.this, "签到失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                }
                // After a server-side error, this reload is what re-enables the button, through
                // the isSign state. If the reload fails too, the button stays disabled.
                loadConfig();
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                // No reload happens on a network failure, so the button is re-enabled here to
                // allow a retry.
                signButton.setEnabled(true);
                ToastUtil.show(hxgsia.this, "签到失败: " + throwable.getMessage());
            }
        });
    }
}
