/*
 * Shows an exit confirmation that can list suggested games and a native ad. initViews fills a
 * horizontal RecyclerView from HXGameSDK's exitGameList and hides the list and its subtitle when
 * there is nothing to show. It routes the refuse and confirm buttons to the Listener passed at
 * construction. Neither button dismisses the dialog itself, so the listener is responsible for
 * closing it.
 */
package com.qq.ads.minigame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.HXGameManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.adapter.ExitGameAdapter;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.utils.Utils;

import java.util.List;

public class ExitGameDialog extends Dialog {
    private final Context context;
    /**
     * Final and set once in the constructor; if it is null, both buttons do nothing.
     */
    private final Listener listener;

    public ExitGameDialog(Context context, Listener listener) {
        super(context, Utils.getStyleByName(context, "hxg_dialog_custom"));
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(context, "hxg_dialog_exit_game"));
        initViews();
    }

    public void initViews() {
        RecyclerView rvGame = findViewById(Utils.getIdByName(context, "rv_game"));
        TextView tvSubTitle = findViewById(Utils.getIdByName(context, "tv_sub_title"));
        FrameLayout nativeContainer = findViewById(Utils.getIdByName(context, "native_container"));

        // Read from the SDK singleton when the dialog is created.
        List<Gs> exitGameList = HXGameSDK.getInstance().exitGameList;

        // A null list and an empty list are treated alike, and both hide the subtitle and the
        // list. Both visibilities are set in each branch, so the result does not depend on the
        // layout's defaults.
        if (exitGameList != null && exitGameList.size() > 0) {
            tvSubTitle.setVisibility(View.VISIBLE);
            rvGame.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Games scroll sideways in a single row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGame.setLayoutManager(layoutManager);
            rvGame.setAdapter(new ExitGameAdapter(context, exitGameList));
        } else {
            tvSubTitle.setVisibility(View.GONE);
            rvGame.setVisibility(View.GONE);
        }

        findViewById(Utils.getIdByName(context, "tv_refuse")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefuse(ExitGameDialog.this);
                }
            }
        });

        findViewById(Utils.getIdByName(context, "tv_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(ExitGameDialog.this);
                }
            }
        });

        // The native ad is requested only when getAdPosAndType gives the leave-game position a type (not -1).
        if (-1 != HXGameSDK.getInstance().getAdPosAndType(HXGameSDK.AD_POS.LEAVE_GAME)) {
            // The cast requires the dialog's context to be an Activity; the ad goes into the
            // layout's native_container.
            HXGameManager.getInstance().loadAndShowNativeAD((Activity) context, nativeContainer, 280, 0, 2);
        }
    }

    public interface Listener {
        void onRefuse(ExitGameDialog dialog);

        void onConfirm(ExitGameDialog dialog);
    }
}
