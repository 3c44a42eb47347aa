package com.qq.e.o;

import com.qq.e.o.d.m.ai;
import com.qq.e.o.d.m.aics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Global ad and SDK configuration. The host sets it before it asks for ads.
 */
public class HXADConfig {

    /** Flags handed to an H5 game at init (h5GameInit). */
    public static int giif = 0;
    public static int giisp = 0;
    /** Chance in percent (0-100) that a game's insert request shows a fullscreen video, not an interstitial. */
    public static int gifr = 0;
    /**
     * The configured ad sources, keyed by ad type (1 banner, 2 interstitial, 3 splash, 5 reward video,
     * 7 fullscreen video) or ad position (45 = native ads in the game list).
     */
    public static Map<Integer, aics> gadsMap = new HashMap<>();

    private static boolean debug = false;

    /** Ads are open when the host has configured at least one ad source. */
    public static boolean isAdOpen() {
        return gadsMap != null && !gadsMap.isEmpty();
    }

    public static boolean isDEBUG() {
        return debug;
    }

    public static void setDEBUG(boolean isDebug) {
        debug = isDebug;
    }

    /** The first source configured for the ad type, or null. */
    public static ai getAdSource(int adType) {
        aics config = gadsMap == null ? null : gadsMap.get(adType);
        List<ai> sources = config == null ? null : config.getAis();
        return sources == null || sources.isEmpty() ? null : sources.get(0);
    }

    public static String getADTypeMsg(int type) {
        switch (type) {
            case 1:
                return "Banner广告";
            case 2:
                return "插屏广告";
            case 3:
                return "开屏广告";
            case 5:
                return "激励视频";
            case 7:
                return "全屏视频";
            default:
                return "未知广告(" + type + ")";
        }
    }

    public static String getADStateMsg(int state) {
        switch (state) {
            case 0:
                return "加载成功";
            case 1:
                return "加载失败";
            case 2:
                return "点击";
            case 3:
                return "关闭";
            case 4:
                return "获得奖励";
            default:
                return "未知状态(" + state + ")";
        }
    }
}
