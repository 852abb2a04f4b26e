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
}
