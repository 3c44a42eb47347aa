/*
 * Builds a shared framed dialog. onCreate sets a base layout, then setupViews asks the subclass
 * for texts, a bottom-note color and confirm-button margins, fills the title, button and note
 * views, and hosts the subclass's content view in the center area. Taps on confirm or close first
 * run the overridable hook (onConfirmClicked or onCloseClicked) and then the optional Listener,
 * and both receive this dialog. The subclass hooks run while setupViews executes inside onCreate,
 * so any state they read must be set before the dialog is first shown.
 */
package com.qq.ads.minigame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.utils.Utils;

public abstract class BaseDialog extends Dialog {
    /**
     * Context given to the constructor; every by-name resource lookup in setupViews goes through
     * it.
     */
    public Context context;
    /**
     * Public and nullable; each click handler checks it for null, so a dialog without a listener
     * still runs its hooks.
     */
    public Listener listener;

    public BaseDialog(Context context) {
        super(context, Utils.getStyleByName(context, "hxg_dialog_custom"));
        this.context = context;
    }

    protected abstract String getTitleText();

    protected abstract String getConfirmText();

    protected abstract String getBottomText();

    protected abstract int getBottomTextColor();

    /**
     * The four margin getters return pixels, not dp; subclasses convert with dpToPx.
     */
    protected abstract int getRightMarginPx();

    protected abstract int getLeftMarginPx();

    protected abstract int getBottomMarginPx();

    protected abstract int getTopMarginPx();

    /**
     * Called once per setupViews; the returned view is added to the center layout, so it must not
     * already have a parent.
     */
    protected abstract View createContentView();

    /**
     * Receives the same view that createContentView returned, after it is attached, so lookups
     * inside it succeed.
     */
    protected abstract void initContent(View contentView);

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 8dp gives 22.5
     * and so 22, and 24dp gives 66.5 and so 66.
     */
    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setupViews() {
        String mainTitle = getTitleText();
        String btnText = getConfirmText();
        String noteText = getBottomText();
        int topMargin = getTopMarginPx();
        int bottomMargin = getBottomMarginPx();
        int leftMargin = getLeftMarginPx();
        int rightMargin = getRightMarginPx();
        int bottomTextColor = getBottomTextColor();


        ImageView closeButton = findViewById(Utils.getIdByName(context, "img_close"));
        TextView confirmButton = findViewById(Utils.getIdByName(context, "tv_start"));
        RelativeLayout centerLayout = findViewById(Utils.getIdByName(context, "rl_center"));
        TextView titleView = findViewById(Utils.getIdByName(context, "tv_title"));
        TextView tvNote = findViewById(Utils.getIdByName(context, "tv_bottom"));

        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (TextUtils.isEmpty(mainTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(mainTitle);
        }

        // An empty or null confirm text falls back to a fixed default label instead of hiding the
        // button.
        if (TextUtils.isEmpty(btnText)) {
            confirmButton.setText("我知道了");
        } else {
            confirmButton.setText(btnText);
        }

        if (TextUtils.isEmpty(noteText)) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setText(noteText);
            // -1 keeps the text color from the layout
            if (bottomTextColor != -1) {
                tvNote.setTextColor(bottomTextColor);
            }
        }

        // The cast requires the confirm button's parent in the base layout to be a RelativeLayout;
        // setMargins takes left, top, right, bottom in that order.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        confirmButton.setLayoutParams(layoutParams);

        View contentView = createContentView();
        centerLayout.addView(contentView);
        centerLayout.setGravity(Gravity.CENTER);

        initContent(contentView);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps do not fire twice. The subclass hook runs before
                // listener.onConfirm, and the listener is called whatever the hook did. A dialog
                // left open (input rejected) gets its button back.
                confirmButton.setEnabled(false);
                onConfirmClicked();
                if (listener != null) {
                    listener.onConfirm(BaseDialog.this);
                }
                confirmButton.setEnabled(isShowing());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the hook and listener run, so a second tap cannot fire them
                // again; unlike confirm, this handler never re-enables the button.
                closeButton.setEnabled(false);
                onCloseClicked();
                if (listener != null) {
                    listener.onClose(BaseDialog.this);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Default no-op hooks; the base class never dismisses on its own, so validation and dismissal
     * are up to overriding subclasses.
     */
    public void onConfirmClicked() {

    }

    public void onCloseClicked() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before setupViews, because every findViewById there looks
        // into it.
        setContentView(Utils.getLayoutByName(context, "hxg_dialog_base"));
        setupViews();
    }

    /**
     * Both callbacks get this dialog as a plain Dialog; closing it is left to the caller or the
     * subclass hook.
     */
    public interface Listener {
        void onClose(Dialog dialog);

        void onConfirm(Dialog dialog);
    }
}
