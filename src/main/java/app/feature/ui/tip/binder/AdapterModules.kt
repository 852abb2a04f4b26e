package app.feature.ui.tip.binder

import com.chad.library.adapter.base.module.BaseUpFetchModule as ItemBinder
import com.chad.library.adapter.base.module.BaseDraggableModule as ItemData
import com.chad.library.adapter.base.module.BaseLoadMoreModule as TipItemBinder
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Each default builds a fresh instance around the given adapter on every call; keep the result to
 * share one.
 */
interface TipBinder {
    fun getTipItemBinder(baseQuickAdapter: BaseQuickAdapter<*, *>): TipItemBinder {
        return TipItemBinder(baseQuickAdapter)
    }

    fun getItemData(baseQuickAdapter: BaseQuickAdapter<*, *>): ItemData {
        return ItemData(baseQuickAdapter)
    }

    fun getItemBinder(baseQuickAdapter: BaseQuickAdapter<*, *>): ItemBinder {
        return ItemBinder(baseQuickAdapter)
    }
}
