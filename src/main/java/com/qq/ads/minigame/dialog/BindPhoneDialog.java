/*
 * Runs a phone login flow in a dialog. The code button checks the typed number and asks the server
 * for a verification code. The confirm button sends the number, the code and the stored user id to
 * be bound. A successful code request starts a 60-second CountDownTimer that shows the seconds
 * left on the button and keeps it disabled until the timer ends. A successful bind writes the
 * phone, the returned user id and the gold count into static HXGameSDK fields and saves the user
 * id locally. The countDownTimer field links the code request to dismiss, which stops the
 * countdown and restores the button.
 */
package com.qq.ads.minigame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.BaseResp;
import com.qq.e.o.minigame.data.api.GameBindPhoneReq;
import com.qq.e.o.minigame.data.api.GameBindPhoneResp;
import com.qq.e.o.minigame.data.api.GameVerifyCodeReq;
import com.qq.e.o.minigame.reward.RewardUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

public class BindPhoneDialog extends BaseDialog{

    /**
     * Bound in initContent, so these three are null until it runs, and every click handler and
     * callback here reads them.
     */
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;

    public BindPhoneDialog(Context context) {
        super(context);
    }
    @Override
    protected int getLeftMarginPx() {
        // These margins are fixed pixel counts that are not passed through dpToPx, so their size
        // in dp changes with screen density.
        return 36;
    }

    @Override
    protected int getTopMarginPx() {
        return 36;
    }

    @Override
    protected int getRightMarginPx() {
        return 36;
    }

    @Override
    protected int getBottomMarginPx() {
        return 36;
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
        return "立即登录";
    }

    @Override
    protected String getTitleText() {
        return "登录账号";
    }

    @Override
    protected View createContentView() {
        // Inflated with a null parent, so the layout's root view gets no LayoutParams built from
        // its layout_ attributes.
        return getLayoutInflater().inflate(Utils.getLayoutByName(context, "hxg_dialog_bind_phone"),null);
    }

    /**
     * Read fresh on each call and returned untrimmed; the callers that send it trim it themselves.
     */
    private String getCodeText(){
        return codeInput.getText().toString();
    }

    private String getPhoneText(){
        return phoneInput.getText().toString();
    }


    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        // The request is sent before dismiss, so its callback runs after the dialog has closed and
        // reports only through toasts.
        bindPhone();
        dismiss();
    }

    /**
     * Sends the fields as they are after trimming; the empty and format checks in initContent
     * guard only the code button, not this path.
     */
    private void bindPhone() {
        GameBindPhoneReq req = new GameBindPhoneReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(getContext()));
        // The user id under this key is overwritten with the server's id on success, so each bind
        // sends the id saved by the previous one.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setMobile(getPhoneText().trim());
        req.setCode(getCodeText().trim());
        HXGameHttpUtil.sendGameBindPhoneReq(req,new HttpUtil.HttpUtilCallback() {
            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                // If the throwable has no message, the toast text ends in "null".
                ToastUtil.show(getContext(),"登录失败 :" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int ctrlCode, String responseStr) {
                // A null parse result gets a generic failure toast, while a parsed body with a
                // non-zero error code shows the server's message.
                GameBindPhoneResp resp = JsonUtil.parseObject(responseStr, GameBindPhoneResp.class);
                if (null != resp){
                    if (resp.getErrorCode() == 0){
                        // The phone is read again from the field when the response arrives, rather
                        // than taken from the request that was sent.
                        HXGameSDK.phone = getPhoneText().trim();
                        HXGameSDK.userId = resp.getUserId();
                        Utils.setString(context, "aHhfZ2FtZV91c2VyX2lk", resp.getUserId());
                        HXGameSDK.goldNumber = resp.getGoldNumber();
                        ToastUtil.show(getContext(), "登录成功");
                    }else {
                        ToastUtil.show(getContext(), "登录失败: " + resp.getErrorMessage());
                    }
                }else {
                    ToastUtil.show(getContext(), "登录失败");
                }
            }
        });
    }

    @Override
    protected void initContent(View contentView) {
        phoneInput = contentView.findViewById(Utils.getIdByName(context, "et_phone"));
        codeInput = contentView.findViewById(Utils.getIdByName(context, "et_code"));
        sendCodeButton = contentView.findViewById(Utils.getIdByName(context, "tv_get_code"));
        // Starts enabled; it is disabled only while a code request is in flight or the countdown
        // runs.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first, so a blank field gets its own prompt instead of the
                // format error.
                if (TextUtils.isEmpty(getPhoneText())){
                    Toast.makeText(getContext(),"请输入手机号",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RewardUtil.isValidPhone(getPhoneText())){
                    Toast.makeText(getContext(),"请输入正确的手机号码",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                sendVerifyCode();
            }
        });

    }

    private void sendVerifyCode() {
        requestVerifyCode();
    }

    private void requestVerifyCode() {
        // Disabled before sending so repeated taps cannot fire parallel requests. Each failure
        // branch below re-enables it, while on success the countdown's onFinish does so.
        sendCodeButton.setEnabled(false);
        GameVerifyCodeReq req = new GameVerifyCodeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(getContext()));
        req.setMobile(getPhoneText().trim());
        HXGameHttpUtil.sendGameVerifyCodeReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onFailed(int ctrlCode, Throwable throwable) {
                sendCodeButton.setEnabled(true);
                ToastUtil.show(getContext(), "获取验证码失败: " +throwable.getMessage());
            }

            @Override
            public void onSuccess(int ctrlCode, String responseStr) {
                BaseResp resp = JsonUtil.parseObject(responseStr, BaseResp.class);
                if (resp != null){
                    if (resp.getErrorCode() == 0){
                        // Ticks every 1000 ms for 60000 ms, and the tick text is the whole seconds
                        // left, truncated, so 59,400 ms left shows 59. Kept in the field so
                        // dismiss can stop it.
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                sendCodeButton.setText(String.format(Locale.getDefault(),
                                        "%d",(int) (millisUntilFinished / 1000)));
                            }

                            @Override
                            public void onFinish() {
                                // Puts the button back to its enabled idle label when the
                                // countdown ends.
                                sendCodeButton.setEnabled(true);
                                sendCodeButton.setText("获取验证码");
                            }
                        }.start();
                    }else {
                        sendCodeButton.setEnabled(true);
                        ToastUtil.show(getContext(),
                                "获取验证码失败: " + resp.getErrorMessage());
                    }
                }else {
                    sendCodeButton.setEnabled(true);
                    ToastUtil.show(getContext(), "获取验证码失败");
                }
            }
        });
    }

    /**
     * Set only by a successful code request. It stays set after the countdown ends on its own, so
     * a later dismiss still cancels it and reruns onFinish, which only resets the button again.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null){
            // cancel stops further ticks but does not call onFinish by itself.
            countDownTimer.cancel();
            // Reset the code button before the timer is dropped
            countDownTimer.onFinish();
            // Cleared so that a second dismiss skips this block.
            countDownTimer = null;
        }
    }
}
