/*
 * Lays out sign-in cells whose widths are computed from the screen width on every bind. The cell
 * at position 6 is twice as wide and swaps the flip views for a separate bottom block that shows
 * only item.show. Every other cell shows a day label and the show amount, styled by hasCheckIn.
 * The values 1 and -1 both use the done colours, but each has its own background and gold image.
 * Any other value uses the normal styling with the gold image hidden.
 */
package com.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.util.DensityUtils
import com.app.redpacket.HundredRedPacketSign
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R

/**
 * The activity supplies the display width and the drawables, while text colours come from the
 * adapter's context.
 */
class SignInAdapter(var requireActivity: FragmentActivity) :
    BaseQuickAdapter<HundredRedPacketSign, BaseViewHolder>(R.layout.item_sign_in) {

    override fun convert(
        holder: BaseViewHolder,
        item: HundredRedPacketSign,
    ) {
        val itemSignLayout = holder.getView<RelativeLayout>(R.id.item_sign_layout)
        val dayTxt: TextView = holder.getView<AppCompatTextView>(R.id.day_txt)
        val fanPai: ViewGroup = holder.getView<LinearLayoutCompat>(R.id.fan_pai)
        val rightBtm: ViewGroup =  holder.getView<ConstraintLayout>(R.id.right_btm)
        val goldImg =  holder.getView<AppCompatImageView>(R.id.gold_img)
        val goldTxt: TextView = holder.getView<AppCompatTextView>(R.id.gold_txt)
        val lockTxt: TextView = holder.getView<AppCompatTextView>(R.id.lock_txt)
        val unClockTxt: TextView = holder.getView<AppCompatTextView>(R.id.un_clock_txt)
        val mLayout = holder.getView<AppCompatTextView>(R.id.grid_bg_ll)
        // the item at position 6 takes half a row, the others a quarter
        if (holder.adapterPosition == 6) {
            val layoutParams = itemSignLayout.layoutParams
            layoutParams.width =
                ((requireActivity.resources.displayMetrics.widthPixels * 0.8 - DensityUtils.dpToPx(40f)) / 2).toInt()
            itemSignLayout.layoutParams = layoutParams
            fanPai.visibility = View.GONE
            rightBtm.visibility = View.VISIBLE
            // In the wide branch only lockTxt is filled. The day text, gold views and colours are
            // left as they are.
            lockTxt.text = item.show.toString()
        } else {
            val layoutParams = itemSignLayout.layoutParams
            // Narrow cell width is (W * 0.8 - 45dp) / 4. For example, with W = 1080 and
            // dpToPx(45f) returning 135, that is 182.25, which toInt truncates to 182.
            layoutParams.width =
                ((requireActivity.resources.displayMetrics.widthPixels * 0.8 - DensityUtils.dpToPx(45f)) / 4).toInt()
            itemSignLayout.layoutParams = layoutParams
            fanPai.visibility = View.VISIBLE
            rightBtm.visibility = View.GONE
            // The day number is the position plus one, so position 0 is labelled day 1.
            dayTxt.text = "第${holder.adapterPosition + 1}天"
            goldTxt.text = item.show.toString()
            // Both done states set the same views as the pending branch, so a recycled cell does
            // not keep colours from its previous item.
            if (item.hasCheckIn == 1 || item.hasCheckIn == -1) {
                goldImg.visibility = View.VISIBLE
                if (item.hasCheckIn == 1) {
                    itemSignLayout.background =
                        requireActivity.resources.getDrawable(R.drawable.bg_sign_item_checked, null)
                    goldImg.setImageResource(R.mipmap.ic_gold_checked)
                } else {
                    itemSignLayout.background =
                        requireActivity.resources.getDrawable(R.drawable.bg_sign_item_normal, null)
                    goldImg.setImageResource(R.mipmap.ic_gold_missed)
                }
                mLayout.setTextColor(context.resources.getColor(R.color.sign_btn_text_done))
                mLayout.setBackgroundResource(R.mipmap.sign_btn_bg_done)
                dayTxt.setTextColor(context.resources.getColor(R.color.sign_day_text_done))
                goldTxt.setTextColor(context.resources.getColor(R.color.sign_gold_text_done))
                unClockTxt.setTextColor(context.resources.getColor(R.color.sign_gold_text_done))
            } else {

                // Any hasCheckIn value other than 1 or -1, such as 0, hides the gold image and
                // restores the normal backgrounds and colours.
                goldImg.visibility = View.GONE
                mLayout.setBackgroundResource(R.mipmap.sign_btn_bg_normal)
                mLayout.setTextColor(context.resources.getColor(R.color.sign_btn_text_normal))
                itemSignLayout.background =
                    requireActivity.resources.getDrawable(R.drawable.bg_sign_item_normal, null)
                dayTxt.setTextColor(context.resources.getColor(R.color.sign_day_text_normal))
                goldTxt.setTextColor(context.resources.getColor(R.color.sign_gold_text_normal))
                unClockTxt.setTextColor(context.resources.getColor(R.color.sign_gold_text_normal))
            }
        }
    }

}
