/*
 * Shows a list of amounts where each row displays its amount text and one of two backgrounds
 * chosen by its isselect flag; clicking a row marks that item selected and redraws the list.
 */
package com.ui.adapter

import android.widget.LinearLayout
import com.app.redpacket.Amount
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R

class AmountSelectAdapter:
    BaseQuickAdapter<Amount, BaseViewHolder>(R.layout.betzr_stzj){
    override fun convert(holder: BaseViewHolder, item: Amount) {
        holder.setText(R.id.rbpo_qroo, item.amount)
        if (item.isselect) {
            holder.setBackgroundResource(R.id.yeisjw_hroc_vrsy, R.mipmap.eplv_xifnfih);
        } else {
            holder.setBackgroundResource(R.id.yeisjw_hroc_vrsy, R.drawable.yhue_ewdtvac);
        }
        holder.getView<LinearLayout>(R.id.yeisjw_hroc_vrsy).setOnClickListener {

            // Every flag is cleared first so that only the clicked item stays selected, and
            // notifyDataSetChanged then rebinds all rows so the old row loses its highlight.
            for (index in data.indices) {
                data[index].isselect=false
            }
            data[holder.adapterPosition].isselect=true
            notifyDataSetChanged()

        }
    }
}
