/*
 * Search screen: it shows the SDK's shared hot-search games in a four-column grid, and searches
 * when the user taps the search button or the keyboard's search action. A search sends the trimmed
 * keyword, the terminal info and the stored user id to the game server. A successful response
 * hides the hot section and fills a vertical result list through GameAdapter. Parse errors, error
 * codes and network failures are shown as toasts.
 */
package com.qq.e.o.minigame.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.adapter.GameAdapter;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameSearchReq;
import com.qq.e.o.minigame.data.api.GameSearchResp;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;

/**
 * 搜索：热门搜索（首页请求带回的 location 2 游戏）与按关键字搜索游戏。
 */
public class hxgsea extends HXBaseActivity {
    private EditText searchInput;
    private View hotLayout;
    /**
     * Its layout manager is set once in onCreate, but it gets a new adapter on every successful
     * search.
     */
    private RecyclerView resultList;
    private TextView noResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_search"));
        searchInput = findViewById(Utils.getIdByName(this, "et_search"));
        hotLayout = findViewById(Utils.getIdByName(this, "ll_hot"));
        resultList = findViewById(Utils.getIdByName(this, "rv_result"));
        noResult = findViewById(Utils.getIdByName(this, "tv_no_result"));
        RecyclerView hotList = findViewById(Utils.getIdByName(this, "rv_hot"));

        List<Gs> hot = HXGameSDK.getInstance().hotSearchList;
        hotList.setLayoutManager(new GridLayoutManager(this, 4));
        hotList.setAdapter(new GameAdapter(this, hot, false));
        // The hot section is hidden when the SDK's list is null or empty; the adapter still
        // receives that list as it is.
        hotLayout.setVisibility(hot == null || hot.isEmpty() ? View.GONE : View.VISIBLE);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        // The button and the keyboard action both call search, so a keyword takes the same path
        // either way.
        findViewById(Utils.getIdByName(this, "tv_search")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        String keyword = searchInput.getText().toString().trim();
        // A whitespace-only keyword such as "  " trims to empty, so it only shows a prompt and
        // sends nothing.
        if (keyword.isEmpty()) {
            ToastUtil.show(this, "请输入游戏名称");
            return;
        }
        GameSearchReq req = new GameSearchReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        // The user id is read from the SDK preferences under this key; when nothing is stored
        // Utils.getString gives "" and the request still goes out.
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        req.setKeyword(keyword);
        HXGameHttpUtil.sendGameSearchReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameSearchResp resp = JsonUtil.parseObject(response, GameSearchResp.class);
                // A null parse result and a non-zero error code both end here; only the error code
                // case has a message to append.
                if (resp == null || resp.getErrorCode() != 0) {
                    ToastUtil.show(hxgsea.this, "搜索失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                    return;
                }
                List<Gs> games = resp.getGameList();
                // Once any search succeeds, the hot section stays hidden even if no games were
                // found.
                hotLayout.setVisibility(View.GONE);
                resultList.setAdapter(new GameAdapter(hxgsea.this, games, true));
                // The empty-result label shows for a null or empty list; the adapter gets the list
                // either way, with the flag set to true rather than the hot grid's false.
                noResult.setVisibility(games == null || games.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgsea.this, "搜索失败: " + throwable.getMessage());
            }
        });
    }
}
