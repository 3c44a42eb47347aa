/*
 * Hosts a ViewPager with a TabLayout whose tabs come from a TopAdapter built from a list of titled
 * fragments. The list currently holds one page, a news fragment titled "动态". onCreateView inflates
 * the layout, then builds the page list and only then wires up the pager. This order matters
 * because the adapter and a log call both read mFragments, which is null until initFragments has
 * run. changeView lets outside code switch tabs once the view exists.
 */
package tech.calnevia.mengwu.ui.discovery;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import tech.calnevia.mengwu.ui.home.FragmentInfo;
import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.ui.adapter.TopAdapter;
import tech.calnevia.mengwu.ui.discovery.news.NewsFragment;
import tech.calnevia.mengwu.ui.discovery.video.VideoFragment;

public class DiscoveryFragment extends Fragment {
    ViewPager discoveryViewPaper;
    TabLayout discoveryTabLayout;
    TopAdapter adapter;
    Context context;
    VideoFragment videoFragment;
    NewsFragment newsFragment;
    View root;
    private DiscoveryViewModel discoveryViewModel;
    private ActionBar actionBar;
    /**
     * Stays null until initFragments runs, so any code that reads it must come after that call.
     */
    private List<FragmentInfo> mFragments = null;
    private String TAG="DiscoverFragmen";
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so it outlives configuration changes of the
        // fragment's view.
        discoveryViewModel =
                ViewModelProviders.of(this).get(DiscoveryViewModel.class);
        Log.e(TAG, "onCreateView: " );
        root = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Kept for the page-change listener and for getSharedPreferences below.
        context=getContext();
        initViews();
        return root;
    }

    private void initViews(){
        initFragments();
        initViewPaper();

    }

    private void initActionBar() {
        Log.e(TAG, "initActionBar: " );

        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        Log.e("AskFragment", actionBar.toString());
        if (actionBar != null) {actionBar.setDisplayShowCustomEnabled(true);}
    }
    private void initViewPaper(){
        Log.e(TAG, "initViewPaper: " );
        //页卡内容
        discoveryViewPaper = root.findViewById(R.id.discoveryViewPaper);
        Log.e(TAG, discoveryViewPaper.toString());
        //导航
        discoveryTabLayout = root.findViewById(R.id.discoveryTabLayout);
        Log.e(TAG, discoveryTabLayout.toString());
        //设置适配器
        adapter = new TopAdapter(getChildFragmentManager(),mFragments);
        Log.e(TAG, mFragments.toString());
        Log.e(TAG,adapter.toString() );
        // The offscreen limit equals the page count, so every page stays alive and is never
        // rebuilt when the user swipes between tabs. With one page the limit is 1.
        discoveryViewPaper.setOffscreenPageLimit(adapter.getCount());
        discoveryViewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //页面正在滚动时的回调
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("viewpager", position + "");




                LayoutInflater inflater =LayoutInflater.from(context);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //当页面滚动状态改变的时候调用此方法。其中的state这个参数有三种状态（0，1，2）
            }
        });

        context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The adapter must be set before setupWithViewPager, because the tab layout builds its
        // tabs from the pager's current adapter.
        discoveryViewPaper.setAdapter(adapter);
        discoveryTabLayout.setupWithViewPager(discoveryViewPaper);
        discoveryTabLayout.setTabsFromPagerAdapter(adapter);
        discoveryViewPaper.setCurrentItem(0);
    }


    private void initTabs() {
    }

    private void initFragments(){
        Log.e(TAG, "initFragments: " );
        mFragments = new ArrayList<FragmentInfo>();
        newsFragment = NewsFragment.newInstance("","");
        mFragments.add(new FragmentInfo("动态",newsFragment));

    }



    /**
     * This only works after onCreateView has run, otherwise the pager is null. ViewPager clamps an
     * index outside the page range to the nearest valid page.
     */
    public void changeView(int tabIndex){
        //切换到指定导航下的view
        discoveryViewPaper.setCurrentItem(tabIndex);
        }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: " );
        // Drops the references to the child page fragments held by this fragment when it is
        // destroyed.
        newsFragment=null;
        videoFragment=null;
    }


}
