/*
 * Provides a registration screen whose username, password and confirmation fields are revalidated
 * on every edit. A passing form, submitted by the button or the keyboard's done action, is sent to
 * Auth.signUpByUsername on a worker thread. The new user then gets the typed username as nickname
 * and is saved. When the screen is built it loads two banner ads. A separate login path posts
 * credentials through the shared Volley queue, fetches the user record by its id, stores username
 * and nickname in the "data" preferences and closes the screen.
 */
package tech.calnevia.mengwu.ui.reg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.user.User;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;

import org.json.JSONException;
import org.json.JSONObject;

import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.common.JsonObjectRequestWithAuth;
import tech.calnevia.mengwu.common.common;
import tech.calnevia.mengwu.data.model.LoggedInUser;

/**
 * Entry points are onCreate for setup, the form listeners for sign-up, and the public login method
 * for the request chain login then getUserinfo.
 */
public class RegActivity extends AppCompatActivity {

    /**
     * The three input fields are read by the shared text watcher, the done action and the button,
     * so all three must be bound in initForm before any listener fires.
     */
    private EditText usernameEditText;
    private EditText passwordEditText;
    private EditText confirmEditText;
    /**
     * Only ever enabled here, by validateForm when all checks pass.
     */
    private Button regBtn;
    private ProgressBar loadingProgressBar;
    private ActionBar actionBar;
    private RequestQueue queue;
    private ViewGroup regADCon;
    private FrameLayout regZYBannerADCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        // One queue per activity instance, used by login and getUserinfo, stopped in onDestroy.
        queue = Volley.newRequestQueue(this);

        // Thread violations on the UI thread, such as disk or network access, are only logged.
        // Sign-up avoids them by running on its own thread, while Volley does its network work off
        // the UI thread itself.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // penaltyDeath applies to the VM policy, so a leaked SQLite cursor or unclosed Closeable
        // kills the process instead of only logging.
        StrictMode.setVmPolicy(builder.detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
        initUI();
    }

    /**
     * Order matters: initForm needs the layout set by onCreate, and initAD needs the ad containers
     * from the same layout.
     */
    private void initUI() {
        initActionBar();
        initForm();
        initAD();
    }

    WebView webView;

    private void initWebView() {
        webView = (WebView) findViewById(R.id.regWebView);
        WebSettings webSettings = webView.getSettings();
        //１：设置webView属性为可支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        //２：设置页面缩放（隐藏缩放控件）
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //３：设置页面自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //4：设置WebView中可以保存密码数据
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        //5：支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        String ua = webSettings.getUserAgentString();
        webSettings.setDomStorageEnabled(true);
        //6：允许同时打开更多的WebView
        webSettings.setSupportMultipleWindows(true);
        boolean canGoForward = webView.canGoForward();
        boolean canGoBack = webView.canGoBack();
        WebChromeClient wvcc = new WebChromeClient() {
            @Override

            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        };
        //7：使用WebChromeClient
        webView.setWebChromeClient(wvcc);
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        };
        //8:使用WebViewClient
        webView.setWebViewClient(wvc);
        //使用WebView加载显示url
        webView.loadUrl("https://broadband.example/05/");
    }


    /**
     * Fills two separate containers. One gets the banner built in loadHXAD, and the other is
     * handed to common.loadZYBannerAD with this activity as context.
     */
    private void initAD() {
        //华夏广告
        regADCon = findViewById(R.id.regADCon);
        loadHXAD(regADCon);

        //智阅广告
        regZYBannerADCon = findViewById(R.id.regZYBannerADCon);
        common.loadZYBannerAD(this, regZYBannerADCon);
    }

    /**
     * Held as a field so the banner object stays referenced after loadHXAD returns.
     */
    BannerAD bannerAD = null;

    private void loadHXAD(ViewGroup container) {
        // Every callback is empty, so load success, failure, display, clicks and closing have no
        // effect on the screen.
        BannerADListener listener = new BannerADListener() {
            @Override
            public void onSuccess(int adIndex) {
            }

            @Override
            public void onFailed(int adIndex, AdError error) {

            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADClosed() {

            }
        };
        bannerAD = new BannerAD(this, container, 0, listener);
        bannerAD.loadAD();
    }


    /**
     * getSupportActionBar returns null when the theme has no action bar, and these calls assume
     * one is present.
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void initForm() {

        usernameEditText = findViewById(R.id.username);
        usernameEditText.setFocusable(true);
        usernameEditText.requestFocus();
        passwordEditText = findViewById(R.id.password);
        confirmEditText = findViewById(R.id.confirmPassword);
        regBtn = findViewById(R.id.reg);
        loadingProgressBar = findViewById(R.id.loading);

        // One watcher serves all three fields, so a change in any field rechecks the whole form.
        // Because validateForm stops at the first failure, only the first failing field gets a
        // fresh error.
        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateForm(usernameEditText.getText().toString(), passwordEditText.getText().toString(), confirmEditText.getText().toString());
            }
        };

        usernameEditText.addTextChangedListener(afterTextChangedListener);
        passwordEditText.addTextChangedListener(afterTextChangedListener);
        confirmEditText.addTextChangedListener(afterTextChangedListener);
        // Done on the confirmation field submits the form the same way as the button.
        confirmEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validateForm(usernameEditText.getText().toString(), passwordEditText.getText().toString(), confirmEditText.getText().toString()))
                        doReg();
                }
                // Returning false leaves the event unconsumed, so the keyboard's default done
                // handling still runs after doReg is started.
                return false;
            }
        });

        regBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm(usernameEditText.getText().toString(), passwordEditText.getText().toString(), confirmEditText.getText().toString())) {
                    // The input method service is looked up through XUpdate's stored context and
                    // then used with this view's window token.
                    InputMethodManager imm = (InputMethodManager) XUpdate.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    doReg();
                }
            }
        });

    }

    /**
     * Checks run in the order username, password, confirmation and short-circuit. For example,
     * with username "abc" only the username error is set, and the password fields are not checked.
     */
    private boolean validateForm(String username, String password, String confirmPassword) {
        if (!isUserNameValid(username))
            return false;
        if (!isPasswordValid(password))
            return false;
        if (!isConfirmPasswordValid(password, confirmPassword))
            return false;

        enableRegBtn();
        return true;
    }

    /**
     * The empty test uses the raw text, but the length test uses the trimmed text. So "   " passes
     * the first test, trims to length 0 and fails with the length error, while "abcdef" passes.
     */
    private boolean isUserNameValid(String username) {
        if (username == null || username.isEmpty()) {
            usernameEditText.setError("用户名不能为空");
            return false;
        } else if (username.trim().length() < 6) {
            usernameEditText.setError("用户名不能低于6位");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Length is measured after trimming. " 12345 " has raw length 7 but trims to 5, so it fails.
     */
    private boolean isPasswordValid(String password) {
        if (password == null || password.trim().length() < 6) {
            passwordEditText.setError("密码不能低于6位");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The length test is on the trimmed text and needs at least 6 characters. The equality test
     * compares the raw strings, so "abcdef " and "abcdef" fail as mismatched even though both pass
     * the length test.
     */
    private boolean isConfirmPasswordValid(String password, String confirmPassword) {
        if (confirmPassword == null || confirmPassword.trim().length() <= 5) {
            confirmEditText.setError("确认密码不能低于5位");
            return false;
        } else if (!confirmPassword.equals(password)) {
            confirmEditText.setError("两次输入的密码不一致");
            return false;
        } else {
            return true;
        }
    }


    /**
     * 允许点击按钮
     */
    private void enableRegBtn() {
        regBtn.setEnabled(true);
    }


    /**
     * 注册
     */
    private void doReg() {
        //注册框中用户名
        final String username = usernameEditText.getText().toString();
        //注册框中密码
        final String password = passwordEditText.getText().toString();
        // The fields are locked so the submitted values cannot change, and unlocked again if
        // sign-up fails.
        usernameEditText.setEnabled(false);
        // The confirmation field is locked too, so editing it cannot trigger the watcher and
        // change the form while the request is pending.
        passwordEditText.setEnabled(false);
        confirmEditText.setEnabled(false);

        // Sign-up and save are network calls, so they run off the UI thread; the toasts and the
        // unlock are posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This placeholder is replaced by the result of signUpByUsername. If sign-up
                // throws, the method returns before it is used.
                User user = new User();
                try {
                    // Any exception from sign-up goes to the catch branch, which shows the message
                    // and re-enables the three fields. On success they stay disabled.
                    user = Auth.signUpByUsername(username, password);
                    final String name = user.getUsername();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Built on the worker thread, the name is final so the UI runnable can
                            // capture it.
                            Toast.makeText(RegActivity.this, "注册成功" + name, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegActivity.this, "注册失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
                            usernameEditText.setEnabled(true);
                            passwordEditText.setEnabled(true);
                            confirmEditText.setEnabled(true);
                        }
                    });
                    // This return stops the worker before the nickname update and save, which only
                    // run for a created user.
                    return;
                }
                Log.e("reg", "doReg username: " + user.getUsername());
                // The nickname is set to the username exactly as typed, then pushed by save. A
                // failed save is only printed and not shown to the user.
                user.setNickname(username);

                try {
                    user.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts a two-step chain. When the login POST succeeds, its userId and id are passed to
     * getUserinfo, which finishes the activity. Both steps run through the activity's queue, so
     * this must be called after onCreate and before onDestroy.
     */
    public void login(String username, String password) {
        String url = "https://d.apicloud.com/mcm/api/user/login";
        Log.d("url:", url);
        JSONObject loginJsonObject = new JSONObject();
        try {
            loginJsonObject.put("username", username);
            // A JSONException here is printed, and the request still goes out with whatever keys
            // were added.
            loginJsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequestWithAuth jsonObjectRequestWithAuth = new JsonObjectRequestWithAuth(Request.Method.POST, url, loginJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject loginResponse) {
                // 显示返回值
                Log.e("login res", loginResponse.toString());
                //获取返回值中的userId和id
                String userId = "";
                String id = "";
                try {
                    // If "userId" is missing, getString throws before "id" is read, so both stay
                    // empty. The success toast and the user info request still follow, and an
                    // empty userId makes the next URL end in "/user/".
                    userId = loginResponse.getString("userId");
                    id = loginResponse.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(RegActivity.this, "登陆成功！", Toast.LENGTH_LONG).show();
                // 通过userId获取用户信息
                getUserinfo(userId, id);

                LoggedInUser user = new LoggedInUser("uid", "nickname");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回值error:", error.toString());
            }
        });
        //设置超时500秒，最大重试次数为0次
        jsonObjectRequestWithAuth.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将请求加入请求队列
        queue.add(jsonObjectRequestWithAuth);
    }

    private void getUserinfo(String userId, String id){
        // The user id is appended to the path unescaped.
        String userInfoUrl = "https://d.apicloud.com/mcm/api/user/" + userId;
        Log.d("url:", userInfoUrl);
        JSONObject getUserInfoJsonObject = new JSONObject();
        // A GET is built with an empty JSON body. Whatever auth JsonObjectRequestWithAuth adds is
        // its own concern.
        JsonObjectRequestWithAuth jsonObjectRequestWithAuth = new JsonObjectRequestWithAuth(Request.Method.GET, userInfoUrl, getUserInfoJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject userinfoResponse) {
                // 显示返回值
                Log.e("userinfo res", userinfoResponse.toString());
                //显示账号信息用的“用户名”和“昵称”变量，在结尾处welcome
                String username = "";
                String nickname = "";
                try {
                    // As in login, a missing "username" skips reading "nickname", leaving both as
                    // empty strings that are still saved.
                    username = userinfoResponse.getString("username");
                    nickname = userinfoResponse.getString("nickname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //将账号信息“用户名”、“昵称”保存在preference中，跨activity用
                SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                Log.e("initsharedPreferences", "initsharedPreferences");
                Log.e("username", sharedPreferences.getString("username", "").getClass().toString());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Log.e("username", username);
                Log.e("nickname", nickname);
                editor.putString("username", username);
                editor.putString("nickname", nickname);
                // commit writes the file synchronously on the UI thread. apply then queues another
                // asynchronous write of the same values.
                editor.commit();
                editor.apply();


                // The progress bar is hidden on both success and error, but the activity closes
                // only on success.
                loadingProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "欢迎您，" + username, Toast.LENGTH_LONG).show();

                // 关闭此页面
                RegActivity.this.finish();
                // The slide animation is applied after finish, so it replaces the default
                // transition when this screen closes.
                RegActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回值error:", error.toString());
                loadingProgressBar.setVisibility(View.GONE);
            }
        });
        //设置超时500秒，最大重试次数为0次
        jsonObjectRequestWithAuth.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将get条目加入请求队列
        queue.add(jsonObjectRequestWithAuth);
    }

    //重写此函数使返回键能有效
    @Override
    public boolean onSupportNavigateUp() {
        // Same close and animation as a successful user info load. The super result is returned
        // only after finish has already been requested.
        this.finish();
        RegActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        return super.onSupportNavigateUp();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each pause and resume is reported to the Umeng analytics agent so it can track time
        // spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so responses still pending for login or
        // getUserinfo are not delivered to this destroyed activity.
        queue.stop();
    }
}
