/*
 * Lists the comments on one topic and lets a logged-in user add one, stored in the comment table
 * through the MinApp SDK. onCreate makes the tables, reads topicId from the launching intent, then
 * builds the views; setRefreshLayout runs before initRecyleView because the latter calls
 * autoRefresh. Refresh and load-more both call getData, which pages through the topic's comments
 * 20 at a time, newest first, and turns each one into a map in itemList, the list the adapter
 * renders. A successful submit clears the input box and triggers a refresh, which reloads from the
 * first page.
 */
package tech.calnevia.mengwu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonObject;
import com.minapp.android.sdk.auth.Auth;
import com.minapp.android.sdk.auth.CurrentUser;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;
import com.minapp.android.sdk.util.BaseCallback;
import com.minapp.android.sdk.util.PagedList;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.ui.adapter.NewsAdapter;

public class CommentActivity extends AppCompatActivity {
    ActionBar actionBar;
    Intent intent;
    /**
     * Comes from the topicId extra and is used both as the filter in getData and as the topic of
     * new comments; if the extra is absent, getStringExtra yields null and that null is used for
     * both.
     */
    String topicId="";
    Table table=null;
    CurrentUser currentUser = null;
    Table userTable = null;
    NewsAdapter adapter;
    private RecyclerView commentRV;

    RefreshLayout refreshLayout = null;
    String action = "refresh";
    /**
     * Zero-based page index: getData skips currentPage*20 rows and advances this only after a full
     * page of 20 comes back.
     */
    private int currentPage = 0;

    private LinkedList listData = new LinkedList();

    /**
     * The list given to the adapter; each map has content, username, avatar and type comment.
     */
    List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();

    private Button submitCommentBtn;
    private EditText commentET;

    private String TAG="CommentActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // Logs disk and network access on the main thread. getData and rec.save both run off the
        // main thread and answer on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        // penaltyDeath makes a detected leak of a SQLite cursor or closable object log and then
        // kill the process.
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog()
                .penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);

        // The table and topicId must be set before initViews, because autoRefresh there leads to
        // getData, which uses both.
        initTable();
        initIntent();
        initViews();
    }

    private void initIntent(){
        intent = getIntent();
        topicId = intent.getStringExtra("topicId");
        Log.e(TAG, "topicId: "+topicId );
    }

    private void initTable(){
        table = new Table("comment");
        userTable = new Table("_userprofile");
    }

    private void initViews(){

        initActionBar();
        setRefreshLayout();
        initRecyleView();

        initCommentBar();
    }

    private void initCommentBar(){
        submitCommentBtn = (Button)findViewById(R.id.submitCommentBtn);
        commentET = (EditText)findViewById(R.id.commentET);

        // Auth.currentUser returning null is treated as not logged in and shows a toast; any
        // exception from the check or from starting the submit is only printed.
        submitCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CurrentUser user = Auth.currentUser();
                    Log.e(TAG, "onClick: "+user );
                    if (user==null){
                        Toast.makeText(CommentActivity.this,"未登录，请先登录",Toast.LENGTH_LONG).show();
                    }else{
                        doSubmitComment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only an exactly empty string is rejected, so whitespace-only text is submitted. The record
     * gets the content and the topicId, and both outcomes go back through runOnUiThread because
     * the save finishes on the worker thread while views may only be touched on the main thread.
     */
    private void doSubmitComment() {
        String comment_content = commentET.getText().toString();
        if (comment_content == "" || comment_content.equals("")){
            Toast.makeText(CommentActivity.this,"请输入评论内容",Toast.LENGTH_LONG).show();
            return;
        }
        final Record rec = table.createRecord();
        rec.put("content", comment_content);
        rec.put("topic", topicId);
        // The save blocks, so it runs on a worker thread; the button stays off until it answers.
        submitCommentBtn.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    rec.save();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitCommentBtn.setEnabled(true);
                            Toast.makeText(CommentActivity.this,"评论提交成功",Toast.LENGTH_LONG).show();
                            commentET.setText("");

                            // Fires the refresh listener, which clears itemList and reloads page
                            // 0; with newest-first ordering the new comment comes first.
                            refreshLayout.autoRefresh();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitCommentBtn.setEnabled(true);
                            Toast.makeText(CommentActivity.this,"评论提交失败",Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void setRefreshLayout(){
        refreshLayout = (RefreshLayout) findViewById(R.id.commentRefreshLayout);
        MaterialHeader materialHeader = new MaterialHeader(this);
        refreshLayout.setRefreshHeader(materialHeader);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //refresh
                itemList.clear();
                adapter.notifyDataSetChanged();
                commentRV.scrollToPosition(0);
                currentPage = 0;
                action = "refresh";
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPage is left as getData last advanced it, so this fetches the next 20
                // rows.
                action = "loadmore";
                getData();
            }
        });
    }

    private void getData(){
        Log.e(TAG, "getData: currentpage:"+currentPage);
        Where where = new Where();
        where.equalTo("topic", topicId);

        Query query = new Query();
        // Worked example: with currentPage 2 this skips 40 rows and returns rows 41 to 60.
        query.offset(currentPage * 20).limit(20);
        // Expanding created_by makes the record carry the author object, which is where nickname
        // and avatar are read from below.
        query.expand("created_by");
        // The minus sign orders by created_at descending, newest first.
        query.orderBy("-created_at");
        query.put(where);

        // The query runs off the main thread and answers on it.
        table.queryInBackground(query, new BaseCallback<PagedList<Record>>() {
            @Override
            public void onSuccess(PagedList<Record> resultPageList) {
                try {
                    int index=0;
                    for (Record record: resultPageList.getObjects()){
                        String content = record.getString("content");

                        Log.e(TAG, "content: "+content);

                        Map<String, Object> itemMap = new HashMap<>();
                        Log.e(TAG,"getData: "+record.toString());

                        JsonObject cb = record.getJsonObject("created_by");
                        // A missing created_by object or a missing nickname or avatar throws here;
                        // the catch below then shows a toast, and rows added before the failing
                        // one stay in itemList.
                        String username = cb.get("nickname").getAsString();
                        String avatar = cb.get("avatar").getAsString();

                        itemMap.put("content",content);
                        itemMap.put("username",username);
                        itemMap.put("avatar",avatar);
                        itemMap.put("type","comment");


                        itemList.add(itemMap);

                        index++;
                    }

                    // Fewer than 20 rows marks the last page and turns load-more off; a full page
                    // advances currentPage, e.g. 20 rows from page 0 make the next load-more start
                    // at offset 20.
                    if (index<20){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        currentPage++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CommentActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                }

                // Both indicators are finished whatever action was and whether a row failed.
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Log.e(TAG, "getData: finishgetData" );
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                Toast.makeText(CommentActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void initRecyleView(){
        commentRV = findViewById(R.id.commentRV);

        //瀑布流
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        sgm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        //网格
        GridLayoutManager glm = new GridLayoutManager(this,2);
        //线性
        LinearLayoutManager llm = new LinearLayoutManager(this);


        commentRV.setLayoutManager(llm);
        // The adapter is given itemList itself, so rows added in getData show after
        // notifyDataSetChanged.
        adapter = new NewsAdapter(this,itemList);
        commentRV.setAdapter(adapter);

        // The first page loads through the refresh listener, which needs both commentRV and
        // adapter set just above.
        refreshLayout.autoRefresh();
    }

    private void initActionBar(){
        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("评论");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The up arrow enabled in initActionBar closes this activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
