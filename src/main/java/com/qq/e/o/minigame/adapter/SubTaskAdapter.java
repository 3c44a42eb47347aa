/*
 * Shows a list of Rule rows in one of two layouts, chosen when the adapter is built. The progress
 * layout serves one game's rules and is fed with that game's duration, pass count and score. The
 * action layout serves general rules and is fed with total play seconds and a video watch count.
 * Binding works out each row's progress from the rule's condition type and number, then shows one
 * of the start, claim, double-reward or received controls according to the rule's state. Claim
 * clicks go through requestDailyComplete, which writes the claimed state back into the rules list
 * and rebinds, while double-reward clicks go to RewardUtil.
 */
package com.qq.e.o.minigame.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXActivityManager;
import com.qq.e.o.minigame.HXGameManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameHomeActivity;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameDailyCompleteReq;
import com.qq.e.o.minigame.data.api.GameDailyCompleteResp;
import com.qq.e.o.minigame.data.api.GameDataReportReq;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.ads.minigame.dialog.DoubleRewardDialog;
import com.qq.e.o.minigame.interfaces.GameRewardVideoCallback;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SubTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, resource lookups, toasts and starting activities; the video task casts
     * it to Activity, so action-layout rows need an Activity context.
     */
    private final Context context;
    /**
     * Held as the caller's own list, not a copy, so the state changes made in requestDailyComplete
     * are visible to whoever passed it in; a null list becomes empty and the adapter shows no
     * rows.
     */
    private final List<Rule> rules;
    // 1: rules of one game, 2: general rules
    private final int viewType;

    /**
     * Only the general-rules constructor sets these two; in game mode they stay 0 and are never
     * read.
     */
    private int playSeconds;
    private int watchCount;

    /**
     * The game fields below are only set by the game constructor; in general mode they keep their
     * defaults (null and 0) and are never read, because those rows bind the action layout.
     */
    private String gameUrl;
    private String gameMiddleIcon;
    private int gameId;
    private int passNumber;
    private double score;
    /**
     * Treated as seconds: minute rules compare it against the condition number times 60.
     */
    private int duration;

    /**
     * Game mode: every row uses the progress layout and measures against this game's duration,
     * passNumber and score.
     */
    public SubTaskAdapter(Context context, List<Rule> rules, String gameUrl, String gameMiddleIcon, int gameId, int passNumber, double score, int duration) {
        this.context = context;
        this.rules = rules == null ? new ArrayList<>() : rules;
        this.viewType = 1;

        this.gameUrl = gameUrl;
        this.gameMiddleIcon = gameMiddleIcon;
        this.gameId = gameId;
        this.passNumber = passNumber;
        this.score = score;
        this.duration = duration;
    }

    /**
     * General mode: every row uses the action layout and measures against playSeconds and
     * watchCount.
     */
    public SubTaskAdapter(Context context, List<Rule> rules, int playSeconds, int watchCount) {
        this.context = context;
        this.rules = rules == null ? new ArrayList<>() : rules;
        this.viewType = 2;

        this.playSeconds = playSeconds;
        this.watchCount = watchCount;
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one adapter never mixes layouts;
        // onCreateViewHolder maps 1 to the progress holder and anything else to the action holder.
        return viewType == 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // ruleId and ruleReward are captured by the click listeners set below, so each listener
        // acts on the rule bound at this moment; a later rebind replaces the listeners.
        Rule rule = rules.get(position);
        int ruleId = rule.getRuleId();
        double ruleReward = rule.getRuleReward();
        // The reward is shown with a leading plus sign, with the number formatted by
        // Utils.formatDouble.
        String rewardStr = String.format(Locale.getDefault(), "+%s", Utils.formatDouble(ruleReward));

        int ruleConditionType = rule.getRuleConditionType();
        int state = rule.getState();
        // Truncated to int, so a condition number of 2.5 is shown and compared as 2.
        int ruleConditionNumber = (int) rule.getRuleConditionNumber();

        if (holder instanceof ProgressTaskViewHolder) {
            String condition = null;
            int progress = 0;

            // Seconds rule: duration 45 against 60 gives 45 / 60.0 = 0.75, so progress is 75; any
            // duration above the number is capped at 100, and an equal one reaches 100 through the
            // formula.
            if (1 == ruleConditionType) {
                condition = String.format(Locale.getDefault(), "玩满%d秒即可领取奖励", ruleConditionNumber);
                if (duration > ruleConditionNumber) {
                    progress = 100;
                } else {
                    progress = (int) (100 * (duration / (ruleConditionNumber * 1.0f)));
                }
            } else if (3 == ruleConditionType){
                // Minutes rule, measured in seconds: with 5 minutes the target is 300 seconds, so
                // a duration of 90 gives 30.
                condition = String.format(Locale.getDefault(), "玩满%d分钟即可领取奖励", ruleConditionNumber);
                if (duration > ruleConditionNumber * 60) {
                    progress = 100;
                } else {
                    progress = (int) (100 * (duration / ((ruleConditionNumber * 60) * 1.0f)));
                }
            } else if (2 == ruleConditionType) {
                // Levels rule: passNumber 3 against 4 gives 75.
                condition = String.format(Locale.getDefault(), "玩通%d关即可领取奖励", ruleConditionNumber);
                if (passNumber > ruleConditionNumber) {
                    progress = 100;
                } else {
                    progress = (int) (100 * (passNumber / (ruleConditionNumber * 1.0f)));
                }
            } else {
                // Every other condition type is treated as a score rule: score 120 against 200
                // gives 60, and the division is done in double because score is a double.
                condition = String.format(Locale.getDefault(), "得%d分即可领取奖励", ruleConditionNumber);
                if (score > ruleConditionNumber) {
                    progress = 100;
                } else {
                    progress = (int) (100 * (score / ruleConditionNumber));
                }
            }

            ((ProgressTaskViewHolder) holder).condition.setText(condition);
            ((ProgressTaskViewHolder) holder).reward.setText(rewardStr);

            ((ProgressTaskViewHolder) holder).start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the game page with this adapter's url, id and middle icon, passing an
                    // empty string as the third argument.
                    HXGameWebActivity.actionStart(context, gameUrl, gameId, "", gameMiddleIcon);
                }
            });

            ((ProgressTaskViewHolder) holder).get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this holder's own views so the response can swap the buttons without
                    // waiting for the rebind.
                    requestDailyComplete(ruleId, ruleReward, ((ProgressTaskViewHolder) holder).get, ((ProgressTaskViewHolder) holder).doubleReward, ((ProgressTaskViewHolder) holder).received);
                }
            });

            ((ProgressTaskViewHolder) holder).doubleReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDoubleReward(ruleId, ruleReward);
                }
            });

            // Only state 0 draws the computed progress; every other state shows a full bar and
            // 100%, whatever the measured values are.
            if (state == 0) {
                ((ProgressTaskViewHolder) holder).start.setVisibility(View.VISIBLE);
                ((ProgressTaskViewHolder) holder).get.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).doubleReward.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).received.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).bar.setProgress(progress);
                ((ProgressTaskViewHolder) holder).progressNum.setText(String.format(Locale.getDefault(), "%d%%", progress));
            } else if (1 == state) {
                ((ProgressTaskViewHolder) holder).start.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).get.setVisibility(View.VISIBLE);
                ((ProgressTaskViewHolder) holder).doubleReward.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).received.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).bar.setProgress(100);
                ((ProgressTaskViewHolder) holder).progressNum.setText("100%");
            } else if (2 == state) {
                ((ProgressTaskViewHolder) holder).start.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).get.setVisibility(View.GONE);
                // With ads off there is no double-reward offer, so a claimed row shows received
                // instead.
                if (HXADConfig.isAdOpen()) {
                    ((ProgressTaskViewHolder) holder).doubleReward.setVisibility(View.VISIBLE);
                    ((ProgressTaskViewHolder) holder).received.setVisibility(View.GONE);
                } else {
                    ((ProgressTaskViewHolder) holder).doubleReward.setVisibility(View.GONE);
                    ((ProgressTaskViewHolder) holder).received.setVisibility(View.VISIBLE);
                }
                ((ProgressTaskViewHolder) holder).bar.setProgress(100);
                ((ProgressTaskViewHolder) holder).progressNum.setText("100%");
            } else {
                ((ProgressTaskViewHolder) holder).start.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).get.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).doubleReward.setVisibility(View.GONE);
                ((ProgressTaskViewHolder) holder).received.setVisibility(View.VISIBLE);
                ((ProgressTaskViewHolder) holder).bar.setProgress(100);
                ((ProgressTaskViewHolder) holder).progressNum.setText("100%");
            }
        } else if (holder instanceof ActionTaskViewHolder) {
            ((ActionTaskViewHolder) holder).title.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_545454));

            // Condition types other than 1, 3 and 5 keep these empty texts and a progress of 0.
            // The title colour was reset just above, because a recycled holder may still carry the
            // red colour from a video row.
            String title = "";
            String condition = "";
            int progress = 0;

            // Action progress is counted in the condition's own unit and capped at the condition
            // number, e.g. playSeconds 200 against a 300-second rule gives 200.
            if (1 == ruleConditionType) {
                title = String.format(Locale.getDefault(), "玩游戏满%d秒", ruleConditionNumber);
                condition = String.format(Locale.getDefault(), "玩任意游戏满%d秒领奖", ruleConditionNumber);
                progress = Math.min(playSeconds, ruleConditionNumber);
            } else if (3 == ruleConditionType) {
                title = String.format(Locale.getDefault(), "玩游戏满%d分钟", ruleConditionNumber);
                condition = String.format(Locale.getDefault(), "玩任意游戏满%d分钟领奖", ruleConditionNumber);
                // Integer division drops partial minutes: 250 seconds is 4 minutes, capped at the
                // condition number.
                progress = Math.min(playSeconds / 60, ruleConditionNumber);
            } else if (5 == ruleConditionType) {
                title = "观看视频得奖励";
                ((ActionTaskViewHolder) holder).title.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_ff2a2a));
                condition = String.format(Locale.getDefault(), "观看视频满%d次可领奖", ruleConditionNumber);
                progress = Math.min(watchCount, ruleConditionNumber);
            }

            ((ActionTaskViewHolder) holder).title.setText(title);
            ((ActionTaskViewHolder) holder).desc.setText(condition);
            ((ActionTaskViewHolder) holder).reward.setText(rewardStr);

            ((ActionTaskViewHolder) holder).start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video rules show a rewarded ad on the spot; other rules send the user back
                    // through the activity stack to play.
                    if (5 == ruleConditionType) {
                        // The context must be an Activity here, or the cast throws; the trailing 2
                        // is passed through unchanged.
                        HXGameManager.getInstance().loadAndShowRewardAD((Activity) context, new GameRewardVideoCallback() {

                            @Override
                            public void onReward() {
                                // On reward, one watched video is reported with gameId -1. Both
                                // HTTP callbacks are empty, so this row's watchCount and state are
                                // not refreshed from here.
                                GameDataReportReq req = new GameDataReportReq();
                                req.setTerminalInfo(TInfoUtil.getTInfo(context.getApplicationContext()));
                                // User id read through Utils.getString with the same key that
                                // requestDailyComplete uses.
                                req.setUserId(Utils.getString(context.getApplicationContext(), "aHhfZ2FtZV91c2VyX2lk"));
                                req.setGameId(-1);
                                req.setWatchVideoNumber(1);

                                HXGameHttpUtil.sendGameDataReportReq(req, new HttpUtil.HttpUtilCallback() {
                                    @Override
                                    public void onSuccess(int ctrlCode, String result) {

                                    }

                                    @Override
                                    public void onFailed(int ctrlCode, Throwable throwable) {

                                    }
                                });
                            }

                            // Load failures and the ad lifecycle events are ignored, so a failed
                            // ad leaves the row unchanged with no message.
                            @Override
                            public void onFailed(int code, AdError adError) {

                            }

                            @Override
                            public void onADLoaded() {

                            }

                            @Override
                            public void onADShow() {

                            }

                            @Override
                            public void onADClosed() {

                            }

                            @Override
                            public void onClicked() {

                            }
                        }, 2);
                    } else {
                        // If the home activity is in the managed stack, every managed activity is
                        // finished and home is started again; otherwise they are only finished.
                        if (HXActivityManager.getInstance().containsActivity(HXGameHomeActivity.class)) {
                            HXActivityManager.getInstance().finishAllActivity();
                            HXGameHomeActivity.actionStart(context);
                        } else {
                            HXActivityManager.getInstance().finishAllActivity();
                        }
                    }
                }
            });

            ((ActionTaskViewHolder) holder).get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same claim path as the progress layout, using this holder's views.
                    requestDailyComplete(ruleId, ruleReward, ((ActionTaskViewHolder) holder).get, ((ActionTaskViewHolder) holder).doubleReward, ((ActionTaskViewHolder) holder).received);
                }
            });


            ((ActionTaskViewHolder) holder).doubleReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDoubleReward(ruleId, ruleReward);
                }
            });

            // State 0 shows the measured count against the target, e.g. 200/300, with the current
            // count coloured blue through the HTML font tag.
            if (state == 0) {
                ((ActionTaskViewHolder) holder).start.setVisibility(View.VISIBLE);
                ((ActionTaskViewHolder) holder).get.setVisibility(View.GONE);
                ((ActionTaskViewHolder) holder).doubleReward.setVisibility(View.GONE);
                ((ActionTaskViewHolder) holder).received.setVisibility(View.GONE);
                String progressStr = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", progress, ruleConditionNumber);
                ((ActionTaskViewHolder) holder).progress.setText(Html.fromHtml(progressStr));
            } else if (1 == state) {
                ((ActionTaskViewHolder) holder).start.setVisibility(View.GONE);
                ((ActionTaskViewHolder) holder).get.setVisibility(View.VISIBLE);
                ((ActionTaskViewHolder) holder).doubleReward.setVisibility(View.GONE);
                ((ActionTaskViewHolder) holder).received.setVisibility(View.GONE);
                // States 1 and above always show the target over itself, e.g. 300/300, whatever
                // was measured.
                String progressStr = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", ruleConditionNumber, ruleConditionNumber);
                ((ActionTaskViewHolder) holder).progress.setText(Html.fromHtml(progressStr));
            } else if (2 == state) {
                ((ActionTaskViewHolder) holder).start.setVisibility(View.GONE);
                ((ActionTaskViewHolder) holder).get.setVisibility(View.GONE);
                // As in the progress layout, the double-reward button appears only while ads are
                // open.
                if (HXADConfig.isAdOpen()) {
                    ((ActionTaskViewHolder) holder).doubleReward.setVisibility(View.VISIBLE);
                    ((ActionTaskViewHolder) holder).received.setVisibility(View.GONE);
                } else {
                    ((ActionTaskViewHolder) holder).doubleReward.setVisibility(View.GONE);
                    ((ActionTaskViewHolder) holder).received.setVisibility(View.VISIBLE);
                }
                String progressStr = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", ruleConditionNumber, ruleConditionNumber);
                ((ActionTaskViewHolder) holder).progress.setText(Html.fromHtml(progressStr));
            } else {
                ((ActionTaskViewHolder) holder).start.setVisibility(View.GONE);
                ((ActionTaskViewHolder) holder).get.setVisibility(View.GONE);
                ((ActionTaskViewHolder) holder).doubleReward.setVisibility(View.GONE);
                ((ActionTaskViewHolder) holder).received.setVisibility(View.VISIBLE);
                // Any unlisted state falls back to received, with the count shown as complete.
                String progressStr = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", ruleConditionNumber, ruleConditionNumber);
                ((ActionTaskViewHolder) holder).progress.setText(Html.fromHtml(progressStr));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are resolved by name through Utils.getLayoutByName rather than through R
        // constants, so these layout names must exist in the host's resources.
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (1 == viewType) {
            View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_sub_task_1"), parent, false);
            holder = new ProgressTaskViewHolder(context, view);
        } else {
            View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_sub_task_2"), parent, false);
            holder = new ActionTaskViewHolder(context, view);
        }
        return holder;
    }

    /**
     * Claims the reward for one rule. On errorCode 0, the new gold total is stored in
     * HXGameSDK.goldNumber, the row's buttons are swapped directly, and the Rule takes the claimed
     * state 2 and the rows are bound again, so a later rebind, or a holder recycled for another rule
     * meanwhile, draws each row from its rule's state. Every failure path only shows a toast.
     */
    private void requestDailyComplete(int ruleId, double rewardGold, TextView getView, TextView doubleView, TextView receivedView) {
        // The request carries the terminal info, the stored user id, the rule, its reward and the
        // SDK's static mediaUserId and extra values.
        GameDailyCompleteReq req = new GameDailyCompleteReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setRuleId(ruleId);
        req.setRewardGold(rewardGold);
        req.setMediaUserId(HXGameSDK.mediaUserId);
        req.setExtra(HXGameSDK.extra);

        HXGameHttpUtil.sendGameDailyCompleteReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String result) {
                // A body that does not parse into a response ends in the generic failure toast.
                GameDailyCompleteResp resp = JsonUtil.parseObject(result, GameDailyCompleteResp.class);
                if (resp != null) {
                    if (resp.getErrorCode() == 0) {
                        // The gold total is replaced with the server's value, not increased by the
                        // reward locally.
                        HXGameSDK.goldNumber = resp.getGoldNumber();
                        getView.setVisibility(View.GONE);
                        if (HXADConfig.isAdOpen()) {
                            doubleView.setVisibility(View.VISIBLE);
                            receivedView.setVisibility(View.GONE);
                            // The dialog cannot be dismissed by back or outside taps, so the user
                            // has to choose inside it; it is built with the same leading 2
                            // argument as showDoubleReward.
                            DoubleRewardDialog dialog = new DoubleRewardDialog(context, 2, rewardGold, ruleId);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            doubleView.setVisibility(View.GONE);
                            receivedView.setVisibility(View.VISIBLE);
                        }
                        // Every rule with this id is marked claimed, so duplicate ids all change
                        // together.
                        for (Rule rule : rules) {
                            if (rule.getRuleId() == ruleId) {
                                rule.setState(2);
                            }
                        }
                        // A full rebind redraws every row from its rule's state, which overwrites
                        // the direct view changes made above with the same outcome.
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, "领取失败: " + resp.getErrorMessage());
                    }
                } else {
                    ToastUtil.show(context, "领取失败");
                }
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(context, "领取失败: " + throwable.getMessage());
            }
        });
    }

    /**
     * Delegates to RewardUtil with the rule's id and base reward, using the same leading 2
     * argument as the post-claim dialog.
     */
    private void showDoubleReward(int ruleId, double ruleReward) {
        RewardUtil.showDoubleReward(context, 2, ruleReward, ruleId);
    }

    /**
     * Holds the views of the progress layout, each looked up by its resource name; progress is
     * drawn both as a bar and as a percent text.
     */
    static class ProgressTaskViewHolder extends RecyclerView.ViewHolder {

        TextView condition;
        TextView reward;
        ProgressBar bar;
        TextView progressNum;
        TextView start;
        TextView get;
        TextView doubleReward;
        TextView received;

        public ProgressTaskViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            condition = itemView.findViewById(Utils.getIdByName(context, "task_condition"));
            reward = itemView.findViewById(Utils.getIdByName(context, "task_reward"));
            bar = itemView.findViewById(Utils.getIdByName(context, "task_progress"));
            progressNum = itemView.findViewById(Utils.getIdByName(context, "task_progress_num"));
            start = itemView.findViewById(Utils.getIdByName(context, "task_start"));
            get = itemView.findViewById(Utils.getIdByName(context, "task_get"));
            doubleReward = itemView.findViewById(Utils.getIdByName(context, "task_double"));
            received = itemView.findViewById(Utils.getIdByName(context, "task_received"));
        }
    }

    /**
     * Holds the views of the action layout, where progress is a text line rather than a bar, and
     * title is recoloured for video rules.
     */
    static class ActionTaskViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView reward;
        TextView desc;
        TextView progress;
        TextView start;
        TextView get;
        TextView doubleReward;
        TextView received;

        public ActionTaskViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(Utils.getIdByName(context, "task_name"));
            reward = itemView.findViewById(Utils.getIdByName(context, "task_reward"));
            desc = itemView.findViewById(Utils.getIdByName(context, "task_condition"));
            progress = itemView.findViewById(Utils.getIdByName(context, "task_progress"));
            start = itemView.findViewById(Utils.getIdByName(context, "task_start"));
            get = itemView.findViewById(Utils.getIdByName(context, "task_get"));
            doubleReward = itemView.findViewById(Utils.getIdByName(context, "task_double"));
            received = itemView.findViewById(Utils.getIdByName(context, "task_received"));
        }
    }
}
