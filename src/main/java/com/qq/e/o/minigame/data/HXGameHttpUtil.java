/*
 * Sends every minigame API call through the inherited HttpUtil.sendReq, and each static method
 * ties one request type to its own numeric code. Every method passes the same game URL and
 * encryption key, both picked once when the class loads according to HXADConfig.isDEBUG(). The
 * caller's HttpUtilCallback receives either a Throwable or the raw response string, which the
 * caller parses, as the dialogs do with JsonUtil. The class holds no mutable state.
 */
package com.qq.e.o.minigame.data;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.data.api.GameDataRecReq;
import com.qq.e.o.data.api.GameListNewUserRecReq;
import com.qq.e.o.data.api.GameNewUserRecReq;
import com.qq.e.o.minigame.data.api.GameBindPhoneReq;
import com.qq.e.o.minigame.data.api.GameChallengeCompleteReq;
import com.qq.e.o.minigame.data.api.GameChallengeDetailsReq;
import com.qq.e.o.minigame.data.api.GameChallengeReq;
import com.qq.e.o.minigame.data.api.GameCoinRecordReq;
import com.qq.e.o.minigame.data.api.GameDailyCompleteReq;
import com.qq.e.o.minigame.data.api.GameDailyTaskReq;
import com.qq.e.o.minigame.data.api.GameDataReportReq;
import com.qq.e.o.minigame.data.api.GameDoubleReq;
import com.qq.e.o.minigame.data.api.GameExchangeRecordReq;
import com.qq.e.o.minigame.data.api.GameExchangeReq;
import com.qq.e.o.minigame.data.api.GameExchangeStoreReq;
import com.qq.e.o.minigame.data.api.GameHomeReq;
import com.qq.e.o.minigame.data.api.GameInitReq;
import com.qq.e.o.minigame.data.api.GameLuckyConfigReq;
import com.qq.e.o.minigame.data.api.GameLuckyExchangeReq;
import com.qq.e.o.minigame.data.api.GameLuckyListReq;
import com.qq.e.o.minigame.data.api.GameLuckyRecordReq;
import com.qq.e.o.minigame.data.api.GameLuckyReq;
import com.qq.e.o.minigame.data.api.GameSearchReq;
import com.qq.e.o.minigame.data.api.GameSignConfigReq;
import com.qq.e.o.minigame.data.api.GameSignReq;
import com.qq.e.o.minigame.data.api.GameVerifyCodeReq;
import com.qq.e.o.minigame.data.api.GameVideoReq;
import com.qq.e.o.minigame.data.api.MissionCompleteReq;
import com.qq.e.o.minigame.data.api.MissionReq;
import com.qq.e.o.utils.BaseEncryptUtil;

/**
 * Subclassing HttpUtil gives access to sendReq and HttpUtilCallback, and nothing is overridden
 * here.
 */
public class HXGameHttpUtil extends HttpUtil {
    /**
     * As a static final field, it reads the debug flag only at class initialisation, so changing
     * the flag afterwards leaves the URL as it was.
     */
    private static final String gameUrl = BaseEncryptUtil.getHXGameNetworkAddress(HXADConfig.isDEBUG());
    /**
     * Chosen from the same flag as the URL, so a debug URL always goes with the debug key.
     */
    private static final String gameEncryptKey = BaseEncryptUtil.getHXGameEncryptKey(HXADConfig.isDEBUG());

    /**
     * All requests share one URL and key, so the numeric code is the only thing that tells them
     * apart. Each code is used by exactly one method in this class. The codes in use are
     * 101005-101008, 101010-101030, 101033-101034 and 101039-101040.
     */
    public static void sendGameBindPhoneReq(GameBindPhoneReq req, HttpUtilCallback httpUtilCallback) {
        // Called from BindPhoneDialog's confirm path, which parses the reply as GameBindPhoneResp.
        sendReq(gameUrl, 101013, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameChallengeCompleteReq(GameChallengeCompleteReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101019, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameChallengeDetailsReq(GameChallengeDetailsReq req, HttpUtilCallback httpUtilCallback) {
        // The challenge calls use 101018, 101019 and 101025, so the details code sits apart from
        // the other two.
        sendReq(gameUrl, 101025, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameChallengeReq(GameChallengeReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101018, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameCoinRecordReq(GameCoinRecordReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101020, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameDailyCompleteReq(GameDailyCompleteReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101017, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameDailyTaskReq(GameDailyTaskReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101016, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameDataRecReq(GameDataRecReq req, HttpUtilCallback httpUtilCallback) {
        // GameDataRecReq, GameListNewUserRecReq and GameNewUserRecReq come from
        // com.qq.e.o.data.api rather than the minigame package, yet go to the same game URL with
        // the game key.
        sendReq(gameUrl, 101008, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameDataReportReq(GameDataReportReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101024, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameDoubleReq(GameDoubleReq req, HttpUtilCallback httpUtilCallback) {
        // 101039 and 101040, the latter used by sendGameVideoReq, are the highest codes here and
        // follow a gap after 101034.
        sendReq(gameUrl, 101039, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameExchangeRecordReq(GameExchangeRecordReq req, HttpUtilCallback httpUtilCallback) {
        // The exchange calls run in sequence: 101021 for the store, 101022 for the exchange and
        // 101023 for the record.
        sendReq(gameUrl, 101023, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameExchangeReq(GameExchangeReq req, HttpUtilCallback httpUtilCallback) {
        // Used by ExchangeDialog, which on success copies the returned gold number into
        // HXGameSDK.goldNumber.
        sendReq(gameUrl, 101022, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameExchangeStoreReq(GameExchangeStoreReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101021, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameHomeReq(GameHomeReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101005, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameInitReq(GameInitReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101010, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameListNewUserRecReq(GameListNewUserRecReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101006, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameLuckyConfigReq(GameLuckyConfigReq req, HttpUtilCallback httpUtilCallback) {
        // The lucky calls use the consecutive codes 101026 to 101030, though the methods are
        // ordered by name and not by code.
        sendReq(gameUrl, 101026, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameLuckyExchangeReq(GameLuckyExchangeReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101028, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameLuckyListReq(GameLuckyListReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101030, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameLuckyRecordReq(GameLuckyRecordReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101029, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameLuckyReq(GameLuckyReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101027, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameNewUserRecReq(GameNewUserRecReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101007, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameSearchReq(GameSearchReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101011, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameSignConfigReq(GameSignConfigReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101014, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameSignReq(GameSignReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101015, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameVerifyCodeReq(GameVerifyCodeReq req, HttpUtilCallback httpUtilCallback) {
        // Called from BindPhoneDialog's code button, which parses the reply only as BaseResp and
        // starts its 60-second countdown when the error code is 0.
        sendReq(gameUrl, 101012, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendGameVideoReq(GameVideoReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101040, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendMissionCompleteReq(MissionCompleteReq req, HttpUtilCallback httpUtilCallback) {
        sendReq(gameUrl, 101034, req, gameEncryptKey, httpUtilCallback);
    }

    public static void sendMissionReq(MissionReq req, HttpUtilCallback httpUtilCallback) {
        // MissionReq uses 101033 and MissionCompleteReq uses the next code, 101034.
        sendReq(gameUrl, 101033, req, gameEncryptKey, httpUtilCallback);
    }
}
