/*
 * Shows a static screen from the activity_qq_group layout, adding no behavior beyond inflating
 * that layout.
 */
package tech.calnevia.mengwu.ui.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tech.calnevia.mengwu.R;

public class QQGroupActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_group);
    }
}
