/*
 * Collects a contact name, phone and address for exchanging one goods item and submits them to the
 * server. The caller sets goods id, name and amount through the chained setters before showing.
 * initContent reads name and amount once when the dialog is created, and submitExchange reads
 * goodsId and the three inputs on confirm. onConfirmClicked validates the inputs, and only when
 * all of them pass does it send a GameExchangeReq and dismiss at once. The outcome then appears
 * later as a toast and, on success, updates HXGameSDK.goldNumber.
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
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

public class ExchangeAddressDialog extends BaseDialog {
    private int goodsId;
    private String goodsName;
    private double amount;
    /**
     * The three inputs stay null until initContent runs, so the text getters only work after the
     * dialog is created.
     */
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;

    public ExchangeAddressDialog(Context context) {
        super(context);
    }

    private void submitExchange() {
        GameExchangeReq req = new GameExchangeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id is read through Utils.getString with a fixed key; the request also carries
        // the SDK-wide mediaUserId and extra.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setGoodsId(goodsId);
        req.setContactName(getNameText());
        req.setContactPhone(getPhoneText());
        req.setContactAddress(getAddressText());
        req.setMediaUserId(HXGameSDK.mediaUserId);
        req.setExtra(HXGameSDK.extra);
        HXGameHttpUtil.sendGameExchangeReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onFailed(int ctrlCode, Throwable error) {
                // Request failure: the toast appends the throwable's message to a fixed prefix.
                ToastUtil.show(context, "兑换失败: " + error.getMessage());
            }

            @Override
            public void onSuccess(int ctrlCode, String result) {
                GameExchangeResp resp = JsonUtil.parseObject(result, GameExchangeResp.class);
                // A reply that does not parse gives null and a plain failure toast; a parsed reply
                // counts as success only with error code 0.
                if (resp != null) {
                    if (resp.getErrorCode() == 0) {
                        // The gold balance held in HXGameSDK is replaced with the server's value
                        // rather than adjusted locally.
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
        // Inflated with a null parent so BaseDialog can attach it to its center layout.
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_exchange_type2"), null);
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
        // An empty note hides the bottom text view, so the color from getBottomTextColor is never
        // applied.
        return "";
    }


    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        // Closing only dismisses; nothing is submitted.
        dismiss();
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        // Checks stop at the first failure, which shows one toast and returns without dismissing,
        // so the dialog stays open for correction. Text is not trimmed, so a name or address made
        // only of spaces passes the emptiness check.
        if (getNameText().isEmpty()) {
            Toast.makeText(getContext(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Whether a phone number is valid is decided entirely by RewardUtil.isValidPhone.
        if (!RewardUtil.isValidPhone(getPhoneText())) {
            Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getAddressText().isEmpty()) {
            Toast.makeText(getContext(), "请输入您的收货地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dismissed right after the request is sent, without waiting for the reply; the callbacks
        // show their toasts through the stored context.
        submitExchange();
        dismiss();
    }

    public String getAddressText() {
        return addressInput.getText().toString();
    }

    @Override
    protected int getBottomTextColor() {
        return -1;
    }

    public String getNameText() {
        return nameInput.getText().toString();
    }

    public String getPhoneText() {
        return phoneInput.getText().toString();
    }

    @Override
    protected void initContent(View contentView) {
        nameInput = contentView.findViewById(Utils.getIdByName(context, "et_name"));
        phoneInput = contentView.findViewById(Utils.getIdByName(context, "et_phone"));
        addressInput = contentView.findViewById(Utils.getIdByName(context, "et_address"));
        TextView tvCurrencyValue = contentView.findViewById(Utils.getIdByName(context, "tvCurrencyValue"));
        TextView tvGoodNameValue = contentView.findViewById(Utils.getIdByName(context, "tvGoodNameValue"));

        // Values set after the dialog is created are not shown here, since this runs only from
        // onCreate.
        tvCurrencyValue.setText(Utils.formatDouble(amount));
        tvGoodNameValue.setText(goodsName);
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public ExchangeAddressDialog setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public ExchangeAddressDialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public ExchangeAddressDialog setAmount(double amount) {
        this.amount = amount;
        return this;
    }
}
