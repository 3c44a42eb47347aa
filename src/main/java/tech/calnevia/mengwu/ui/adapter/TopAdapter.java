/*
 * Serves the pager of the discovery tabs from a list of FragmentInfo that the caller supplies,
 * giving each position its fragment and its tab title.
 */
package tech.calnevia.mengwu.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import tech.calnevia.mengwu.ui.home.FragmentInfo;

/**
 * Pages of the discovery tabs; each tab is titled with its FragmentInfo's title.
 */
public class TopAdapter extends FragmentPagerAdapter {

    private final List<FragmentInfo> fragments;

    public TopAdapter(FragmentManager fm, List<FragmentInfo> fragments) {
        super(fm);
        // The list is kept by reference and is not copied, so a change the caller makes reaches
        // getCount and the titles only after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
