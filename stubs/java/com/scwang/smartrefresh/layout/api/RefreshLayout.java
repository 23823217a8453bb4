// Stand-in for SmartRefreshLayout's RefreshLayout: the layout that a refresh listener is told about.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, whereas the library's interface declares the layout's methods, such as
 * finishRefresh.
 */
public interface RefreshLayout {
}
