/*
 * Hosts the mini-game home screen as an embeddable fragment: it inflates its layout and finds its
 * views by resource name, wires each button to start another screen, and asks HXGameSDK to load
 * the game list. On success it reads the SDK's homeList, inserts an advertising placeholder after
 * every section from the second on, binds the list to HomeListAdapter, and fills the placeholders
 * with native ads as they arrive. On failure it shows an error panel whose retry button repeats
 * the load. The recent-games row is rebuilt from the SDK on every resume and after each list load.
 * The host context must be an Activity because loads cast it, and destroying the fragment also
 * destroys the SDK instance.
 */
package com.qq.e.o.minigame.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.d.m.aics;
import com.qq.e.o.minigame.ui.hxgca;
import com.qq.e.o.m.a.hxgla;
import com.qq.e.o.minigame.ui.hxgna;
import com.qq.e.o.minigame.ui.hxgpa;
import com.qq.e.o.minigame.ui.hxgsea;
import com.qq.e.o.minigame.ui.hxgsia;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.adapter.HomeListAdapter;
import com.qq.e.o.minigame.adapter.RecentGameAdapter;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;
import com.qq.ads.minigame.dialog.BindPhoneDialog;
import com.qq.e.o.minigame.interfaces.GameInitCallback;
import com.qq.e.o.minigame.interfaces.GameNativeAdCompleteCallback;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 游戏首页Fragment
 * 用于展示游戏列表、搜索、个人中心和最近使用的游戏
 * 通过Fragment方式提供游戏首页功能，支持嵌入到其他Activity中
 */
public class HXGameHomeFragment extends Fragment {

    // 静态常量
    public static final String GAME_HOME_TITLE = "game_home_title"; // 标题参数键名

    // 数据字段
    private String title;                 // 页面标题

    // 上下文对象
    private Context context;              // 上下文对象

    // UI组件
    private TextView tvTitle;             // 标题文本
    private TextView tvPersonal;          // 个人中心文本

    private FrameLayout flSearch;         // 搜索框布局

    private RecyclerView rvHome;          // 首页列表推荐布局
    private LinearLayout llRecent;        // 最近使用布局
    private RecyclerView rvRecent;        // 最近使用列表
    private LinearLayout llLoading;       // 加载中布局
    private RelativeLayout rlError;       // 错误提示布局

    /**
     * Created by showHomeList only when the list is non-empty. Native-ad callbacks write into it,
     * and those ads are requested only for lists of two or more sections, so the adapter is
     * already set when they arrive.
     */
    private HomeListAdapter homeAdapter;       // 首页推荐适配器

    // 广告组件
    private InterstitialAD interstitialAD = null;     // 插屏广告对象
    /**
     * Both ad objects are kept in fields so onDestroy can release them. Each successful list load
     * may create a new one, which replaces the earlier reference.
     */
    private FullscreenVideoAD fullscreenVideoAD = null; // 全屏视频广告对象

    /**
     * 创建默认标题的HXGameHomeFragment实例
     * @return 新的HXGameHomeFragment实例
     */
    public static HXGameHomeFragment newInstance() {
        // Passes an empty title, which onCreate replaces with the default title.
        return newInstance("");
    }

    /**
     * 创建带标题的HXGameHomeFragment实例
     * @param title 页面标题
     * @return 新的HXGameHomeFragment实例
     */
    public static HXGameHomeFragment newInstance(String title) {
        HXGameHomeFragment fragment = new HXGameHomeFragment();
        Bundle args = new Bundle();
        args.putString(GAME_HOME_TITLE, title);
        // The title is carried in the arguments bundle, so it is still available when the
        // framework recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for resource lookups and intents. loadGameList and loadAdIfNeeded cast it to
        // Activity, so the fragment must be attached to an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle, a missing key or an empty string all fall back to the default title.
        if (getArguments() != null) {
            title = getArguments().getString(GAME_HOME_TITLE);
            if (title == null || title.isEmpty()) {
                title = "游戏首页";
            }
        } else {
            title = "游戏首页";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout and every view id are resolved at runtime from their names through Utils
        // rather than from R constants, so renaming any of these resources makes its lookup here
        // fail.
        View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_fragment_game_home"), container, false);
        
        // 初始化UI组件
        tvTitle = view.findViewById(Utils.getIdByName(context, "tv_title"));
        tvPersonal = view.findViewById(Utils.getIdByName(context, "tv_personal"));

        flSearch = view.findViewById(Utils.getIdByName(context, "fl_search"));

        rvHome = view.findViewById(Utils.getIdByName(context, "rv_home"));
        llRecent = view.findViewById(Utils.getIdByName(context, "ll_recent"));
        rvRecent = view.findViewById(Utils.getIdByName(context, "rv_recent"));
        llLoading = view.findViewById(Utils.getIdByName(context, "ll_loading"));
        rlError = view.findViewById(Utils.getIdByName(context, "rl_error"));
        
        // 设置点击事件
        // 个人中心点击事件
        tvPersonal.setOnClickListener(v -> {
            // Without a stored phone number the user must bind one first, and the dialog cannot be
            // dismissed with back or an outside touch. Otherwise the click opens hxgpa.
            if (HXGameSDK.phone == null || HXGameSDK.phone.isEmpty()) {
                Dialog dialog = new BindPhoneDialog(context);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                startActivity(new Intent(context, hxgpa.class));
            }
        });
        
        // 搜索框点击事件
        flSearch.setOnClickListener(v -> {
            startActivity(new Intent(context, hxgsea.class));
        });

        // 功能按钮点击事件
        // 游戏挑战
        view.findViewById(Utils.getIdByName(context, "tv_game_challenge")).setOnClickListener(v ->
                startActivity(new Intent(context, hxgca.class)));
        // 签到
        view.findViewById(Utils.getIdByName(context, "tv_sign")).setOnClickListener(v ->
                startActivity(new Intent(context, hxgsia.class)));
        // 幸运抽奖
        view.findViewById(Utils.getIdByName(context, "tv_lucky")).setOnClickListener(v ->
                startActivity(new Intent(context, hxgla.class)));
        // 新游戏
        view.findViewById(Utils.getIdByName(context, "tv_new_game")).setOnClickListener(v ->
                startActivity(new Intent(context, hxgna.class)));
        
        // 重试按钮点击事件
        view.findViewById(Utils.getIdByName(context, "tv_retry")).setOnClickListener(v -> {
            // Retry reruns the full load. The error panel stays visible while loading until
            // showHomeList hides it on success.
            loadGameList();
        });

        // 防止点击错误布局时穿透到下层
        rlError.setOnClickListener(v -> {
            // 消费点击事件，防止穿透
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order is: both ads are released, the game-info callback is told the list has closed,
        // and only then is the SDK instance destroyed. The callback therefore runs while the SDK
        // still exists.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        if (fullscreenVideoAD != null) {
            fullscreenVideoAD.destroy();
        }
        // 通知游戏列表已关闭
        if (HXGameSDK.getGameInfoCallback() != null) {
            HXGameSDK.getGameInfoCallback().onGameListClose();
        }
        HXGameSDK.getInstance().destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The row is rebuilt from the SDK's current recentGameList each time the fragment resumes,
        // so any change to that list shows up on return.
        refreshRecentGames();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view field is assigned before setupViews uses it and
        // starts the first load.
        setupViews();
    }

    /**
     * 设置视图并加载游戏列表
     */
    private void setupViews() {
        tvTitle.setText(title);
        tvPersonal.setVisibility(View.VISIBLE);
        tvPersonal.setText("个人中心");
        flSearch.requestFocus();
        loadGameList();
    }

    /**
     * 设置加载状态
     * @param isLoading true表示显示加载状态，false表示隐藏
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            llLoading.setVisibility(View.VISIBLE);
            // The personal-center entry is hidden while loading and shown again when loading ends.
            tvPersonal.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.GONE);
            tvPersonal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载游戏列表数据
     */
    private void loadGameList() {
        setLoading(true);
        // The SDK fills its own homeList and reports through this callback. The list is read from
        // the SDK afterwards; it is not passed in.
        HXGameSDK.getInstance().initGameList((Activity) context, new GameInitCallback() {
            @Override
            public void onSuccess(String msg) {
                setLoading(false);
                List<Hxms> homeList = HXGameSDK.getInstance().homeList;
                // Placeholders are inserted only when there are at least two sections. A single
                // section, or an empty or null list, goes straight to showHomeList.
                if (homeList != null && homeList.size() > 1) {
                    int sectionCount = homeList.size();
                    // Inserting from the highest index down keeps the lower indices valid. With
                    // sections [A, B, C], i = 3 gives [A, B, C, ad] and i = 2 gives [A, B, ad, C,
                    // ad], so every section after the first is followed by one placeholder. The
                    // inserts go into the list object the SDK field refers to.
                    for (int i = sectionCount; i > 1; i--) {
                        Hxms advertise = new Hxms();
                        advertise.setGs(new ArrayList<>());
                        // These entries carry style 6 and an empty game list; nothing else here
                        // distinguishes them from real sections.
                        advertise.setStyle(6);
                        homeList.add(i, advertise);
                    }

                    showHomeList(homeList);
                    // Ads for the LIST_INSERT position start only after the list has been bound.
                    loadAdIfNeeded();
                    // 为插入的广告位加载原生广告
                    Map<Integer, aics> adMap = HXADConfig.gadsMap;
                    // Native ads are requested only when the global ad configuration has an entry
                    // under key 45. Otherwise the placeholders stay empty.
                    if (adMap != null && adMap.get(45) != null) {
                        // There is one request per inserted placeholder, sectionCount - 1 in all.
                        // adOrdinal is the placeholder's ordinal (0 for the first), not its index
                        // in homeList.
                        for (int i = 0; i < sectionCount - 1; i++) {
                            int adOrdinal = i;
                            HXGameSDK.getInstance().loadNativeAD((Activity) context,
                                    new GameNativeAdCompleteCallback() {
                                        @Override
                                        public void onNativeAdComplete(View adView) {
                                            // The ordinal is captured per iteration, so each
                                            // callback fills the placeholder it was requested for.
                                            homeAdapter.setNativeAd(adOrdinal, adView);
                                        }
                                    });
                        }
                    }
                } else {
                    showHomeList(homeList);
                    loadAdIfNeeded();
                }
            }

            @Override
            public void onFailed(String msg) {
                // Failure leaves rvHome and the recent row as they were and only switches the
                // status views.
                showError();
            }
        });
    }

    /**
     * 根据广告配置决定是否加载广告
     */
    private void loadAdIfNeeded() {
        // The ad type configured for LIST_INSERT decides which full-screen ad, if any, is created.
        // This runs on every successful list load, including loads started by retry.
        int adType = HXGameSDK.getInstance().getAdPosAndType(HXGameSDK.AD_POS.LIST_INSERT);
        // Only types 2 (interstitial) and 7 (fullscreen video) load anything. loadAD() shows the
        // ad once it has loaded.
        if (adType == 2) {
            interstitialAD = new InterstitialAD((Activity) context, null, 2);
            interstitialAD.loadAD();
        } else if (adType == 7) {
            fullscreenVideoAD = new FullscreenVideoAD((Activity) context, null, 2);
            fullscreenVideoAD.loadAD();
        }
    }

    /**
     * 显示错误状态
     */
    private void showError() {
        llLoading.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
        tvPersonal.setVisibility(View.GONE);
    }

    /**
     * 显示游戏列表
     * @param homeList 游戏列表数据
     */
    private void showHomeList(List<Hxms> homeList) {
        rlError.setVisibility(View.GONE);
        tvPersonal.setVisibility(View.VISIBLE);
        // An empty or null list leaves rvHome's previous adapter in place and does not create
        // homeAdapter. The recent row is refreshed either way.
        if (homeList != null && homeList.size() > 0) {
            homeAdapter = new HomeListAdapter(context, homeList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvHome.setLayoutManager(layoutManager);
            rvHome.setAdapter(homeAdapter);
        }
        refreshRecentGames();
    }

    /**
     * 刷新最近使用游戏列表
     */
    private void refreshRecentGames() {
        List<Gs> recentList = HXGameSDK.getInstance().recentGameList;
        if (recentList != null && recentList.size() > 0) {
            llRecent.setVisibility(View.VISIBLE);
            // A new horizontal layout manager and a new adapter are built on every call, so the
            // row shows the SDK list as it stands at that moment.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRecent.setLayoutManager(layoutManager);
            rvRecent.setAdapter(new RecentGameAdapter(context, recentList));
        } else {
            llRecent.setVisibility(View.GONE);
        }
    }
}
