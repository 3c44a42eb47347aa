/*
 * Lets a signed-in user send a free-text suggestion, saved as a record in the "suggestion" table
 * with the user's id through the database SDK. initViews sets up the custom action bar, the input,
 * the submit button, the loading bar and a banner ad, then calls checkLogin, which finishes the
 * activity when Auth.currentUser() throws. Submitting checks the text and saves the record on the
 * calling thread, reporting the result by toast.
 */
package tech.calnevia.mengwu.ui.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.auth.CurrentUser;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.umeng.analytics.MobclickAgent;

import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.common.PackageTools;

public class SuggestionActivity extends AppCompatActivity {
    private Button suggestionSubmitBtn;
    private EditText suggestionEditText;
    private TextView suggestionTitleText;
    RequestQueue queue;
    private String phoneModel;
    private String appVersionName;
    private String IMEI;
    private String MEID;
    private String phoneNo;
    private String deviceNo;
    private String OS;
    private String netOperator;
    private String uid = "";
    /**
     * Set by checkLogin and read by submitReq as the user id for each record.
     */
    CurrentUser currentUser = null;
    ProgressBar suggestionLoading;
    BannerAD bannerAD =null;
    ViewGroup adCon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // The queue is built on the application context and stopped in onDestroy.
        queue= Volley.newRequestQueue(this.getApplicationContext());
        initViews();
    }
    private void initViews(){
        initActionBar();
        initEditText();
        initSubmitBtn();
        initLoading();
        initAD();
        // checkLogin runs last, so all views are already set up when it finishes the activity.
        checkLogin();
    }

    private void initAD() {
        adCon = (ViewGroup)findViewById(R.id.adCon);
        loadHXAD(adCon);
    }
    /**
     * Banner ad with empty callbacks, so a failure to load changes nothing else on the screen.
     */
    private void loadHXAD(final ViewGroup adCon) {
        BannerADListener listener = new BannerADListener() {
            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onFailed(final int adIndex, final AdError error) {
            }

            @Override
            public void onSuccess(final int adIndex) {
            }
        };
        bannerAD = new BannerAD(this, adCon, 0, listener);
        bannerAD.loadAD();
    }

    private void initLoading() {
        suggestionLoading = (ProgressBar)findViewById(R.id.suggestionLoading);
    }

    private void initEditText(){
        suggestionEditText = (EditText)findViewById(R.id.suggestionEditText);
        suggestionEditText.setFocusable(true);
        suggestionEditText.requestFocus();
    }
    private void initSubmitBtn(){
        suggestionSubmitBtn = (Button)findViewById(R.id.suggestionSubmitBtn);
        suggestionSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }
    private void doSubmit(){
        String suggestion = suggestionEditText.getText().toString();
        if(!checkSuggestion(suggestion)){
            return;
        }
        submitReq(suggestion);
    }
    private boolean checkSuggestion(String suggestion){
        // Null, empty or whitespace-only text is rejected: "   " trims to an empty string, which
        // isEmpty catches, and a toast asks for input.
        if (suggestion == null || suggestion.trim() == "" || suggestion.trim().isEmpty()){
            Toast.makeText(SuggestionActivity.this,"请填写您的建议！",Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    /**
     * Reads uid from the private "data" preferences, defaulting to an empty string when the key is
     * missing.
     */
    private void getUid(){
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid","");
        sharedPreferences.edit();
    }
    private void checkLogin(){
        try {
            currentUser = Auth.currentUser();
        } catch (Exception e) {
            e.printStackTrace();
            currentUser = null;
            Toast.makeText(this,"未登录，请先登录",Toast.LENGTH_LONG).show();
            finish();
        }
    }
    /**
     * Creates a new record on each call, so pressing submit twice saves two records; the success
     * toast shows only when save returns without throwing.
     */
    private void submitReq(String suggestion){
        Record record = new Table("suggestion").createRecord();
        record.put("suggestion",suggestion);
        record.put("user", currentUser.getUserId());
        try {
            record.save();
            Toast.makeText(SuggestionActivity.this,"建议已提交", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SuggestionActivity.this,"建议提交失败",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Stores only the app version name, taken from PackageTools.
     */
    private void getDeviceInfo(){
        appVersionName= PackageTools.getVersionName(this);
    }
    private void initActionBar(){
        // MATCH_PARENT params make the custom view fill the action bar, and its title text is set
        // from the activity's title.
        View suggestionActionBar = LayoutInflater.from(this).inflate(R.layout.suggestion_action_bar,null);
        suggestionActionBar.setLayoutParams(new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ActionBar actionBar = getSupportActionBar();
        // Without a support action bar no custom view is installed and suggestionTitleText stays
        // null.
        if (actionBar != null) {
            actionBar.setCustomView(suggestionActionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            suggestionTitleText = (TextView)suggestionActionBar.findViewById(R.id.suggestionTitleText);
            suggestionTitleText.setText(getTitle());
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The activity finishes first, then the exit animation is set for it.
        finish();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        return super.onSupportNavigateUp();
    }

    @Override
    public void onPause() {
        super.onPause();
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
        queue.stop();
    }
}
