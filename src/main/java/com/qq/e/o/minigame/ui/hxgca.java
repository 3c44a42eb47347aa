/*
 * Lists game challenges and lets the user start or claim them. Every resume asks for the challenge
 * list through HXGameHttpUtil, builds a fresh ChallengeAdapter from the answer and shows an
 * empty-state text when the list is empty. Tapping a row in state 0 opens the game in
 * HXGameWebActivity; state 1 calls claim, which sends a completion request, writes the returned
 * gold into HXGameSDK.goldNumber and reloads the list so the rows show the server's new states.
 * The list and empty views are bound once in onCreate and reused by every load.
 */
package com.qq.e.o.minigame.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameChallengeCompleteReq;
import com.qq.e.o.minigame.data.api.GameChallengeCompleteResp;
import com.qq.e.o.minigame.data.api.GameChallengeReq;
import com.qq.e.o.minigame.data.api.GameChallengeResp;
import com.qq.e.o.minigame.data.model.Challenge;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 游戏挑战：每个挑战是一款游戏的目标分数与奖励。状态 0 去挑战（打开游戏，成绩经 HXGameSDK 上报），
 * 1 可领取，其他为已领取。
 */
public class hxgca extends HXBaseActivity {
    /**
     * Bound in onCreate; each successful load replaces its adapter rather than updating the old
     * one.
     */
    private RecyclerView list;
    /**
     * Its text is set on every successful load, and it is visible only while the loaded list is
     * empty.
     */
    private TextView empty;

    /**
     * Layout and view ids are resolved by name through Utils rather than through R fields; the
     * list gets a vertical linear layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_list"));
        list = findViewById(Utils.getIdByName(this, "rv_list"));
        empty = findViewById(Utils.getIdByName(this, "tv_empty"));
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Loading here rather than in onCreate fetches again after the user returns from a played
     * game, so states changed meanwhile appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadChallenges();
    }

    /**
     * Nothing changes on screen until the answer arrives, and any failure leaves the previous
     * adapter in place.
     */
    private void loadChallenges() {
        GameChallengeReq req = new GameChallengeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        // The user id is the value Utils.getString returns for this fixed key, the same key claim
        // uses.
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameChallengeReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameChallengeResp resp = JsonUtil.parseObject(response, GameChallengeResp.class);
                // A body that cannot be parsed (null) or that has a non-zero error code counts as
                // failure; the server message is appended only when a body exists, so a null body
                // shows just the base text.
                if (resp == null || resp.getErrorCode() != 0) {
                    ToastUtil.show(hxgca.this, "获取挑战失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                    return;
                }
                // A missing list becomes an empty one, so neither the adapter nor the isEmpty
                // check below meets null.
                List<Challenge> challenges = resp.getChallengeList() == null ? new ArrayList<Challenge>() : resp.getChallengeList();
                list.setAdapter(new ChallengeAdapter(challenges));
                empty.setText("暂无挑战");
                // GONE rather than INVISIBLE lets the list take the space back once there are
                // challenges.
                empty.setVisibility(challenges.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                // A transport failure only toasts; the list keeps what it showed before.
                ToastUtil.show(hxgca.this, "获取挑战失败: " + throwable.getMessage());
            }
        });
    }

    /**
     * Claims the reward of a challenge in state 1 by sending a completion request with its id and
     * target score.
     */
    private void claim(Challenge challenge) {
        GameChallengeCompleteReq req = new GameChallengeCompleteReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        req.setChallengeId(challenge.getChallengeId());
        req.setScore(challenge.getTargetScore());
        HXGameHttpUtil.sendGameChallengeCompleteReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameChallengeCompleteResp resp = JsonUtil.parseObject(response, GameChallengeCompleteResp.class);
                if (resp != null && resp.getErrorCode() == 0) {
                    // The server's total replaces the shared HXGameSDK.goldNumber, which hxgmca
                    // and hxgpa draw again on their next resume.
                    HXGameSDK.goldNumber = resp.getGoldNumber();
                    // The toast shows this claim's reward from getRewardGold, not the new total.
                    ToastUtil.show(hxgca.this, "领取成功 +" + Utils.formatDouble(resp.getRewardGold()));
                    // Reloading pulls the claimed row's new state from the server; for example a
                    // state other than 0 or 1 renders as a disabled 已领取 row.
                    loadChallenges();
                } else {
                    // A failed claim leaves the list untouched, so the row stays in state 1 and
                    // can be tapped again.
                    ToastUtil.show(hxgca.this, "领取失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                }
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgca.this, "领取失败: " + throwable.getMessage());
            }
        });
    }

    /**
     * Adapter over the challenge list it is given; loadChallenges builds a new one for every
     * successful load.
     */
    private class ChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Challenge> challenges;

        /**
         * Keeps the caller's list as is; loadChallenges never passes null because it swaps a
         * missing list for an empty one.
         */
        ChallengeAdapter(List<Challenge> challenges) {
            this.challenges = challenges;
        }

        @Override
        public int getItemCount() {
            return challenges.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the generic game row layout; attachToRoot is false because RecyclerView adds
            // the row itself.
            View itemView = LayoutInflater.from(hxgca.this).inflate(Utils.getLayoutByName(hxgca.this, "hxg_item_game"), parent, false);
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; the row's views
            // are looked up again on every bind rather than cached in the holder.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener below can capture this row's challenge.
            final Challenge challenge = challenges.get(position);
            View v = holder.itemView;
            ImageView icon = v.findViewById(Utils.getIdByName(hxgca.this, "iv_icon"));
            // Images go through the loader HXGameSDK returns, with the corner placeholder and
            // error drawables resolved by name.
            HXGameSDK.getGameImageLoader().loadImage(hxgca.this, challenge.getGameIcon(), icon, Utils.getDrawableByName(hxgca.this, "hxg_icon_place_corner"), Utils.getDrawableByName(hxgca.this, "hxg_icon_error_corner"));
            ((TextView) v.findViewById(Utils.getIdByName(hxgca.this, "tv_name"))).setText(challenge.getGameName());
            ((TextView) v.findViewById(Utils.getIdByName(hxgca.this, "tv_desc"))).setText(String.format(Locale.getDefault(),
                    "得分达到%s 奖励%s金币", Utils.formatDouble(challenge.getTargetScore()), Utils.formatDouble(challenge.getReward())));
            TextView action = v.findViewById(Utils.getIdByName(hxgca.this, "tv_play"));
            // Held in a final local for the anonymous listener; every bind installs a new
            // listener, so a recycled row always acts on its current state.
            final int state = challenge.getState();
            action.setText(state == 0 ? "去挑战" : state == 1 ? "领取" : "已领取");
            // Only states 0 and 1 are tappable; a disabled view delivers no clicks, so for state 2
            // the listener never runs.
            action.setEnabled(state == 0 || state == 1);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0 opens the game page; when the user comes back, onResume reloads, so
                    // any state change made meanwhile shows.
                    if (state == 0) {
                        HXGameWebActivity.actionStart(hxgca.this, challenge.getGameUrl(), challenge.getGameId(), challenge.getGjs(), challenge.getGameIcon());
                    } else if (state == 1) {
                        claim(challenge);
                    }
                }
            });
        }
    }
}
