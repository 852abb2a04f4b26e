/*
 * Renders HundredRedPacketTask rows: a Glide-loaded icon, the name with a progress counter, a
 * subtitle and one action button. The button's look depends on isComplete and isAward. For
 * unfinished tasks the button is hidden and the quwe_lhjp view is shown. For finished tasks that
 * view is hidden and the button shows either the earned amount or a claim label. A tap on the
 * button passes the item to the callback set through setOnItemClickListener.
 */
package com.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.redpacket.HundredRedPacketTask
import com.sc.battery.ysdcws.R
import java.math.BigDecimal

class RedPacketTaskAdapter: BaseQuickAdapter<HundredRedPacketTask, BaseViewHolder>(R.layout.nkuxjn_oberez) {

    /**
     * Null until setOnItemClickListener is called; button taps then do nothing.
     */
    private var listener : ((HundredRedPacketTask) -> Unit)? =null
    fun setOnItemClickListener(mListener: (HundredRedPacketTask) -> Unit){
        this.listener = mListener
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: HundredRedPacketTask) {
        holder.apply {
            Glide.with(itemView.context).load(item.taskIcon).into(getView<View>(R.id.itgs_xosqgg) as ImageView)
            // For example, progress 2 and dayMaxCount 5 give "name(2/5)".
            setText(R.id.ylmnzs_scnzx,item.taskName + "("+item.progress+"/"+item.dayMaxCount+")")
            setText(R.id.ywupikd_bdsnd_noiwxz,item.taskSubName)

            setText(R.id.ohrugb_ktql_enqlap,item.taskBtnName)
            val tvBtn = getView<TextView>(R.id.ohrugb_ktql_enqlap)
            // This is attached in every state, so the callback gets taps for both claimed and
            // unclaimed finished tasks and must use isAward to tell them apart.
            tvBtn.setOnClickListener { listener?.invoke(item) }
            // Every branch sets the visibility, background, text, colour and padding, so a
            // recycled holder never keeps another task's button state.
            if(item.isComplete){
                //已经完成任务
                holder.setVisible(R.id.quwe_lhjp, false)
                tvBtn.visibility = View.VISIBLE
                if(item.isAward){
                    //已领取奖励
                    tvBtn.setBackgroundResource(R.drawable.niit_blifo)
                    // taskAward is divided by 10000 and cut down to two decimals, not rounded. For
                    // example, 12345 becomes 1.2345, then "获得1.23元"; 300 stays 0.03.
                    val str = String.format("获得%.2f元",(BigDecimal.valueOf(item.taskAward.toDouble() / 10000).setScale(2, BigDecimal.ROUND_DOWN)))
                    tvBtn.text = str
                    tvBtn.setTextColor(Color.parseColor("#FF4439"))
                    tvBtn.setPadding(app.util.DensityUtils.dpToPx(10F),0,app.util.DensityUtils.dpToPx(10F),0)
                }else{
                    //待领取奖励
                    tvBtn.setBackgroundResource(R.drawable.xxvz_cxtu_wknq)
                    tvBtn.text = "领取"
                    tvBtn.setTextColor(Color.parseColor("#ffffff"))
                    // The horizontal padding differs by state: 10 for a claimed reward, 24 for the
                    // claim button and 16 for an unfinished task.
                    tvBtn.setPadding(app.util.DensityUtils.dpToPx(24F),0,app.util.DensityUtils.dpToPx(24F),0)
                }

            }else{
                holder.setVisible(R.id.quwe_lhjp, true)
                // GONE removes the button from the layout, yet it still gets its style, text and
                // padding below.
                tvBtn.visibility = View.GONE
                tvBtn.setBackgroundResource(R.drawable.nzcl_vggbjym)
                tvBtn.text = "去玩玩"
                tvBtn.setTextColor(Color.parseColor("#FF4439"))
                tvBtn.setPadding(app.util.DensityUtils.dpToPx(16F),0,app.util.DensityUtils.dpToPx(16F),0)
            }
        }
    }
}
