/*
 * Builds the "mine" tab: a login/logout button, a set of menu rows, and an update check that can
 * download and install a newer APK. onCreateView must set context and root before anything else,
 * because every init method and listener uses them. Login state is never cached; each click and
 * each login broadcast asks Auth.currentUser() again. The update path runs checkUpdate, then
 * doUpdate, then downloadUpdate, each step starting only after the previous one succeeds.
 * onDestroy releases the receiver and the Volley queue that setup created.
 */
package tech.calnevia.mengwu.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bravin.btoast.BToast;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.auth.CurrentUser;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;
import com.minapp.android.sdk.util.BaseCallback;
import com.minapp.android.sdk.util.PagedList;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.ApkInstallUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tech.calnevia.mengwu.AnPActivity;
import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.common.BitmapTools;
import tech.calnevia.mengwu.common.OKHttpUpdateHttpService;
import tech.calnevia.mengwu.common.PackageTools;
import tech.calnevia.mengwu.common.common;
import tech.calnevia.mengwu.ui.login.LoginActivity;

public class MineFragment extends Fragment {
    private RequestQueue queue;
    private Context context;
    Button logBtn;
    private LinearLayout myFav,myPub,suggestion,version,aboutUs,joinQQ,anpBtn,personalInfo;
    View root;

    TextView anpTxt;

    TextView policyBtn,agreementBtn;

    WebView webView;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;


    private List<String> list;
    private ZLoadingDialog dialog = null;
    private boolean isLogin = false;

    // 注册广播  覆写BroadcastReceiver
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Runs when a login-complete broadcast arrives. The "data" extra is only logged; the label
        // is rebuilt from checkLogin(), so it matches the SDK's state whatever the sender put in
        // the intent.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("revcived",intent.getStringExtra("data"));
            if(checkLogin()){
                logBtn.setText("退出登录");
            }else{
                logBtn.setText("登录/注册");
            }
        }
    };
    ViewGroup mineADCon;
    FrameLayout mineZYBannerADCon;
    FrameLayout mineZYInterADCon;

    /**
     * Filled by getAppinfo() during onCreateView and later read by the version and about dialogs;
     * these defaults hold until then.
     */
    private String appName = "";
    private int appVersionCode = 0;
    private String appVersionName = "";
    private Drawable appIcon = null;
    private AlertDialog.Builder builder;
    /**
     * Replaced with a new Table instance on every checkUpdate() call.
     */
    private Table updateTable;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Captured once and reused by listeners and by onDestroy, so the receiver is registered
        // and unregistered on the same Context.
        context = getContext();
        dialog = new ZLoadingDialog(context);
        queue = Volley.newRequestQueue(context);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_mine, container, false);
        getAppinfo();
        initViews();
        return root;
    }


    private void initBroadcastReceiver(){
        IntentFilter intentFilter = new IntentFilter(common.BROADCAST_LOGIN_COMPLETE);
        context.registerReceiver(receiver,intentFilter);
    }
    private void getAppinfo() {
        appName = PackageTools.getAppName(context);
        appVersionCode = PackageTools.getVersionCode(context);
        appVersionName = PackageTools.getVersionName(context);
        appIcon = BitmapTools.bitmap2Drawable(PackageTools.getAppIconBitmap(context));
    }

    /**
     * Order matters: initBroadcastReceiver runs after initLogBtn so that logBtn is already bound
     * when the receiver first touches it.
     */
    private void initViews() {
        initLogBtn();
        initBtns();
        initLoading();
        initAD();
        initBroadcastReceiver();
    }


    private void initWebView() {
        webView = root.findViewById(R.id.mineWebView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setBuiltInZoomControls(true);
        //能够通过手势动作进行缩放
        webSetting.setSupportZoom(true);
        //启用内置的缩放设备
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        //自适应屏幕
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);//保存表单数据
        //设置WebView属性，能够执行Javascript脚本
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.getUserAgentString();
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportMultipleWindows(true);
        // 是否可以前进，后退
        webView.canGoForward();
        webView.canGoBack();

        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };

        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        webView.loadUrl("https://4g.baizhan.net/05/");
    }


    /**
     * Only looks up the container views. On Android 8.1 (O_MR1, API 27) even that is skipped, and
     * any exception is swallowed so that setup continues.
     */
    private void initAD() {
        mineADCon = root.findViewById(R.id.mineADCon);
        // 该系统版本下跳过广告加载
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            try {
                loadZYBannerAD();
                loadZYInerAD();
            } catch (Exception e) {
            }
        }
    }

    private void loadZYInerAD() {
        mineZYInterADCon = root.findViewById(R.id.mineZYInterADCon);
    }

    private void loadZYBannerAD() {
        mineZYBannerADCon = root.findViewById(R.id.mineZYBannerADCon);
    }

    /**
     * Configures the shared ZLoadingDialog created in onCreateView; it must run after that
     * construction.
     */
    private void initLoading() {
        // 1、设置 Builder
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")); // 设置背景色
    }


    private void toLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only when Auth.currentUser() returns non-null without throwing. Any exception
     * is logged and treated as logged out.
     */
    private boolean checkLogin() {
        boolean isLogined = false;
        CurrentUser currentUser = null;
        try {
            currentUser = Auth.currentUser();
        } catch (Exception e) {
            e.printStackTrace();
            return isLogined;
        }
        if (currentUser != null) {
            isLogined = true;
        }
        return isLogined;
    }

    /**
     * Passes the type as the "type" extra; both callers in the click listener pass "agreement".
     */
    private void showAnP(String type) {
        Intent intent = new Intent(context, AnPActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void showMyFav() {
        Intent intent = new Intent(context, MyFavActivity.class);
        startActivity(intent);
    }

    private void showPubFav() {
    }

    private void showPersonalInfo() {
        Intent intent = new Intent(context, PersonalInfoSettingActivity.class);
        startActivity(intent);
    }

    private void showSuggestion() {
        Intent intent = new Intent(context, SuggestionActivity.class);
        startActivity(intent);

    }

    /**
     * Shows the installed version name. The positive button starts the same checkUpdate() path
     * used by the version row, and the negative button just dismisses.
     */
    private void showVersion() {
        builder = new AlertDialog.Builder(context)
                .setIcon(appIcon)
                .setTitle("版本更新")
                .setMessage("当前版本：" + appVersionName)
                .setPositiveButton("检查新版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        checkUpdate();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Queries the "update" table with an empty Where, limited to one row and ordered by created_at
     * descending, so only the newest release record is fetched.
     */
    private void checkUpdate() {
        updateTable = new Table("update");
        Where where = new Where();
        Query query = new Query();
        query.put(where);
        query.limit(1).orderBy("-created_at");
        // The callback can arrive after the fragment has detached, which is why both branches
        // check getActivity() before using it.
        updateTable.queryInBackground(query, new BaseCallback<PagedList<Record>>() {
            @Override
            public void onSuccess(PagedList<Record> records) {
                List<Record> itemArray = records.getObjects();
                // The fragment may have left its activity while the query ran
                if (getActivity() != null && itemArray.size() > 0) {
                    Record record = itemArray.get(0);
                    int appVersion = PackageTools.getVersionCode(getActivity());
                    int checkVersionCode = record.getInt("versionCode");
                    String updateLog = record.getString("updateLog");
                    String versionName = record.getString("versionName");
                    // The download URL is the path of the record's "apk" file field.
                    String downUrl = record.getFile("apk").getPath();
                    Log.e("downUrl", "onSuccess: downurl" + downUrl);
                    // Strict comparison. For example, installed 12 against record 13 prompts; 13
                    // against 13, or 14 against 13, does nothing and shows no message.
                    if (appVersion < checkVersionCode) {
                        doUpdate(versionName, updateLog, downUrl);

                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getActivity() != null) {
                    BToast.error(getActivity()).text("检查更新失败").show();
                }
            }
        });
    }

    /**
     * Uses the framework android.app.AlertDialog built on getActivity(), unlike the androidx
     * dialogs elsewhere in this class.
     */
    private void doUpdate(String newVersionName, String updateLog, String downloadUrl) {
        android.app.AlertDialog.Builder dialog =
                new android.app.AlertDialog.Builder(getActivity());
        dialog.setTitle("版本更新");
        // \r\n splits the message into a version line, a heading, and the log text.
        dialog.setMessage("有新版本:V" + newVersionName + "，是否更新?\r\n更新日志:\r\n" + updateLog);
        dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Starts the download before cancelling the dialog; the download is not tied to
                // the dialog's lifetime.
                downloadUpdate(downloadUrl);
                dialog.cancel();
            }
        });
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });
        dialog.create().show();
    }

    /**
     * Builds an XUpdate instance using the project's OKHttp-based HTTP service and reports every
     * download stage as a toast.
     */
    private void downloadUpdate(String downloadUrl) {
        XUpdate.newBuild(getActivity())
                .updateHttpService(new OKHttpUpdateHttpService())
                .build()
                .download(downloadUrl, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                        BToast.info(getActivity())
                                .text("开始下载...")
                                .show();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // progress is a fraction that is scaled and truncated to a whole percent,
                        // e.g. 0.456 → "已下载45%". A toast is shown on every progress callback.
                        BToast.warning(getActivity())
                                .text("已下载" + (int) (progress * 100) + "%")
                                .show();
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        BToast.success(getActivity())
                                .text("下载完成,开始安装")
                                .show();
                        try {
                            // Hands the downloaded file to the XUpdate installer; an IOException
                            // is logged and shown as an install-failure toast.
                            ApkInstallUtils.install(getActivity(), file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            BToast.error(getActivity()).text("安装失败").show();
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BToast.error(getActivity())
                                .text("下载失败")
                                .show();
                    }
                });
    }

    /**
     * Shows the app name and version read by getAppinfo(). The positive button's empty listener
     * still closes the dialog, because AlertDialog buttons dismiss by default.
     */
    private void showAboutUs() {
        builder = new AlertDialog.Builder(context)
                .setIcon(appIcon)
                .setTitle("关于我们")
                .setMessage(appName+"App\n版本："+appVersionName+"\n\nAll Rights Reserved by Example Studio")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Every row shares one listener, which dispatches on the clicked view's id. A new row needs
     * both a setOnClickListener call here and a case in the switch.
     */
    private void initBtns() {
        personalInfo = root.findViewById(R.id.personalInfo);
        anpTxt = root.findViewById(R.id.anpTxt);
        myFav = root.findViewById(R.id.myFav);
        myPub = root.findViewById(R.id.myPub);
        suggestion = root.findViewById(R.id.suggestion);
        version = root.findViewById(R.id.version);
        aboutUs = root.findViewById(R.id.aboutUs);
        joinQQ = root.findViewById(R.id.joinQQ);
        anpBtn = root.findViewById(R.id.anpBtn);


        anpTxt.setOnClickListener(itemOnClickListener);
        personalInfo.setOnClickListener(itemOnClickListener);
        myFav.setOnClickListener(itemOnClickListener);
        myPub.setOnClickListener(itemOnClickListener);
        suggestion.setOnClickListener(itemOnClickListener);
        version.setOnClickListener(itemOnClickListener);
        aboutUs.setOnClickListener(itemOnClickListener);
        joinQQ.setOnClickListener(itemOnClickListener);
        anpBtn.setOnClickListener(itemOnClickListener);
    }


    /**
     * Any id without a case falls to default and does nothing.
     */
    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //判断点击的是哪个条目
            switch (v.getId()) {
                case R.id.aboutUs:
                    showAboutUs();
                    break;
                case R.id.version:
                    checkUpdate();
                    break;
                case R.id.suggestion:
                    // For suggestion and personalInfo, a logged-out user only gets a toast; the
                    // myFav case below also opens LoginActivity.
                    if (checkLogin()) {
                        showSuggestion();
                    } else {
                        Toast.makeText(context, "未登录，请的先登录", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.myFav:
                    if (checkLogin()) {
                        showMyFav();
                    } else {
                        Toast.makeText(context, "未登录，请的先登录", Toast.LENGTH_LONG).show();
                        toLogin();
                    }
                    break;
                case R.id.personalInfo:
                    if (checkLogin()) {
                        showPersonalInfo();
                    } else {
                        Toast.makeText(context, "未登录，请的先登录", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.joinQQ:
                    Intent intent =new Intent(context,QQGroupActivity.class);
                    startActivity(intent);
                    break;
                // anpBtn and anpTxt open the same agreement page.
                case R.id.anpBtn:
                    showAnP("agreement");
                    break;
                case R.id.anpTxt:
                    showAnP("agreement");
                    break;
                default:
                    break;
            }

        }
    };

    String spUsername = "";

    private void initData() {
        list = new ArrayList<String>();
        for (int i = 0; i <= 2; i++) {
            list.add("Item " + i);
        }
    }

    /**
     * Sets the initial label from checkLogin(). Clicking logs out when logged in or opens
     * LoginActivity otherwise; after a login, the label is refreshed by the broadcast receiver.
     */
    private void initLogBtn() {
        logBtn = root.findViewById(R.id.logBtn);
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        spUsername = sharedPreferences.getString("username", "");
        if (checkLogin()) {
            logBtn.setText("退出登录");
        } else {
            logBtn.setText("登录/注册");
        }
        logBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    logBtn.setText("退出登录");
                    // clear() removes every key in the "data" preferences file, not only
                    // "username".
                    editor.clear();
                    editor.apply();
                    editor.commit();
                    Toast.makeText(context, "已退出登录！", Toast.LENGTH_LONG).show();
                    Auth.logout();
                    logBtn.setText("登录/注册");
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the context captured in onCreateView and stops the Volley queue created
        // there.
        context.unregisterReceiver(receiver);
        queue.stop();
    }

    public void showAD() {
    }
}
