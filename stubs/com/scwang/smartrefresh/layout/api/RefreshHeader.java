// A replacement for SmartRefreshLayout 1.x's refresh header type (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
