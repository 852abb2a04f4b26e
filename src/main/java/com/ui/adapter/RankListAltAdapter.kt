/*
 * Binds RankItem rows exactly as RankListAdapter does, but inflates a different row layout. Ranks
 * 1 to 3 get their own background and a badge image with empty text. Other ranks share one
 * background and show the rank number. The layout must contain every view id used below.
 */
package com.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.redpacket.RankItem
import com.sc.battery.ysdcws.R

class RankListAltAdapter : BaseQuickAdapter<RankItem, BaseViewHolder>(R.layout.galro_jmato_xewe) {


    override fun convert(holder: BaseViewHolder, item: RankItem) {
        // The top three ranks show a badge image instead of the rank number
        when (item.scoreRank) {
            1 -> {
                holder.setBackgroundResource(R.id.wyqdw_ryfzfp, R.drawable.xims_wpvx)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.wdusxo_girzhf_kxflpz)
                // Clearing the text stops a number from an earlier bind of this reused holder from
                // showing over the badge.
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            2 -> {
                holder.setBackgroundResource(R.id.wyqdw_ryfzfp, R.drawable.vfvcg_obcpe_anlb)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.guhldyr_fwfodhi)
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            3 -> {
                holder.setBackgroundResource(R.id.wyqdw_ryfzfp, R.drawable.dtopq_lqlz)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.cvif_jkast)
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            else -> {
                holder.setBackgroundResource(R.id.wyqdw_ryfzfp, R.drawable.sytpmx_sssc_guncwi)
                // Id 0 clears the badge image a reused top-three row may still carry.
                holder.setBackgroundResource(R.id.jiwf_oxtpws, 0)
                holder.setText(R.id.jiwf_oxtpws, "${item.scoreRank}")
            }
        }
        // Each value is shown through a string template, so a null one shows as "null".
        holder.setText(R.id.uzyjdt_pokha_hxedg, "${item.nick}")
        holder.setText(R.id.bqdc_wmxyhx_spbyby, "${item.score}")
        holder.setText(R.id.vbjaak_pggze, "${item.award}")
        // A new Glide load into this ImageView replaces any request still pending from the row's
        // earlier item.
        Glide.with(context).load(item.pic).into(holder.getView<ImageView>(R.id.zjlcvs_vfjulbe))
    }

}
