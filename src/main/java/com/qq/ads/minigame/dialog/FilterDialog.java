/*
 * Lets the user pick one reward state and type search text, then reports both to a Listener.
 * initViews creates the adapter and fills it through initStates with five states: -1 for all, and
 * 0 to 3 for the others. As items are tapped it keeps exactly one selected and mirrors the choice
 * in selectedState. Confirm passes selectedState and the trimmed search text, and refuse calls
 * onCancel; both hide the keyboard first and then dismiss. The close icon dismisses without
 * calling the listener.
 */
package com.qq.ads.minigame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.adapter.StateAdapter;
import com.qq.e.o.minigame.adapter.StateItem;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends Dialog {
    private final Context context;
    private List<StateItem> stateList;
    /**
     * Starts at -1 to match the initially selected "all" item, so confirming without a tap reports
     * -1.
     */
    private int selectedState = -1;
    private Listener listener;
    /**
     * Created in initViews; initStates calls setItems on it and so must run afterwards.
     */
    private StateAdapter adapter;

    public FilterDialog(Context context) {
        super(context, Utils.getStyleByName(context, "hxg_dialog_custom"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getLayoutByName(context, "hxg_dialog_filter"));
        initViews();
    }

    private void initStates() {
        // An existing list is cleared and reused, so repeated calls do not duplicate the five
        // entries.
        if (stateList == null) {
            stateList = new ArrayList<>();
        } else {
            stateList.clear();
        }

        // Only the first entry starts selected.
        stateList.add(new StateItem(-1, "全部", true));
        stateList.add(new StateItem(0, "待兑奖", false));
        stateList.add(new StateItem(1, "审核中", false));
        stateList.add(new StateItem(2, "发放成功", false));
        stateList.add(new StateItem(3, "发放失败", false));

        adapter.setItems(stateList);
    }

    public void initViews() {
        RecyclerView rvState = findViewById(Utils.getIdByName(context, "rv_state"));
        EditText etSearch = findViewById(Utils.getIdByName(context, "et_search"));
        ImageView ivClear = findViewById(Utils.getIdByName(context, "iv_clear"));

        rvState.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter starts with null items and receives the list in initStates.
        rvState.setAdapter(adapter = new StateAdapter(context, null));

        initStates();
        adapter.setListener(new StateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Every flag is cleared before one is set, so exactly one state is selected. For
                // example, tapping position 2 selects state 1 and sets selectedState to 1.
                for (StateItem item : stateList) {
                    item.setSelected(false);
                }
                StateItem state = stateList.get(position);
                state.setSelected(true);
                selectedState = state.getState();

                // A full refresh is used because both the previously selected item and the new one
                // change.
                adapter.notifyDataSetChanged();
            }
        });

        // Hidden at start because the search box is empty.
        ivClear.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; clearing through the icon
                // triggers this again and hides it.
                if (s.toString().isEmpty()) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.getText().clear();
            }
        });

        findViewById(Utils.getIdByName(context, "img_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(Utils.getIdByName(context, "tv_refuse")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and focus cleared before the listener runs and the dialog
                // closes; the cast needs an Activity context.
                hideKeyboard((Activity) context, etSearch);
                etSearch.clearFocus();

                if (listener != null) {
                    listener.onCancel(FilterDialog.this);
                }
                dismiss();
            }
        });

        findViewById(Utils.getIdByName(context, "tv_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard((Activity) context, etSearch);
                etSearch.clearFocus();
                if (listener != null) {
                    // Surrounding whitespace is trimmed, so "  abc " is reported as "abc" and a
                    // box holding only spaces as an empty string.
                    listener.onConfirm(selectedState, etSearch.getText().toString().trim(), FilterDialog.this);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this for chaining; the handlers read the field at click time, so it can also be set
     * after show().
     */
    public FilterDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * activity is the dialog's context cast to Activity. The keyboard is hidden through etSearch's
     * window token, and only when the dialog's window reports a focused view.
     */
    private void hideKeyboard(Activity activity, EditText etSearch) {
        View focusedView = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The call is skipped when the dialog has no focused view or the input service is
        // unavailable.
        if (focusedView != null && imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public interface Listener {
        void onConfirm(int state, String search, Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
