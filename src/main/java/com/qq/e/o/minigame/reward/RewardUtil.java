/*
 * Collects helpers for the reward flow: phone validation and masking, a stored free-play count and
 * date string, a pulsing image animation, and the double-reward flow. showDoubleReward plays a
 * rewarded video through RewardAdManager and records in a static flag whether the reward event
 * fired. When the ad closes, it either reports failure or sends a GameDoubleReq and applies the
 * returned gold total to HXGameSDK.goldNumber.
 */
package com.qq.e.o.minigame.reward;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameDoubleReq;
import com.qq.e.o.minigame.data.api.GameDoubleResp;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 奖励工具类
 * 提供奖励相关的工具方法和功能
 */
public class RewardUtil {

    /**
     * 验证手机号码格式是否有效
     * @param number 手机号码
     * @return 如果手机号码格式有效返回true，否则返回false
     */
    public static boolean isValidPhone(String number) {
        // Accepts exactly 11 digits: one of the listed three-digit prefixes followed by eight more
        // digits. So 13912345678 matches, while a 10-digit or 12-digit string does not.
        String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])"
                + "|(18[0-9])|(19[8|9]))\\d{8}$";
        return Pattern.compile(regex).matcher(number).matches();
    }

    /**
     * 对手机号码进行掩码处理，隐藏中间四位数字
     * @param phone 手机号码
     * @return 处理后的手机号码
     */
    public static String maskPhone(String phone) {
        if (isValidPhone(phone)) {
            // Keeps the first three and last four digits, so 13912345678 becomes 139****5678.
            // Anything that fails isValidPhone is replaced entirely by five asterisks.
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return "*****";
    }

    /**
     * 获取用户免费次数
     * @param context 上下文对象
     * @return 剩余免费次数
     */
    public static int getFreeTimes(Context context) {
        // Reads the value stored under "free-times"; setFreeTimes writes the same key.
        return Utils.getInt(context, "free-times");
    }

    /**
     * 获取存储的日期字符串
     * @param context 上下文对象
     * @return 日期字符串，格式为本地化日期格式
     */
    public static String getToday(Context context) {
        return Utils.getString(context, "today");
    }

    /**
     * 存储当前日期
     * @param context 上下文对象
     * @param date 日期对象
     */
    public static void setToday(Context context, Date date) {
        // Formatted as a MEDIUM date in Locale.CHINA with no time of day, so two dates on the same
        // calendar day store the same string.
        Utils.setString(context, "today",
                DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.CHINA).format(date));
    }

    /**
     * 设置用户免费次数
     * @param context 上下文对象
     * @param times 免费次数
     */
    public static void setFreeTimes(Context context, int times) {
        Utils.setInt(context, "free-times", times);
    }

    /**
     * 对图片视图应用缩放动画效果
     * @param imageView 要应用动画的图片视图
     */
    public static void startScaleAnimation(ImageView imageView) {
        // Scales from 80% to 120% around the view's centre over 1000 ms, then reverses. It repeats
        // until the animation is cleared, so one full grow-and-shrink pulse takes two seconds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(scaleAnimation);
    }

    /**
     * Static, so it is shared by every call. showDoubleReward resets it, onReward sets it, and
     * onClosed reads it.
     */
    private static boolean rewardEarned = false; // Variable to track if reward was earned

    /**
     * 翻倍奖励结果回调
     */
    public interface DoubleRewardCallback {
        void onGoldUpdated(double newGoldNumber);
        void onFailed(String errorMessage);
    }
    public static void showDoubleReward(Context context, int scene, double goldNumber, int ruleId) {
        // Without a callback, the outcome is reported only through toasts.
        showDoubleReward(context, scene, goldNumber, ruleId, null);
    }
    /**
     * 显示翻倍奖励
     * @param context 上下文对象
     * @param scene 场景ID
     * @param goldNumber 基础金币数量
     * @param ruleId 规则ID
     * @param callback 奖励回调
     */
    public static void showDoubleReward(Context context, int scene, double goldNumber, int ruleId, DoubleRewardCallback callback) {
        // Reset before the ad starts so a reward earned in an earlier call cannot count for this
        // one.
        rewardEarned = false;

        // The context must be an Activity because of this cast.
        RewardAdManager.getInstance().showAd((Activity) context, new RewardAdManager.RewardCallback() {
            @Override
            public void onReward() {
                rewardEarned = true; // Set the reward earned flag
            }

            // Failures report nothing here; the outcome is decided in onClosed from whether
            // onReward fired.
            @Override
            public void onFailed(int posId, AdError adError) {
            }



            @Override
            public void onClosed() {
                // Closing without a reward event ends the flow with a toast and a failure report,
                // and no request is sent.
                if (!rewardEarned) {
                    ToastUtil.show(context, "翻倍领取失败: 广告加载失败或未看完广告");
                    if (callback != null) {
                        callback.onFailed("广告加载失败或未看完广告");
                    }
                    return; // Do not proceed if no reward was earned or closed prematurely
                }
                GameDoubleReq req = new GameDoubleReq();
                ILog.e("double start: " + System.currentTimeMillis());
                req.setTerminalInfo(TInfoUtil.getTInfo(context));
                // The user id is read from stored settings under the fixed key given here.
                req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
                req.setScene(scene);
                req.setGold(goldNumber);
                // A ruleId of 0 is treated as absent and leaves the request field unset.
                if (ruleId != 0) {
                    req.setRuleId(ruleId);
                }
                req.setMediaUserId(HXGameSDK.mediaUserId);
                req.setExtra(HXGameSDK.extra);
                HXGameHttpUtil.sendGameDoubleReq(req, new HttpUtil.HttpUtilCallback() {
                    // Network failures show the exception message in a toast and pass the same
                    // message to the callback.
                    @Override
                    public void onFailed(int code, Throwable e) {
                        // 显示翻倍领取失败Toast
                        ToastUtil.show(context, "翻倍领取失败: " + e.getMessage());
                        if (callback != null) {
                            callback.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(int code, String body) {
                        ILog.e("double onSuccess: " + System.currentTimeMillis());
                        // A body that JsonUtil cannot turn into a GameDoubleResp yields null and
                        // goes to the generic failure branch below.
                        GameDoubleResp resp = JsonUtil.parseObject(body, GameDoubleResp.class);
                        if (resp != null) {
                            // Error code 0 means success. The response's goldNumber becomes the
                            // new global total, the callback receives it before the toast appears,
                            // and the toast shows doubleGold formatted by Utils.formatDouble.
                            if (resp.getErrorCode() == 0) {
                                // 提取领取金币数并显示Toast
                                double doubleGold = resp.getDoubleGold();
                                double newGoldNumber = resp.getGoldNumber();
                                HXGameSDK.goldNumber = newGoldNumber; // 更新全局金币数
                                ILog.e("double render: " + System.currentTimeMillis());
                                if (callback != null) {
                                    callback.onGoldUpdated(newGoldNumber);
                                }
                                ToastUtil.show(context, "成功领取" + Utils.formatDouble(doubleGold) + "金币");
                            } else {
                                // Any other code shows the server's error message and passes it to
                                // the callback.
                                ToastUtil.show(context, "翻倍领取失败: " + resp.getErrorMessage());
                                if (callback != null) {
                                    callback.onFailed(resp.getErrorMessage());
                                }
                            }
                        } else {
                            ToastUtil.show(context, "翻倍领取失败");
                            if (callback != null) {
                                callback.onFailed("");
                            }
                        }
                    }
                });
            }
        });
    }
}
