/*
 * Confirms an item exchange by showing the item name and its gold cost, taking a contact phone and
 * sending an exchange request on confirm. The caller fills goldValue, goodsName and goodsId
 * through chained setters, which initContent and submitExchange read later. A phone that fails
 * RewardUtil.isValidPhone keeps the dialog open. Otherwise the request is sent and the dialog
 * closes at once, so the result arrives as a toast and, on success, as a new HXGameSDK.goldNumber.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameExchangeReq;
import com.qq.e.o.minigame.data.api.GameExchangeResp;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

public class ExchangeDialog extends BaseDialog{

    /**
     * Only displayed; the request carries goodsId, not this value.
     */
    private double goldValue;
    private String goodsName;
    /**
     * Stays 0 if setGoodsId is never called, and 0 is then sent.
     */
    private int goodsId;
    private EditText phoneInput;

    public ExchangeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLeftMarginPx() {
        // These margins are given in dp and converted to pixels.
        return dpToPx(24);
    }
    @Override
    protected int getTopMarginPx() {
        return dpToPx(8);
    }
    @Override
    protected int getRightMarginPx() {
        return dpToPx(24);
    }
    @Override
    protected int getBottomMarginPx() {
        return dpToPx(8);
    }

    @Override
    protected String getBottomText() {
        return "";
    }

    @Override
    protected int getBottomTextColor() {
        return Color.WHITE;
    }

    @Override
    protected String getConfirmText() {
        return "确认充值";
    }

    @Override
    protected String getTitleText() {
        return "商品兑换";
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_exchange_type1"),null);
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        // Returning here skips dismiss, so the user can correct the number.
        if (!RewardUtil.isValidPhone(getPhoneText())){
            Toast.makeText(getContext(),"请输入正确的手机号码",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent before dismiss, so the callback runs after the dialog has closed.
        submitExchange();
        dismiss();
    }

    /**
     * Returned as typed, without trimming, and sent in that form.
     */
    public String getPhoneText(){
        return phoneInput.getText().toString();
    }

    private void submitExchange() {
        GameExchangeReq req = new GameExchangeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        // Reads the user id under the same key that BindPhoneDialog writes after a successful
        // bind.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setGoodsId(goodsId);
        req.setContactPhone(getPhoneText());
        // mediaUserId and extra are taken from static HXGameSDK fields at send time.
        req.setMediaUserId(HXGameSDK.mediaUserId);
        req.setExtra(HXGameSDK.extra);
        HXGameHttpUtil.sendGameExchangeReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                // A throwable without a message gives text ending in "null".
                ToastUtil.show(context,"兑换失败: " + throwable.getMessage());
            }

            @Override
            public void onSuccess(int ctrlCode, String responseStr) {
                GameExchangeResp resp = JsonUtil.parseObject(responseStr, GameExchangeResp.class);
                if (resp != null){
                    if (resp.getErrorCode() == 0){
                        // The server's balance replaces the local one; no cost is subtracted on
                        // this side.
                        HXGameSDK.goldNumber = resp.getGoldNumber();
                        ToastUtil.show(context,"兑换成功");
                    }else {
                        ToastUtil.show(context,"兑换失败: " + resp.getErrorMessage());
                    }
                }else {
                    ToastUtil.show(context,"兑换失败");
                }
            }
        });
    }

    @Override
    protected void initContent(View contentView) {
        phoneInput = contentView.findViewById(Utils.getIdByName(context, "et_phone"));
        TextView tvCurrencyValue = contentView.findViewById(Utils.getIdByName(context, "tvCurrencyValue"));
        TextView tvGoodNameValue = contentView.findViewById(Utils.getIdByName(context, "tvGoodNameValue"));
        // initContent reads these fields once, so setters called after it runs do not change the
        // text.
        tvCurrencyValue.setText(Utils.formatDouble(goldValue));
        tvGoodNameValue.setText(goodsName);
    }

    /**
     * Returns this for chaining, as in new
     * ExchangeDialog(ctx).setGoodsId(3).setGoodsName(name).setGoldValue(500.0).
     */
    public ExchangeDialog setGoldValue(double goldValue) {
        this.goldValue = goldValue;
        return this;
    }

    public ExchangeDialog setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public ExchangeDialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }
}
