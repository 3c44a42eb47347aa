/*
 * Builds the home list, one item per Hxms section. A section of style 6 is an ad slot; every other
 * style is a title over a four-column grid of that section's games. Native ad views arrive later
 * through setNativeAd and are stored by ad ordinal, meaning the count of style-6 sections before
 * them, not by list position. Binding an ad slot computes that ordinal and moves the stored view
 * into the slot's frame.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.minigame.data.model.Hxms;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list: one section per Hxms (its name over a grid of its games). Entries of style 6 are
 * native-ad slots, filled through setNativeAd.
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int STYLE_AD = 6;
    private final Context context;
    private final List<Hxms> sections;
    /**
     * Keyed by ad ordinal (0 for the first style-6 section), so ads stay matched to their slot
     * even though sections sit between them.
     */
    private final SparseArray<View> nativeAds = new SparseArray<>();

    public HomeListAdapter(Context context, List<Hxms> sections) {
        this.context = context;
        this.sections = sections == null ? new ArrayList<Hxms>() : sections;
    }

    /**
     * @param adOrdinal which ad slot (0 for the first style-6 entry)
     * @param adView    the native ad's view
     */
    public void setNativeAd(int adOrdinal, View adView) {
        // Stores the view, then finds the adOrdinal-th style-6 section and refreshes only that
        // item. For example, with styles [1, 6, 2, 6] and adOrdinal 1, the count reaches 1 at
        // index 3, so item 3 is redrawn. If there is no such slot, the view is stored but nothing
        // redraws. Calling again with the same ordinal replaces the earlier view.
        nativeAds.put(adOrdinal, adView);
        int ordinal = -1;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getStyle() == STYLE_AD && ++ordinal == adOrdinal) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-ad style shares view type 0 and the same section layout.
        return sections.get(position).getStyle() == STYLE_AD ? STYLE_AD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == STYLE_AD) {
            return new AdHolder(inflater.inflate(Utils.getLayoutByName(context, "hxg_item_home_ad"), parent, false));
        }
        return new SectionHolder(context, inflater.inflate(Utils.getLayoutByName(context, "hxg_item_home"), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            // The root of hxg_item_home_ad must be a FrameLayout, or this cast throws.
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A recycled holder may still hold another slot's ad, so the frame is cleared before
            // adding this slot's view.
            frame.removeAllViews();
            View adView = nativeAds.get(adOrdinal(position));
            if (adView != null) {
                // A view can have only one parent, and addView throws if it is still attached
                // elsewhere. The ad is therefore first detached from any earlier frame.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frame.addView(adView);
            }
            return;
        }
        Hxms section = sections.get(position);
        SectionHolder sectionHolder = (SectionHolder) holder;
        sectionHolder.name.setText(section.getTitle());
        // Each bind gives the inner grid a new layout manager and a new GameAdapter over this
        // section's games.
        sectionHolder.games.setLayoutManager(new GridLayoutManager(context, 4));
        sectionHolder.games.setAdapter(new GameAdapter(context, section.getGs(), false));
    }

    /**
     * Counts style-6 sections from the start up to and including position. For example, position 3
     * in [1, 6, 2, 6] gives 1. Called only for ad positions, so the result is at least 0.
     */
    private int adOrdinal(int position) {
        int ordinal = -1;
        for (int i = 0; i <= position; i++) {
            if (sections.get(i).getStyle() == STYLE_AD) {
                ordinal++;
            }
        }
        return ordinal;
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(View itemView) {
            super(itemView);
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        TextView name;
        RecyclerView games;

        SectionHolder(Context context, View itemView) {
            super(itemView);
            name = itemView.findViewById(Utils.getIdByName(context, "tv_section_name"));
            games = itemView.findViewById(Utils.getIdByName(context, "rv_games"));
        }
    }
}
