/*
 * Links a host Activity and WebView to the mini-game backend and to ads through one shared
 * instance. initGameList sends an init request and stores the returned user id. It then requests
 * the home config and sorts its entries into lists, handing the home list to the GameInitCallback;
 * it also preloads ads and resets the daily free count. JavascriptInterface methods store the
 * JavaScript callback name and answer through notifyCallback, which loads a javascript: URL with a
 * state code on the UI thread. initSDK must run first, since those calls use the stored activity,
 * WebView and container.
 */
package com.qq.e.o.minigame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameDataReportReq;
import com.qq.e.o.minigame.data.api.GameHomeReq;
import com.qq.e.o.minigame.data.api.GameHomeResp;
import com.qq.e.o.minigame.data.api.GameInitReq;
import com.qq.e.o.minigame.data.api.GameInitResp;
import com.qq.e.o.minigame.data.model.Glas;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;
import com.qq.e.o.minigame.interfaces.GameFullscreenVideoCallback;
import com.qq.e.o.minigame.interfaces.GameInfoCallback;
import com.qq.e.o.minigame.interfaces.GameInitCallback;
import com.qq.e.o.minigame.interfaces.GameNativeAdCompleteCallback;
import com.qq.e.o.minigame.interfaces.GameRewardVideoCallback;
import com.qq.e.o.minigame.interfaces.IGameImageLoader;
import com.qq.e.o.minigame.reward.RewardAdManager;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 小游戏SDK入口类
 */
public class HXGameSDK {

    /**
     * 广告位类型
     */
    public interface AD_POS {
        //列表条目广告
        int LIST_NATIVE = 1;
        //列表插屏
        int LIST_INSERT = 2;
        //启动游戏全屏
        int OPEN_GAME = 3;
        //退出游戏全屏
        int LEAVE_GAME = 4;
    }

    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance after
     * destroy builds a fresh object.
     */
    private static HXGameSDK instance;
    /**
     * Reused across shows: the load methods keep an ad that is still preloaded, and each
     * onADClosed preloads the next ad into the same object.
     */
    public RewardVideoAD adRewardVideo = null;
    public FullscreenVideoAD adFullScreen = null;
    private BannerAD bannerAD = null;
    private InterstitialAD interstitialAD = null;

    /**
     * Set by initSDK; h5GameInit and notifyCallback load javascript: URLs into it, posted to the
     * activity's UI thread.
     */
    private WebView webView;
    private Activity activity;
    private ViewGroup container;
    /**
     * Set by initGameList; both request callbacks report success or failure to it and skip
     * reporting while it is null.
     */
    private GameInitCallback initCallback = null;
    //激励视频回调接口名称
    private String rewardCallbackName = null;
    //全屏视频回调接口名称
    private String fullScreenCallbackName = null;

    /**
     * Static, so these keep their values through destroy and into a new instance.
     */
    private static GameInfoCallback gameInfoCallback = null;
    private static IGameImageLoader gameImageLoader = null;

    /**
     * Ad placement table from the home response; getAdPosAndType searches it by glal.
     */
    public List<Glas> glas;
    /**
     * Filled by requestGameHome: homeList collects the location-1 entries, while the three lists
     * below are replaced by the game list of a location 2, 3 or 4 entry.
     */
    public List<Hxms> homeList;
    public List<Gs> hotSearchList;
    public List<Gs> exitGameList;
    public List<Gs> newGameList;
    /**
     * Taken from the home response, or an empty list when the response has none.
     */
    public List<Gs> recentGameList;

    /**
     * These three are overwritten from a successful init response.
     */
    public static String phone = "";
    public static String userId = "";
    public static Double goldNumber = 0D;

    public static String mediaUserId = "";
    public static String extra = "";

    /**
     * gameId is sent with every report; gameLevel and gameScore hold the last values
     * reportGameData received.
     */
    public static int gameId;
    public static int gameLevel;
    public static double gameScore;

    /**
     * 获取图片加载类
     */
    public static IGameImageLoader getGameImageLoader() {
        return gameImageLoader;
    }

    /**
     * 获取用户信息接口
     */
    public static GameInfoCallback getGameInfoCallback() {
        return gameInfoCallback;
    }

    /**
     * 获取SDK实例对象
     */
    public static HXGameSDK getInstance() {
        if (null == instance) {
            instance = new HXGameSDK();
        }
        return instance;
    }

    /**
     * 回调参数设置
     *
     * @param _mediaUserId 媒体单方用户id
     * @param _extra       额外信息
     */
    public static void setCallbackParams(String _mediaUserId, String _extra) {
        mediaUserId = _mediaUserId;
        extra = _extra;
    }

    /**
     * 设置图片加载类
     *
     * @param _imageLoader 实现IGameImageLoader接口加载图片
     */
    public static void setGameImageLoader(IGameImageLoader _imageLoader) {
        // A null loader leaves any earlier loader in place and only logs an error.
        if (_imageLoader != null) {
            gameImageLoader = _imageLoader;
        } else {
            ILog.e("请先设置图片加载类");
        }
    }

    /**
     * 设置获取用户信息接口
     */
    public static void setGameInfoCallback(GameInfoCallback _gameInfoCallback) {
        // Null is ignored, so an earlier callback stays set.
        if (null != _gameInfoCallback) {
            gameInfoCallback = _gameInfoCallback;
        }
    }

    /**
     * js请求关闭banner广告
     *
     * @param callback 回调方法名
     */
    @JavascriptInterface
    public void closeBannerAD(final String callback) {
        closeBannerAd();
        // State 3 with type 1 is what the banner listener sends on close, so the page hears a
        // close right after the banner is removed.
        notifyCallback(callback, 3, 1);
    }

    /**
     * 关闭banner广告
     */
    public void closeBannerAd() {
        ILog.e("小游戏关闭Banner广告");
        // The null check makes repeated calls harmless, and clearing the field lets showBannerAD
        // start fresh.
        if (bannerAD != null) {
            bannerAD.destroy();
            bannerAD = null;
        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Destroys each ad that exists, then drops the singleton; static fields such as userId and
        // the image loader keep their values.
        if (adFullScreen != null) {
            adFullScreen.destroy();
        }
        if (adRewardVideo != null) {
            adRewardVideo.destroy();
        }
        if (bannerAD != null) {
            bannerAD.destroy();
        }
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * 通过位置获取广告类型
     */
    public int getAdPosAndType(int glal) {
        // Returns the glat of the first Glas whose glal matches, or -1 when the table is null,
        // empty or has no match. For example, entries (glal 1, glat 2) and (glal 3, glat 5) give 5
        // for glal 3.
        List<Glas> tmpGlas = this.glas;
        if (null != tmpGlas && tmpGlas.size() > 0) {
            for (Glas item : tmpGlas) {
                if (item.getGlal() == glal) {
                    return item.getGlat();
                }
            }
        }
        return -1;
    }

    /**
     * js请求初始化
     */
    @JavascriptInterface
    public void h5GameInit(final String callback) {
        ILog.e("giif: " + HXADConfig.giif + ", giisp: " + HXADConfig.giisp);
        // A null callback gets no reply, only the log line.
        if (null != callback) {
            // JavaScript interface calls arrive off the UI thread, and a WebView must be used from
            // the UI thread, so the call is posted.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calls the page function with giif then giisp as two arguments, e.g.
                    // javascript:onInit(<giif>, <giisp>) for callback onInit.
                    webView.loadUrl("javascript:" + callback + "(" + HXADConfig.giif + ", " + HXADConfig.giisp + ")");
                }
            });
        }
    }

    /**
     * 初始化列表
     */
    public void initGameList(Activity _activity, GameInitCallback _callback) {
        // The callback is stored before the request starts so the asynchronous responses can reach
        // it.
        initCallback = _callback;
        requestGameInit(_activity.getApplicationContext());
        RewardAdManager.getInstance().loadAd(_activity, true);
        loadFullScreenAD(_activity);
        loadRewardAD(_activity);
        //设置免费次数
        if (!RewardUtil.getToday(_activity).equals(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.CHINA).format(new Date()))) {
            RewardUtil.setToday(_activity, new Date());
            RewardUtil.setFreeTimes(_activity, 5);
        }
    }

    /**
     * 合作方初始化SDK，初始化WebView
     */
    public HXGameSDK initSDK(Activity _activity, WebView _webView, ViewGroup _container) {
        // Only stores the references, and returns the static instance, which is the receiver when
        // called as getInstance().initSDK(...).
        webView = _webView;
        activity = _activity;
        container = _container;
        return instance;
    }

    /**
     * 加载全屏视频
     */
    public void loadFullScreenAD(final Activity _activity) {
        // A new ad is requested only when none exists or the current one is not preloaded; a ready
        // ad is kept as it is.
        if (adFullScreen == null || !adFullScreen.isPreloaded()) {
            adFullScreen = HXGameManager.getInstance().loadFullScreenAD(_activity, new GameFullscreenVideoCallback() {
                @Override
                public void onADLoaded() {
                    // States sent to the page: 0 loaded, 1 failed, 2 clicked, 3 closed. The
                    // callback name is read when the event fires, so it is whichever
                    // showFullScreenAD(String) or showInsertAD set last; while it is null only a
                    // log is written.
                    notifyCallback(fullScreenCallbackName, 0, 7);
                }

                @Override
                public void onFailed(int code, AdError error) {
                    notifyCallback(fullScreenCallbackName, 1, 7);
                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onClicked() {
                    notifyCallback(fullScreenCallbackName, 2, 7);
                }

                @Override
                public void onADClosed() {
                    notifyCallback(fullScreenCallbackName, 3, 7);
                    // Preloads the next ad into the same object after a close, so the next
                    // showFullScreenAD can show it at once.
                    adFullScreen.preloadAD();
                }
            }, 2);
        }
    }

    /**
     * 加载原生广告
     *
     * @param _activity         activity
     * @param completeCallback  完成回调
     */
    public void loadNativeAD(Activity _activity, final GameNativeAdCompleteCallback completeCallback) {
        // Width is the screen width in dp minus 32; a 360dp screen gives 328.
        NativeAD nad = new NativeAD(_activity, null, (int) DisplayUtil.getScreenWidthDp(_activity) - 32, 0, 5, new NativeADListener() {
            @Override
            public void onPreload() {

            }

            @Override
            public void onSuccess(int count, View adView) {
                // Only success is passed on; failure and the other events are ignored, so the
                // caller hears nothing when loading fails.
                if (null != completeCallback) {
                    completeCallback.onNativeAdComplete(adView);
                }
            }

            @Override
            public void onFailed(int count, AdError error) {

            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }
        }, false, 2);
        nad.loadAD();
    }

    /**
     * 加载激励视频
     */
    public void loadRewardAD(final Activity _activity) {
        // As with the fullscreen ad, a preloaded reward ad is kept and only a missing or not-ready
        // one is replaced.
        if (adRewardVideo == null || !adRewardVideo.isPreloaded()) {
            adRewardVideo = HXGameManager.getInstance().loadRewardAD(_activity, new GameRewardVideoCallback() {
                @Override
                public void onADLoaded() {
                    notifyCallback(rewardCallbackName, 0, 5);
                }

                @Override
                public void onFailed(int code, AdError error) {
                    notifyCallback(rewardCallbackName, 1, 5);
                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onClicked() {
                    notifyCallback(rewardCallbackName, 2, 5);
                }

                @Override
                public void onReward() {
                    // State 4 is sent only for the reward event, so the page can tell an earned
                    // reward apart from a close (state 3).
                    notifyCallback(rewardCallbackName, 4, 5);
                }

                @Override
                public void onADClosed() {
                    notifyCallback(rewardCallbackName, 3, 5);
                    // Preloads the next reward ad into the same object once this one closes.
                    adRewardVideo.preloadAD();
                }
            }, 2);
        }
    }

    /**
     * 游戏数据上报
     *
     * @param level    关卡或等级
     * @param score    得分数
     * @param duration 游戏时长
     */
    public void report(int level, double score, int duration) {
        // Needs initSDK to have run; without an activity nothing is sent.
        if (activity == null) {
            ILog.e("数据上报失败: activity == null");
            return;
        }
        GameDataReportReq gameDataReportReq = new GameDataReportReq();
        gameDataReportReq.setTerminalInfo(TInfoUtil.getTInfo(activity.getApplicationContext()));
        // The user id comes from the value requestGameInit stored under this key, not from the
        // static userId field.
        gameDataReportReq.setUserId(Utils.getString(activity.getApplicationContext(), "aHhfZ2FtZV91c2VyX2lk"));
        gameDataReportReq.setGameId(gameId);
        gameDataReportReq.setPassNumber(level);
        gameDataReportReq.setScore(score);
        gameDataReportReq.setDuration(duration);
        // Both outcomes are ignored, so the caller gets no result from a report.
        HXGameHttpUtil.sendGameDataReportReq(gameDataReportReq, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String responseStr) {

            }

            @Override
            public void onFailed(int ctrlCode, Throwable t) {

            }
        });
    }

    /**
     * js请求上报游戏数据
     */
    @JavascriptInterface
    public void reportGameData(int gameLevel, double score) {
        // Stores into the static fields through this, then reports with a duration of 0.
        this.gameLevel = gameLevel;
        this.gameScore = score;
        report(gameLevel, score, 0);
    }

    /**
     * js请求banner广告
     *
     * @param callback 回调方法名
     */
    @JavascriptInterface
    public void showBannerAD(final String callback) {
        ILog.e("小游戏请求Banner广告");
        // Any earlier banner is destroyed first, so at most one banner from this class is live at
        // a time.
        if (bannerAD != null) {
            bannerAD.destroy();
            bannerAD = null;
        }
        // The banner goes into the container given to initSDK, and every event it raises is
        // reported to this call's callback name.
        bannerAD = HXGameManager.getInstance().loadBannerAD(activity, container, 0, new GameFullscreenVideoCallback() {
            @Override
            public void onADLoaded() {
                notifyCallback(callback, 0, 1);
            }

            @Override
            public void onFailed(int code, AdError error) {
                notifyCallback(callback, 1, 1);
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onClicked() {
                notifyCallback(callback, 2, 1);
            }

            @Override
            public void onADClosed() {
                notifyCallback(callback, 3, 1);
            }
        }, 2);
    }

    /**
     * js请求全屏广告
     *
     * @param callback 回调方法名
     */
    @JavascriptInterface
    public void showFullScreenAD(String callback) {
        ILog.e("小游戏请求全屏视频");
        // Stored so the listener already attached to the preloaded ad reports to this name.
        fullScreenCallbackName = callback;
        showFullScreenAD();
    }

    /**
     * js请求插屏广告
     *
     * @param callbackName 回调方法名
     */
    @JavascriptInterface
    public void showInsertAD(final String callbackName) {
        int gifr = HXADConfig.gifr;
        // rand is uniform in 1..100, and an interstitial is chosen when rand exceeds gifr. For
        // example, gifr 30 picks it for rand 31..100, which is 70 of 100 values. gifr at or above
        // 100 always picks the fullscreen video, and gifr at or below 0 always picks the
        // interstitial.
        int rand = new Random().nextInt(100) + 1;
        ILog.e("gifr: " + gifr + ", random: " + rand);
        if (rand > gifr) {
            ILog.e("小游戏请求插屏广告");
            if (interstitialAD != null) {
                interstitialAD.destroy();
                interstitialAD = null;
            }
            // A fresh interstitial is requested on each call, and its events use type 2.
            interstitialAD = HXGameManager.getInstance().loadInterstitialAD(activity, new GameFullscreenVideoCallback() {
                @Override
                public void onADLoaded() {
                    notifyCallback(callbackName, 0, 2);
                }

                @Override
                public void onFailed(int code, AdError error) {
                    notifyCallback(callbackName, 1, 2);
                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onClicked() {
                    notifyCallback(callbackName, 2, 2);
                }

                @Override
                public void onADClosed() {
                    notifyCallback(callbackName, 3, 2);
                }
            }, 2);
        } else {
            ILog.e("小游戏请求全屏视频广告");
            // The fullscreen video reports to the same callback name the page passed for the
            // interstitial.
            fullScreenCallbackName = callbackName;
            showFullScreenAD();
        }
    }

    /**
     * 输出游戏日志
     *
     * @param log 日志信息
     */
    @JavascriptInterface
    public void showLog(String log) {
        ILog.e(log);
    }

    /**
     * 展示激励视频
     */
    public void showRewardAD() {
        // adRewardVideo is set by loadRewardAD, which initGameList calls. An ad that is not ready
        // is loaded instead, and the page then gets state 0 when loading finishes.
        if (adRewardVideo.isPreloaded()) {
            adRewardVideo.showAD(activity);
        } else {
            adRewardVideo.loadAD();
        }
    }

    /**
     * js请求激励视频
     *
     * @param callback 回调方法名
     */
    @JavascriptInterface
    public void showRewardVideoAD(String callback) {
        ILog.e("小游戏请求激励视频");
        // Set before showing so the listener already attached reports this show to the new name.
        rewardCallbackName = callback;
        showRewardAD();
    }

    /**
     * js回调接口名处理
     *
     * @param callback 回调名称
     */
    private void notifyCallback(final String callback, final int state, int type) {
        // Logs the texts for the type and state codes even when there is no callback to call.
        ILog.e(HXADConfig.getADTypeMsg(type) + ":" + HXADConfig.getADStateMsg(state));
        if (null != callback) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Builds, e.g., javascript:onAd(3) for callback onAd and state 3; the name is
                    // inserted as is, so it must be a function reference the page can call.
                    webView.loadUrl("javascript:" + callback + "(" + state + ")");
                }
            });
        }
    }

    /**
     * 请求小游戏中心初始化
     */
    private void requestGameInit(final Context context) {
        GameInitReq gameInitReq = new GameInitReq();
        gameInitReq.setTerminalInfo(TInfoUtil.getTInfo(context));
        // Sends the user id stored by an earlier successful init, if any.
        gameInitReq.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameInitReq(gameInitReq, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String responseStr) {
                // A failed parse or a non-zero errorCode both end in initCallback.onFailed; only
                // errorCode 0 stores the user and goes on to requestGameHome.
                GameInitResp gameInitResp = JsonUtil.parseObject(responseStr, GameInitResp.class);
                if (null != gameInitResp) {
                    if (gameInitResp.getErrorCode() == 0) {
                        userId = gameInitResp.getUserId();
                        phone = gameInitResp.getPhone();
                        goldNumber = gameInitResp.getGoldNumber();
                        // Saved so that later init, home and report requests send this id.
                        Utils.setString(context, "aHhfZ2FtZV91c2VyX2lk", userId);
                        // The home request starts only after init succeeds, so it carries the id
                        // just saved.
                        requestGameHome(context);
                    } else {
                        ILog.e("小游戏中心初始化失败: " + gameInitResp.getErrorMessage());
                        if (null != initCallback) {
                            initCallback.onFailed(gameInitResp.getErrorMessage());
                        }
                    }
                } else {
                    ILog.e("小游戏中心初始化失败");
                    if (null != initCallback) {
                        initCallback.onFailed("");
                    }
                }
            }

            @Override
            public void onFailed(int ctrlCode, Throwable t) {
                ILog.e("小游戏中心初始化失败: " + ctrlCode + ", " + t.getMessage());
                if (null != initCallback) {
                    initCallback.onFailed(t.getMessage());
                }
            }
        });
    }

    /**
     * 请求小游戏首页初始化
     */
    private void requestGameHome(final Context context) {
        GameHomeReq gameHomeReq = new GameHomeReq();
        gameHomeReq.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        gameHomeReq.setTerminalInfo(TInfoUtil.getTInfo(context));
        HXGameHttpUtil.sendGameHomeReq(gameHomeReq, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String responseStr) {
                RewardUtil.getToday(context);
                GameHomeResp gameHomeResp = JsonUtil.parseObject(responseStr, GameHomeResp.class);
                if (null != gameHomeResp) {
                    if (gameHomeResp.getErrorCode() == 0) {
                        List<Hxms> tempHxms = gameHomeResp.getHxms();
                        // The lists are rebuilt on each successful response, replacing what an
                        // earlier call left.
                        homeList = new ArrayList<>();
                        hotSearchList = new ArrayList<>();
                        exitGameList = new ArrayList<>();
                        newGameList = new ArrayList<>();
                        // Taken as returned and may be null; getAdPosAndType returns -1 in that
                        // case.
                        glas = gameHomeResp.getGlas();
                        recentGameList = gameHomeResp.getRecentGameList();
                        if (null == recentGameList) {
                            recentGameList = new ArrayList<>();
                        }
                        //解析配置列表
                        if (tempHxms != null && tempHxms.size() > 0) {
                            for (Hxms item : tempHxms) {
                                List<Gs> tempGs = item.getGs();
                                //判断出类型并赋值
                                int location = item.getLocation();
                                // Locations 1 to 4 are the only ones used; any other location is
                                // dropped. For 2, 3 and 4 the entry's game list replaces the
                                // target, so a later entry with the same location wins, and a null
                                // game list leaves that field null. E.g., locations [1, 2, 1, 2]
                                // give two homeList entries and the second location-2 entry's
                                // games as hotSearchList.
                                if (1 == location) {
                                    homeList.add(item);
                                } else if (2 == location) {
                                    hotSearchList = tempGs;
                                } else if (3 == location) {
                                    exitGameList = tempGs;
                                } else if (4 == location) {
                                    newGameList = tempGs;
                                }
                            }
                        }
                        // An empty home list is only logged; onSuccess is still called with its
                        // JSON.
                        if (homeList.size() <= 0) {
                            ILog.e("小游戏列表为空");
                        }
                        //返回小游戏列表
                        if (null != initCallback) {
                            // Only homeList goes back to the caller; the other lists stay on the
                            // instance for later reads.
                            initCallback.onSuccess(JsonUtil.toJSON(homeList));
                        }
                    } else {
                        ILog.e("小游戏首页初始化失败: " + gameHomeResp.getErrorMessage());
                        //返回错误信息
                        if (null != initCallback) {
                            initCallback.onFailed(gameHomeResp.getErrorMessage());
                        }
                    }
                } else {
                    ILog.e("小游戏首页初始化失败");
                    if (null != initCallback) {
                        initCallback.onFailed("");
                    }
                }
            }

            @Override
            public void onFailed(int ctrlCode, Throwable t) {
                ILog.e("小游戏首页初始化失败: " + ctrlCode + ", " + t.getMessage());
                //返回错误信息
                if (null != initCallback) {
                    initCallback.onFailed(t.getMessage());
                }
            }
        });
    }

    /**
     * 展示全屏视频
     */
    public void showFullScreenAD() {
        // adFullScreen is set by loadFullScreenAD, which must have run first. An ad that is not
        // ready is loaded instead, and its listener then sends state 0 to the page.
        if (adFullScreen.isPreloaded()) {
            adFullScreen.showAD(activity);
        } else {
            adFullScreen.loadAD();
        }
    }

}
