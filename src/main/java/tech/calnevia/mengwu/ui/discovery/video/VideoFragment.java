/*
 * Shows a pull-to-refresh list of videos from the Bilibili search API, 20 results per request,
 * each request searching a keyword picked at random from a fixed list. The refresh and load-more
 * listeners both call getBilibiliData, whose callback parses the video entries into maps in
 * tmpList. loadComplete then finishes whichever indicator the shared action field names and
 * shuffles those maps into listData. listData is the same list object the NewsAdapter renders, so
 * each change to it is followed by notifyDataSetChanged. Tapping an item opens WebViewActivity
 * with that item's url and the whole list serialized as JSON.
 */
package tech.calnevia.mengwu.ui.discovery.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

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
import tech.calnevia.mengwu.WebViewActivity;
import tech.calnevia.mengwu.ui.adapter.NewsAdapter;

public class VideoFragment extends Fragment {
    View root;

    /**
     * Bundle keys that newInstance writes the two arguments under and onCreate reads them back
     * from.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    Context context;

    private NewsAdapter adapter;
    RecyclerView videoListView;

    /**
     * Items the adapter renders, each a HashMap with title, info, pic, url, from, searchTitle and
     * type keys; the click handler relies on entries being HashMaps.
     */
    private LinkedList listData = new LinkedList();
    /**
     * Staging list for the page just parsed; loadComplete moves its contents into listData and
     * empties it, so it holds items only between parsing and loadComplete.
     */
    private List tmpList = new ArrayList();

    private String TAG="VideoFragment";

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VideoFragment.
     */
    public static VideoFragment newInstance(String param1, String param2) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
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
        root =  inflater.inflate(R.layout.fragment_video, container, false);
        context=getContext();
        initView();
        return root;
    }

    RefreshLayout refreshLayout = null;
    private int currentPage = 0;
    /**
     * Either refresh or loadmore, set by the listener that started the request and read by
     * loadComplete to choose which indicator to finish.
     */
    String action = "refresh";
    /**
     * Last page number the server reported, 0 before any page has loaded; the next request asks
     * for biliCurrPage+1.
     */
    int biliCurrPage = 0;
    /**
     * Page count from the last parsed response, starting at 10 until the first response replaces
     * it with numPages; once biliCurrPage equals it, getBilibiliData sends nothing.
     */
    int biliNumPages = 10;
    /**
     * Counts requests actually sent; it is only logged.
     */
    int loadCount=0;

    /**
     * initListView creates the adapter that the refresh listener notifies, so it runs before
     * autoRefresh fires that listener.
     */
    private void initView(){
        initRefreshLayout();
        initListView();
        refreshLayout.autoRefresh();
    }

    private void initRefreshLayout(){
        refreshLayout = (RefreshLayout) root.findViewById(R.id.videoRefreshLayout);
        MaterialHeader materialHeader = new MaterialHeader(context);
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting biliCurrPage to 0 makes the next request ask for page 1, and both
                // lists are emptied and the adapter notified before the fetch, so old rows
                // disappear at once.
                currentPage=0;
                action="refresh";
                biliCurrPage=0;

                listData.clear();
                tmpList.clear();
                adapter.notifyDataSetChanged();
                getBilibiliData(getKeyword());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more keeps biliCurrPage, so it asks for the following page, but getKeyword
                // draws a new random keyword for this request as well.
                action="loadmore";
                getBilibiliData(getKeyword());
            }
        });
    }

    private void initListView() {
        videoListView = (RecyclerView) root.findViewById(R.id.videoListView);
        videoListView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        videoListView.setLayoutManager(linearLayoutManager);

        // The adapter is given listData itself rather than a copy of it, so additions show once
        // notifyDataSetChanged is called.
        adapter = new NewsAdapter(context, listData);

        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position, int viewType) {
                Intent it = new Intent(context, WebViewActivity.class);
                // position indexes listData directly because the adapter was built over that same
                // list.
                Map m = (HashMap) listData.get(position);
                String url = (String) m.get("url");
                it.putExtra("url", url);
                // The title extra is the literal string title, not the clicked item's title.
                it.putExtra("title","title");
                it.putExtra("position", position);
                // fastjson serializes every item, so the opened activity receives the whole list
                // along with the clicked position.
                it.putExtra("listdata",JSON.toJSON(listData).toString());
                startActivity(it);
            }
        });
        videoListView.setAdapter(adapter);
    }

    /**
     * getKeyword picks one of these 15 entries for each request.
     */
    String[] keywords={"萌宠","萌物","萌玩","萌车","萌妹","萌装","狗狗","猫猫","汪星人","喵星人","玩具","可爱的车","可爱美女","好玩的车","趣车"};
    private void getBilibiliData(String keyword){

        ua = "User-Agent:Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.94 Safari/537.36";
        // Only this second assignment is sent, as the User-Agent header of the request below.
        ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.97 Safari/537.36";

        // Once the last page the server reported has been fetched, no request is made and the
        // indicator is finished.
        if (biliCurrPage==biliNumPages){
            loadComplete();
            return;
        }
        // Incremented only when a request is really sent, after the last-page check.
        loadCount++;
        // Worked example: after page 3 has answered, biliCurrPage is 3, so this asks for page=4
        // with 20 results.
        String url = "https://api.bilibili.com/x/web-interface/search/all/v2?keyword="+keyword+"&page="+(biliCurrPage+1)+"&pagesize=20";
        OkHttpUtils
                .get()
                .addHeader("User-Agent",ua)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure tmpList is empty and paging is unchanged, so only
                        // the indicator is finished.
                        loadComplete();
                    }
                    @Override
                    public void onResponse(final String response, int id) {
                        // res starts empty, so a response without a video group adds no items.
                        JSONArray res= new JSONArray();
                        JSONObject data;
                        try {
                            JSONObject jo = new JSONObject(response);
                            int code = jo.getInt("code");
                            if (code==0){
                                data = jo.getJSONObject("data");

                                JSONArray result = data.getJSONArray("result");

                                data = jo.getJSONObject("data");
                                // The server's page and numPages overwrite the local paging state,
                                // for example page 1 of 50 sets biliCurrPage to 1 and biliNumPages
                                // to 50.
                                biliCurrPage = data.getInt("page");
                                biliNumPages = data.getInt("numPages");
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject obj = result.getJSONObject(i);
                                    String resultType = obj.getString("result_type");

                                    // Only the group whose result_type is video is kept; if more
                                    // than one matched, the last one replaces the earlier ones.
                                    if (resultType.trim().equals("video")){
                                        res = obj.getJSONArray("data");
                                    }
                                }
                                for (int i = 0; i < res.length(); i++) {
                                    JSONObject obj = res.getJSONObject(i);

                                    String title = obj.getString("title");
                                    String info = obj.getString("description");
                                    String pic = obj.getString("pic");
                                    String url = obj.getString("arcurl");

                                    Map map = new HashMap();
                                    map.put("title",title);
                                    map.put("info",info);
                                    map.put("pic","http://"+pic);
                                    map.put("url",url);
                                    map.put("from","Bilibili");
                                    map.put("searchTitle","");

                                    tmpList.add(map);
                                }

                                // The parsed items stay in tmpList until loadComplete moves them
                                // into listData.
                                loadComplete();

                            } else {
                                // Any other code, e.g. rate limiting, only finishes the indicator.
                                loadComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The items of a page that did not parse are dropped, and the indicator
                            // is finished.
                            tmpList.clear();
                            loadComplete();
                        }
                    }
                });
    }
    String ua="";
    /**
     * Runs on every outcome, including the last-page check, errors and empty pages, which then
     * only finish the indicator. The shuffle affects just the newly staged page, so items already
     * in listData keep their order; each new item is tagged with type video before the adapter is
     * notified.
     */
    private void loadComplete(){
        Log.e("loadCount",""+loadCount);

        if (action.equals("refresh")){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }

        Collections.shuffle(tmpList);
        for (int i=0;i<tmpList.size();i++){
            ((HashMap)tmpList.get(i)).put("type","video");
        }

        listData.addAll(tmpList);
        tmpList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * A new Random is made on each call, and nextInt(15) yields an index from 0 to 14, so every
     * keyword can be picked.
     */
    private String getKeyword(){
        Random random = new Random();
        Log.e(TAG,"getKeyword: range:"+keywords.length);
        int rand = random.nextInt(keywords.length);
        return keywords[rand];
    }
}
