/*
 * Binds idiom quiz entries into a multi-type list. Each type-1 item shows an avatar loaded with
 * Glide and a nickname. It also shows an idiom parsed from the item's JSON barrage value, with one
 * character replaced by an underscore. The answered flag switches the backgrounds and the text
 * colour.
 */
package com.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import com.google.gson.reflect.TypeToken
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.redpacket.IdiomItem
import com.app.redpacket.IdiomPayload
import com.google.gson.Gson
import com.sc.battery.ysdcws.R
import java.lang.reflect.Type

class IdiomQuizAdapter  : BaseMultiItemQuickAdapter<IdiomItem, BaseViewHolder>() {
    init {
        // Clicks on this view reach the adapter's child-click listener rather than the item-click
        // listener.
        addChildClickViewIds(R.id.xvdh_hmlwl_fnqpkl)
        // Type 1 is the only type registered, and convert binds nothing for any other type.
        addItemType(1,R.layout.vropo_pnnd_yuqj)
    }

    override fun convert(helper: BaseViewHolder, item: IdiomItem) {
        when (helper.itemViewType) {
            1 -> {
                Glide.with(context).load(item.pic).into(helper.getView<ImageView>(R.id.veptjou_walw_drayg))
                helper.setText(R.id.mwdcdv_swomg_peyapem,item.nick)

                val type: Type = object : TypeToken<IdiomPayload?>() {}.type
                // Throws if barrageValue is null or is not valid JSON for IdiomPayload.
                val dog: IdiomPayload =
                    Gson().fromJson<IdiomPayload>(item.barrageValue!!, type) as IdiomPayload

                // the idiom is shown with the character at the answer position blanked out
                val markText = StringBuilder("")
                for (i in dog.idiom!!.indices) {
                    // Position is 1-based: a 4-character idiom with position 3 gives "ab_d". A
                    // position of 0 or above the length blanks nothing.
                    if (i == dog.position - 1) {
                        markText.append("_")
                    } else {
                        markText.append(dog.idiom!![i])
                    }
                }
                helper.setText(R.id.ubml_fjvl_bydbexg,markText.toString())

                // Both branches set all three properties, so a recycled view never keeps the
                // previous item's styling.
                if (item.isAnswer) {
                    helper.setBackgroundResource(R.id.xvdh_hmlwl_fnqpkl,R.mipmap.fowjchm_gfiyqf)
                    helper.setBackgroundResource(R.id.ubml_fjvl_bydbexg,R.drawable.heskx_oxrhkbm)
                    helper.setTextColor(R.id.ubml_fjvl_bydbexg,Color.parseColor("#B3B3B3"))
                }else{
                    helper.setBackgroundResource(R.id.xvdh_hmlwl_fnqpkl,R.mipmap.czjgnyj_phgp_sepk)
                    helper.setBackgroundResource(R.id.ubml_fjvl_bydbexg,R.drawable.eqmf_dvnj_wjjpu)
                    helper.setTextColor(R.id.ubml_fjvl_bydbexg,Color.parseColor("#027AFF"))
                }

                helper.setText(R.id.oferwt_xutxh_jktu,"能帮我解这道题吗？")


            }

        }
    }
}
