/*
 * Shows the masked phone and gold balance, opens the coin and exchange records, and lists goods
 * from the store request. onCreate wires the views and calls loadStore once, while onResume only
 * redraws the gold from HXGameSDK.goldNumber. A successful store load overwrites that shared
 * balance with the server's figure and rebuilds the goods adapter. Tapping a row runs exchange,
 * which refuses when the balance is below the price and otherwise opens a dialog chosen by goods
 * type, then reloads the store after the dialog closes.
 */
package com.qq.e.o.minigame.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ads.minigame.dialog.ExchangeAddressDialog;
import com.qq.ads.minigame.dialog.ExchangeDialog;
import com.qq.ads.minigame.dialog.ExchangeRemarkDialog;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.m.a.hxgcoa;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXBaseActivity;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameExchangeStoreReq;
import com.qq.e.o.minigame.data.api.GameExchangeStoreResp;
import com.qq.e.o.minigame.data.model.Goods;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 个人中心：手机号、金币、兑换商城（按商品类型打开充值 / 收货地址 / 备注兑换框）、金币记录与兑换记录。
 */
public class hxgpa extends HXBaseActivity {
    /** Goods kinds: 1 recharge to a phone, 2 goods sent to an address, anything else a remark. */
    public static final int GOODS_PHONE = 1;
    public static final int GOODS_ADDRESS = 2;

    /**
     * Redrawn by showGold on every resume and after every successful store load.
     */
    private TextView goldText;
    /**
     * Its adapter is replaced on every successful store load.
     */
    private RecyclerView goodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(this, "hxg_activity_personal"));
        TextView phoneText = findViewById(Utils.getIdByName(this, "tv_phone"));
        goldText = findViewById(Utils.getIdByName(this, "tv_gold"));
        goodsList = findViewById(Utils.getIdByName(this, "rv_goods"));
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        // A null or empty phone reads 未绑定, otherwise RewardUtil masks the number; it is set only
        // here, so a phone bound later shows after the activity is recreated.
        phoneText.setText("手机号：" + (TextUtils.isEmpty(HXGameSDK.phone) ? "未绑定" : RewardUtil.maskPhone(HXGameSDK.phone)));
        // Both record links start hxgcoa and differ only in the code passed to it.
        findViewById(Utils.getIdByName(this, "tv_coin_record")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hxgcoa.start(hxgpa.this, hxgcoa.CODE_COIN_RECORD);
            }
        });
        findViewById(Utils.getIdByName(this, "tv_exchange_record")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hxgcoa.start(hxgpa.this, hxgcoa.CODE_EXCHANGE_RECORD);
            }
        });
        // The store loads once per creation; after a dialog, the delayed reload in exchange
        // fetches it again.
        loadStore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws the cached balance with no request, so a value another screen wrote to
        // HXGameSDK.goldNumber shows at once.
        showGold();
    }

    /**
     * Shared by onResume and loadStore, formatting the balance with Utils.formatDouble.
     */
    private void showGold() {
        goldText.setText(String.format(Locale.getDefault(), "金币：%s", Utils.formatDouble(HXGameSDK.goldNumber)));
    }

    private void loadStore() {
        GameExchangeStoreReq req = new GameExchangeStoreReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        // Same user id key as the other screens use.
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGameHttpUtil.sendGameExchangeStoreReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int ctrlCode, String response) {
                GameExchangeStoreResp resp = JsonUtil.parseObject(response, GameExchangeStoreResp.class);
                // A null (unparsable) body or a non-zero error code is failure; the gold and the
                // goods list stay as they were.
                if (resp == null || resp.getErrorCode() != 0) {
                    ToastUtil.show(hxgpa.this, "获取兑换商城失败" + (resp == null ? "" : ": " + resp.getErrorMessage()));
                    return;
                }
                // The server's figure becomes the shared balance before the gold line is redrawn,
                // so the price check in exchange compares against it.
                HXGameSDK.goldNumber = resp.getGoldNumber();
                showGold();
                // GoodsAdapter turns a null goods list into an empty one.
                goodsList.setAdapter(new GoodsAdapter(resp.getGoodsList()));
            }

            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                ToastUtil.show(hxgpa.this, "获取兑换商城失败: " + throwable.getMessage());
            }
        });
    }

    /** Opens the exchange dialog that fits the goods' kind; the store and gold reload on close. */
    private void exchange(Goods goods) {
        // Checked against the cached balance: for example 80 gold against a 100-gold item stops
        // here with 金币不足, while 100 against 100 passes because the test is strictly less-than.
        if (HXGameSDK.goldNumber < goods.getGoodsGold()) {
            ToastUtil.show(this, "金币不足");
            return;
        }
        Dialog dialog;
        // Each builder chain yields a Dialog, so one dismiss listener fits all three; a goodsType
        // of 3 or 0, for example, falls through to the remark dialog.
        if (goods.getGoodsType() == GOODS_PHONE) {
            dialog = new ExchangeDialog(this).setGoodsId(goods.getGoodsId()).setGoodsName(goods.getGoodsName()).setGoldValue(goods.getGoodsGold());
        } else if (goods.getGoodsType() == GOODS_ADDRESS) {
            dialog = new ExchangeAddressDialog(this).setGoodsId(goods.getGoodsId()).setGoodsName(goods.getGoodsName()).setAmount(goods.getGoodsGold());
        } else {
            dialog = new ExchangeRemarkDialog(this).setGoodsId(goods.getGoodsId()).setGoodsName(goods.getGoodsName()).setAmount(goods.getGoodsGold());
        }
        // The dismiss listener runs however the dialog closes, cancel included, so a store reload
        // follows every dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The dialog closes as it sends the exchange, whose answer it handles itself: the
                // store (with the gold) is asked again once that answer has had time to come.
                goodsList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadStore();
                    }
                }, 1000);
            }
        });
        dialog.show();
    }

    /**
     * Adapter over the store's goods; each row binds the icon, name and price and sends a tap to
     * exchange.
     */
    private class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Goods> goods;

        GoodsAdapter(List<Goods> goods) {
            // A null list from the response becomes an empty one, so getItemCount returns 0
            // instead of throwing.
            this.goods = goods == null ? new ArrayList<Goods>() : goods;
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(hxgpa.this).inflate(Utils.getLayoutByName(hxgpa.this, "hxg_item_goods"), parent, false);
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; views are looked
            // up again on every bind.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener can capture this row's goods.
            final Goods item = goods.get(position);
            View v = holder.itemView;
            ImageView icon = v.findViewById(Utils.getIdByName(hxgpa.this, "iv_goods_icon"));
            // Images go through the loader HXGameSDK returns, with the corner placeholder and
            // error drawables resolved by name.
            HXGameSDK.getGameImageLoader().loadImage(hxgpa.this, item.getGoodsIcon(), icon, Utils.getDrawableByName(hxgpa.this, "hxg_icon_place_corner"), Utils.getDrawableByName(hxgpa.this, "hxg_icon_error_corner"));
            ((TextView) v.findViewById(Utils.getIdByName(hxgpa.this, "tv_goods_name"))).setText(item.getGoodsName());
            ((TextView) v.findViewById(Utils.getIdByName(hxgpa.this, "tv_goods_gold"))).setText(Utils.formatDouble(item.getGoodsGold()) + "金币");
            // A new listener is set on every bind, so a recycled row always exchanges the goods it
            // currently shows, and the gold check runs at tap time.
            v.findViewById(Utils.getIdByName(hxgpa.this, "tv_exchange")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exchange(item);
                }
            });
        }
    }
}
