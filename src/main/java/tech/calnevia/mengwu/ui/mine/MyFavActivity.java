/*
 * Shows the signed-in user's favourites as a two-column grid, loaded 20 at a time from the "fav"
 * table. Each record's "topic" pointer is expanded into the full topic object. Pull-to-refresh
 * clears itemList and restarts at page 0, while load-more appends the next page to the same list
 * the adapter holds. onCreate must call checkLogin before the first load, because getData parses
 * userId. initViews ends by triggering an automatic refresh, which makes the first request.
 */
package tech.calnevia.mengwu.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonArray;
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
import tech.calnevia.mengwu.ui.adapter.WaterFlowItemAdapter;
import tech.calnevia.mengwu.ui.home.ItemViewActivity;

public class MyFavActivity extends AppCompatActivity {
    ActionBar actionBar;
    CurrentUser currentUser = null;
    String userId = "";
    Intent intent;
    String topicId = "";
    Table table = null;
    WaterFlowItemAdapter adapter;
    private RecyclerView commentRV;
    RefreshLayout refreshLayout = null;
    String action = "refresh";
    /**
     * Index of the next page to request; the query offset is currentPage * 20. It advances only
     * after a full page arrives.
     */
    private int currentPage = 0;
    private LinkedList<String> listData = new LinkedList<String>();
    /**
     * Shared by reference with the adapter and mutated in place, so notifyDataSetChanged shows
     * every change.
     */
    List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
    private String TAG = "CommentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fav);
        //线程检测
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        // A leaked SQLite or Closeable object is logged and then kills the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        // Runs first so that userId is set before autoRefresh leads to getData. The boolean result
        // is not used here.
        checkLogin();
        initTable();
        initIntent();
        initViews();
    }

    private boolean checkLogin() {
        boolean isLogined = false;
        try {
            currentUser = Auth.currentUser();//获取当前用户信息
            if (currentUser != null) {
                isLogined = true;
                userId = currentUser.getId();//获取当前用户ID。
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLogined;
    }


    private void initIntent() {
        intent = getIntent();
        topicId = intent.getStringExtra("topicId");
        Log.e(TAG, "topicId: "+ topicId);
    }

    private void initTable() {
        table = new Table("fav");
    }

    private void initViews() {
        initActionBar();
        setRefreshLayout();
        initRecyleView();
    }

    private void setRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.commentRefreshLayout);
        MaterialHeader materialHeader = new MaterialHeader(this);
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears and notifies before the request, so stale items disappear and the view
                // scrolls to the top while the first page loads.
                itemList.clear();
                adapter.notifyDataSetChanged();   //adapter notify change
                commentRV.scrollToPosition(0); //滚动到第一个
                currentPage = 0;
                action = "refresh";
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                action = "loadmore";
                getData();
            }
        });
    }

    private void getData() {
        Log.e(TAG, "getData: currentpage:" + currentPage);
        Where where = new Where();
        where.equalTo("created_by",Long.parseLong(userId));
        final Query query = new Query();
        // For example, currentPage 2 gives offset 40, which fetches rows 41–60.
        query.offset(currentPage * 20).limit(20);
        // Expanding "topic" makes that field hold the full topic object, which getJsonObject
        // reads, instead of just its id.
        query.expand("topic");
        query.orderBy("-created_at");
        query.put(where);
        table.queryInBackground(query, new BaseCallback<PagedList<Record>>() {
            @Override
            public void onSuccess(PagedList<Record> pagedList) {
                int itemCount = 0;
                try {
                    List<Record> itemArray = pagedList.getObjects();
                    for (Record record : itemArray) {
                        itemCount++;
                        Map<String, Object> map = new HashMap<String, Object>();
                        Log.e(TAG, "getData: " + record.toString());
                        JsonObject jsonObject = record.getJsonObject( "topic");
                        // 收藏的话题已被删除
                        if (jsonObject == null) continue;
                        String name = jsonObject.get("title").getAsString();
                        JsonArray jsonArray = jsonObject.getAsJsonArray("urls");
                        // Uses the topic's first URL, or an empty string when "urls" is missing or
                        // empty.
                        String url = jsonArray == null || jsonArray.size() == 0 ? "" : jsonArray.get(0).getAsString();
                        String info = jsonObject.has("info") ? jsonObject.get("info").getAsString() : "";
                        String itemId = jsonObject.get("id").getAsString();
                        Log.e(TAG, "info: " + info);
                        map.put("itemId", itemId);
                        map.put("name", name);
                        map.put("url", url);
                        itemList.add(map);
                    }
                    // 不足一页说明没有更多数据
                    if (itemCount < 20) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        currentPage++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyFavActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                }
                // The same callback serves both refresh and load-more, so both finish calls are
                // made.
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                Toast.makeText(MyFavActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        Log.e(TAG, "getData: finishgetData");
    }

    private void initRecyleView() {
        commentRV = findViewById(R.id.commentRV);
        // The RecyclerView is laid out by the two-column GridLayoutManager; the staggered manager
        // is only handed to the adapter.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        GridLayoutManager glayoutManager = new GridLayoutManager(this, 2);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this);
        commentRV.setLayoutManager(glayoutManager);
        adapter = new WaterFlowItemAdapter(this, itemList, staggeredGridLayoutManager);
        adapter.setOnItemClickListener(new WaterFlowItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e("clickPosition", "" + position);
                // This cast holds because getData adds only HashMap instances to itemList.
                HashMap<String, Object> map = (HashMap<String, Object>) itemList.get(position);
                String url = (String) map.get("url");
                String name = (String) map.get("name");
                String itemId = (String) map.get("itemId");
                Intent intent = new Intent(MyFavActivity.this, ItemViewActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("url", url);
                intent.putExtra("itemId", itemId);
                Log.e(TAG, "onItemClicked MyFragment itemID:" + itemId);
                Log.e(TAG, "onItemClicked: url:" + url);
                Log.e(TAG, "onItemClicked: name:" + name);
                MyFavActivity.this.startActivity(intent);
            }
        });
        commentRV.setAdapter(adapter);
        // Fires onRefresh, which loads the first page. It must come after setAdapter, since
        // onRefresh calls adapter.notifyDataSetChanged().
        refreshLayout.autoRefresh();

    }


    private void initActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("我的收藏");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The up arrow closes this activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();//返回
        return super.onSupportNavigateUp();
    }
}
