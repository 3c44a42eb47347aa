/*
 * Collects where a postal prize is sent: initContent shows the name given earlier to setPrizeName,
 * hides the gold row and keeps the three input fields, which getName, getPhone and getAddress read
 * back trimmed. setPrizeName has to come before the content is built, since initContent copies the
 * name only then. The getters need initContent to have run, or the fields are still null.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.qq.e.o.utils.Utils;

/**
 * Prize type 2 of the lucky draw (goods sent by post): name, phone and address.
 */
public class AddressInputDialog extends DrawDialog {
    private String prizeName;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;

    public AddressInputDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "填写收货信息";
    }

    @Override
    protected String getConfirmText() {
        return "确认提交";
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_exchange_type2"), null);
    }

    @Override
    protected void initContent(View contentView) {
        text(contentView, "tvGoodNameValue").setText(prizeName);
        // A prize from the draw costs no gold: the gold row is hidden.
        ((View) text(contentView, "tvCurrencyValue").getParent()).setVisibility(View.GONE);
        // Ids are looked up by resource name, so the layout named in createContentView has to
        // define et_name, et_phone and et_address for the getters to work.
        nameInput = contentView.findViewById(Utils.getIdByName(context, "et_name"));
        phoneInput = contentView.findViewById(Utils.getIdByName(context, "et_phone"));
        addressInput = contentView.findViewById(Utils.getIdByName(context, "et_address"));
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getName() {
        return trim(nameInput);
    }

    public String getPhone() {
        return trim(phoneInput);
    }

    public String getAddress() {
        return trim(addressInput);
    }
}
