/*
 * Static helpers shared across the app: opening chats and groups in the QQ messaging app (offering
 * an install dialog when it is missing), checking installed packages, running services, the
 * storage permission and the saved login, reformatting timestamps, and showing ads from two SDKs.
 * The QQ helpers build custom-scheme URIs, start an activity for them, and turn
 * ActivityNotFoundException into a false return. The first ad group keeps one live instance per ad
 * type in static fields, destroying the previous one before loading a new one. The QuadsSDKManager
 * group delegates to its singleton and only logs callbacks.
 */
package tech.calnevia.mengwu.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.quads.show.QuadsSDKManager;
import com.quads.show.callback.OnHudongAdCallBack;
import com.quads.show.callback.OnInteractionAdCallback;
import com.quads.show.callback.OnRewardVideoAdCallback;
import com.quads.show.callback.OnSimpleAdCallback;
import com.quads.show.size.BannerAdvertSize;
import com.quads.show.size.InsertAdvertSize;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tech.calnevia.mengwu.R;

/**
 * Holds no instance state apart from the static ad fields and TAG, so every helper is called
 * statically with a caller-supplied Context or Activity.
 */
public class common {
    /**
     * Source tags and broadcast action strings compared by other parts of the app; only their
     * string values are defined here.
     */
    public static final String FROM_GANGQINPU = "GANGQINPU.COM";
    public static final String FROM_NATIVE = "NATIVE";
    public static final String BROADCAST_ADDASK_SUCCEED = "BROADCAST_ADDASK_SUCCEED";
    public static final String BROADCAST_ASKREPLY_SUCCEED = "BROADCAST_ASKREPLY_SUCCEED";
    public static final String BROADCAST_LOGIN_COMPLETE = "BROADCAST_LOGIN_COMPLETE";
    /**
     * Package name checked by checkApkInstalled before the install dialog is offered.
     */
    public static final String PACKAGENAME_QQ ="com.tencent.mobileqq";
    public static final String QQ_INSTALL_URL ="https://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mobileqq";
    public static final String QQ_GROUP_ID_1 = "126742230";
    public static final String QQ_GROUP_ID_2 = "450577961";
    public static final String QQ_GROUP_1_KEY = "YOUR_QQ_GROUP_1_KEY";
    public static final String QQ_GROUP_2_KEY = "YOUR_QQ_GROUP_2_KEY";
    /**
     * Returns false for a null or empty name without querying the PackageManager; otherwise a
     * NameNotFoundException means not installed.
     */
    public static boolean checkApkInstalled(Context context, String packageName)
    {
        if (TextUtils.isEmpty(packageName))
            return false;
        try
        {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            Log.e("info",info.toString());
            return info != null;

        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Unlike openQQGroup and joinQQGroup, a failure here returns false without offering the
     * install dialog.
     */
    public static boolean openQQChat(Context context,String qq_number) {
        try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_number;//uin是发送过去的qq号码
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    /**
     * On ActivityNotFoundException the install dialog is shown only if the QQ package is absent;
     * false is returned either way, before the user answers the dialog.
     */
    public static boolean openQQGroup(Context context,String qq_number) {
        try {
            String url = "mqqwpa://im/chat?chat_type=group&uin=" + qq_number;//uin是发送过去的qq号码
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            if (!common.checkApkInstalled(context,PACKAGENAME_QQ)) {
                common.installQQ(context);
            }
            return false;
        }
    }
    /**
     * The URI embeds a percent-encoded web link whose final k= parameter is the raw groupKey,
     * appended without further encoding.
     */
    public static boolean joinQQGroup(Context context,String groupKey) {
        String url  = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey;
        try {
            // The intent carries only data and no action, so resolution depends entirely on which
            // app handles the custom scheme.
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (!common.checkApkInstalled(context,PACKAGENAME_QQ)) {
                common.installQQ(context);
            }
            return false;
        }
    }
    /**
     * Offers two ways in: the positive button opens the group by its number through openQQGroup,
     * the neutral one requests to join with the group key through joinQQGroup.
     */
    public static void showJoinQQGroup(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.qq);
        builder.setTitle("加入QQ群");
        builder.setMessage("欢迎加入QQ群跟大家一起聊天,QQ群号：" + QQ_GROUP_ID_2);
        //设置正面按钮
        builder.setPositiveButton("打开QQ群", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这里是点击按钮之后处理的内容
                common.openQQGroup(context, QQ_GROUP_ID_2);
            }
        });
        //设置中性按钮
        builder.setNeutralButton("申请加入", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这里是点击按钮之后处理的内容
                common.joinQQGroup(context,  QQ_GROUP_2_KEY);
            }
        });
        //设置反面按钮
        builder.setNegativeButton("暂不加入", new DialogInterface.OnClickListener() {
            // Left empty because AlertDialog dismisses itself when any button is clicked, so
            // declining needs no extra handling.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //显示这个对话框
        builder.create().show();
    }
    /**
     * Shown by openQQGroup and joinQQGroup when QQ is not installed; the positive button opens
     * QQ_INSTALL_URL in whatever app handles ACTION_VIEW for that link.
     */
    public static void installQQ(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.qq);
        builder.setTitle("安装QQ");
        builder.setMessage("您还未安装QQ,马上安装吧!");
        //设置正面按钮
        builder.setPositiveButton("马上安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(common.QQ_INSTALL_URL);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        });
        //设置反面按钮
        builder.setNegativeButton("暂不安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //显示这个对话框
        builder.create().show();
    }

    /**
     * Matches className exactly against the component class name of each running service and stops
     * at the first match.
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        Log.e("isServiceRunning","isServiceRunning");
        // Asks for at most 30 running services, so a service beyond that count is reported as not
        // running.
        List<ActivityManager.RunningServiceInfo> serviceList = ((ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(30);
        Log.e("isServiceRunning","serviceList len:"+serviceList.size());
        // An empty list short-circuits to false before the loop.
        if(serviceList.size() <= 0) {
            return false;
        }
        boolean isRunning = false;
        for(int i = 0; i < serviceList.size(); ++i) {
            if(serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
Log.e("service","service " + i + serviceList.get(i).service.getClassName());

                break;
            }
        }
        return isRunning;
    }
    /**
     * A false result only means the request was just made; the user's answer arrives later through
     * the activity's permission-result callback with request code 1.
     */
    public static boolean isGrantExternalRW(Activity activity) {
        // Below API 23, storage permissions are granted at install, so this returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Checks only the write permission but requests read and write together, so both are
            // granted or refused in one dialog.
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }
    /**
     * Login state is inferred from the "uid" entry in the private "data" preferences; a missing or
     * empty uid counts as logged out.
     */
    public static boolean checkLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", "");
        if (uid.equals("")) {//没有保存用户信息则视为未登录
            return false;
        } else {
            return true;
        }
    }
    /**
     * Returns a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone, or null if either
     * parse fails; a null date throws NullPointerException from replace.
     */
    public static String parseDate(String date) {
        Date parsed = null;
        String formatted = null;
        try {
            // Every "Z" in the input becomes " UTC", so a trailing UTC marker becomes a time zone
            // token that the Z pattern letter accepts when parsing.
            String utcDate = date.replace("Z", " UTC");
            parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z").parse(utcDate);
            // Date.toString output is parsed again with Locale.UK so the English day and month
            // names it uses can be read whatever the default locale is.
            parsed = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK).parse(parsed.toString());
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatted = outputFormat.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * One instance per ad type, shared by all callers; each open method destroys the stored
     * instance before replacing it, so only the latest request stays live.
     */
    private static  FullscreenVideoAD fullscreenVideoAD;
    private static  InterstitialAD interstitialAD;
    private static  RewardVideoAD rewardVideoAD;
    public static void openFullscreenVideoAD(Activity activity) {
        // Every callback is empty, so loading and showing proceed with no reaction from the app.
        final FullscreenVideoADListener listener = new FullscreenVideoADListener() {
            @Override
            public void onSuccess(int adIndex) {
            }

            @Override
            public void onPreload() {
            }

            @Override
            public void onFailed(int adIndex, AdError error) {
            }

            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onSkippedVideo() {

            }
        };
        // Destroying the previous instance first keeps a repeated call from leaving an earlier ad
        // holding its activity.
        if (fullscreenVideoAD != null) {
            fullscreenVideoAD.destroy();
        }
        fullscreenVideoAD = new FullscreenVideoAD(activity, listener);
        fullscreenVideoAD.loadAD();
    }
    public static void openInterstitialAD(final Activity activity) {
        final InterstitialADListener listener = new InterstitialADListener() {

            @Override
            public void onSuccess(int adIndex) {

            }

            @Override
            public void onFailed(int adIndex, AdError error) {

            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            // Destroys the stored instance when the user closes the ad; the field still refers to
            // it, and the next open call destroys it again before replacing it.
            @Override
            public void onADClosed() {
                if (interstitialAD != null) {
                    interstitialAD.destroy();
                }
            }
        };
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        interstitialAD = new InterstitialAD(activity, listener);
        interstitialAD.loadAD();
    }

    /**
     * Does nothing if no interstitial was ever opened; otherwise it closes and destroys the
     * current instance without clearing the field.
     */
    public static void closeInterstitialAD() {
        if (interstitialAD != null) {
            interstitialAD.closeAD();
            interstitialAD.destroy();
        }
    }

    public static void openRewardVideoAD(final Activity activity) {
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onSuccess(int adIndex) {

            }

            @Override
            public void onPreload() {

            }

            @Override
            public void onFailed(int adIndex, AdError error) {

            }

            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            // Empty, so finishing the video grants nothing in the app.
            @Override
            public void onReward() {
            }

            @Override
            public void onADClicked() {

            }

            // As with the interstitial, closing destroys the stored instance without clearing the
            // field.
            @Override
            public void onADClosed() {
                if (rewardVideoAD != null) {
                    rewardVideoAD.destroy();
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        };
        if (rewardVideoAD != null) {
            rewardVideoAD.destroy();
        }
        rewardVideoAD = new RewardVideoAD(activity, listener);
        rewardVideoAD.loadAD();
    }
    /**
     * Log tag used by the QuadsSDKManager helpers below.
     */
    private static String TAG="common";

    /**
     * Any exception while measuring or requesting the ad is swallowed, so the caller cannot tell
     * whether the ad was requested.
     */
    public static void openZYInterstitialAD(Activity mActivity,FrameLayout adContainer){
        Log.e(TAG, "openInterstitialAD: ");
try {
    Point mPoint =new Point();
    // The display size gives the full screen width in pixels, passed as the ad width; the height
    // argument is 0.0F.
    mActivity.getWindowManager().getDefaultDisplay().getSize(mPoint);
    int mScreenWidth = mPoint.x;

    // Only the ONE_ONE size key is passed to the SDK; the HBCP_TX key is computed but not used
    // afterwards.
    String hudong = InsertAdvertSize.ONE_ONE.getSizeKey();
    String kaiping = InsertAdvertSize.HBCP_TX.getSizeKey();

    QuadsSDKManager.getInstance().showInteractionExpressAd(mActivity, adContainer, mScreenWidth, 0.0F, hudong, new OnInteractionAdCallback() {
        @Override
        public void onAdClicked(String adName) {
            //插屏点击了
            Log.d(adName, "插屏点击了");
        }

        @Override
        public void onAdError(String adName, String code, String msg) {
            //插屏出错了
            Log.e(adName, "插屏出错了");
            Log.e(adName, msg);
        }

        @Override
        public void onAdShow(String adName) {
            //插屏显示
            Log.d(adName, "插屏显示");
        }
    });
}catch (Exception e){
    return;
}
        }


/**
 * Fills adContainer with a banner using the BANNER_600_260 size key; failures inside the try are
 * swallowed like the interstitial's.
 */
public static void loadZYBannerAD(Activity mActivity,FrameLayout adContainer){
    Log.e(TAG, "loadBannerAD: ");
    try {
    Point mPoint =new Point();
    mActivity.getWindowManager().getDefaultDisplay().getSize(mPoint);
    int mScreenWidth = mPoint.x;

    // The width passed to the SDK comes from ScreenTools, not from the mScreenWidth measured just
    // above; the height argument is 0.
    int w = ScreenTools.getScreenWidth(mActivity);
    String banner = BannerAdvertSize.BANNER_600_260.getSizeKey();
    QuadsSDKManager.getInstance().showBannerAd(mActivity, adContainer, w, 0,
            banner, new OnSimpleAdCallback() {
                @Override
                public void onAdError(String adName, String code, String msg) {
                    Log.d(adName, "banner 错误");
                    Log.e(adName, msg);
                }

                @Override
                public void onAdShow(String adName) {
                    Log.d(adName, "显示banner");
                }

                @Override
                public void onAdClicked(String adName) {
                    Log.d(adName, "点击banner");
                }
            });
}catch (Exception e){
    return;
}
}

/**
 * Not wrapped in try, so an exception from the SDK propagates to the caller, unlike the two
 * container-based helpers.
 */
public static void openZYRewardAD(Activity mActivity){
QuadsSDKManager.getInstance().showRewardVideoAd(mActivity, new OnRewardVideoAdCallback() {
    @Override
    public void onAdError(String adName, String code, String msg) {
        Log.e(adName, msg);
    }
    @Override
    public void onAdShow(String adName) {
        //视频显示
        Log.d(adName, "视频显示成功");
    }

    @Override
    public void onAdClicked(String adName) {
        //视频点击
        Log.d(adName, "视频点击");
    }

    // The verified flag and the reward name and amount are only logged, so no reward is granted
    // here.
    @Override
    public void onRewardVerify(String adName, boolean verified, String rewardName, String rewardAmount) {
        Log.d(adName, "奖励回调");
    }

    @Override
    public void onVideoComplete(String adName) {
        //视频播放完毕
        Log.d(adName, "视频播放完毕");
    }

    @Override
    public void onCloseClicked(String adName) {
        //视频关闭
        Log.d(adName, "视频关闭");
    }
});
}

/**
 * The activity parameter is not passed to the SDK; only the callback is, and its results are just
 * logged.
 */
public static void openZYInteractionAD(Activity mActivity){

    QuadsSDKManager.getInstance().showInteractionAd(new OnHudongAdCallBack() {
        @Override
        public void OnSuccess(String positionId) {
            Log.e(TAG, "OnSuccess: "+positionId);
        }

        @Override
        public void OnError(int code, String message) {
            Log.e(TAG, "OnError: "+code+message);
        }
    });
}
}
