/*
 * Draws answer choices in one of three states that apply to the whole adapter, held in status:
 * default, wrong and right. Callers switch the state through setEmpty, setRight and setWrong,
 * which store the clicked value where one is given and rebind every row. convert then styles each
 * item by the current status and its isAnswer flag. An item for which
 * FeatureFlags.isEmptyData(item.data) is true is drawn blank whatever the state.
 */
package com.ui.adapter

import app.util.FeatureFlags
import com.app.redpacket.ChoiceItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R

class AnswerChoiceAdapter :
    BaseQuickAdapter<ChoiceItem, BaseViewHolder>(R.layout.nqybvg_kvnsxxy){
    //0默认  1错误 2正确
    private var status: Int = 0
    /**
     * Text for the answer row in states 1 and 2; setEmpty leaves it as it is, and state 0 never
     * reads it.
     */
    private var clickAnswerValue: String? = null

    fun setEmpty(){
        status = 0
        notifyDataSetChanged()
    }

    /**
     * With no argument the value defaults to null, so in state 2 the answer row is bound with null
     * text.
     */
    fun setRight(value: String?= null){
        clickAnswerValue = value
        status = 2
        notifyDataSetChanged()
    }

    fun setWrong(value:String){
        clickAnswerValue = value
        status =1
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ChoiceItem) {
        // Filler cells clear their text and background and hide the extra view, then return before
        // the status switch, so no state can style them.
        if (FeatureFlags.isEmptyData(item.data)){  //补位
            holder.setText(R.id.cyvvr_lwlqfi, "")
            holder.setBackgroundResource(R.id.cyvvr_lwlqfi, 0)
            holder.setGone(R.id.tjuymrr_riccfs_zymbki, true)
            return
        }
        when (status) {
            0 -> {
                // In the default state the answer slot shows no text and reveals
                // tjuymrr_riccfs_zymbki, while the other choices show their own data.
                if (item.isAnswer) {
                    holder.setText(R.id.cyvvr_lwlqfi, "")
                    holder.setBackgroundResource(R.id.cyvvr_lwlqfi, R.mipmap.tptrxg_stwk_zjowku)
                    holder.setGone(R.id.tjuymrr_riccfs_zymbki, false)
                } else {
                    holder.setText(R.id.cyvvr_lwlqfi, item.data)
                    holder.setTextColor(R.id.cyvvr_lwlqfi, context.resources.getColor(R.color.pfiy_xeyok_pzrd))
                    holder.setBackgroundResource(R.id.cyvvr_lwlqfi, R.mipmap.tptrxg_stwk_zjowku)
                    holder.setGone(R.id.tjuymrr_riccfs_zymbki, true)
                }
            }
            1 -> {   //错误
                // Both result states hide the view that state 0 reveals for the answer slot.
                holder.setGone(R.id.tjuymrr_riccfs_zymbki, true)
                // The answer row shows the clicked (wrong) value in the error look; the other rows
                // are drawn as ordinary choices.
                if (item.isAnswer) {
                    holder.setText(R.id.cyvvr_lwlqfi, clickAnswerValue)
                    holder.setBackgroundResource(R.id.cyvvr_lwlqfi, R.mipmap.gpuhjv_lmwb)
                    holder.setTextColor(R.id.cyvvr_lwlqfi, context.resources.getColor(R.color.fymjxp_booolkw_wbsewi))
                } else {
                    holder.setText(R.id.cyvvr_lwlqfi, item.data)
                    holder.setTextColor(R.id.cyvvr_lwlqfi, context.resources.getColor(R.color.pfiy_xeyok_pzrd))
                    holder.setBackgroundResource(R.id.cyvvr_lwlqfi, R.mipmap.tptrxg_stwk_zjowku)
                }
            }
            // Same as state 1 except for the answer row's background resource.
            2 -> {   //正确
                holder.setGone(R.id.tjuymrr_riccfs_zymbki, true)
                if (item.isAnswer) {
                    holder.setText(R.id.cyvvr_lwlqfi, clickAnswerValue)
                    holder.setBackgroundResource(R.id.cyvvr_lwlqfi, R.mipmap.dyugjo_aiul)
                    holder.setTextColor(R.id.cyvvr_lwlqfi, context.resources.getColor(R.color.fymjxp_booolkw_wbsewi))
                } else {
                    holder.setText(R.id.cyvvr_lwlqfi, item.data)
                    holder.setTextColor(R.id.cyvvr_lwlqfi, context.resources.getColor(R.color.pfiy_xeyok_pzrd))
                    holder.setBackgroundResource(R.id.cyvvr_lwlqfi, R.mipmap.tptrxg_stwk_zjowku)
                }
            }
        }
    }
}
