/*
 * Supplies default factories that wrap a given BaseQuickAdapter in its load-more, drag or up-fetch
 * module, so an adapter implementing this interface gets these modules without writing them
 * itself.
 */
package app.feature.ui.tip.binder

import com.chad.library.adapter.base.module.BaseUpFetchModule
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterModules {
    /**
     * Each call builds a new module instance bound to the passed adapter.
     */
    fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }

    fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }

    fun addUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
        return BaseUpFetchModule(baseQuickAdapter)
    }
}
