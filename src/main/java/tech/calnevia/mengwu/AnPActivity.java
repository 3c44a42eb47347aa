/*
 * Shows a bundled HTML page in a WebView below an action bar whose up button closes the screen
 * with a slide animation.
 */
package tech.calnevia.mengwu;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AnPActivity extends AppCompatActivity {

    WebView webView;
    /**
     * Replaced by the intent's "type" extra in getIntentInfo, which yields null when the extra is
     * absent.
     */
    String type="agreement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anp);
        initViews();
    }

    private void initViews(){
        initActionBar();
        getIntentInfo();
        initInfo();
        initWebView();

    }


    private void initWebView() {
        webView=findViewById(R.id.webView);
        webView.loadUrl("file:////android_asset/html/pravicy.html");
    }

    private void getIntentInfo(){
        type=getIntent().getStringExtra("type");
    }


    private void initActionBar(){
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Uses the activity's own title.
            actionBar.setTitle(getTitle());
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Called right after finish() so the slide animations apply to this screen's exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        return super.onSupportNavigateUp();
    }

    private void initInfo(){}
}
