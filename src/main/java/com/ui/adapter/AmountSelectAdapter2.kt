/*
 * Shows a list of Amount options where one is marked as chosen. Each row's look comes from the
 * item's own isselect flag, so the choice is stored in the data items rather than in the adapter.
 * A tap on a row's container clears every flag, marks the tapped row, redraws the whole list and
 * then passes the item to the callback set through setOnItemClickListener.
 */
package com.ui.adapter

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.redpacket.Amount
import com.sc.battery.ysdcws.R

class AmountSelectAdapter2 : BaseQuickAdapter<Amount, BaseViewHolder>(R.layout.rkeyka_goec_pyvzhz) {

    /**
     * Null until setOnItemClickListener is called; taps still change the selection without it.
     */
    private var listener: ((Amount) -> Unit)? = null
    fun setOnItemClickListener(mListener: (Amount) -> Unit) {
        this.listener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: Amount) {
        holder.apply {
            setText(R.id.tartyr_wnbug_iofjpsa, item.amount)
            setText(R.id.zoovg_yjqijb, "${item.coin}现金豆")
            val view = getView<ConstraintLayout>(R.id.rnfkawf_hbugc_knwzr)

            // Both branches set the background and all three text colours, because a recycled
            // holder would otherwise keep the previous row's styling.
            if (item.isselect) {
                //选中状态
                setBackgroundResource(R.id.rnfkawf_hbugc_knwzr,R.drawable.lqjoz_jtzd_ehxicsj)
                setTextColor(R.id.gujum_twbeihr_qlrwlud, Color.parseColor("#FF4E3D"))
                setTextColor(R.id.tartyr_wnbug_iofjpsa, Color.parseColor("#FF4E3D"))
                setTextColor(R.id.zoovg_yjqijb, Color.parseColor("#CCFF4E3D"))
            } else {
                //未选中状态
                setBackgroundResource(R.id.rnfkawf_hbugc_knwzr,R.drawable.lxdkt_loui_tjfvwr)
                setTextColor(R.id.gujum_twbeihr_qlrwlud, Color.parseColor("#333333"))
                setTextColor(R.id.tartyr_wnbug_iofjpsa, Color.parseColor("#333333"))
                setTextColor(R.id.zoovg_yjqijb, Color.parseColor("#999999"))
            }
            // Set again on each bind, so the lambda captures the item currently bound to this
            // holder.
            view.setOnClickListener {

                // size is the last index; an empty list gives -1 and the loop is skipped.
                val size = data.size - 1
                if (size >= 0) {
                    for (i in 0..size) {
                        data[i].isselect = false
                    }
                }
                data[adapterPosition].isselect = true
                // A full refresh is used because the row that was selected before could be
                // anywhere in the list.
                notifyDataSetChanged()

                listener?.invoke(item)

            }

        }

    }
}
