/*
 * Binds each MortgageRow to one list row, showing its period number and its payment, principal,
 * interest and balance as two-decimal amounts.
 */
package com.quadazo.eeew.mortgage.result

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R

class PeriodAmountAdapter : BaseQuickAdapter<MortgageRow, BaseViewHolder>(R.layout.rzdczel_inaxzum_mbef) {

    override fun convert(holder: BaseViewHolder, item: MortgageRow) {
        // adapterPosition is zero-based, so the first row reads 第1期; the label follows list
        // position, not any field of the row.
        holder.setText(R.id.rwtlga_kgkwot, "第" + (holder.adapterPosition + 1).toString() + "期")
        // Values are stored in units of ten thousand; scale them up for display
        holder.setText(R.id.egzro_chrj_vrzvvr, String.format("%.2f", item.payment() * 10000))
        // For example, a principal of 0.35 is shown as 3500.00.
        holder.setText(R.id.gvchdeg_ziln, String.format("%.2f", item.principal() * 10000))
        holder.setText(R.id.tucxe_rttn, String.format("%.2f", item.interest() * 10000))
        holder.setText(R.id.iijqyi_sjgbeh, String.format("%.2f", item.balance() * 10000))
    }
}
