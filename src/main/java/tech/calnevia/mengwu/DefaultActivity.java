/*
 * Runs the app's main screen: three fragment pages in a ViewPager kept in step with a bottom
 * navigation bar, plus a startup update check. Selecting a menu item moves the pager, and a page
 * change checks the matching menu item, so both must follow the same home, discovery, mine order.
 * On creation it turns on StrictMode logging, configures the loading dialog and BToast, builds the
 * views, then queries the remote "update" table for its newest record. When that record's
 * versionCode exceeds the installed one, a dialog offers the update, and accepting downloads the
 * APK through XUpdate and hands it to the installer.
 */
package tech.calnevia.mengwu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.bravin.btoast.BToast;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.minapp.android.sdk.database.Record;
import com.minapp.android.sdk.database.Table;
import com.minapp.android.sdk.database.query.Query;
import com.minapp.android.sdk.database.query.Where;
import com.minapp.android.sdk.util.BaseCallback;
import com.minapp.android.sdk.util.PagedList;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.ApkInstallUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.IOException;
import java.util.List;

import tech.calnevia.mengwu.common.OKHttpUpdateHttpService;
import tech.calnevia.mengwu.common.PackageTools;
import tech.calnevia.mengwu.ui.adapter.BottomAdapter;
import tech.calnevia.mengwu.ui.discovery.DiscoveryFragment;
import tech.calnevia.mengwu.ui.home.HomeFragment;
import tech.calnevia.mengwu.ui.mine.MineFragment;
import tech.calnevia.mengwu.view.NoScrollViewPager;

public class DefaultActivity extends AppCompatActivity {

    BottomNavigationView bottomNavView;
    NoScrollViewPager navViewPaper;

    String TAG="DefaultActivity";

    HomeFragment homeFragment;
    DiscoveryFragment discoveryFragment;
    MineFragment mineFragment;

    Fragment nav_host_fragment;
    private ZLoadingDialog dialog=null;//加载中动画效果
    private Table updateTable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // Thread checks log, without crashing, any disk read, disk write or network access on the
        // main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        // VM checks log SQLite objects and closeable objects that are garbage collected without
        // being closed.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build());

        init();
    }

    private void init(){

        initDialog();
        // BToast must be configured before the update flow can show toasts from its download
        // callbacks.
        initBToast();
        initViews();

        checkUpdate();
    }

    private void initViews(){
        // The page listener added there reads bottomNavView, which initBottomView assigns next; it
        // is only read once a page is selected.
        initViewPaper();
        initBottomView();
    }


    private void initViewPaper(){
        navViewPaper=findViewById(R.id.navViewPaper);

        homeFragment=new HomeFragment();
        discoveryFragment=new DiscoveryFragment();
        mineFragment=new MineFragment();

        BottomAdapter adapter=new BottomAdapter(getSupportFragmentManager());
        // Adding order fixes the page indices: 0 home, 1 discovery, 2 mine, which the menu switch
        // and the position check below rely on.
        adapter.addFragment(homeFragment);
        adapter.addFragment(discoveryFragment);
        adapter.addFragment(mineFragment);

        // A limit equal to the page count, three, keeps every page's fragment alive once created
        // instead of destroying distant pages.
        navViewPaper.setOffscreenPageLimit(adapter.getCount());
        navViewPaper.setAdapter(adapter);

        //联动
        navViewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Menu item order has to match the page order for the right tab to be checked.
                bottomNavView.getMenu().getItem(position).setChecked(true);
                if(position==2){
                    mineFragment.showAD();
                }
                Log.e("TAG", "onPageSelected: "+position );
                // Only a request; the runtime may ignore it.
                System.gc();
            }
        });
    }

    private void initBottomView(){
        bottomNavView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_discovery, R.id.nav_mine)
                .build();
        bottomNavView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Log.e(TAG, "onNavigationItemSelected: onNavigationItemSelected" );
                // Each tab maps to its page index; setCurrentItem then fires onPageSelected, which
                // checks the same item again. Returning true lets the item display as selected.
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        Log.e(TAG, "onNavigationItemSelected: R.id.navigation_home " );
                        navViewPaper.setCurrentItem(0);
                        break;
                    case R.id.nav_discovery:
                        Log.e(TAG, "onNavigationItemSelected: R.id.navigation_discovery" );
                        navViewPaper.setCurrentItem(1);
                        break;
                    case R.id.nav_mine:
                        Log.e(TAG, "onNavigationItemSelected: R.id.navigation_mine" );
                        navViewPaper.setCurrentItem(2);
                        break;
                }
                return true;
            }
        });
    }

    private void initDialog(){
        dialog=new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText("Loading...");
    }

    private void checkUpdate() {
        updateTable=new Table("update");
        Where where=new Where();

        //创建查询对象，执行查询
        Query query=new Query();
        query.put(where);
        // Sorting on created_at with the leading minus, descending, and a limit of 1 returns only
        // the newest update record; the empty Where puts no filter on it.
        query.limit(1).orderBy("-created_at");

        updateTable.queryInBackground(query, new BaseCallback<PagedList<Record>>() {
            @Override
            public void onSuccess(PagedList<Record> data) {
                List<Record> records=data.getObjects();
                // An empty table means no update is offered.
                if(records.size()>0){
                    Record record=records.get(0);
                    int localCode= PackageTools.getVersionCode(DefaultActivity.this);
                    int onlineCode = record.getInt("versionCode");
                    String updateLog=record.getString("updateLog");
                    String versionName=record.getString("versionName");
                    String downUrl=record.getFile("apk").getPath();
                    Log.e("downUrl", "onSuccess: downurl"+downUrl);
                    // Updates are offered only for a strictly higher code: installed 100 against
                    // online 101 prompts, while 100 against 100 does nothing.
                    if(localCode < onlineCode){
                        doUpdate(versionName,updateLog,downUrl);
                    }
                }
            }

            // A failed query is ignored, so startup continues with no prompt or message.
            @Override
            public void onFailure(Throwable e) {

            }
        });


    }

    private void doUpdate(String version,String log,final String downloadUrl){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("版本更新");
        // E.g. version "1.0.1" and log "fixes" give "有新版本:V1.0.1，是否更新?" followed by the log on the
        // next lines.
        builder.setMessage("有新版本:V"+version+"，是否更新?\r\n更新日志:\r\n"+log);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadUpdate(downloadUrl);
                dialog.cancel();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.cancel();
            }
        });

        builder.create().show();
    }

    private void downloadUpdate(String downloadUrl){
        // XUpdate fetches the APK through the OkHttp-based service and reports start, progress,
        // completion and errors to the listener below.
        XUpdate.newBuild(this)
                .updateHttpService(new OKHttpUpdateHttpService())
                .build().download(downloadUrl, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                BToast.info(DefaultActivity.this).text("开始下载...").show();
            }

            @Override
            public void onProgress(float progress, long total) {
                // progress is treated as a fraction, so 0.426 becomes 42; a new toast is shown for
                // each progress callback.
                int  percent=(int)(progress*100);
                BToast.warning(DefaultActivity.this).text("已下载"+percent+"%").show();
            }

            @Override
            public boolean onCompleted(File file) {
                BToast.success(DefaultActivity.this).text("下载完成,开始安装").show();
                try {
                    // Hands the downloaded file to the system installer; an IOException here shows
                    // an install failure toast instead.
                    ApkInstallUtils.install(DefaultActivity.this,file);
                } catch (IOException e) {
                    e.printStackTrace();
                    BToast.error(DefaultActivity.this).text("安装失败").show();
                }
                return false;
            }

            @Override
            public void onError(Throwable e) {
                BToast.error(DefaultActivity.this).text("下载失败").show();
            }
        });
    }



    private void initBToast(){
        // Applies BToast's global configuration with the Application context, which the toasts
        // shown in the download callbacks depend on.
        BToast.Config.getInstance().apply(getApplication());
    }


}
