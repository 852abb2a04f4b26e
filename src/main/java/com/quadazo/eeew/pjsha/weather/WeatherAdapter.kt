/*
 * Fills each row of a list with an item's name, its time reformatted as a day, and an icon chosen
 * from the name. The adapter starts with no data, so items have to be supplied through
 * BaseQuickAdapter later, and convert then runs for every row it binds. The time is first shown as
 * given and only replaced when it parses, and every name, matched or not, sets an image.
 */
package com.quadazo.eeew.pjsha.weather

import android.widget.ImageView
import app.util.DateUtil
import com.app.redpacket.list
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R
import java.text.ParseException
import java.text.SimpleDateFormat

class WeatherAdapter() :BaseQuickAdapter<list, BaseViewHolder>(R.layout.makvkb_jeuph_qflxgrf,null){
    override fun convert(holder: BaseViewHolder, item: list) {
        holder.setText(R.id.bgyal_ygdmif,item.name)
        // Raw text goes in first so a row whose time fails to parse still shows it.
        holder.setText(R.id.dmifk_xrfxv_zmio,item.time)
        // Re-format the time as yyyy-MM-dd; unparseable text is shown as it is
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            // parse reads from the start of the text and ignores what follows, so a value with a
            // time of day after the date parses to the date alone; the format is lenient by
            // default, so an out-of-range month or day rolls over instead of throwing.
            val date = sdf.parse(item.time)
            holder.setText(R.id.dmifk_xrfxv_zmio,DateUtil.formatDate(date,"yyyy-MM-dd"))
        }catch (d:ParseException){

        }

        // Icon per solar term; unknown names fall back to the first one
        var imageViwe=holder.getView<ImageView>(R.id.knlx_iaturdp_rnxiqdq)
        // Names are compared with exact string equality, so any extra space or different spelling
        // drops to the final else.
        if (item.name == "小寒") {
            imageViwe.setImageResource(R.mipmap.nvte_hhctmv_npxf)
        }
        else if (item.name == "大寒") {
            imageViwe.setImageResource(R.mipmap.urqqxv_zfqae)
        }
        else if (item.name == "立春") {
            imageViwe.setImageResource(R.mipmap.kndpwdx_klicvp)
        }
        else if (item.name == "雨水") {
            imageViwe.setImageResource(R.mipmap.tbjy_gpbtwq)
        }
        else if (item.name == "惊蛰") {
            imageViwe.setImageResource(R.mipmap.yzws_dodo)
        }
        else if (item.name == "春分") {
            imageViwe.setImageResource(R.mipmap.tmho_ozbcn_xrzsa)
        }
        else if (item.name == "清明") {
            imageViwe.setImageResource(R.mipmap.xjptymw_rlqk)
        }
        else if (item.name == "谷雨") {
            imageViwe.setImageResource(R.mipmap.jbhao_vjgi)
        }
        else if (item.name == "立夏") {
            imageViwe.setImageResource(R.mipmap.qsfqw_ptmtjcq)
        }
        else if (item.name == "小满") {
            imageViwe.setImageResource(R.mipmap.vrvjj_vytmya_ogao)
        }
        else if (item.name == "芒种") {
            imageViwe.setImageResource(R.mipmap.owsspz_ubmmikw_emnilig)
        }
        else if (item.name == "夏至") {
            imageViwe.setImageResource(R.mipmap.rebehoi_zoka)
        }
        else if (item.name == "小暑") {
            imageViwe.setImageResource(R.mipmap.cbikvh_ljhk)
        }
        else if (item.name == "大暑") {
            imageViwe.setImageResource(R.mipmap.otvaul_xmrma_allyp)
        }
        else if (item.name == "立秋") {
            imageViwe.setImageResource(R.mipmap.weaoow_ztta_vyxjldp)
        }
        else if (item.name == "处暑") {
            imageViwe.setImageResource(R.mipmap.elwx_bgwbypm)
        }
        else if (item.name == "白露") {
            imageViwe.setImageResource(R.mipmap.anqkve_brsghuq_lrtidcr)
        }
        else if (item.name == "秋分") {
            imageViwe.setImageResource(R.mipmap.exvsp_vyaxx_yqerid)
        }
        else if (item.name == "寒露") {
            imageViwe.setImageResource(R.mipmap.luzng_oyucq_diirhdr)
        }
        else if (item.name == "霜降") {
            imageViwe.setImageResource(R.mipmap.qlewuzw_egiptft_fbpm)
        }
        else if (item.name == "立冬") {
            imageViwe.setImageResource(R.mipmap.tlchje_awntun)
        }
        else if (item.name == "小雪") {
            imageViwe.setImageResource(R.mipmap.bdvkrrq_ogej)
        }
        else if (item.name == "大雪") {
            imageViwe.setImageResource(R.mipmap.wgxqdpc_hkzn)
        }
        else if (item.name == "冬至") {
            imageViwe.setImageResource(R.mipmap.sbob_atitfhb_zdgywo)
        }else{
            // Rows are recycled, so this branch makes sure a reused view never keeps the icon of
            // the item bound before it; it uses the same image as the first branch.
            imageViwe.setImageResource(R.mipmap.nvte_hhctmv_npxf)
        }

    }

}
