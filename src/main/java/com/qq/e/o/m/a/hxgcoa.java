/*
 * Shows one of two record lists, chosen by the intent's code extra. Exchange records come from the
 * hxgerf fragment placed in fl_record. The filter button opens a FilterDialog, whose choice is
 * pushed into the fragment list's ExchangeRecordAdapter. Coin records are fetched from the server,
 * and on success a RecyclerView built in code replaces the contents of fl_record; failures show a
 * toast.
 */
package com.qq.e.o.m.a;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ads.minigame.dialog.FilterDialog;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.adapter.ExchangeRecordAdapter;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameCoinRecordReq;
import com.qq.e.o.minigame.data.api.GameCoinRecordResp;
import com.qq.e.o.minigame.data.model.CoinRecord;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录页面。code 1002：兑换记录（hxgerf），可按状态与商品名筛选，点记录看详情；code 1001：金币记录。
 */
public class hxgcoa extends HXBaseActivity {
    public static final int CODE_COIN_RECORD = 1001;
    public static final int CODE_EXCHANGE_RECORD = 1002;
    private static final String EXTRA_CODE = "record_code";

    /**
     * Set only on the exchange path, and read only by applyFilter, which only the exchange path's
     * filter click reaches.
     */
    private hxgerf recordFragment;

    /**
     * Passes the record code as an extra; onCreate decides from it which list to show.
     */
    public static void start(Context context, int code) {
        Intent intent = new Intent(context, hxgcoa.class);
        intent.putExtra(EXTRA_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_record"));
        TextView filterView = findViewById(Utils.getIdByName(this, "tv_filter"));
        // A missing or unknown code falls to exchange records; only exactly 1001 shows coin
        // records, so a code of 5, for example, shows exchange records.
        if (getIntent().getIntExtra(EXTRA_CODE, CODE_EXCHANGE_RECORD) == CODE_COIN_RECORD) {
            setTitle("金币记录");
            // The coin list has no filter, so the view is hidden and never gets a click listener.
            filterView.setVisibility(View.GONE);
            loadCoinRecords();
            // Returns early so the exchange fragment is never added on the coin path.
            return;
        }
        setTitle("兑换记录");
        recordFragment = hxgerf.newInstance();
        // Both paths fill the same fl_record container.
        getSupportFragmentManager().beginTransaction()
                .add(Utils.getIdByName(this, "fl_record"), recordFragment).commit();
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FilterDialog(hxgcoa.this).setListener(new FilterDialog.Listener() {
                    @Override
                    public void onConfirm(int state, String search, Dialog dialog) {
                        // Cancelling leaves the current filter as it is.
                        applyFilter(state, search);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show();
            }
        });
    }

    private void applyFilter(int state, String search) {
        // The fragment has no view before its view is created or after it is destroyed; a filter
        // chosen then is dropped.
        View view = recordFragment.getView();
        if (view == null) {
            return;
        }
        // Reaches into the fragment's layout for its list; any adapter other than
        // ExchangeRecordAdapter is left unfiltered.
        RecyclerView list = view.findViewById(Utils.getIdByName(this, "rv_exchange_record"));
        if (list.getAdapter() instanceof ExchangeRecordAdapter) {
            ((ExchangeRecordAdapter) list.getAdapter()).setFilter(state, search);
        }
    }

    private void loadCoinRecords() {
        final FrameLayout container = findViewById(Utils.getIdByName(this, "fl_record"));
        GameCoinRecordReq req = new GameCoinRecordReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        // The user id is read with Utils.getString under the key exactly as written.
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameCoinRecordReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameCoinRecordResp resp = JsonUtil.parseObject(response, GameCoinRecordResp.class);
                // A null parse result and a non-zero error code both count as failure; the
                // server's message is added to the toast only when a response was parsed.
                if (resp == null || resp.getErrorCode() != 0) {
                    ToastUtil.show(hxgcoa.this, "金币记录请求失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                    return;
                }
                RecyclerView list = new RecyclerView(hxgcoa.this);
                list.setLayoutManager(new LinearLayoutManager(hxgcoa.this));
                list.setAdapter(new CoinRecordAdapter(resp.getRecordList()));
                // Old contents are removed first, so a repeated load shows one list, not stacked
                // ones.
                container.removeAllViews();
                container.addView(list);
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgcoa.this, "金币记录请求失败: " + throwable.getMessage());
            }
        });
    }

    private class CoinRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CoinRecord> records;

        CoinRecordAdapter(List<CoinRecord> records) {
            // A null record list is treated as empty, giving zero rows.
            this.records = records == null ? new ArrayList<CoinRecord>() : records;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(hxgcoa.this).inflate(Utils.getLayoutByName(hxgcoa.this, "hxg_item_record"), parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CoinRecord record = records.get(position);
            View itemView = holder.itemView;
            ((TextView) itemView.findViewById(Utils.getIdByName(hxgcoa.this, "tv_record_title"))).setText(record.getCoinDesc());
            ((TextView) itemView.findViewById(Utils.getIdByName(hxgcoa.this, "tv_record_time"))).setText(record.getCreateTime());
            // Zero and positive amounts get a "+" in front; negative amounts get nothing added, so
            // their sign comes from Utils.formatDouble. For example, 0 shows as "+" followed by
            // formatDouble(0).
            double gold = record.getCoinNumber();
            ((TextView) itemView.findViewById(Utils.getIdByName(hxgcoa.this, "tv_record_value"))).setText((gold >= 0 ? "+" : "") + Utils.formatDouble(gold));
            ((TextView) itemView.findViewById(Utils.getIdByName(hxgcoa.this, "tv_record_state"))).setText("");
        }
    }
}
