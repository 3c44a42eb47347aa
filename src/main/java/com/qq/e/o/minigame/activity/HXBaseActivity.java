package com.qq.e.o.minigame.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.o.minigame.HXActivityManager;

/**
 * Base of the mini-game screens: each one is kept in HXActivityManager while it lives, so the SDK
 * can tell which screens are open and close them all.
 */
public class HXBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HXActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        HXActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
