/*
 * Shows the previous round's ranking or prize list in a vertical RecyclerView inside the
 * GameFragment's activity. initViews uses one PlateTools check to set the title text, to show or
 * hide an extra TextView, and to choose the adapter. It then has the fragment's PrizeViewModel
 * fetch rankType 1 and pushes each rankList update into that adapter. The observer follows the
 * fragment's lifecycle, not the dialog's.
 */
package app.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidx.plate.PlateTools
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.redpacket.RankItem
import com.dramenia.washd.PrizeViewModel
import com.ui.adapter.RankBoardAdapter
import com.ui.adapter.RankingAdapter
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.idiomgame.GameFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class IdiomLastPrizeDialog(val questionFragment: GameFragment) :
    BaseDialog(questionFragment.requireActivity(),R.layout.dialog_idioms_last_prize_list) {
    /**
     * Set once in initViews, before the observer is registered.
     */
    private var adapter: BaseQuickAdapter<RankItem, BaseViewHolder>? = null
    override fun initViews() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Both flags must be true for the prize-winners title and the visible extra view;
        // otherwise the ranking title is used and the view is removed from layout.
        if(PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()){
            findViewById<TextView>(R.id.ovfgk_xngpygq_glyos).visibility=View.VISIBLE
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text="上期中奖"
        }else{
            findViewById<TextView>(R.id.ovfgk_xngpygq_glyos).visibility=View.GONE
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text="上期排名"
        }
        val manager = LinearLayoutManager(questionFragment.requireActivity())
        manager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.jtirpp_tmaxdb).layoutManager = manager
        // Uses the same condition as the title, so the row layout matches the header.
        adapter = if(PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()){
          RankingAdapter()
        }else{
            RankBoardAdapter()
        }

        findViewById<RecyclerView>(R.id.jtirpp_tmaxdb).adapter = adapter

        //加载上期萨提的数据
        val params = mutableMapOf<String, Any>()
        params["rankType"] = 1
        questionFragment.getViewModel<PrizeViewModel>().fetchRankList(params)
        questionFragment.getViewModel<PrizeViewModel>().rankList.observe(questionFragment, Observer {
            // Each update replaces the whole list; the cast expects the emitted list to be
            // mutable.
            adapter?.setNewData(it as MutableList<RankItem>)
        })

    }

    override fun getWidthRatio()=0.9f

    override fun getHeaderView(): Nothing? {
        return null
    }

    override fun getFooterView(): Nothing? {
        return null
    }
}
