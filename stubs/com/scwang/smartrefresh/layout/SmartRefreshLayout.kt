// Stand-in for SmartRefreshLayout 1.x, which no registry serves: a plain FrameLayout that tracks
// its refresh / load-more state.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var refreshing = false
    private var loading = false
    private var enableLoadMore = true

    fun finishRefresh(): SmartRefreshLayout = apply { refreshing = false }

    fun finishLoadMore(): SmartRefreshLayout = apply { loading = false }

    fun setEnableLoadMore(enabled: Boolean): SmartRefreshLayout = apply { enableLoadMore = enabled }

    private var onRefresh: ((SmartRefreshLayout) -> Unit)? = null
    private var onLoadMore: ((SmartRefreshLayout) -> Unit)? = null

    fun setOnRefreshListener(listener: (SmartRefreshLayout) -> Unit): SmartRefreshLayout = apply { onRefresh = listener }

    fun setOnLoadMoreListener(listener: (SmartRefreshLayout) -> Unit): SmartRefreshLayout = apply { onLoadMore = listener }

    /** A pull-down: refreshes unless a refresh is running. */
    fun autoRefresh(): Boolean {
        if (refreshing) return false
        refreshing = true
        onRefresh?.invoke(this)
        return true
    }

    /** A pull-up at the end of the list: loads more unless that is off or a load is running. */
    fun autoLoadMore(): Boolean {
        if (!enableLoadMore || loading) return false
        loading = true
        onLoadMore?.invoke(this)
        return true
    }
}
