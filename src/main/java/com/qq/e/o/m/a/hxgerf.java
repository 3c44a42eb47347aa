/*
 * Shows the user's exchange records in a fragment. onCreateView inflates a layout looked up by
 * name and keeps three views: the list, the empty-state text and an error layer with a retry
 * button. Every onResume and every retry tap calls loadRecords, which sends the terminal info and
 * a stored user id. On a good answer it fills the list with a fresh adapter or shows the empty
 * text. A transport failure reveals the error layer, while a server error or an unparseable body
 * only shows a toast.
 */
package com.qq.e.o.m.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.adapter.ExchangeRecordAdapter;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameExchangeRecordReq;
import com.qq.e.o.minigame.data.api.GameExchangeRecordResp;
import com.qq.e.o.minigame.data.model.ExchangeRecord;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;

/**
 * Built through newInstance with no arguments; the three view fields stay null until onCreateView
 * has run, and loadRecords depends on them.
 */
public class hxgerf extends Fragment {

    private RecyclerView recordList;
    private TextView emptyView;
    private RelativeLayout errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are resolved from resource names at runtime through Utils, so
        // these strings must match the resource names exactly.
        View view = inflater.inflate(Utils.getLayoutByName(requireContext(), "hxg_fragment_exchange_record"), container, false);
        recordList = view.findViewById(Utils.getIdByName(requireContext(), "rv_exchange_record"));
        emptyView = view.findViewById(Utils.getIdByName(requireContext(), "tv_no_record"));
        errorView = view.findViewById(Utils.getIdByName(requireContext(), "rl_error"));
        // Swallow clicks so they do not reach the views underneath the error layer
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Retry reruns the same request; the error layer stays visible until a later successful
        // answer hides it.
        view.findViewById(Utils.getIdByName(requireContext(), "tv_retry")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means the list is current whenever the screen comes back;
        // onResume runs after onCreateView, so the view fields are already set here.
        loadRecords();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadRecords() {
        // The empty text is hidden before each request so an old "no records" label is not left
        // showing while the new answer is pending.
        emptyView.setVisibility(View.GONE);
        GameExchangeRecordReq req = new GameExchangeRecordReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(requireContext()));
        // The user id is the string stored under this key through Utils; hxgla reads the same key
        // for its requests.
        req.setUserId(Utils.getString(requireContext(), "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameExchangeRecordReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                // A fragment detached before the answer (the user left) has no context to show it in.
                if (!isAdded()) {
                    return;
                }
                GameExchangeRecordResp resp = JsonUtil.parseObject(response, GameExchangeRecordResp.class);
                if (resp != null) {
                    if (resp.getErrorCode() == 0) {
                        errorView.setVisibility(View.GONE);
                        List<ExchangeRecord> records = resp.getRecordList();
                        // A null list and an empty list are treated alike: both hide the list and
                        // show the empty text.
                        if (records != null && records.size() > 0) {
                            recordList.setVisibility(View.VISIBLE);
                            // Each successful load builds a new layout manager and adapter instead
                            // of updating the old adapter, so the shown rows are fully replaced by
                            // the latest records.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recordList.setLayoutManager(layoutManager);
                            ExchangeRecordAdapter adapter = new ExchangeRecordAdapter(requireContext(), records);
                            recordList.setAdapter(adapter);
                        } else {
                            recordList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-zero error code shows the server's message in a toast and leaves
                        // the list, empty text and error layer as they were.
                        ToastUtil.show(requireContext(), "兑换记录请求失败:  " + resp.getErrorMessage());
                    }
                } else {
                    ToastUtil.show(requireContext(), "兑换记录请求失败");
                }
            }

            @Override
            public void onFailed(int ctrlCode, Throwable cause) {
                // Only a failed request shows the error layer with its retry button; the failure
                // cases inside onSuccess use toasts instead.
                showError();
            }
        });
    }

    /**
     * Creates the fragment; it takes no arguments.
     */
    public static hxgerf newInstance() {
        return new hxgerf();
    }

    private void showError(){
        errorView.setVisibility(View.VISIBLE);
    }
}
