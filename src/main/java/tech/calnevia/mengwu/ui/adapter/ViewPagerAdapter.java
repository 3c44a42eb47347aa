/*
 * Supplies a ViewPager's pages from a list of FragmentInfo entries, each giving one page's
 * fragment and tab title. The list is kept by reference, so getCount, getItem and getPageTitle
 * read its current contents, and FragmentStatePagerAdapter calls getItem only when it needs a new
 * fragment for a position.
 */
package tech.calnevia.mengwu.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import tech.calnevia.mengwu.ui.home.FragmentInfo;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<FragmentInfo> mFragments ;


    public ViewPagerAdapter(@NonNull FragmentManager fm, Context context, List<FragmentInfo> fragments) {
        super(fm);
        mContext = context;
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position).getFragment();
    }

    /**
     * Only delegates, so the base class removes the page's fragment and saves its state.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position){
       return mFragments.get(position).getTitle();
    }
}
