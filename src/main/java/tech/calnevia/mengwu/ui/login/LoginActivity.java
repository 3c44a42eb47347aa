/*
 * Both ways out of this screen end in loginComplete, so a listener of BROADCAST_LOGIN_COMPLETE
 * hears of a sign-in whichever path made it; leaving by the up arrow sends nothing.
 */
package tech.calnevia.mengwu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.auth.CurrentUser;

import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.common.common;
import tech.calnevia.mengwu.ui.reg.RegActivity;

/**
 * Signs in with user name and password through Auth. On success it announces
 * BROADCAST_LOGIN_COMPLETE (extra "data": the user name) and closes; a new account is made in RegActivity,
 * which signs it in, and is announced the same way when this screen comes back.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText usernameEditText;
    private EditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        usernameEditText = findViewById(R.id.loginUsername);
        passwordEditText = findViewById(R.id.loginPassword);
        Button loginBtn = findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        TextView toRegText = findViewById(R.id.toRegText);
        toRegText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegActivity.class));
            }
        });
    }

    private void doLogin() {
        // Only the user name is trimmed; the password is sent exactly as typed, so leading or
        // trailing spaces count. An empty field stops with a toast before Auth is called.
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Sign-in is called directly on the main thread, and any exception it throws shows the
            // failed-login toast while the screen stays open.
            Auth.signInByUsername(username, password);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
            return;
        }
        loginComplete(username);
    }

    private void loginComplete(String username) {
        Intent intent = new Intent(common.BROADCAST_LOGIN_COMPLETE);
        intent.putExtra("data", username);
        // The name sent is the trimmed text typed here, or after a restart the signed-in account's
        // user name.
        sendBroadcast(intent);
        finish();
    }

    /** Back from RegActivity, which signs the new account in: announced as after a login. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs when the screen comes back from the background or from another
        // screen, so whenever a user is signed in by then, this screen broadcasts and closes.
        CurrentUser user = Auth.currentUser();
        if (user != null) {
            loginComplete(user.getUsername());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
