// A replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh) that hands on to androidx
// SwipeRefreshLayout: pull to refresh; when the RecyclerView inside reaches its end, load more;
// finishLoadMoreWithNoMoreData() stops loading more until the next refresh. Usable from layout XML.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    // the listener types named in full: SwipeRefreshLayout's own OnRefreshListener hides the import
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        noMoreData = false;
        loadingMore = false;
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    if (dy > 0 && !list.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    private void loadMore() {
        if (loadMoreListener == null || loadingMore || noMoreData || isRefreshing()) return;
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
    }

    /**
     * The header is ignored here; SmartRefreshLayout installs the given header as a view and draws
     * the pull with it, while this stub always shows SwipeRefreshLayout's own spinner.
     */
    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        setRefreshing(true);
        main.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /**
     * Only clears the loading flag so the next scroll to the end can load again; there is no
     * footer to hide, unlike SmartRefreshLayout, which finishes its footer's loading state here.
     */
    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        return this;
    }
}
