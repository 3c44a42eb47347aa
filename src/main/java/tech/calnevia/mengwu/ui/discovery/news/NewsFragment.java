/*
 * Shows comment records from the "comment" table as a pull-to-refresh, load-more list. Each fetch
 * asks for 20 records at offset currentPage×20, expanding the poster and topic, and turns each
 * usable record into a map appended to itemList, which the adapter was given. Pull-to-refresh
 * clears the list and resets to page 0, while load-more fetches the next page. Tapping an item
 * opens ItemViewActivity with that topic's title, first picture URL and id. The table must exist
 * before the views are set up, because setting them up ends by starting the first refresh.
 */
package tech.calnevia.mengwu.ui.discovery.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import tech.calnevia.mengwu.ui.home.ItemViewActivity;

public class NewsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Context context;

    RefreshLayout refreshLayout = null;
    private RecyclerView commentRV;
    NewsAdapter adapter;
    String action = "refresh";
    /**
     * Zero-based index of the next page to fetch. It goes up only after a full page of 20 has been
     * read.
     */
    private int currentPage = 0;//用于获取数据
    private LinkedList listData = new LinkedList();
    /**
     * The same list object is handed to NewsAdapter, so changes here show up after
     * notifyDataSetChanged.
     */
    List<Map<String, Object>> itemList =new ArrayList<>();
    Table table;
    View root;
    private String TAG="CommentActivity";


    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewsFragment.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments live in a Bundle so they are restored when the system recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root =inflater.inflate(R.layout.fragment_news, container, false);
        context = getContext();
        // getData uses table, and initViews ends by starting a refresh, so the table has to be
        // created first.
        initTable();
        initViews();
        return root;
    }

    private void initViews() {
        setRefreshLayout();
        initRecyleView();
    }
    private void initTable() {
        table = new Table("comment");
    }
    /**
     * 设置刷新相关
     */
    private void setRefreshLayout() {
        refreshLayout = root.findViewById(R.id.newsRefreshLaout);
        MaterialHeader header = new MaterialHeader(context);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                //刷新数据
                itemList.clear();

                // The adapter is told right after the list is cleared so it never binds positions
                // that no longer exist.
                adapter.notifyDataSetChanged();//更新一下页面信息
                commentRV.scrollToPosition(0);
                // A refresh always starts again from the first page, whatever was loaded before.
                currentPage = 0;
                action = "refresh";
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPage is left as it is here. The last successful full page already
                // advanced it.
                action = "loadmore";
                getData();
            }
        });


    }

    /**
     * 获取评论数据
     */
    private void getData(){
        Log.e(TAG, "getData: currentpage:" +currentPage);

        Where where = new Where();
        Query query = new Query();
        // For page 2 this asks for records 40 to 59.
        query.offset(currentPage*20).limit(20);
        query.expand("created_by","topic");
        query.orderBy("-created_at");
        query.put(where);

        table.queryInBackground(query, new BaseCallback<PagedList<Record>>() {
            @Override
            public void onSuccess(PagedList<Record> records) {
                try {
                    // Counts every record read, including skipped ones, so it can be checked
                    // against the page size.
                    int count = 0;
                    for(Record record : records.getObjects()){
                        // 获取内容
                        String content=record.getString("content");
                        Log.e(TAG, "content: "+content);

                        Map<String, Object> item = new HashMap<>();
                        //调试输出record
                        Log.e(TAG, "getData: "+record.toString());
                        //获取发布者信息
                        JsonObject by_user=record.getJsonObject("created_by");
                        // Every record needs created_by with nickname and avatar, and topic with
                        // id, title and info. A record whose topic is missing or has no picture
                        // is skipped. Any other missing field throws into the catch below and
                        // stops the loop. Items added before that point stay in the list.
                        String createdUsername=by_user.get("nickname").getAsString();
                        String avatar=by_user.get("avatar").getAsString();
                        //获取话题对象
                        JsonObject topic=record.getJsonObject("topic");
                        //默认获取到的是urls列表里的第一张图片
                        JsonArray imageUrlJA=topic==null?null:topic.getAsJsonArray("urls");
                        // A skipped record still counts towards the page, so paging advances.
                        if(imageUrlJA==null||imageUrlJA.size()==0){count++;continue;}
                        String url=imageUrlJA.get(0).getAsString();

                        String topicId=topic.get("id").getAsString();
                        String topicTitle=topic.get("title").getAsString();
                        String topicInfo=topic.get("info").getAsString();

                        item.put("content",content);
                        item.put("username",createdUsername);
                        item.put("avatar",avatar);
                        item.put("imgurl",url);
                        item.put("topicId",topicId);
                        item.put("topicTitle",topicTitle);
                        item.put("topicInfo",topicInfo);
                        item.put("type","news");
                        itemList.add(item);
                        count++;
                    }
                    // A page with fewer than 20 records is taken as the last one. For example, 13
                    // records turns off load-more, while 20 moves to the next page. If an
                    // exception stops the loop, neither branch runs.
                    if(count < 20) refreshLayout.finishLoadMoreWithNoMoreData();
                    else currentPage++;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_LONG).show();
                }
                // The same callback serves both refresh and load-more, so both spinners are
                // stopped whichever one started the request.
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                // currentPage is not advanced, so the next load-more requests the same page again.
                e.printStackTrace();
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_LONG).show();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        Log.e(TAG, "getData: finishgetData" );

    };

    /**
     * 初始化recyclerView
     */
    private void initRecyleView() {
         commentRV = root.findViewById(R.id.newsRecyleView);
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(2,LinearLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        new GridLayoutManager(getActivity(),2);
        // The list is laid out as a single vertical column.
        commentRV.setLayoutManager(new LinearLayoutManager(context));

        adapter = new NewsAdapter(context,itemList);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position, int type) {

                Log.e("clickPosition",""+position);
                // The position indexes itemList directly. Every item was built in getData as a
                // HashMap, so this cast holds.
                HashMap<String, Object> map = (HashMap<String, Object>) itemList.get(position);
                String imgUrl = (String) map.get("imgurl");
                String title = (String) map.get("topicTitle");
                String itemId = (String) map.get("topicId");

                Intent intent =new Intent(getActivity(),ItemViewActivity.class);
                intent.putExtra("name", title);
                intent.putExtra("url", imgUrl);
                intent.putExtra("itemId", itemId);
                Log.e(TAG, "onItemClicked MyFragment itemID:"+ itemId);
                Log.e(TAG, "onItemClicked: url:"+imgUrl);
                Log.e(TAG, "onItemClicked: name:"+title);

                startActivity(intent);
            }
        });
        commentRV.setAdapter(adapter);
        // Triggers the refresh listener, which loads page 0. It comes after setAdapter because
        // that listener calls notifyDataSetChanged on the adapter.
        refreshLayout.autoRefresh();

    }
}
