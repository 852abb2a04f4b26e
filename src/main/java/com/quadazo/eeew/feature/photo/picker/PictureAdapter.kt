/*
 * Shows a grid of pictures and marks the selected ones, using the multi-item adapter from the
 * BaseRecyclerViewAdapterHelper library. Two maps keyed by adapter position hold the selection
 * flags. When intentType is 17, the marker comes from chooseTwoPicture; any other value uses
 * chooseOnePicture. The setters and delete methods only change the maps, so callers must refresh
 * the items before convert redraws the markers.
 */
package com.quadazo.eeew.feature.photo.picker

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.battery.ysdcws.R

class PictureAdapter(context: Context, data: MutableList<PictureItem>?,intentType: Int) : BaseMultiItemQuickAdapter<PictureItem, BaseViewHolder>(data) {
    private var intentType = 3
    /**
     * Multiplies dp by screen density and adds 0.5 so a later cast to Int rounds. For example, 10
     * dp at density 2.0 returns 20.5f.
     */
    fun dip2px(context: Context, dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    /**
     * Removes the entry whose key is the position. This is a map key, not an index into the data
     * list.
     */
    fun deleteChooseTwoPicture(position: Int) {
        chooseTwoPicture.remove(position)
    }

    /**
     * Keys are adapter positions at the time they were set. They are not shifted when items are
     * inserted or removed.
     */
    val chooseTwoPicture: MutableMap<Int, Boolean> = LinkedHashMap()
    val chooseOnePicture: MutableMap<Int, Boolean> = LinkedHashMap()
    fun setChooseTwoPicture(position: Int, isChoose: Boolean) {
        chooseTwoPicture[position] = isChoose
    }

    fun setChooseOnePicture(position: Int, isChoose: Boolean) {
        chooseOnePicture[position] = isChoose
    }

    fun deleteAllChoosePicture() {
        chooseOnePicture.clear()
        chooseTwoPicture.clear()
    }

    /**
     * View type 4 is registered but has no branch here, so only its layout is inflated.
     */
    override fun convert(holder: BaseViewHolder, item: PictureItem) {
        when (holder.itemViewType) {
            1 -> {
                val requestOptions = RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.fhbqrdr_xolptn_ryomsb)
                    .error(R.mipmap.fhbqrdr_xolptn_ryomsb)
                Glide.with(context)
                    .load(item.url)
                    .apply(requestOptions)
                    .into(holder.getView<ImageView>(R.id.kjbjojk_mobcof))
                val mImageViewChoose: ImageView = holder.getView(R.id.nexey_arfjxbl_bxoek);
                if (intentType==17) {  //  选择两张
                    // With no selections recorded, every picture shows the unselected marker.
                    if (chooseTwoPicture.size == 0) {
                        Glide.with(context).load(context.resources.getDrawable(R.mipmap.tdufwa_gcsp_ncnz)).into(mImageViewChoose)
                    } else {
                        // Each pass checks the holder's own position rather than the loop entry,
                        // so the result is the same whatever the number of entries. For example,
                        // three entries load the same drawable three times.
                        for ((key, value) in chooseTwoPicture.entries) {
                            // A missing position shows unselected. A stored true shows selected,
                            // and a stored false shows unselected.
                            if (chooseTwoPicture.containsKey(holder.adapterPosition)) {
                                val value = chooseTwoPicture[holder.adapterPosition]!!
                                if (value) {
                                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.qbwp_vzjpj_zoiqb)).into(mImageViewChoose)
                                } else {
                                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.tdufwa_gcsp_ncnz)).into(mImageViewChoose)
                                }
                            } else {
                                Glide.with(context).load(context.resources.getDrawable(R.mipmap.tdufwa_gcsp_ncnz)).into(mImageViewChoose)
                            }
                        }
                    }
                } else {
                    // Uses the same lookup as above, applied to the single-choice map.
                    if (chooseOnePicture.size == 0) {
                        Glide.with(context).load(context.resources.getDrawable(R.mipmap.tdufwa_gcsp_ncnz)).into(mImageViewChoose)
                    } else {
                        for ((key, value) in chooseOnePicture.entries) {
                            if (chooseOnePicture.containsKey(holder.adapterPosition)) {
                                val value = chooseOnePicture[holder.adapterPosition]!!
                                if (value) {
                                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.qbwp_vzjpj_zoiqb)).into(mImageViewChoose)
                                } else {
                                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.tdufwa_gcsp_ncnz)).into(mImageViewChoose)
                                }
                            } else {
                                Glide.with(context).load(context.resources.getDrawable(R.mipmap.tdufwa_gcsp_ncnz)).into(mImageViewChoose)
                            }
                        }
                    }
                }
            }
            2 -> {
                val bottomView = holder.getView<FrameLayout>(R.id.fvpvo_c_kkdpfxx)
                val params = bottomView.layoutParams
                // A height of zero hides the frame while the item stays in the list.
                params.height = 0
                bottomView.layoutParams = params
            }
        }
    }

    init {
        // These numbers must match the itemType values that PictureItem reports.
        addItemType(1, R.layout.xrii_emlb_dppmxpy)
        addItemType(2, R.layout.kxky_pguh)
        addItemType(4, R.layout.lhlrxol_peot_wjkwsnk)
        // Taps on these views reach the adapter's child click listener.
        addChildClickViewIds(R.id.kjbjojk_mobcof)
        addChildClickViewIds(R.id.iiosg_uzde)
        // The init block runs after the property initializers, so the constructor value replaces
        // the default of 3.
        this.intentType=intentType
    }
}
