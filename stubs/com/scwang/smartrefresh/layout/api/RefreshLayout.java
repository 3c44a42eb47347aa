// A replacement for SmartRefreshLayout 1.x's layout interface (com.scwang.smartrefresh): pull to
// refresh and load more at the end of the list.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Shows the refresh spinner and calls the refresh listener. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends loading and stops loading more until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
