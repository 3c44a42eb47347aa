/*
 * Shows one item from a list: its name in the action bar, its image loaded from a URL, a comment
 * link and a favourite button. The launching Intent supplies the name, image URL and item id, so
 * initIntent has to run before the other setup steps that read them. The favourite button keeps a
 * record in the "fav" table: a query at startup sets the initial state, and each click then saves
 * or deletes a record on a worker thread. The isFav and favId fields carry that state between the
 * startup lookup and the click handler; both are written only on the UI thread.
 */
package tech.calnevia.mengwu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bravin.btoast.BToast;
import com.bumptech.glide.Glide;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.auth.CurrentUser;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;
import com.minapp.android.sdk.util.PagedList;

import tech.calnevia.mengwu.R;

public class ItemViewActivity extends AppCompatActivity {
    ImageView itemViewImg;
    Intent intent;
    ActionBar actionBar;
    TextView commentText;
    Button addFavBtn;
    Table favTable;

    /**
     * isFav says whether the logged-in user has a fav record for this item, and favId holds that
     * record's id; favId is only read when isFav is true.
     */
    Boolean isFav = false;
    String favId  = "";

    /**
     * These are filled from Intent extras in initIntent and become null if an extra is missing,
     * because getStringExtra returns null for an absent key.
     */
    String name = "";
    String url = "";
    String topicId = "";
    private String TAG = "ItmViewActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_view);

        initViews();
    }

    /**
     * Order matters: initIntent runs first because the action bar title, the image, the comment
     * link and the favourite lookup all read name, url or topicId.
     */
    private void initViews() {
        initIntent();
        initActionBar();
        initImg();
        initCommentView();
        initFavBtn();

    }

    /**
     * Returns true only when Auth.currentUser() returns a non-null user without throwing; any
     * exception is logged and counted as not logged in.
     */
    private boolean checkLogin(){
        CurrentUser currentUser;
        try {
            currentUser = Auth.currentUser();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        if (currentUser != null){
            return true;
        }else {
            return false;
        }
    }



    private void initFavBtn() {
        addFavBtn = (Button)findViewById(R.id.addFavBtn);

        addFavBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: addfav" );
                // A click while logged out only shows a toast; no record is touched and isFav is
                // unchanged.
                if (checkLogin()){
                    if (isFav){
                        Log.e(TAG, "onClick: favId" + favId );

                            // The record to delete is addressed by favId alone; favId was set
                            // either by the startup lookup or by a successful save in the other
                            // branch.
                            final Record favRecord = favTable.fetchWithoutData(favId);
                        // Button, flag and toast change only after delete() returns; if it throws,
                        // the state stays as it was. delete() and save() block, so they run on a
                        // worker thread and the button stays off until they answer.
                        addFavBtn.setEnabled(false);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    favRecord.delete();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The button is re-enabled in both outcomes, so a
                                            // failed delete can be retried with the same favId.
                                            addFavBtn.setEnabled(true);
                                            addFavBtn.setBackgroundResource(R.drawable.add_fav_btn_selector);
                                            isFav = false;
                                            BToast.error(ItemViewActivity.this)
                                                    .text("已取消收藏")
                                                    .show();
                                        }
                                    });
                                }catch (Exception e ){
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addFavBtn.setEnabled(true);
                                            Toast.makeText(ItemViewActivity.this, "取消收藏失败，请重新尝试。", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }else{
                        // The new record stores only the topic id; the startup lookup later finds
                        // it by topic plus created_by.
                        final Record r = favTable.createRecord();
                        r.put("topic", topicId);
                        addFavBtn.setEnabled(false);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    r.save();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addFavBtn.setEnabled(true);
                                            addFavBtn.setBackgroundResource(R.drawable.fav3);
                                            BToast.success(ItemViewActivity.this)
                                            .text("收藏成功")
                                            .show();
                                            isFav = true;
                                            // Keeping the new record's id means the next click
                                            // deletes exactly this record rather than querying
                                            // again.
                                            favId = r.getId();
                                        }
                                    });
                                }catch (Exception e){
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On a failed save isFav stays false and favId keeps
                                            // its previous value, so the next click tries to save
                                            // again.
                                            addFavBtn.setEnabled(true);
                                            Toast.makeText(ItemViewActivity.this, "收藏失败，请重新尝试。", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }else {
                    Toast.makeText(ItemViewActivity.this, "未登录，请先登录", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The click listener is already attached and may run after a later login, so the table
        // is set first; the favourite lookup below runs only for a logged-in user.
        favTable = new Table("fav");
        if (!checkLogin()){
            return;
        }

        // Matches the current user's fav records whose topic equals this item's id.
        Where cond = new Where();
        cond.equalTo("topic",topicId);
        // Auth.currentUser().getId() is a string, so it is parsed to a long so that created_by is
        // compared as a number.
        cond.equalTo("created_by", Long.parseLong(Auth.currentUser().getId()));
        Query query = new Query();
        query.put(cond);


        try {

            // The query result is read right here, so the button background and isFav are set
            // before initFavBtn returns.
            PagedList  favResult = favTable.query(query);
            Log.e(TAG, "initFavBtn favResult: " + favResult );
            // Zero matches leave the item as not favourited. With one or more matches, only the
            // first record's id is kept, so if there are duplicates a click removes just that one.
            if (favResult.getObjects().size() <=0){
                addFavBtn.setBackgroundResource(R.drawable.add_fav_btn_selector);
                isFav = false;
            }
            else {
                addFavBtn.setBackgroundResource(R.drawable.fav3);
                favId = ((Record) favResult.getObjects().get(0)).getId();
                isFav = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Tapping the comment text opens CommentActivity and passes this item's id under the key
     * "topicId".
     */
    private void initCommentView() {
        commentText = (TextView)findViewById(R.id.commentText);
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ItemViewActivity.this, CommentActivity.class);
                intent.putExtra("topicId", topicId);
                startActivity(intent);
            }
        });
    }

    /**
     * The item id arrives under the key "itemId" and is kept as topicId, which the favourite
     * records and the comment screen both use.
     */
    private void initIntent() {
        intent = getIntent();
        name = intent.getStringExtra("name");
        url = intent.getStringExtra("url");
        topicId = intent.getStringExtra("itemId");
        Log.e(TAG, "onItemClicked: itemId:"+topicId );
        Log.e(TAG, "onItemClicked: url:"+url);
        Log.e(TAG, "onItemClicked: name:"+name);
    }

    /**
     * getSupportActionBar returns null when the theme has no action bar; in that case the title
     * and the up arrow are skipped.
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(name);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Glide loads the image from url into the view in the background.
     */
    private void initImg() {
        itemViewImg = (ImageView)findViewById(R.id.itemViewImg);
        Glide.with(this)
                .load(url)
                .into(itemViewImg);
    }

    /**
     * The up arrow finishes this activity, which returns to the screen that launched it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
