/*
 * Runs the same exchange flow as the address variant, but with a single free-text remark in place
 * of separate name, phone and address fields. Goods id, name and amount are set through chained
 * setters before the dialog is shown, and initContent displays the name and amount. A confirmed
 * non-empty remark is sent as a GameExchangeReq through submitExchange, and then the dialog
 * dismisses. The server reply is reported only by toast, and on error code 0 HXGameSDK.goldNumber
 * takes the returned gold value.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.GameExchangeReq;
import com.qq.e.o.minigame.data.api.GameExchangeResp;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

public class ExchangeRemarkDialog extends BaseDialog {
    private int goodsId;
    private String goodsName;
    private double amount;
    /**
     * Assigned in initContent; getRemarkText cannot work before the dialog is created.
     */
    private EditText remarkInput;

    public ExchangeRemarkDialog(Context context) {
        super(context);
    }

    private void submitExchange() {
        GameExchangeReq req = new GameExchangeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id comes from Utils.getString with a fixed key; only the goods id and the
        // remark describe the order itself.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setGoodsId(goodsId);
        req.setContactRemark(getRemarkText());
        req.setMediaUserId(HXGameSDK.mediaUserId);
        req.setExtra(HXGameSDK.extra);
        HXGameHttpUtil.sendGameExchangeReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onFailed(int ctrlCode, Throwable error) {
                ToastUtil.show(context, "兑换失败: " + error.getMessage());
            }

            @Override
            public void onSuccess(int ctrlCode, String result) {
                // A null parse result and a non-zero error code both show a failure toast; only
                // code 0 updates the gold balance.
                GameExchangeResp resp = JsonUtil.parseObject(result, GameExchangeResp.class);
                if (resp != null) {
                    if (resp.getErrorCode() == 0) {
                        HXGameSDK.goldNumber = resp.getGoldNumber();
                        ToastUtil.show(context, "兑换成功");
                    } else {
                        ToastUtil.show(context, "兑换失败: " + resp.getErrorMessage());
                    }
                } else {
                    ToastUtil.show(context, "兑换失败");
                }
            }
        });
    }

    @Override
    protected int getBottomMarginPx() {
        // The confirm button gets 8dp above and below and 24dp on each side.
        return dpToPx(8);
    }

    @Override
    protected int getRightMarginPx() {
        return dpToPx(24);
    }

    @Override
    protected int getLeftMarginPx() {
        return dpToPx(24);
    }

    @Override
    protected int getTopMarginPx() {
        return dpToPx(8);
    }

    @Override
    protected View createContentView() {
        // Inflated with a null parent so BaseDialog can add it to its center layout.
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_exchange_type3"), null);
    }


    @Override
    protected String getTitleText() {
        return "商品兑换";
    }

    @Override
    protected String getConfirmText() {
        return "立即提交";
    }

    @Override
    protected String getBottomText() {
        // Empty, so the bottom note is hidden and the color returned below is unused.
        return "";
    }


    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        // Only emptiness is checked, so whitespace counts as content. On empty input the dialog
        // stays open and BaseDialog re-enables the button.
        if (getRemarkText().isEmpty()) {
            Toast.makeText(getContext(), "请输入您的收货信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request goes out and the dialog closes without waiting for the reply.
        submitExchange();
        dismiss();
    }

    public String getRemarkText() {
        return remarkInput.getText().toString();
    }

    @Override
    protected int getBottomTextColor() {
        return -1;
    }

    @Override
    protected void initContent(View contentView) {
        remarkInput = contentView.findViewById(Utils.getIdByName(context, "et_remark"));
        TextView tvCurrencyValue = contentView.findViewById(Utils.getIdByName(context, "tvCurrencyValue"));
        TextView tvGoodNameValue = contentView.findViewById(Utils.getIdByName(context, "tvGoodNameValue"));

        // Reads amount and goodsName once, so the setters must be called before the dialog is
        // created.
        tvCurrencyValue.setText(Utils.formatDouble(amount));
        tvGoodNameValue.setText(goodsName);
    }

    /**
     * Each setter returns this for chaining.
     */
    public ExchangeRemarkDialog setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public ExchangeRemarkDialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public ExchangeRemarkDialog setAmount(double amount) {
        this.amount = amount;
        return this;
    }
}
