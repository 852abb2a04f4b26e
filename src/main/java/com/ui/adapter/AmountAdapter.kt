/*
 * Binds a list of Amount items into selectable cells. Each cell is styled by four things: whether
 * the item is the random option, whether it has a tag, whether it is selected and whether its
 * count is zero. Tapping a cell makes it the only selected item, redraws the whole list and then
 * passes the tapped item to the callback set through setOnItemClickListener. Selection lives on
 * the items themselves, so convert reads the data list and the click handler writes it.
 */
package com.ui.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.createSizeSpan
import com.app.redpacket.Amount
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R

class AmountAdapter : BaseQuickAdapter<Amount, BaseViewHolder>(R.layout.item_amount) {
    /**
     * Holds at most one callback, and a later registration replaces the earlier one. With no
     * callback set, taps still change the selection.
     */
    private var mListener: ((amount: Amount) -> Unit)? = null

    fun setOnItemClickListener(mListener: (item: Amount) -> Unit) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: Amount) {
        val amountTxt = holder.getView<TextView>(R.id.amount_txt)
        // The literal "random" marks the random option, which gets a fixed label in smaller text.
        // Any other value is shown with a suffix through createSizeSpan at size 16.
        if (item.amount == "random") {
            amountTxt.textSize = 16f
            amountTxt.text = "随机金额"
        } else {
            amountTxt.textSize = 23f
            amountTxt.text = createSizeSpan(item.amount + "元", 16)
        }
        if (item.tag.isNullOrEmpty()) {
            holder.setGone(R.id.tag_txt, true)
        } else {
            holder.setVisible(R.id.tag_txt, true)
            holder.setText(R.id.tag_txt, item.tag)
        }
        // The normal colour is set first so a recycled holder drops the empty colour left by an
        // earlier item. The zero-count branches below override it.
        holder.setTextColorRes(R.id.amount_txt, R.color.amount_text_normal)
        // Only a selected item with a nonzero count shows the extra views and the selected
        // background. For example, isselect true with count 0 looks the same as an unselected
        // zero-count item.
        if (item.isselect) {
            if (item.count != 0) {
                holder.setVisible(R.id.big_amount_txt, true)
                holder.setVisible(R.id.you_lingqu_img, true)

                holder.setBackgroundResource(R.id.amount_layout, R.drawable.bg_amount_selected)
            } else {
                holder.setGone(R.id.big_amount_txt, true)
                holder.setGone(R.id.you_lingqu_img, true)

                holder.setBackgroundResource(
                    R.id.amount_layout,
                    R.drawable.bg_amount_normal
                )
                holder.setTextColorRes(R.id.amount_txt, R.color.amount_text_empty)
            }
        } else {
            holder.setGone(R.id.big_amount_txt, true)
            holder.setGone(R.id.you_lingqu_img, true)
            if (item.count == 0) {
                holder.setBackgroundResource(
                    R.id.amount_layout,
                    R.drawable.bg_amount_normal
                )
                holder.setTextColorRes(R.id.amount_txt, R.color.amount_text_empty)
            } else {
                holder.setBackgroundResource(
                    R.id.amount_layout,
                    R.drawable.bg_amount_normal
                )
            }
        }
        holder.getView<ConstraintLayout>(R.id.amount_layout).setOnClickListener {
            // single selection: clear every item, then select the tapped one
            for (i in 0..data.size - 1) {
                data[i].isselect = false
            }
            // The position is read when the click happens, so it matches the row's current index.
            // The listener still receives the item captured when the cell was bound.
            data[holder.adapterPosition].isselect = true
            // A full refresh is needed because the previously selected row, wherever it is, must
            // be rebound to lose its selected look.
            notifyDataSetChanged()
            mListener?.invoke(item)
        }

    }
}
