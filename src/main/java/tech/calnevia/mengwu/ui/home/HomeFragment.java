/*
 * Builds the home screen's tabs from rows of the cata table: each row whose show flag is true
 * becomes a tab hosting a MyFragment that is given the row's title and id. onCreateView finds the
 * tab bar and pager, loads the rows synchronously if the tabs are not built yet, then attaches a
 * ViewPagerAdapter and restores the last selected tab. Each tab selection stores its position
 * under tabpos in the data SharedPreferences, which setTabLayout reads back. mFragments and
 * isTabSet belong to the fragment instance, so a recreated view reuses the tabs already built.
 */
package tech.calnevia.mengwu.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;
import com.minapp.android.sdk.util.PagedList;

import java.nio.charset.Charset;
import java.util.LinkedList;

import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.ui.adapter.ViewPagerAdapter;

public class HomeFragment extends Fragment {
    View root;

    private HomeViewModel homeViewModel;
    Context context;

    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * Tab titles and their fragments in tab order; this is the list handed to the pager adapter,
     * so a tab's position indexes it directly.
     */
    private LinkedList<FragmentInfo> mFragments = new LinkedList<>();

    /**
     * Set after the first setTabLayout; it keeps initTabData from adding a second copy of every
     * tab when the view is recreated.
     */
    private boolean isTabSet = false;
    private int lastVisitTabPos = 0;


    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // initTabData queries on the main thread from onCreateView; these detections only log such
        // access, they do not stop it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog()
                .build();
        StrictMode.setVmPolicy(vmpolicy);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        root = inflater.inflate(R.layout.fragment_home, container, false);
        context=getContext();

        initViews();

        return root;
    }

    private void initViews(){
        initTabLayout();
        setTabs();
    }

    private void setTabs(){
        if (!isTabSet){
            initTabData();
        }

        setTabLayout();
    }

    private void initTabLayout(){
        mTabLayout = (TabLayout) root.findViewById(R.id.tabLayout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        mViewPager = (ViewPager)root.findViewById(R.id.viewpager);

        System.out.println("系统默认编码："+System.getProperty("file.encoding"));
        System.out.println("系统默认字符编码："+Charset.defaultCharset());
        System.out.println("系统默认语言："+System.getProperty("user.language"));

        // 监听ViewPager的页数改变事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 参数position代表的是第几页，positionOffset代表的是页面的偏移量，positionOffsetPixels代表的是偏移的像素
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // 页面状态发生变化
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // 页面滚动到第几个position
            @Override
            // position 代表是第几页
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        // 标签栏的点击事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // 标签选中
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();

                // Stores the position under tabpos in the data preferences file, which
                // setTabLayout reads to reopen this tab next time.
                SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("tabpos",pos);
                editor.commit();
                editor.apply();
                int visitPos = prefs.getInt("tabpos", 0);

                System.out.println("tabSelected postion:" + tab.getPosition());
                // Tab 0 never has initData called. Every other tab calls it on each selection once
                // its view exists (before that, its own first load is still to come), and the cast
                // holds because initTabData adds only MyFragment instances.
                if (pos!=0){
                    MyFragment f = (MyFragment) mFragments.get(pos).getFragment();
                    if (f.getView() != null) f.initData();
                }
                mViewPager.setCurrentItem(tab.getPosition());

            }

            // 标签从选中到不选中
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // 已经选中的tab再次被点击
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
            }
        });
    }

    /**
     * Runs table.query and then table.count synchronously on the calling thread. If either throws,
     * it returns without adding tabs, and since setTabLayout still sets isTabSet afterwards, the
     * load is not retried for this fragment instance.
     */
    private void initTabData(){
        Table table = new Table("cata");
        Where where = new Where();
        Query query = new Query();


        query.put(where);
        PagedList<Record> resultPageList = null;
        try {
            resultPageList = table.query(query);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Long totalCount = resultPageList.getTotalCount();

        Log.e("query","initTabData total: "+resultPageList);
        Log.e("query","initTabData total: "+totalCount);

        int cnt = 0;
        try {
            cnt = table.count(query);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Log.e("query","initTabData count: "+cnt);
        // count() counts the whole table while the fetched page may hold fewer rows, so the loop
        // runs over the page.
        for (int i=0;i<resultPageList.getObjects().size();i++) {
            Record record = resultPageList.getObjects().get(i);
            String title = record.getString("title");
            boolean show = record.getBoolean("show");
            String objectId = record.getId();
            // Only rows whose show flag is true become tabs, in the order the query returned them.
            if (show){
                Bundle selectedTypeBundle = new Bundle();
                selectedTypeBundle.putString("typeName", title);
                selectedTypeBundle.putString("typeID", objectId);
                // The typeName and typeID keys carry the row's title and record id to the tab's
                // MyFragment.
                mFragments.add(new FragmentInfo(title, MyFragment.newInstant(selectedTypeBundle)));
            }
        }
    }

    private void setTabLayout(){
        PagerAdapter pagerAdapter = new ViewPagerAdapter(this.getActivity().getSupportFragmentManager(), getContext(), mFragments);
        //设置ViewPager最大缓存的页面个数
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults to 0, the first tab, when nothing was stored yet.
        lastVisitTabPos = prefs.getInt("tabpos", 0);
        mViewPager.setCurrentItem(lastVisitTabPos);
        mViewPager.setAdapter(pagerAdapter);

        // Builds the tab bar from the pager's adapter and ties tab clicks to page changes.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // This runs after the adapter is attached, so the pager ends on the last visited tab.
        mViewPager.setCurrentItem(lastVisitTabPos);

        isTabSet = true;
    }
}
