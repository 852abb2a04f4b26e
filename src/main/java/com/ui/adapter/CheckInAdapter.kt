/*
 * Binds each HundredRedPacketSign to one row of a check-in list, picking the row's look from two
 * flags: isNow marks the current entry and hasCheckIn marks a completed one. Only the current, not
 * yet checked-in row gets a click handler. That handler goes through AdController.bindClick and
 * calls the callback set by setOnItemClickListener once AdController confirms. Other rows show a
 * day label taken from their list position.
 */
package com.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.redpacket.HundredRedPacketSign
import com.sc.battery.ysdcws.R

import app.util.AdController

class CheckInAdapter : BaseQuickAdapter<HundredRedPacketSign, BaseViewHolder>(R.layout.uzmc_pmty_mtylfs) {

    /**
     * Stays null until setOnItemClickListener is called; until then a confirmed click does
     * nothing.
     */
    private var clickListener: ((HundredRedPacketSign) -> Unit)? = null

    fun setOnItemClickListener(mListener: (HundredRedPacketSign) -> Unit) {
        clickListener = mListener
    }

    /**
     * Example: a redPacket of 2500 is divided as a Double and shows as "0.25".
     */
    override fun convert(holder: BaseViewHolder, item: HundredRedPacketSign) {
        // The amount is stored in units of 1/10000
        holder.setText(R.id.hjlc_tnzayym_hetgvhg, "${(item.redPacket / 10000.toDouble())}")
        // Both flags are compared with 1, so any other value takes the else branch.
        if (item.isNow == 1) {
            if (item.hasCheckIn == 1) {
                holder.setBackgroundResource(R.id.sbggj_qriayxm_fnwynp, R.drawable.vnwnlaw_hvgckjx_czrg)
                holder.setImageResource(R.id.wahbwi_zvcy, R.mipmap.siyh_qdedcg)
                // The day number comes from list order, not from the item: adapterPosition 0 shows
                // "第1天".
                holder.setText(R.id.bxcdb_tuaxrc, "第${holder.adapterPosition + 1}天")
                holder.setBackgroundResource(R.id.bxcdb_tuaxrc, R.drawable.hfbwsg_hhswsu)
                holder.setTextColor(R.id.bxcdb_tuaxrc, Color.parseColor("#FF4439"))
            } else {
                // Today's entry is not checked in yet: offer the check-in button
                holder.setBackgroundResource(R.id.sbggj_qriayxm_fnwynp, R.drawable.bmprdwl_zcim_fwibn)
                holder.setImageResource(R.id.wahbwi_zvcy, R.mipmap.jczeuw_dzpa_lxjmld)
                holder.setText(R.id.bxcdb_tuaxrc, "签到")
                holder.setBackgroundResource(R.id.bxcdb_tuaxrc, R.drawable.xxvz_cxtu_wknq)
                holder.setTextColor(R.id.bxcdb_tuaxrc, Color.parseColor("#ffffff"))
                // The item captured here is the one bound in this pass, so the callback receives
                // the entry the row shows now.
                AdController.bindClick(holder.getView(R.id.bxcdb_tuaxrc), object : AdController.ConfirmListener {
                    override fun onConfirm() {
                        // Runs only after AdController calls onConfirm on the ConfirmListener.
                        clickListener?.let { it(item) }
                    }
                })
            }
        } else {
            // For entries that are not current, a checked-in row looks the same as a checked-in
            // current row.
            if (item.hasCheckIn == 1) {
                holder.setBackgroundResource(R.id.sbggj_qriayxm_fnwynp, R.drawable.vnwnlaw_hvgckjx_czrg)
                holder.setImageResource(R.id.wahbwi_zvcy, R.mipmap.siyh_qdedcg)
                holder.setText(R.id.bxcdb_tuaxrc, "第${holder.adapterPosition + 1}天")
                holder.setBackgroundResource(R.id.bxcdb_tuaxrc, R.drawable.hfbwsg_hhswsu)
                holder.setTextColor(R.id.bxcdb_tuaxrc, Color.parseColor("#FF4439"))
            } else {
                // An unchecked, non-current row is drawn grey (#959595) and gets no click binding
                // here.
                holder.setBackgroundResource(R.id.sbggj_qriayxm_fnwynp, R.drawable.bmprdwl_zcim_fwibn)
                holder.setImageResource(R.id.wahbwi_zvcy, R.mipmap.jczeuw_dzpa_lxjmld)
                holder.setText(R.id.bxcdb_tuaxrc, "第${holder.adapterPosition + 1}天")
                holder.setBackgroundResource(R.id.bxcdb_tuaxrc, R.drawable.hfbwsg_hhswsu)
                holder.setTextColor(R.id.bxcdb_tuaxrc, Color.parseColor("#959595"))
            }
        }

    }


}
