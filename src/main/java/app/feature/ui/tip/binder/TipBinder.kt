package app.feature.ui.tip.binder

import app.feature.ui.tip.binder.item.ItemBinder
import app.feature.ui.tip.binder.item.ItemData
import app.feature.ui.tip.binder.item.TipItemBinder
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
