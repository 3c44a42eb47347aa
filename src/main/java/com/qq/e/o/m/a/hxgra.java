/*
 * Shows the rule text given to start; the text travels as an intent extra and is set into tv_rule
 * when the screen is created.
 */
package com.qq.e.o.m.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.utils.Utils;

/**
 * 活动规则页面：显示调用方给出的规则文本。
 */
public class hxgra extends HXBaseActivity {
    private static final String EXTRA_RULE = "rule_text";

    public static void start(Context context, String ruleText) {
        Intent intent = new Intent(context, hxgra.class);
        intent.putExtra(EXTRA_RULE, ruleText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_rule"));
        TextView ruleView = findViewById(Utils.getIdByName(this, "tv_rule"));
        // A missing extra gives null, which TextView shows as empty text.
        ruleView.setText(getIntent().getStringExtra(EXTRA_RULE));
    }
}
