/*
 * Binds RankItem rows into its own layout with the same rank rules as RankBoardAdapter. The top
 * three ranks get their own colour and badge with blank text, and other ranks show their number.
 * The row then fills in nickname, score and award, and Glide loads the avatar.
 */
package com.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.app.redpacket.RankItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R

class RankingAdapter :
    BaseQuickAdapter<RankItem, BaseViewHolder>(R.layout.hcytvsm_qabee_hvcsm){
    override fun convert(holder: BaseViewHolder, item: RankItem) {
        // Every branch sets the row colour, the badge and the rank text, so a recycled holder
        // never keeps the previous rank's look. For example, rank 2 after rank 9 replaces the text
        // 9 with blank text.
        when (item.scoreRank){
            1->{
                holder.setBackgroundResource(R.id.kqio_ofwcko, R.color.lhyqfb_cssq_fnay)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.wdusxo_girzhf_kxflpz)
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            2->{
                holder.setBackgroundResource(R.id.kqio_ofwcko, R.color.dljio_hxmoik_oxly)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.guhldyr_fwfodhi)
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            3->{
                holder.setBackgroundResource(R.id.kqio_ofwcko, R.color.iuoqk_gzxyib_czdy)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.cvif_jkast)
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            else->{
                holder.setBackgroundResource(R.id.kqio_ofwcko, R.color.fymjxp_booolkw_wbsewi)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, 0)
                holder.setText(R.id.jiwf_oxtpws, item.scoreRank.toString())
            }
        }

        holder.setText(R.id.uzyjdt_pokha_hxedg, item.nick.toString())
        holder.setText(R.id.bqdc_wmxyhx_spbyby, item.score.toString())
        holder.setText(R.id.vbjaak_pggze, item.award.toString())
        // Glide loads item.pic into the avatar view asynchronously, after the texts are already
        // set.
        Glide.with(context).load(item.pic).into(holder.getView<ImageView>(R.id.zjlcvs_vfjulbe))
    }
}
