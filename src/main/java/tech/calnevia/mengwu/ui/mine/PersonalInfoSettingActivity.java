/*
 * Edits the signed-in user's profile (nickname, age, gender, QQ) and password through the Auth
 * SDK's current user, with a banner ad and analytics hooks around it. onCreate builds the views,
 * then getPersonalInfo fills the form from the current user, or finishes the activity when none
 * can be obtained. The submit button hides the keyboard and writes the form back via
 * savePersonalInfo. The password dialog validates its three fields as they change, and only a
 * passing form reaches doModPwd. A separate Volley path, checkOldPwd then modPwdReq, checks the
 * old password with a login call before updating it over HTTP, using the uid and username fields.
 */
package tech.calnevia.mengwu.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.auth.CurrentUser;
import com.minapp.android.sdk.auth.model.UpdateUserReq;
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

public class PersonalInfoSettingActivity extends AppCompatActivity {
    private AppCompatEditText nicknameEditText, ageEditText, mobileEditText, QQEditText;
    private RadioGroup sexualGroup;
    private Button submitBtn;
    private LinearLayout modPwdBtn;
    private RadioButton maleRadio, femaleRadio;
    /**
     * Volley queue for the HTTP password path; created in onCreate and stopped in onDestroy.
     */
    private RequestQueue queue;
    FrameLayout adCon;
    BannerAD bannerAD =null;
    ProgressBar loadingBar;
    /**
     * Views of the currently open password dialog; showModPwdDialog reassigns them on each
     * opening, and validateForm and isConfirmPasswordValid set their error messages through these
     * fields.
     */
    EditText oldPwdEditText,newPwdEditText,confrimNewPwdEditText;
    /**
     * Filled from the current user's id in getPersonalInfo and appended to the user URL in
     * modPwdReq; stays empty if loading the user fails.
     */
    private String uid = "";
    /**
     * Only set by getSharedUserinfo, and sent as the login name by checkOldPwd.
     */
    private String username = "";
    TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // The queue is created before any request can be made, and getPersonalInfo runs after
        // initViews because it writes into the views that initViews looks up.
        queue = Volley.newRequestQueue(this);
        initViews();
        getPersonalInfo();
    }
    private void initViews(){
        initActionBar();
        initEditTexts();
        initButtons();
        initLoading();
        initAD();
    }

    private void initAD() {
        adCon = findViewById(R.id.adCon);
        loadHXAD(adCon);
    }
    /**
     * Creates a banner ad inside the given container and starts loading it; every listener
     * callback is empty, so load failures are ignored and the form works the same without an ad.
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

    private void initEditTexts(){
        nicknameEditText = (AppCompatEditText)findViewById(R.id.nicknameEditText);
        ageEditText = (AppCompatEditText)findViewById(R.id.ageEditText);
        sexualGroup = (RadioGroup)findViewById(R.id.sexualGroup);
        maleRadio = (RadioButton)findViewById(R.id.male);
        femaleRadio = (RadioButton)findViewById(R.id.female);
        mobileEditText = (AppCompatEditText)findViewById(R.id.mobileEditText);
        QQEditText = (AppCompatEditText)findViewById(R.id.QQEditText);
        // Focus starts on the nickname field when the screen opens.
        nicknameEditText.setFocusable(true);
        nicknameEditText.requestFocus();
    }
    private void initLoading(){
        loadingBar = (ProgressBar)findViewById(R.id.personalInfoLoading);
    }
    private void initActionBar(){
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar !=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    private void initButtons(){
        submitBtn = (Button)findViewById(R.id.personalInfoSubmitBButton);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
        modPwdBtn = (LinearLayout)findViewById(R.id.modPwdBtn);
        modPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModPwdDialog();
            }
        });
    }
    /**
     * Builds the change-password dialog, wires its confirm button to validate and submit, and
     * attaches live validation to its three fields.
     */
    private void showModPwdDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View modPwdView = LayoutInflater.from(this).inflate(R.layout.mod_pwd_dialog,null);
        builder.setTitle("修改密码");
        builder.setView(modPwdView);
        // A null listener here leaves the real handler to be set on the button after show(),
        // because getButton only returns a button once the dialog has been shown.
        builder.setPositiveButton("确定", null);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog modPwdDialog = builder.show();
        // Set on the button itself, so a form that fails its checks keeps the dialog open.
        modPwdDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText oldPwd = (EditText)modPwdView.findViewById(R.id.oldPwd);
                EditText newPwd = (EditText)modPwdView.findViewById(R.id.newPwd);
                EditText confrimNewPwd = (EditText)modPwdView.findViewById(R.id.confrimNewPwd);
                String oldPwdString = oldPwd.getText().toString();
                String newPwdString = newPwd.getText().toString();
                String confrimNewPwdString = confrimNewPwd.getText().toString();
                // On success doModPwd runs before dismissal and its toast reports the outcome; on
                // failure validateForm has already put an error on the first bad field.
                if (validateForm(oldPwdString,newPwdString,confrimNewPwdString)){
                    doModPwd(oldPwdString,newPwdString);
                    modPwdDialog.dismiss();
                }
            }
        });

        // These fields must point at this dialog's views before any click or text change, because
        // validateForm reports its errors through them rather than through the local views read in
        // the click handler.
        oldPwdEditText = (EditText)modPwdView.findViewById(R.id.oldPwd);
        newPwdEditText = (EditText)modPwdView.findViewById(R.id.newPwd);
        confrimNewPwdEditText = (EditText)modPwdView.findViewById(R.id.confrimNewPwd);
        oldPwdEditText.setFocusable(true);
        oldPwdEditText.requestFocus();
        // Re-validate all three fields whenever any of them changes
        TextWatcher pwdTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldPwd = oldPwdEditText.getText().toString();
                String newPwd = newPwdEditText.getText().toString();
                String confirmPwd = confrimNewPwdEditText.getText().toString();
                // The result is discarded; the call is made only for the error messages it sets.
                // Because validation stops at the first failing field, typing in the new-password
                // box can show an error on the old-password box instead.
                validateForm(oldPwd,newPwd,confirmPwd);
            }
        };
        oldPwdEditText.addTextChangedListener(pwdTextWatcher);
        newPwdEditText.addTextChangedListener(pwdTextWatcher);
        confrimNewPwdEditText.addTextChangedListener(pwdTextWatcher);
        oldPwdEditText.requestFocusFromTouch();
        oldPwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                oldPwdEditText.getText().toString().trim();
            }
        });
        // The input method service comes from XUpdate's context rather than the activity, and is
        // null-checked because getSystemService may return null.
        InputMethodManager imm = (InputMethodManager) XUpdate.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm){
            imm.showSoftInput(oldPwdEditText,InputMethodManager.SHOW_FORCED);
            imm.showSoftInput(newPwdEditText,InputMethodManager.SHOW_FORCED);
        }
    }
    /**
     * Checks the old password, the new password, then the confirmation, returning false at the
     * first failure so only that field gets an error; true needs all three to pass.
     */
    private boolean validateForm(String oldPwd, String newPwd, String confirmPwd){
        if (!isPasswordValid(oldPwd,oldPwdEditText)){
            return false;
        }
        if (!isPasswordValid(newPwd,newPwdEditText)){
            return false;
        }
        if (!isConfirmPasswordValid(newPwd,confirmPwd)){
            return false;
        }
        return true;
    }
    /**
     * Accepts only when the trimmed text is longer than five characters, so "abcde" (5) fails and
     * "abcdef" (6) passes; null fails. On failure the error is set on the given field.
     */
    private boolean isPasswordValid(String pwd, EditText editText) {
        if (pwd != null && pwd.trim().length() > 5) {
            return true;
        } else {
            editText.setError("密码不能低于5位");
            return false;
        }
    }
    /**
     * Length is checked on the trimmed confirmation first, then equality on the untrimmed strings,
     * so "abcdef " against "abcdef" passes the length test but fails as a mismatch. Both errors go
     * to the confirmation field.
     */
    private boolean isConfirmPasswordValid(String pwd, String pwd_rept) {
        if (pwd_rept != null && pwd_rept.trim().length() > 5) {
            if (pwd_rept.equals(pwd)) {
                return true;
            } else {
                confrimNewPwdEditText.setError("两次输入的密码不一致");
                return false;
            }
        } else {
            confrimNewPwdEditText.setError("确认密码不能低于5位");
            return false;
        }
    }
    /**
     * Sends the old and new passwords through the SDK's updateUser on the calling thread; the
     * success toast appears only when updateUser returns without throwing, and any exception shows
     * the failure toast instead.
     */
    private void doModPwd(String oldPwd, String newPwd){
        try {
            UpdateUserReq updateUserReq = new UpdateUserReq();
            updateUserReq.setPassword(oldPwd);
            updateUserReq.setNewPassword(newPwd);
            Auth.currentUser().updateUser(updateUserReq);
            Toast.makeText(this,"密码修改成功", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this,"修改密码失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Checks the old password by posting username and password to a login endpoint, chaining into
     * modPwdReq only when the response has no error. A missing or null "error" key counts as
     * success, since JSONObject.isNull is true for both. Any network or HTTP error is shown as a
     * wrong old password.
     */
    private void checkOldPwd(final String oldPwd, final String newPwd){
        final String url = "https://d.apicloud.com/mcm/api/user/login";
        JSONObject reqPara =new JSONObject();
        try {
            reqPara.put("username",username);
            reqPara.put("password",oldPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingBar.setVisibility(View.VISIBLE);
        JsonObjectRequestWithAuth modPwdReq = new JsonObjectRequestWithAuth(
                Request.Method.POST,
                url,
                reqPara,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.isNull("error")){
                            // An empty new password ends the chain here, and no update is sent.
                            if(newPwd.isEmpty() || newPwd.equals("") || newPwd.equals(null)) {
                                ;;;
                            }else {
                                modPwdReq(newPwd);
                            }
                        }else {
                            oldPwdEditText.setError("旧密码错误");
                            oldPwdEditText.requestFocus();
                            Toast.makeText(PersonalInfoSettingActivity.this,"旧密码错误！",Toast.LENGTH_LONG).show();
                        }
                        loadingBar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                oldPwdEditText.setError("旧密码错误");
                oldPwdEditText.requestFocus();
                Toast.makeText(getApplicationContext(),"旧密码错误！",Toast.LENGTH_LONG).show();
                loadingBar.setVisibility(View.GONE);
            }
        });
        // 50*10000 gives a 500000 ms timeout, and a retry count of 0 means a timed-out request is
        // not resent.
        modPwdReq.setRetryPolicy(new DefaultRetryPolicy(50*10000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(modPwdReq);
    }

    /**
     * Posts the new password to the user URL built from uid, with "_method" set to PUT in the body
     * so the POST acts as an update; success is judged by the "error" key the same way as in
     * checkOldPwd.
     */
    private void modPwdReq(String newPwd){
        final String url = "https://d.apicloud.com/mcm/api/user/" + uid;
        JSONObject reqPara =new JSONObject();
        try {
            reqPara.put("password",newPwd);
            reqPara.put("_method","PUT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading bar is shown for each request, and both the response and error listeners
        // hide it again.
        loadingBar.setVisibility(View.VISIBLE);
        JsonObjectRequestWithAuth modPwdReq = new JsonObjectRequestWithAuth(
                Request.Method.POST,
                url,
                reqPara,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.isNull("error")){
                            Toast.makeText(PersonalInfoSettingActivity.this,"密码修改成功！",Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(PersonalInfoSettingActivity.this,"密码修改失败！",Toast.LENGTH_LONG).show();
                        }
                        loadingBar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PersonalInfoSettingActivity.this,"密码修改失败！",Toast.LENGTH_LONG).show();
                loadingBar.setVisibility(View.GONE);
            }
        });
        modPwdReq.setRetryPolicy(new DefaultRetryPolicy(50*10000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(modPwdReq);
    }

    /**
     * The keyboard is hidden only when some view has focus, since getCurrentFocus supplies the
     * window token; saving follows either way.
     */
    private void doSubmit(){
        {
            InputMethodManager imm = (InputMethodManager) XUpdate.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm && getCurrentFocus() != null){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        savePersonalInfo();
    }

//    从本地读取用户ID和用户名
    private void getSharedUserinfo(){
        // Reads uid and username from the private "data" preferences, falling back to empty
        // strings when a key is missing.
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid","");
        username = sharedPreferences.getString("username","");
        sharedPreferences.edit();
    }
//  把用户个人数据显示
    private void getPersonalInfo(){
        // If Auth.currentUser() throws, the activity finishes and returns; a null user also
        // finishes it. The form is filled only from a loaded user, and any exception while reading
        // it is logged, leaving the later fields unset.
        int sex;
        CurrentUser currentUser = null;
        try {
            currentUser = Auth.currentUser();
            if(currentUser != null){
                ;;;
            }else {
                Toast.makeText(this,"未登录，请的先登录",Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"未登录，请的先登录",Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        try {
            uid = currentUser.getId();
            nicknameEditText.setText(currentUser.getNickname());
            // A missing age yields an empty field, which savePersonalInfo turns back into no age.
            ageEditText.setText(currentUser.getInt("age") == null ? "" : currentUser.getInt("age").toString());
            sex = currentUser.getGender();
            // Gender 2 selects female; any other value, for example 0, selects male, so the next
            // submit writes 1 for that user.
            if (sex == 2){
                femaleRadio.setChecked(true);
            }else {
                maleRadio.setChecked(true);
            }
            mobileEditText.setText(currentUser.getPhone());
            QQEditText.setText(currentUser.getString("qq"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交表单
    private void savePersonalInfo(){
        // Reads the form, sets nickname and gender through setters and sets a JSON object of
        // nickname, gender, qq and age before saving; if the current user cannot be obtained, it
        // returns without any toast.
        int sex;
        String nickname = nicknameEditText.getText().toString();
        // Female maps to 2 and anything else, including no selection, to 1, matching the codes
        // read in getPersonalInfo.
        sex = sexualGroup.getCheckedRadioButtonId()==R.id.female?2:1;
        // An empty age field (an account that never set one) saves no age; other text must be a
        // whole number, because Integer.parseInt throws NumberFormatException on non-numeric text.
        Integer age = ageEditText.getText().length() == 0 ? null : Integer.parseInt(ageEditText.getText().toString());
        String qq = QQEditText.getText().toString();

        CurrentUser currentUser = null;
        try {
            currentUser = Auth.currentUser();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        currentUser.setNickname(nickname);
        currentUser.setGender(sex);
        JsonObject userJson = new JsonObject();
        userJson.addProperty("nickname",nickname);
        userJson.addProperty("gender",sex);
        userJson.addProperty("qq",qq);
        userJson.addProperty("age",age);
        currentUser._setJson(userJson);
        try {
            currentUser.save();
            Toast.makeText(this,"保存成功",Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"保存失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity finishes first, then the exit animation is set, which applies to this
        // finishing activity.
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
        // The interstitial ad is requested on every resume, not only the first.
        common.openInterstitialAD(PersonalInfoSettingActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the activity is destroyed.
        queue.stop();
    }
}
