/*
 * Runs a prize-wheel draw screen. onCreate finds the views, starts the endlessly turning outer
 * panel and wires the listeners, and each onResume calls loadConfig. loadConfig's response fills
 * the prize, fragment and winner lists plus the gold cost and daily counts, which showLuckyData
 * then draws. A draw runs startDraw → requestDraw → the wheel spinning to the won prize →
 * onRotationEnd, which opens a dialog chosen by prizeType. Dialogs for types 1, 2 and 5 collect
 * contact data and pass it to submitExchange together with the recordId saved by requestDraw. A
 * draw relies on loadConfig having filled prizeList first.
 */
package com.qq.e.o.m.a;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.adapter.LuckyChipAdapter;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.BaseResp;
import com.qq.e.o.minigame.data.api.GameLuckyConfigReq;
import com.qq.e.o.minigame.data.api.GameLuckyConfigResp;
import com.qq.e.o.minigame.data.api.GameLuckyExchangeReq;
import com.qq.e.o.minigame.data.api.GameLuckyReq;
import com.qq.e.o.minigame.data.api.GameLuckyResp;
import com.qq.e.o.minigame.data.model.Fragment;
import com.qq.e.o.minigame.data.model.Prize;
import com.qq.e.o.minigame.data.model.Winning;
import com.qq.ads.minigame.dialog.AddressInputDialog;
import com.qq.ads.minigame.dialog.BaseDialog;
import com.qq.ads.minigame.dialog.ExchangeDialog2;
import com.qq.ads.minigame.dialog.FreeLuckyDialog;
import com.qq.ads.minigame.dialog.MessageDialog;
import com.qq.ads.minigame.dialog.PhoneInputDialog;
import com.qq.ads.minigame.dialog.PrizeInfoDialog;
import com.qq.ads.minigame.dialog.ReceiverInfoDialog;
import com.qq.e.o.minigame.reward.RewardAdManager;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.minigame.views.HXLuckyView;
import com.qq.e.o.minigame.views.HXScrollView;
import com.qq.e.o.tools.HXADTool;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 抽奖活动页面
 */
public class hxgla extends HXBaseActivity {
    private ImageView returnButton; // 返回按钮
    private TextView luckyListText; // 中奖列表文本
    private HXLuckyView luckyView; // 大转盘视图
    private ImageView panelImage; // 外圈图片
    private ImageView startButton; // 开始按钮
    private TextView remainTimesText; // 剩余抽奖次数文本
    private ImageView watchVideoButton; // 看视频按钮
    private ImageView ruleButton; // 规则按钮
    private ImageView recordButton; // 记录按钮
    private RecyclerView chipList; // 碎片列表
    private List<Prize> prizeList; // 奖品列表
    private List<Fragment> fragmentList; // 碎片列表
    private List<Winning> winningList; // 中奖名单
    /**
     * Gold one draw costs; startDraw compares it with HXGameSDK.goldNumber to decide whether the
     * user must earn a free draw first.
     */
    private int singleConsumeGold; // 抽奖消耗金币
    /**
     * Compared with dailyRemainNumber: when the two are equal no draw has been used today, which
     * showLuckyData treats as the free first draw and startDraw exempts from the gold check.
     */
    private int dailyJoinNumber; // 每日抽奖总次数
    /**
     * Reset from the server on each loadConfig and decremented locally after each successful draw;
     * startDraw and the watch-video button both refuse to draw when it is zero or less.
     */
    private int dailyRemainNumber; // 用户抽奖剩余次数
    /**
     * Returned by the draw and sent back by submitExchange, so the contact data is tied to that
     * win.
     */
    private int recordId; // 抽奖返回记录id
    /**
     * Set from the draw response and read in onRotationEnd to pick the follow-up dialog: 1 phone
     * input, 2 name, phone and address, 3 prize info, 4 fragment exchange, 5 free-text receiver
     * info; any other value opens nothing.
     */
    private int prizeType;
    private double prizeValue; // 奖品价值
    private String prizeName; // 奖品名称
    private String prizeIcon; // 奖品图标
    private int countFragmentNumber; // 碎片数量
    private int fragmentNo; // 碎片
    private ObjectAnimator rotateAnimator; // 旋转动画对象
    private String ruleText; // 规则文本

    /**
     * Set in onReward and checked in onClosed; it is reset before each ad so a reward from an
     * earlier ad is not counted.
     */
    private boolean adRewarded; // 奖励成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_game_lucky"));
        // On API 23 and above, the content is laid out behind the status bar while the system bars
        // stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // initViews must run first because initRotateAnimation and bindListeners both use the view
        // fields it fills.
        initViews();

        initRotateAnimation();

        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (luckyView != null) {
            luckyView.release();
        }
        // The panel turns forever; cancelled here, it no longer holds the panel and the activity.
        rotateAnimator.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rule click disables this button so a double tap cannot open the rules twice; coming
        // back re-enables it.
        ruleButton.setEnabled(true);
        // Loading on every resume refreshes the counts and lists after returning from the rules
        // screen, the record screen or an ad.
        loadConfig(); // 获取配置
    }

    /**
     * 绑定控件点击事件监听器
     */
    private void bindListeners() {
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDraw();
            }
        });

        luckyView.setOnRotationListener(new HXLuckyView.OnRotationListener() { // 设置旋转完成的监听器
            @Override
            public void onRotationEnd(int position) {
                // 动画恢复
                rotateAnimator.resume();
                // 按钮可点击
                startButton.setEnabled(true);
                // 更新剩余次数显示
                updateRemainTimes();
                // The panel, button and remaining-count updates above still run when the activity
                // is finishing; only the prize dialogs are skipped, because the activity is going
                // away.
                if (isFinishing()) {
                    return;
                }
                // Each prize type opens its own non-cancelable dialog and returns, so only one
                // dialog is shown per spin.
                if (prizeType == 1) {
                    // 输入手机号兑换
                    PhoneInputDialog phoneInputDialog = new PhoneInputDialog(hxgla.this);
                    phoneInputDialog.setPrizeName(prizeName);
                    phoneInputDialog.setListener(new BaseDialog.Listener() {
                        @Override
                        public void onClose(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            String phone = phoneInputDialog.getPhone();
                            // Invalid input shows a toast and keeps the dialog open; only a valid
                            // phone number submits the exchange and dismisses the dialog.
                            if (phone.isEmpty() || !RewardUtil.isValidPhone(phone)) {
                                ToastUtil.show(hxgla.this, "请输入正确的手机号码");
                                return;
                            }
                            // Unused fields are passed as empty strings, and submitExchange leaves
                            // them out of the request.
                            submitExchange(phone, "", "", "");
                            dialog.dismiss();
                        }
                    });
                    phoneInputDialog.setCancelable(false);
                    phoneInputDialog.show();
                    return;
                }
                if (prizeType == 2) {
                    // 实物兑换：姓名，手机号，收货地址
                    AddressInputDialog addressInputDialog = new AddressInputDialog(hxgla.this);
                    addressInputDialog.setPrizeName(prizeName);
                    addressInputDialog.setListener(new BaseDialog.Listener() {
                        @Override
                        public void onClose(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            String name = addressInputDialog.getName();
                            String phone = addressInputDialog.getPhone();
                            String address = addressInputDialog.getAddress();
                            // The fields are checked in the order name, phone, address; the first
                            // failing check shows a toast and the dialog stays open.
                            if (name.isEmpty()) {
                                ToastUtil.show(hxgla.this, "请输入您的姓名");
                                return;
                            }
                            if (phone.isEmpty() || !RewardUtil.isValidPhone(phone)) {
                                ToastUtil.show(hxgla.this, "请输入正确的手机号码");
                                return;
                            }
                            if (address.isEmpty()) {
                                ToastUtil.show(hxgla.this, "请输入您的地址");
                                return;
                            }
                            submitExchange(phone, name, address, "");
                            dialog.dismiss();
                        }
                    });
                    addressInputDialog.setCancelable(false);
                    addressInputDialog.show();
                    return;
                }
                if (prizeType == 3) {
                    // 奖品信息：确认后看广告或继续抽奖
                    PrizeInfoDialog prizeInfoDialog = new PrizeInfoDialog(hxgla.this);
                    prizeInfoDialog.setPrizeName(prizeName).setRemainTimes(dailyRemainNumber);
                    prizeInfoDialog.setListener(new BaseDialog.Listener() {
                        @Override
                        public void onClose(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            // With ads switched on, confirming hands the prize value to
                            // RewardUtil.showDoubleReward; with ads off, it starts another draw
                            // directly.
                            if (HXADConfig.isAdOpen()) {
                                RewardUtil.showDoubleReward(hxgla.this, 5, prizeValue, 0);
                            } else {
                                startDraw();
                            }
                            dialog.dismiss();
                        }
                    });
                    prizeInfoDialog.setCancelable(false);
                    prizeInfoDialog.show();
                    return;
                }
                if (prizeType == 4) {
                    ExchangeDialog2 exchangeDialog = new ExchangeDialog2(hxgla.this);
                    // The fragment dialog shows which piece was won, how many pieces are collected
                    // and the draws left.
                    exchangeDialog.setPrizeIcon(prizeIcon).setPrizeName(prizeName).setFragmentNo(fragmentNo).setFragmentCount(countFragmentNumber).setRemainTimes(dailyRemainNumber);
                    exchangeDialog.setListener(new BaseDialog.Listener() {
                        @Override
                        public void onClose(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Confirming goes straight into the next draw; startDraw still applies
                            // its remaining-count and gold checks.
                            startDraw();
                            dialog.dismiss();
                        }
                    });
                    exchangeDialog.setCancelable(false);
                    exchangeDialog.show();
                    return;
                }
                if (prizeType == 5) {
                    ReceiverInfoDialog receiverInfoDialog = new ReceiverInfoDialog(hxgla.this);
                    receiverInfoDialog.setPrizeName(prizeName);
                    receiverInfoDialog.setListener(new BaseDialog.Listener() {
                        @Override
                        public void onClose(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            String receiverInfo = receiverInfoDialog.getReceiverInfo();
                            if (receiverInfo.isEmpty()) {
                                ToastUtil.show(hxgla.this, "请输入您的收货信息");
                                return;
                            }
                            // The free-text receiver info travels in the remark field, and the
                            // other contact fields stay empty.
                            submitExchange("", "", "", receiverInfo);
                            dialog.dismiss();
                        }
                    });
                    receiverInfoDialog.setCancelable(false);
                    receiverInfoDialog.show();
                }

            }
        });

        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad route also needs a remaining daily draw, because a successful requestDraw
                // decrements dailyRemainNumber whatever the source of the draw.
                if (dailyRemainNumber <= 0) {
                    MessageDialog messageDialog = new MessageDialog(hxgla.this);
                    messageDialog.setMessage("当日抽奖次数不足");
                    messageDialog.setButtonText("确定");
                    messageDialog.show();
                    return;
                }
                adRewarded = false;
                // The draw happens only in onClosed and only if onReward fired first, so closing
                // the ad early or a load failure produces only a toast.
                RewardAdManager.getInstance().showAd(hxgla.this, new RewardAdManager.RewardCallback() {

                    @Override
                    public void onReward() { // 获得奖励
                        adRewarded = true;
                    }

                    @Override
                    public void onClosed() { // 广告关闭
                        if (!adRewarded) {
                            // 未完成激励观看
                            ToastUtil.show(hxgla.this, "抽奖失败: 广告加载失败或未看完广告");
                            return;
                        }
                        // True marks the request as an extra chance earned by the ad.
                        requestDraw(true); // 开始新抽奖
                    }

                    @Override
                    public void onFailed(int code, AdError adError) {
                        ToastUtil.show(hxgla.this, "抽奖失败: " + "广告加载失败");
                    }
                });
            }
        });

        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays disabled until onResume re-enables it after the rule screen returns.
                ruleButton.setEnabled(false);
                hxgra.start(hxgla.this, ruleText);
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shared container screen with the exchange-record code, which shows the
                // record list.
                hxgcoa.start(hxgla.this, hxgcoa.CODE_EXCHANGE_RECORD);
            }
        });

    }

    private void initViews() {
        FrameLayout flNull = (FrameLayout) findViewById(Utils.getIdByName(this, "fl_null")); // 空白布局
        RelativeLayout titleBarLayout = (RelativeLayout) findViewById(Utils.getIdByName(this, "rl_title_bar")); // 标题栏父视图
        HXScrollView scrollView = (HXScrollView) findViewById(Utils.getIdByName(this, "scroll_view")); // 总视图
        TextView titleView = (TextView) findViewById(Utils.getIdByName(this, "tv_title")); // 标题文本
        returnButton = (ImageView) findViewById(Utils.getIdByName(this, "iv_return")); // 返回按钮
        ruleButton = (ImageView) findViewById(Utils.getIdByName(this, "iv_rule")); // 规则按钮
        recordButton = (ImageView) findViewById(Utils.getIdByName(this, "iv_record")); // 记录按钮
        luckyListText = (TextView) findViewById(Utils.getIdByName(this, "tv_lucky_list")); // 中奖列表文本
        luckyView = (HXLuckyView) findViewById(Utils.getIdByName(this, "lucky_view")); // 大转盘视图
        panelImage = (ImageView) findViewById(Utils.getIdByName(this, "iv_panel")); // 外圈图片
        startButton = (ImageView) findViewById(Utils.getIdByName(this, "iv_start")); // 开始按钮
        remainTimesText = (TextView) findViewById(Utils.getIdByName(this, "tv_remain_times")); // 剩余抽奖次数文本
        watchVideoButton = (ImageView) findViewById(Utils.getIdByName(this, "iv_watch_video")); // 看视频按钮
        chipList = (RecyclerView) findViewById(Utils.getIdByName(this, "rv_chip")); // 碎片列表
    }


    // 更新剩余次数显示
    private void updateRemainTimes() {
        // Formats the remaining-draw label from dailyRemainNumber using the device locale.
        remainTimesText.setText(String.format(Locale.getDefault(),
                "剩余抽奖次数:%d次", dailyRemainNumber));

    }


    /**
     * 显示抽奖页面中奖名单
     */
    private void showLuckyData() {
        updateRemainTimes(); // 更新剩余次数显示
        // The free-draw prompt appears only when no draw has been used today and the "first-lucky"
        // flag is unset. For example, join 3 and remain 3 shows it, while remain 2 does not. The
        // flag is set when this dialog is closed or when startDraw runs, so the prompt stops once
        // the user draws or dismisses it.
        if (dailyJoinNumber == dailyRemainNumber && !Utils.getBoolean(this, "first-lucky")) { // 第一次免费抽奖
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessage("恭喜你获得每日免费抽奖机会一次");
            messageDialog.setButtonText("立即抽取");
            messageDialog.setListener(new BaseDialog.Listener() {
                @Override
                public void onClose(Dialog dialog) {
                    Utils.setBoolean(hxgla.this, "first-lucky", true);
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    startDraw();
                }
            });
            messageDialog.setCancelable(false);
            // The config answer can arrive after the user has left, so the dialog is shown only
            // while the activity is not finishing.
            if (!isFinishing()) {
                messageDialog.show();
            }
        }
        // 显示中奖名单
        if (winningList != null && winningList.size() > 0) {
            // All winners are joined into one line, with wide spacing between entries, for the
            // scrolling winner text.
            StringBuilder winningListText = new StringBuilder("中奖名单：");
            for (Winning winning : winningList) {
                winningListText.append(winning.getUserInfo()).append("  ").append(winning.getPrizeName())
                        .append("  ").append(winning.getCreateTime()).append("        ");
            }
            luckyListText.setText(winningListText.toString());
        }

        // The wheel has nine slots: fewer than nine prizes leaves it unset, and any prizes past
        // the ninth are ignored.
        if (prizeList != null && prizeList.size() >= 9) { // 9个奖励
            // 显示转盘
            String[] prizeNames = { // 奖品名称数组
                    prizeList.get(0).getPrizeName(),
                    prizeList.get(1).getPrizeName(),
                    prizeList.get(2).getPrizeName(),
                    prizeList.get(3).getPrizeName(),
                    prizeList.get(4).getPrizeName(),
                    prizeList.get(5).getPrizeName(),
                    prizeList.get(6).getPrizeName(),
                    prizeList.get(7).getPrizeName(),
                    prizeList.get(8).getPrizeName()
            };
            // A list pre-filled with nine nulls lets each image land in its own slot by index,
            // whatever order the loads finish in.
            final List<Bitmap> prizeBitmaps = new ArrayList<>(Collections.nCopies(9, null)); // 奖品图片集
            // A one-element array serves as a counter the anonymous callbacks can change. The
            // wheel receives names and images only when the ninth result arrives, so if images
            // come back as 4, 0, 8…, setPrizes runs once, on the last one.
            final int[] arrived = {0};
            for (int i = 0; i < 9; i++) {
                final int index = i;
                // 加载奖品图片
                HXADTool.getURLImageBitmapAsync(this, prizeList.get(i).getPrizeIcon(), new HXADTool.Task.InterfaceIMG() {
                    @Override
                    public void result(Bitmap bitmap) {
                        prizeBitmaps.set(index, bitmap);
                        if (++arrived[0] == 9) {
                            luckyView.setPrizes(Arrays.asList(prizeNames), prizeBitmaps);
                        }
                    }
                });
            }
        }

        // The fragment list gets a new manager and adapter on every config load, replacing what
        // the last resume showed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chipList.setLayoutManager(layoutManager);
        LuckyChipAdapter adapter = new LuckyChipAdapter(this, fragmentList);
        chipList.setAdapter(adapter);
    }

    private void initRotateAnimation() {
        // 显示规则按钮
        ruleButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);

        ruleText = "";

        // The start button gets a scale animation from RewardUtil to draw attention.
        RewardUtil.startScaleAnimation(startButton);

        // 外圈图片旋转动画
        rotateAnimator = ObjectAnimator.ofFloat(panelImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(10000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.start();
    }

    // 抽奖
    private void startDraw() {
        // No remaining draws means a message only, with no request sent.
        if (dailyRemainNumber <= 0) {
            // 剩余次数不足
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessage("当日抽奖次数不足");
            messageDialog.setButtonText("确定");
            messageDialog.show();
            return;
        }
        // With a cost of 50 gold, 30 gold held, join 3 and remain 2, the FreeLuckyDialog is shown
        // and a granted reward draws as an extra chance. With remain 3, the first draw of the day
        // skips this check and draws normally.
        if (singleConsumeGold > HXGameSDK.goldNumber && dailyJoinNumber != dailyRemainNumber) { // 抽奖消耗金币大于持有金币，且非首次抽奖
            new FreeLuckyDialog(this, new FreeLuckyDialog.Listener() {
                @Override
                public void onRewardGranted() {
                    requestDraw(true);
                }
            }).show();
            return;
        }
        // Drawing marks the free first draw as used, so showLuckyData no longer prompts for it.
        Utils.setBoolean(this, "first-lucky", true);
        requestDraw(false);
    }

    /**
     * 拉取大转盘配置
     */
    private void loadConfig() {
        GameLuckyConfigReq req = new GameLuckyConfigReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameLuckyConfigReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String responseStr) { // 请求配置数据
                GameLuckyConfigResp resp = JsonUtil.parseObject(responseStr, GameLuckyConfigResp.class);
                if (resp != null) {
                    if (resp.getErrorCode() == 0) {
                        // All fields are assigned before showLuckyData, because it reads the
                        // counts and lists they hold.
                        singleConsumeGold = resp.getSingleConsumeGold();
                        dailyJoinNumber = resp.getDailyJoinNumber();
                        dailyRemainNumber = resp.getDailyJoinRemainNumber();
                        ruleText = resp.getPrizeRule();
                        prizeList = resp.getPrizeList();
                        fragmentList = resp.getFragmentList();
                        winningList = resp.getWinningList();
                        showLuckyData();
                    } else {
                        ToastUtil.show(hxgla.this, "获取抽奖配置失败: " + resp.getErrorMessage());
                    }
                } else {
                    ToastUtil.show(hxgla.this, "获取抽奖配置失败");
                }
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgla.this, "获取抽奖配置失败: " + throwable.getMessage());
            }
        });
    }

    /**
     * 抽奖
     */
    private void requestDraw(boolean isAd) {
        // 动画暂停
        rotateAnimator.pause();
        // 按钮不可点击
        startButton.setEnabled(false);
        // The panel pause and the disabled start button prevent a second draw while this one is
        // pending. Every failure path below undoes both, and on success onRotationEnd does it
        // after the spin.
        GameLuckyReq req = new GameLuckyReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        // Only ad-earned or reward-earned draws carry the extra-chance marker.
        if (isAd)
            req.setExtraChance("额外抽奖");
        req.setMediaUserId(HXGameSDK.mediaUserId);
        req.setExtra(HXGameSDK.extra);
        HXGameHttpUtil.sendGameLuckyReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameLuckyResp resp = JsonUtil.parseObject(response, GameLuckyResp.class);
                if (resp != null) {
                    if (resp.getErrorCode() == 0) {
                        // The count is lowered locally so the label is right at the end of the
                        // spin without a refetch; the next loadConfig replaces it with the server
                        // value.
                        dailyRemainNumber--;
                        HXGameSDK.goldNumber = resp.getGoldNumber(); // 更新金币数量
                        int prizeId = resp.getPrizeId(); // 抽到的奖品id
                        prizeIcon = resp.getPrizeIcon(); // 抽到的奖品图片地址
                        prizeType = resp.getPrizeType(); // 抽到的奖品类型
                        recordId = resp.getRecordId(); // 记录id
                        fragmentNo = resp.getFragmentNo();
                        countFragmentNumber = resp.getCountFragmentNumber();
                        // The won prize is found by matching prizeId against prizeList. For
                        // example, id 42 at index 5 stops the wheel at slot 5. If nothing matches,
                        // the stop index stays 0 and prizeValue and prizeName keep their previous
                        // values.
                        int stopIndex = 0;
                        for (int index = 0; index < prizeList.size(); index++) { // 遍历奖品列表
                            Prize prize = prizeList.get(index);
                            if (prizeId == prize.getPrizeId()) { // 中奖id查找对应奖品
                                // 抽到的奖品名称
                                prizeValue = prize.getPrizeValue();
                                prizeName = prize.getPrizeName();
                                stopIndex = index;
                                break;
                            }
                        }
                        // 设置停止位置
                        luckyView.setStopPosition(stopIndex);
                        // 开始旋转
                        luckyView.startRotation();
                    } else {
                        // A server error shows its message and restores the panel and start button
                        // so the user can try again.
                        ToastUtil.show(hxgla.this, "抽奖失败: " + resp.getErrorMessage());
                        rotateAnimator.resume();
                        startButton.setEnabled(true);
                    }
                } else {
                    ToastUtil.show(hxgla.this, "抽奖失败");
                    rotateAnimator.resume();
                    startButton.setEnabled(true);
                }
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgla.this, "抽奖失败: " + throwable.getMessage());
                rotateAnimator.resume();
                startButton.setEnabled(true);
            }
        });

    }

    // 兑换
    private void submitExchange(String phone, String name, String address, String remark) {
        // Sends the contact data for the win in recordId; any of the four values given as an empty
        // string is left unset in the request.
        GameLuckyExchangeReq req = new GameLuckyExchangeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        req.setRecordId(recordId);
        if (!phone.isEmpty())
            req.setContactPhone(phone);
        if (!name.isEmpty())
            req.setContactName(name);
        if (!address.isEmpty())
            req.setContactAddress(address);
        if (!remark.isEmpty())
            req.setContactRemark(remark);
        HXGameHttpUtil.sendGameLuckyExchangeReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String responseStr) {
                BaseResp baseResp = JsonUtil.parseObject(responseStr, BaseResp.class);
                if (baseResp != null) {
                    if (baseResp.getErrorCode() == 0) {
                        // Success only shows a toast; the wheel and counts are not reloaded here.
                        ToastUtil.show(hxgla.this, "提交成功");
                    } else {
                        ToastUtil.show(hxgla.this, "提交失败: " + baseResp.getErrorMessage());
                    }
                } else {
                    ToastUtil.show(hxgla.this, "提交失败");
                }
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgla.this, "提交失败: " + throwable.getMessage());
            }
        });
    }

}
