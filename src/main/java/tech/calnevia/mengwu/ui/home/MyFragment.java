/*
 * Shows one category of topic records as a two-column staggered grid with pull-to-refresh and
 * load-more. The category id and name come from the fragment arguments read in onCreateView. A
 * refresh clears itemList and resets the page counter, and both gestures call getItemData.
 * getItemData runs initAnimalData on a worker thread, which queries twenty records of the topic
 * table at a time and appends them to itemList on the main thread before the adapter is notified.
 * Tapping a cell opens ItemViewActivity with that record's name, url and id, while other methods
 * build Bilibili search keywords from saved preferences, page video results into listData with ad
 * markers, and request a score count through Volley.
 */
package tech.calnevia.mengwu.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;
import com.minapp.android.sdk.util.PagedList;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.common.StringRequestWithAuth;
import tech.calnevia.mengwu.ui.adapter.WaterFlowItemAdapter;

public class MyFragment extends Fragment {
    View view;
    private RequestQueue queue;
    private RecyclerView puListView;
    WaterFlowItemAdapter adapter;
    /**
     * Rows gathered from Bilibili search results and ad markers; the grid adapter is built on
     * itemList, not on this list.
     */
    private LinkedList<Map<String, Object>> listData = new LinkedList<Map<String, Object>>();
    private String action = "refresh";
    private TextView mTvText;
    private RecyclerView waterFlowView;
    RefreshLayout refreshLayout = null;//定义控件
    Bitmap iconBitmap = null;
    private String TAG = "myFragment";
    /**
     * Backing list of the grid adapter; each entry is a HashMap with url, name and itemId keys,
     * which the click handler reads back by position.
     */
    List<Map<String, Object>> itemList = new ArrayList<>();
    /**
     * Handle on the remote topic table that initAnimalData counts and pages through.
     */
    Table table = new Table("topic");
    /**
     * Zero-based page of 20 topics to fetch next; reset to 0 on refresh and advanced after each
     * page is appended, e.g. 2 means offset 40.
     */
    int topicCurrPage = 0;
    /**
     * Search entries built by getKeyword, each a map with keyword, from, type, scoretype and the
     * paging values numResults, numPages and currPage that getBilibiliData reads and updates.
     */
    private List keywordList = new ArrayList();
    private JSONArray scoreTypeJSONArr = null;
    private int typeCount = 0;
    /**
     * Page size used by getScoreCount to turn the record count into the page count kept in pages.
     */
    private int pageNum = 20;
    private int pages = 0;
    /**
     * Bilibili results gathered across keywords before they are shuffled, mixed with ad markers
     * and added to listData.
     */
    List tmpList = new ArrayList();
    private int currentPage = 0;
    /**
     * Number of Bilibili loads still to finish; the load that brings it to zero does the shuffle,
     * ad insertion and merge into listData.
     */
    private int loadCount = 3;
    private int currPage = 0;
    /**
     * Spacing used by addAd: an ad marker goes in at every adSkip-th position.
     */
    int adSkip = 10;
    private Typeface typeFace ;
    private ZLoadingDialog dialog;
    private String iconURL;
    private Object myURL;
    private String typeID;
    private String typeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // The loading dialog is styled below and is closed when the score count request finishes
        // or fails.
        dialog = new ZLoadingDialog(getContext());
        queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Replacing the thread policy with one that only logs means disk and network access on the
        // main thread is written to the log instead of stopping the app. The table calls in
        // initAnimalData block, so getItemData runs them on a worker thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        // The VM policy likewise only logs leaked SQLite and closeable objects.
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build();
        StrictMode.setVmPolicy(vmpolicy);
        dialog.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)//设置类型
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")); // 设置背景色

        // getData must come first: initUI ends with autoRefresh, whose listener loads records by
        // typeID.
        getData();
        initUI();
        return view;
    }

    /**
     * setRefreshLayout has to run before initRecyleView, which calls autoRefresh on refreshLayout;
     * the refresh listener in turn needs the adapter that initRecyleView creates before that call.
     */
    private void initUI() {
        setRefreshLayout();
        initRecyleView();
    }

    private void initRecyleView() {
        waterFlowView = view.findViewById(R.id.waterFlowView);
        // Two columns stacked vertically, each cell as tall as its content.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);// 防止item乱跳
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2); // 列数,多列垂直布局,设置 recyclerView 布局
        waterFlowView.setLayoutManager(layoutManager);
        // The adapter is given itemList; the refresh and load paths change itemList and then call
        // notifyDataSetChanged to redraw the grid.
        adapter = new WaterFlowItemAdapter(getContext(), itemList, layoutManager);
        adapter.setOnItemClickListener(new WaterFlowItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e("clickPosition", position + "");
                // position indexes itemList directly; the maps there are the HashMaps built in
                // initAnimalData, whose url, name and itemId keys are passed on as extras.
                HashMap<String, Object> map = (HashMap<String, Object>) itemList.get(position);
                String url = (String) map.get("url");
                String name = (String) map.get("name");
                String itemId = (String) map.get("itemId");
                Intent intent = new Intent(getActivity(), ItemViewActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("url", url);
                intent.putExtra("itemId", itemId);
                Log.e(TAG, "onItemClicked MyFragment itemID:" + itemId);
                Log.e(TAG, "onItemClicked: url:" + url);
                Log.e(TAG, "onItemClicked: name:" + name);
                startActivity(intent);
            }
        });
        waterFlowView.setAdapter(adapter);
        // autoRefresh fires the refresh listener, so the first page loads as the view is created.
        refreshLayout.autoRefresh();

    }


    /**
     * Runs on getItemData's worker thread and blocks on two table calls: a count of topics whose
     * cata equals typeID, then one page of up to 20, newest first. If the count call fails,
     * totalCount stays 0 and nothing is queried; if the page query fails, nothing is added and the
     * page counter stays where it was.
     */
    private void initAnimalData(){
        Where w = new Where();
        w.equalTo("cata",typeID);
        Query qu = new Query();
        qu.orderBy("-created_at");
        qu.put(w);
        int totalCount = 0;
        try {
            totalCount = table.count(qu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division, e.g. 45 records give 2 and 19 records give 0. Only an empty category
        // returns before querying.
        int countPage = totalCount/20;
        Log.e(TAG,"totalCount: " + totalCount);
        Random r = new Random(1);
        if (totalCount == 0) {
            return;
        }
        // The offset comes from the page counter, e.g. topicCurrPage 2 skips 40 records and asks
        // for records 41 to 60.
        qu.offset(topicCurrPage * 20).limit(20);
        PagedList<Record> list = null;
        try {
            list = table.query(qu);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        totalCount = list.getTotalCount().intValue();
        final List<Record> objects = list.getObjects();
        // itemList is the adapter's list, so it grows on the main thread only.
        view.post(new Runnable() {
            @Override
            public void run() {
                for (Record record : objects) {
                    HashMap<String, Object> tmpMap = new HashMap<>();
                    List<String> datas = new ArrayList<>();
                    datas = record.getArray("urls", String.class);
                    String title = record.getString("title");
                    String itemId = record.getId();
                    // Only the first entry of the record's urls array is kept as the cell's url.
                    tmpMap.put("url", datas.get(0));
                    tmpMap.put("name", title);
                    tmpMap.put("itemId", itemId);
                    itemList.add(tmpMap);
                }
                // The page counter moves on in the same main-thread pass that appends the records,
                // so the next load-more asks for the following page.
                topicCurrPage++;
            }
        });
    }

    /**
     * The same method serves both pull-to-refresh and load-more, so both indicators are finished
     * whichever one started it. The load runs on a worker thread and the list is redrawn on the
     * main thread after it.
     */
    private void getItemData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both branches call initAnimalData, so the load does not depend on typeID here.
                if (typeID != "0" && !typeID.equals("0") && typeID != "1" && !typeID.equals("1")) {
                    initAnimalData();
                } else {
                    initAnimalData();
                }
                // Posted after initAnimalData's own post to the same main-thread queue, so it runs
                // after the new records are appended and the grid redraws with them; it also runs
                // when initAnimalData returned early, which still closes the indicators.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        }).start();
    }

    /**
     * Maps the two one-character tags to their display words, e.g. a score type named 总谱 loses 谱
     * in the callers, becomes 总, then 演奏; any other tag is returned as it came.
     */
    private String parseTag(String tag){
        if (tag.equals("总")){
            tag = "演奏";
        } else if (tag.equals("简")){
            tag = "演唱";
        }

        return tag;
    }

    /**
     * Builds keywordList from two JSON arrays saved under keyword and scoretype in the data
     * preferences. A JSONException at any step stops the build, leaving only the entries added
     * before it; a stored value that is missing or not an array fails at once.
     */
    private void getKeyword(){
        SharedPreferences data = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        String keywordJson = data.getString("keyword", "");
        String scoreTypeJson = data.getString("scoretype", "");
//下面是根据读取到的json字符串实例化出一个JSONArray对象
        JSONArray jsonArray = null;
        try {
            scoreTypeJSONArr = new JSONArray(scoreTypeJson);
            jsonArray = new JSONArray(keywordJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                String keyword = jsonArray.getJSONObject(i).getString("keyword");
                String from = jsonArray.getJSONObject(i).getString("from");
                String type = jsonArray.getJSONObject(i).getString("type");
                String scoretype = jsonArray.getJSONObject(i).getString("scoretype");
                Map tmpMap = new HashMap();
                tmpMap.put("from", from);
                tmpMap.put("type", type);
                tmpMap.put("scoretype", scoretype);
                // Starting paging values; getBilibiliData replaces them with the numbers the
                // search reports.
                tmpMap.put("numResults", 100);
                tmpMap.put("numPages", 5);
                tmpMap.put("currPage", 0);
                // In the branch tested against the literals 0, 1 and 2, only keywords of type
                // alltype are used, paired with every score type name.
                if (typeID == "0" || typeID == "1" || typeID == "2") {
                    if (type.equals("alltype")) {
                        for (int j = 0; j < scoreTypeJSONArr.length(); j++) {
                            String tmpKeyWord = "";
                            tmpKeyWord = tmpKeyWord + keyword;
                            String scoretypeName = "";
                            try {
                                scoretypeName = scoreTypeJSONArr.getJSONObject(j).getString("name");
                                scoretypeName = scoretypeName.replace("谱", "");
                                scoretypeName = parseTag(scoretypeName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tmpKeyWord = tmpKeyWord + " " + scoretypeName;
                            // The same tmpMap is put into keywordList once per score type, its
                            // keyword set to the keyword, a space and that type's name.
                            tmpMap.put("keyword", tmpKeyWord);
                            keywordList.add(tmpMap);

                        }
                    }
                } else {
                    // Otherwise a keyword of type cata is kept only when its scoretype equals
                    // typeID; keywords of other types are kept and get the category name appended,
                    // e.g. keyword K with typeName 简谱 becomes K 演唱.
                    if (!typeID.equals(scoretype) && type.equals("cata")) continue;
                    String tmpKeyWord = "";
                    tmpKeyWord = tmpKeyWord + keyword;
                    String typeNa = typeName.replace("谱", "");
                    typeNa = parseTag(typeNa);
                    tmpKeyWord = tmpKeyWord + " " + typeNa;
                    tmpMap.put("keyword", tmpKeyWord);
                    keywordList.add(tmpMap);
                }
            }
            // After the saved keywords, plain entries are added whose keyword is just a type name:
            // one per score type in the first case, one for this category otherwise.
            if (typeID == "0" || typeID == "1" || typeID == "2") {
                for (int j = 0; j < scoreTypeJSONArr.length(); j++) {
                    Map tmpMap = new HashMap();
                    JSONObject jo = null;
                    jo = scoreTypeJSONArr.getJSONObject(j);
                    String name = jo.getString("name");
                    name = name.replace("谱", "");
                    name = parseTag(name);
                    tmpMap.put("keyword", name);
                    tmpMap.put("from", "bilibili");
                    tmpMap.put("type","all");
                    tmpMap.put("scoretype","");
                    tmpMap.put("keyword", name);
                    tmpMap.put("numResults", 100);
                    tmpMap.put("numPages", 5);
                    tmpMap.put("currPage", 0);
                    keywordList.add(tmpMap);
                }
            } else {
                Map tmpMap = new HashMap();
                String name = typeName.replace("谱", "");
                name = parseTag(name);
                tmpMap.put("keyword", name);
                tmpMap.put("from", "bilibili");
                tmpMap.put("type","all");
                tmpMap.put("scoretype","");
                tmpMap.put("keyword", name);
                tmpMap.put("numResults", 100);
                tmpMap.put("numPages", 5);
                tmpMap.put("currPage", 0);
                keywordList.add(tmpMap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only looks up centerText; nothing further is done with it.
     */
    private void initBackground() {
        TextView centerText = (TextView) view.findViewById(R.id.centerText);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // typeID is already set here, since getData runs in onCreateView, which comes before
        // onActivityCreated.
        System.out.println("MyFragment typeID:" + typeID);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Factory used with a bundle carrying typeID and typeName, which getData reads back in
     * onCreateView.
     */
    public static MyFragment newInstant(Bundle bundle) {
        MyFragment myFragment = new MyFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    private void getData() {
        //接收Fragment传递过来的参数
        Bundle bundle = getArguments();
        // Without arguments typeID and typeName stay null.
        if (bundle != null) {
            typeID = bundle.getString("typeID");
            typeName = bundle.getString("typeName");
        }
    }

    /**
     * Loads only when the grid is empty, so calling it again keeps a filled list as it is.
     */
    public void initData() {
        if (itemList.size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    private void setRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);//获得SmartRefreshLayout布局
        MaterialHeader header = new MaterialHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying before the load empties the grid at once, and resetting
                // topicCurrPage restarts paging at offset 0.
                itemList.clear();
                adapter.notifyDataSetChanged();
                topicCurrPage = 0;
                action = "refresh";
                getItemData();
            }
        });
        //设置上拉加载方法
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the list and the page counter, so getItemData appends the next
                // page.
                action = "loadmore";
                getItemData();
            }
        });
    }

    /**
     * Asks the score count endpoint through Volley, filtered by type equal to typeID or unfiltered
     * for the general ids, and turns the count into a page count, rounding up: 45 scores give 2
     * remainder 5, so 3 pages; 40 give 2. A response that is not the expected JSON leaves
     * typeCount and pages as they were; the dialog closes either way, and getScoreData runs only
     * after a response.
     */
    private void getScoreCount(){
        String countUrl = "https://d.apicloud.com/mcm/api/score/count?filter={\"where\":{\"type\":\"" + typeID + "\""+"}}";
        if (typeID == "0" || typeID.equals("1")) {
            countUrl = "https://d.apicloud.com/mcm/api/score/count";
        }
        StringRequestWithAuth stringRequest = new StringRequestWithAuth(Request.Method.GET, countUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = new JSONObject(response);
                            typeCount = jsonObject.getInt("count");
                            if (typeCount % pageNum == 0) {
                                pages = typeCount / pageNum;
                            } else {
                                pages = typeCount / pageNum + 1;
                            }

                        } catch (JSONException e) {
                            System.out.println(e.toString());
                        }
                        dialog.cancel();
                        getScoreData();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                System.out.println("返回值error:" + error.toString());
                dialog.cancel();
            }
        });
        // A 10000 ms timeout and zero retries, so a slow request fails once instead of being sent
        // again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    private void getScoreData(){

    }

    /**
     * Jumps to the first item, then asks for a smooth scroll to the same position.
     */
    public void ListScrollToTop() {
        waterFlowView.scrollToPosition(0);
        waterFlowView.smoothScrollToPosition(0);
    }

    /**
     * Fetches the next page of Bilibili search results for keywordList entry num, where currPage
     * and numPages in the entry track how far that keyword has gone. When currPage has reached
     * numPages the keyword is spent and the call only counts down loadCount. The load that brings
     * loadCount to zero shuffles tmpList, inserts ad markers with addAd and adds tmpList to
     * listData.
     */
    private void getBilibiliData(int num) {
        Map tmpMap = (HashMap) keywordList.get(num);
        String keyword = tmpMap.get("keyword").toString();
        int numResults = (int) tmpMap.get("numResults");
        int numPages = (int) tmpMap.get("numPages");
        int currPage = (int) tmpMap.get("currPage");
        if (currPage == numPages) {
            loadCount = loadCount - 1;
            if (loadCount == 0) {
                Collections.shuffle(tmpList);
                addAd();
                listData.addAll(tmpList);
            }
            return;
        }
        // The search page is one past the stored currPage, e.g. currPage 0 requests page 1, with
        // 20 results a page.
        String url = "https://api.bilibili.com/x/web-interface/search/all/v2?keyword=" + keyword + "&page=" + (currPage + 1) + "&pagesize=20";

        Log.e("Bilibili url", url);
        OkHttpUtils
                .get()
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.97 Safari/537.36")
                .url(url)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 loadCount = loadCount - 1;
                                 if (loadCount == 0) {
                                     Collections.shuffle(tmpList);
                                     addAd();
                                     listData.addAll(tmpList);
                                     getActivity().runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                         }
                                     });

                                 }
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 JSONObject bilibiliJSONObj = null;
                                 JSONArray dataAllV2JSONArr = new JSONArray();
                                 try {

                                     bilibiliJSONObj = new JSONObject(response);
                                     int code = bilibiliJSONObj.getInt("code");
                                     // Only a response with code 0 is read and counted down; any
                                     // other code or a parse failure leaves loadCount unchanged.
                                     if (code == 0) {
                                         JSONObject dataJsonObject = bilibiliJSONObj.getJSONObject("data");
                                         int numResult = dataJsonObject.getInt("numResults");
                                         int numPage = dataJsonObject.getInt("numPages");
                                         int currPage = dataJsonObject.getInt("page");
                                         // Storing the reported page, page count and result count
                                         // in the entry makes the next call ask for the following
                                         // page and stop at the last one.
                                         tmpMap.put("numResults",numResult);
                                         tmpMap.put("numPages", numPage);
                                         tmpMap.put("currPage", currPage);


                                         // Of the result groups, only the data array of the group
                                         // whose result_type is video is read; with no such group
                                         // the empty array leaves nothing to add.
                                         JSONArray dataCategrayV2JSONArr = bilibiliJSONObj.getJSONObject("data").getJSONArray("result");
                                         for (int i = 0; i < dataCategrayV2JSONArr.length(); i++) {
                                             JSONObject categrayJSONObj = dataCategrayV2JSONArr.getJSONObject(i);
                                             String resultType = categrayJSONObj.getString("result_type");
                                             resultType = resultType.trim();
                                             if (resultType.equals("video")) {
                                                 dataAllV2JSONArr = categrayJSONObj.getJSONArray("data");
                                             }
                                         }
                                         for (int j = 0; j < dataAllV2JSONArr.length(); j++) {
                                             JSONObject jsonObject = dataAllV2JSONArr.getJSONObject(j);
                                             String title = jsonObject.getString("title");
                                             String desc = jsonObject.getString("description");
                                             String pic = jsonObject.getString("pic");
                                             String arcurl = jsonObject.getString("arcurl");
                                             Map m = new HashMap();
                                             m.put("title", title);
                                             m.put("info", desc);
                                             m.put("pic", "http://" + pic);
                                             m.put("url", arcurl);
                                             m.put("from", "Bilibili");
                                             m.put("type", "video");
                                             tmpList.add(m);

                                         }
                                         loadCount = loadCount - 1;
                                         Collections.shuffle(tmpList);
                                         listData.addAll(tmpList);
                                         if (loadCount == 0) {
                                             Collections.shuffle(tmpList);
                                             addAd();
                                             listData.addAll(tmpList);
                                         }
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * Requests one Bilibili search page for the given keyword, using the currPage field for the
     * page number, and adds each video result straight to listData with an empty searchTitle.
     * After a response that parses, both refresh indicators are finished whatever the code was;
     * loadCount drops only when the code is 0.
     */
    private void testBilibiliData(String keyword) {
        String url = "https://api.bilibili.com/x/web-interface/search/all/v2?keyword=" + keyword + "&page=" + (currPage + 1) + "&pagesize=20";
        Log.e("Bilibili url", url);
        OkHttpUtils
                .get()
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.97 Safari/537.36")
                .url(url)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject bilibiliJSONObj = null;
                        JSONArray dataAllV2JSONArr = new JSONArray();
                        try {
                            bilibiliJSONObj = new JSONObject(response);
                            int code = bilibiliJSONObj.getInt("code");
                            if (code == 0) {
                                JSONObject dataJsonObject = bilibiliJSONObj.getJSONObject("data");

                                JSONArray dataCategrayV2JSONArr = bilibiliJSONObj.getJSONObject("data").getJSONArray("result");
                                for (int i = 0; i < dataCategrayV2JSONArr.length(); i++) {
                                    JSONObject categrayJSONObj = dataCategrayV2JSONArr.getJSONObject(i);
                                    String resultType = categrayJSONObj.getString("result_type");
                                    resultType = resultType.trim();
                                    if (resultType.equals("video")) {
                                        dataAllV2JSONArr = categrayJSONObj.getJSONArray("data");
                                    }
                                }
                                for (int j = 0; j < dataAllV2JSONArr.length(); j++) {
                                    JSONObject jsonObject = dataAllV2JSONArr.getJSONObject(j);
                                    String title = jsonObject.getString("title");
                                    String desc = jsonObject.getString("description");
                                    String pic = jsonObject.getString("pic");
                                    String arcurl = jsonObject.getString("arcurl");
                                    Map m = new HashMap();
                                    m.put("title", title);
                                    m.put("info", desc);
                                    m.put("pic", "http://" + pic);
                                    m.put("url", arcurl);
                                    m.put("from", "Bilibili");
                                    m.put("searchTitle", "");
                                    m.put("type", "video");
                                    listData.add(m);

                                }
                                loadCount = loadCount - 1;
                                System.gc();
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Inserts the same ad marker map into tmpList at indexes 0, adSkip, 2*adSkip and so on, once
     * per full block of adSkip items. With 25 items and adSkip 10 that is 2 inserts, at 0 and then
     * 10, leaving 9 results between the markers because the first insert shifts the rest. On
     * Android 8.1 nothing is inserted.
     */
    private void addAd() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1){
            return;
        }
        Map adTmpMap = new HashMap();
        adTmpMap.put("isAD",true);
        adTmpMap.put("type","AD");
        int baseNum = tmpList.size() / adSkip;
        for (int j = 0; j < baseNum; j++) {
            tmpList.add(adSkip * j, adTmpMap);
        }
    }

    private void setList(){

    }

   /**
    * Holds one url string, empty until setUrl is called.
    */
   class imgURL<T>{
    private String url = "";

       public String getUrl() {
           return url;
       }

       public void setUrl(String url) {
           this.url = url;
       }
   }

}
