/*
 * Lists BrainsBean questions, each with a button that shows either "查看答案" or that item's answer.
 * At most one row shows its answer, and selectedPosition tracks which one. addClick moves the
 * revealed answer to a new row and refreshes only the old and the new row.
 */
package com.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.redpacket.BrainsBean
import com.sc.battery.ysdcws.R

class BrainsAnswerAdapter : BaseQuickAdapter<BrainsBean, BaseViewHolder>(R.layout.jikmbgc_fldf) {
    /**
     * -1 means no row shows its answer yet.
     */
    private var selectedPosition = -1

    init {
        // 设置子控件点击事件
        addChildClickViewIds(R.id.izznplb_eprkylu_cjpewuc)
    }

    override fun convert(holder: BaseViewHolder, item: BrainsBean) {
        holder.setText(R.id.ygmq_vbnjcf_ihodkti,item.content)
        // The bound row's position is compared with the selection, so only the chosen row gets the
        // answer text and the highlight colours.
        if (selectedPosition == holder.adapterPosition) {
            holder.setText(R.id.izznplb_eprkylu_cjpewuc,item.answer)
            holder.setTextColorRes(R.id.izznplb_eprkylu_cjpewuc, R.color.xpxr_ufpu_izpeu)
            holder.setBackgroundResource(R.id.izznplb_eprkylu_cjpewuc, R.drawable.raskwst_uogqlz)
        } else {
            holder.setText(R.id.izznplb_eprkylu_cjpewuc,"查看答案")
            holder.setTextColorRes(R.id.izznplb_eprkylu_cjpewuc, R.color.dfxmf_zuofmk_relzwme)
            holder.setBackgroundResource(R.id.izznplb_eprkylu_cjpewuc, R.drawable.srss_anmkx_wupcjk)
        }
    }

    fun addClick(position : Int){
        val previous = selectedPosition
        selectedPosition = position
        // If position equals previous, the same row is refreshed twice and stays revealed; a
        // second tap does not hide it again.
        if (previous >= 0) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

}
