/*
 * Binds leaderboard rows from RankItem. Ranks 1 to 3 each get their own row colour and a badge
 * image with blank rank text. Any other rank shows its number with no badge. Nickname, score and
 * award are shown as strings, and the avatar is loaded from item.pic with Glide.
 */
package com.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.app.redpacket.RankItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R

class RankBoardAdapter : BaseQuickAdapter<RankItem, BaseViewHolder>(R.layout.kydgn_jaraqi_kefm) {
    override fun convert(holder: BaseViewHolder, item: RankItem) {
        when (item.scoreRank) {
            1 -> {
                holder.setBackgroundResource(R.id.kqio_ofwcko, R.color.lhyqfb_cssq_fnay)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.wdusxo_girzhf_kxflpz)
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            2 -> {
                holder.setBackgroundResource(R.id.kqio_ofwcko, R.color.dljio_hxmoik_oxly)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.guhldyr_fwfodhi)
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            3 -> {
                holder.setBackgroundResource(R.id.kqio_ofwcko, R.color.iuoqk_gzxyib_czdy)
                holder.setBackgroundResource(R.id.jiwf_oxtpws, R.mipmap.cvif_jkast)
                holder.setText(R.id.jiwf_oxtpws, "")
            }
            else -> {
                holder.setBackgroundResource(R.id.kqio_ofwcko, R.color.fymjxp_booolkw_wbsewi)
                // A background of 0 clears any badge left by a recycled top-three row; for
                // example, scoreRank 7 shows the text 7 on a plain cell.
                holder.setBackgroundResource(R.id.jiwf_oxtpws, 0)
                holder.setText(R.id.jiwf_oxtpws, item.scoreRank.toString())
            }
        }

        // If any of these fields is null, toString shows the literal text null.
        holder.setText(R.id.uzyjdt_pokha_hxedg, item.nick.toString())
        holder.setText(R.id.bqdc_wmxyhx_spbyby, item.score.toString())
        holder.setText(R.id.vbjaak_pggze, item.award.toString())
        Glide.with(context).load(item.pic).into(holder.getView<ImageView>(R.id.zjlcvs_vfjulbe))
    }
}
