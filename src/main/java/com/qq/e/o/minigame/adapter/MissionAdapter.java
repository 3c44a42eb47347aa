/*
 * Binds a list of Mission models to RecyclerView rows, every row using one of two card layouts
 * chosen by the view type given to the constructor. onBindViewHolder fills the icon, title,
 * description and reward, then makes exactly one of four controls visible (start, get, double or
 * received) according to the mission state. For download missions, start begins a download of the
 * mission content, get sends a claim through requestMissionComplete, and double opens the doubling
 * flow. A successful claim marks the Mission as state 2 in the held list and rebinds every row.
 */
package com.qq.e.o.minigame.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.DownloadManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.MissionCompleteReq;
import com.qq.e.o.minigame.data.api.MissionCompleteResp;
import com.qq.e.o.minigame.data.model.Mission;
import com.qq.ads.minigame.dialog.DoubleRewardDialog;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for image loading, lookups of layouts, IDs and drawables by name, inflation, the
     * download manager, the claim request, toasts and the doubling dialog.
     */
    private final Context context;
    /**
     * Never null, because a null list from the caller becomes an empty ArrayList. A non-null list
     * is held by reference, so the state set after a claim lands on the caller's Mission objects.
     */
    private final List<Mission> missions;

    /**
     * Fixed for the adapter's lifetime and shared by every row: 1 selects the full card and any
     * other value selects the simple card.
     */
    private final int viewType;

    public MissionAdapter(Context context, List<Mission> missions, int viewType) {
        this.context = context;
        this.missions = missions == null ? new ArrayList<>() : missions;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position. Every row gets 1 when the adapter was built with 1 and gets 2
        // otherwise, so 0 and 3 both give 2. onCreateViewHolder maps these two values to the two
        // holder types.
        return 1 == viewType ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Values are read into final locals so the click listeners below capture this bind's
        // mission and not whatever a recycled holder shows later.
        final Mission mission = missions.get(position);
        String imgUrl = mission.getImgUrl();
        String missionTitle = mission.getMissionTitle();
        String missionDesc = mission.getMissionDesc();
        final int missionId = mission.getId();
        final int missionReward = mission.getMissionReward();
        // Reward text with an explicit plus sign, so a reward of 50 becomes "+50".
        String reward = String.format(Locale.getDefault(), "+%d", missionReward);
        final String content = mission.getContent();
        int missionState = mission.getMissionState();
        // isDownload is 1 for download missions. If such a mission is still in state 0, its own
        // content is the last download (DownloadManager.lastDownloadUrl) and that package
        // (DownloadManager.lastPackageName) is installed, it is shown as state 1 (ready to claim).
        // Only the local copy changes; the Mission keeps state 0.
        final int isDownload = mission.getIsDownload();
        // update state
        if (isDownload == 1 && TextUtils.equals(content, DownloadManager.lastDownloadUrl) && Utils.isPkgInstall(context, DownloadManager.lastPackageName) && missionState == 0)
            missionState = 1;

        // Each branch sets the visibility of all four controls on every bind, because a recycled
        // holder still carries the visibility left by another mission's state.
        if (holder instanceof MissionCardHolder) {
            // The placeholder and error drawables are looked up by name on each bind.
            HXGameSDK.getGameImageLoader().loadImage(context, imgUrl, ((MissionCardHolder) holder).icon, Utils.getDrawableByName(context, "hxg_icon_place_circle"), Utils.getDrawableByName(context, "hxg_icon_error_circle"));
            ((MissionCardHolder) holder).title.setText(missionTitle);
            ((MissionCardHolder) holder).desc.setText(missionDesc);
            ((MissionCardHolder) holder).reward.setText(reward);
            ((MissionCardHolder) holder).startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a download mission with non-empty content starts a download; for other
                    // missions this tap does nothing.
                    if (isDownload == 1 && !TextUtils.isEmpty(content)) {
                        DownloadManager manager = new DownloadManager(context);
                        // The file name is the part after the last slash, so content ending in
                        // "files/game.apk" gives "game.apk". With no slash, lastIndexOf returns -1
                        // and the whole content becomes the name.
                        manager.downloadWithPermission(content, content.substring(content.lastIndexOf("/") + 1));
                    }
                }
            });
            ((MissionCardHolder) holder).getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Claiming is wired only for download missions; for other missions the get
                    // button does nothing.
                    if (isDownload == 1) {
                        // This holder's own controls are passed in so the success callback can
                        // switch the row at once, before the full rebind.
                        requestMissionComplete(missionId, missionReward, ((MissionCardHolder) holder).getButton, ((MissionCardHolder) holder).doubleButton, ((MissionCardHolder) holder).receivedLabel);
                    }
                }
            });
            ((MissionCardHolder) holder).doubleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isDownload == 1) {
                        // The int reward widens to the double amount that showDoubleReward takes.
                        showDoubleReward(missionId, missionReward);
                    }
                }
            });
            // State 0 shows start and state 1 shows get. State 2 shows double when ads are open
            // and the received label when they are not. Any other state shows only the received
            // label.
            if (missionState == 0) {
                ((MissionCardHolder) holder).startButton.setVisibility(View.VISIBLE);
                ((MissionCardHolder) holder).getButton.setVisibility(View.GONE);
                ((MissionCardHolder) holder).doubleButton.setVisibility(View.GONE);
                ((MissionCardHolder) holder).receivedLabel.setVisibility(View.GONE);
            } else if (1 == missionState) {
                ((MissionCardHolder) holder).startButton.setVisibility(View.GONE);
                ((MissionCardHolder) holder).getButton.setVisibility(View.VISIBLE);
                ((MissionCardHolder) holder).doubleButton.setVisibility(View.GONE);
                ((MissionCardHolder) holder).receivedLabel.setVisibility(View.GONE);
            } else if (2 == missionState) {
                ((MissionCardHolder) holder).startButton.setVisibility(View.GONE);
                ((MissionCardHolder) holder).getButton.setVisibility(View.GONE);
                // The ad switch is read at bind time, so a change to it shows only after the next
                // rebind.
                if (HXADConfig.isAdOpen()) {
                    ((MissionCardHolder) holder).doubleButton.setVisibility(View.VISIBLE);
                    ((MissionCardHolder) holder).receivedLabel.setVisibility(View.GONE);
                } else {
                    ((MissionCardHolder) holder).doubleButton.setVisibility(View.GONE);
                    ((MissionCardHolder) holder).receivedLabel.setVisibility(View.VISIBLE);
                }
            } else {
                ((MissionCardHolder) holder).startButton.setVisibility(View.GONE);
                ((MissionCardHolder) holder).getButton.setVisibility(View.GONE);
                ((MissionCardHolder) holder).doubleButton.setVisibility(View.GONE);
                ((MissionCardHolder) holder).receivedLabel.setVisibility(View.VISIBLE);
            }
        }
        else if (holder instanceof MissionCardSimpleHolder) {
            // The simple card is filled from the same model values as the full card.
            HXGameSDK.getGameImageLoader().loadImage(context, imgUrl, ((MissionCardSimpleHolder) holder).icon, Utils.getDrawableByName(context, "hxg_icon_place_circle"), Utils.getDrawableByName(context, "hxg_icon_error_circle"));
            ((MissionCardSimpleHolder) holder).title.setText(missionTitle);
            ((MissionCardSimpleHolder) holder).desc.setText(missionDesc);
            ((MissionCardSimpleHolder) holder).reward.setText(reward);
            ((MissionCardSimpleHolder) holder).startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            ((MissionCardSimpleHolder) holder).getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Same mapping from state to a single visible control as in the full card above.
            if (missionState == 0) {
                ((MissionCardSimpleHolder) holder).startButton.setVisibility(View.VISIBLE);
                ((MissionCardSimpleHolder) holder).getButton.setVisibility(View.GONE);
                ((MissionCardSimpleHolder) holder).doubleButton.setVisibility(View.GONE);
                ((MissionCardSimpleHolder) holder).receivedLabel.setVisibility(View.GONE);
            } else if (1 == missionState) {
                ((MissionCardSimpleHolder) holder).startButton.setVisibility(View.GONE);
                ((MissionCardSimpleHolder) holder).getButton.setVisibility(View.VISIBLE);
                ((MissionCardSimpleHolder) holder).doubleButton.setVisibility(View.GONE);
                ((MissionCardSimpleHolder) holder).receivedLabel.setVisibility(View.GONE);
            } else if (2 == missionState) {
                ((MissionCardSimpleHolder) holder).startButton.setVisibility(View.GONE);
                ((MissionCardSimpleHolder) holder).getButton.setVisibility(View.GONE);
                if (HXADConfig.isAdOpen()) {
                    ((MissionCardSimpleHolder) holder).doubleButton.setVisibility(View.VISIBLE);
                    ((MissionCardSimpleHolder) holder).receivedLabel.setVisibility(View.GONE);
                } else {
                    ((MissionCardSimpleHolder) holder).doubleButton.setVisibility(View.GONE);
                    ((MissionCardSimpleHolder) holder).receivedLabel.setVisibility(View.VISIBLE);
                }
            } else {
                ((MissionCardSimpleHolder) holder).startButton.setVisibility(View.GONE);
                ((MissionCardSimpleHolder) holder).getButton.setVisibility(View.GONE);
                ((MissionCardSimpleHolder) holder).doubleButton.setVisibility(View.GONE);
                ((MissionCardSimpleHolder) holder).receivedLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // viewType is the value returned by getItemViewType: 1 inflates hxg_item_mission_1 into a
        // MissionCardHolder, and 2 inflates hxg_item_mission_2 into a MissionCardSimpleHolder.
        // Both layouts are looked up by name at runtime.
        if (1 == viewType) {
            View itemView = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_mission_1"), parent, false);
            holder = new MissionCardHolder(context, itemView);
        } else {
            View itemView = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_mission_2"), parent, false);
            holder = new MissionCardSimpleHolder(context, itemView);
        }
        return holder;
    }

    /**
     * Claims one mission's reward on the server. On success the mission is claimed (state 2) and
     * its row switches to the double button, and a dialog that cannot be cancelled offers doubling.
     */
    private void requestMissionComplete(final int missionId, final int missionReward, final TextView getButton, final TextView doubleButton, final TextView receivedLabel) {
        // The request carries the terminal info, the user id stored locally, the mission id and
        // reward, and the SDK-wide media user id and extra.
        MissionCompleteReq request = new MissionCompleteReq();
        request.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id is read from local storage under a fixed key.
        request.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        request.setMissionId(missionId);
        request.setMissionReward(missionReward);
        request.setMediaUserId(HXGameSDK.mediaUserId);
        request.setExtra(HXGameSDK.extra);

        // onFailed toasts the throwable's message. onSuccess parses the JSON body and treats only
        // error code 0 as a successful claim.
        HXGameHttpUtil.sendMissionCompleteReq(request, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                // A null message is appended as the text "null".
                ToastUtil.show(context, "领取失败: " + throwable.getMessage());
            }

            @Override
            public void onSuccess(int ctrlCode, String data) {
                MissionCompleteResp response = JsonUtil.parseObject(data, MissionCompleteResp.class);
                // When parsing yields null, a failure toast with no reason is shown and nothing
                // else changes.
                if (response != null) {
                    if (response.getErrorCode() == 0) {
                        // The server's gold balance replaces the SDK-wide count.
                        HXGameSDK.goldNumber = response.getGoldNumber();
                        // The Mission takes the claimed state 2 and the rows are bound again, so a
                        // later rebind, or a holder recycled for another mission meanwhile, shows
                        // the state each model holds.
                        getButton.setVisibility(View.GONE);
                        doubleButton.setVisibility(View.VISIBLE);
                        receivedLabel.setVisibility(View.GONE);
                        // Every mission with the claimed id is marked, so duplicates that share
                        // the id all change.
                        for (Mission mission : missions) {
                            if (mission.getId() == missionId) {
                                mission.setMissionState(2);
                            }
                        }
                        // After this rebind the row follows the state 2 rule. With ads closed, the
                        // received label therefore replaces the double button made visible just
                        // above.
                        notifyDataSetChanged();
                        // Scene 4 is also passed in showDoubleReward; the two calls use the same
                        // value for missions.
                        Dialog dialog = new DoubleRewardDialog(context, 4, missionReward, missionId);
                        // Not cancellable, so neither the back key nor a tap outside can dismiss
                        // it.
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        // The server's error message is appended to the failure toast.
                        ToastUtil.show(context, "领取失败: " + response.getErrorMessage());
                    }
                } else {
                    ToastUtil.show(context, "领取失败");
                }
            }
        });
    }

    /**
     * Takes a double so the int reward widens, for example 50 becomes 50.0. Scene 4 and the
     * mission id are passed along with it.
     */
    private void showDoubleReward(int missionId, double amount) {
        RewardUtil.showDoubleReward(context, 4, amount, missionId);
    }

    /**
     * View references looked up once per inflated row by resource name. Both holders look up the
     * same eight IDs, so both item layouts need to define them.
     */
    static class MissionCardHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        TextView reward;
        TextView startButton;
        TextView getButton;
        TextView doubleButton;
        TextView receivedLabel;

        public MissionCardHolder(Context context, View itemView) {
            super(itemView);
            icon = itemView.findViewById(Utils.getIdByName(context, "mission_icon"));
            title = itemView.findViewById(Utils.getIdByName(context, "mission_title"));
            desc = itemView.findViewById(Utils.getIdByName(context, "mission_desc"));
            reward = itemView.findViewById(Utils.getIdByName(context, "mission_reward"));
            startButton = itemView.findViewById(Utils.getIdByName(context, "mission_start"));
            getButton = itemView.findViewById(Utils.getIdByName(context, "mission_get"));
            doubleButton = itemView.findViewById(Utils.getIdByName(context, "mission_double"));
            receivedLabel = itemView.findViewById(Utils.getIdByName(context, "mission_received"));
        }
    }

    /**
     * Same eight fields as MissionCardHolder, found in the simple layout.
     */
    static class MissionCardSimpleHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        TextView reward;
        TextView startButton;
        TextView getButton;
        TextView doubleButton;
        TextView receivedLabel;

        public MissionCardSimpleHolder(Context context, View itemView) {
            super(itemView);
            icon = itemView.findViewById(Utils.getIdByName(context, "mission_icon"));
            title = itemView.findViewById(Utils.getIdByName(context, "mission_title"));
            desc = itemView.findViewById(Utils.getIdByName(context, "mission_desc"));
            reward = itemView.findViewById(Utils.getIdByName(context, "mission_reward"));
            startButton = itemView.findViewById(Utils.getIdByName(context, "mission_start"));
            getButton = itemView.findViewById(Utils.getIdByName(context, "mission_get"));
            doubleButton = itemView.findViewById(Utils.getIdByName(context, "mission_double"));
            receivedLabel = itemView.findViewById(Utils.getIdByName(context, "mission_received"));
        }
    }
}
