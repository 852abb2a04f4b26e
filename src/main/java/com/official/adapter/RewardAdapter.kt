package com.official.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.redpacket.OfficialInfo
import com.sc.battery.ysdcws.R

/**
 * One row per answer-reward level; row N (from 0) is level N + 1, which a click reports as type.
 */
class RewardAdapter(val activity: Activity) : RecyclerView.Adapter<RewardAdapter.Holder>() {

    interface OnRewardClickListener {
        fun onRewardClick(position: Int, type: Int)
    }

    private var list: MutableList<OfficialInfo>? = null
    private var listener: OnRewardClickListener? = null

    fun setList(list: MutableList<OfficialInfo>?) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnRewardClickListener(listener: OnRewardClickListener?) {
        this.listener = listener
    }

    /** Drops the click listener, so a row tapped after the dialog closes does nothing. */
    fun release() {
        listener = null
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_idioms_answer_reward, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list!![position]
        holder.level.text = activity.getString(R.string.lastdialogs_reward_level, position + 1)
        holder.time.text = item.awardDateTime ?: ""
        holder.claim.setOnClickListener { listener?.onRewardClick(holder.bindingAdapterPosition, holder.bindingAdapterPosition + 1) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val level: TextView = view.findViewById(R.id.tv_reward_level)
        val time: TextView = view.findViewById(R.id.tv_reward_time)
        val claim: TextView = view.findViewById(R.id.tv_reward_claim)
    }
}
