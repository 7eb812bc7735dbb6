// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (library not served on Maven Central): what
// the refresh and load-more callbacks may call back on.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore(int delayed);
}
