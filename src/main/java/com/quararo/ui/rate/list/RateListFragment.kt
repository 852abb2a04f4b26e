package com.quararo.ui.rate.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsHelper
import com.app.redpacket.BrainsBean
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.sc.battery.ysdcws.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ui.adapter.BrainsAnswerAdapter
import kotlinx.coroutines.Job

/**
 * Brain teasers, five a page: pull down for the first page, pull up for the next; an item's answer
 * shows after a full-screen ad. The word-list key comes from the key server once and is kept.
 */
class RateListFragment : Fragment() {
    var pages = 1
    var rateList: MutableList<BrainsBean>? = null
    var adapter: BrainsAnswerAdapter? = null
    private val jobs = mutableListOf<Job>()

    fun trackJob(job: Job) {
        jobs += job
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rate_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = BrainsAnswerAdapter()
        view.findViewById<RecyclerView>(R.id.rewards_rate_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@RateListFragment.adapter
        }
        view.findViewById<SmartRefreshLayout>(R.id.yibv_fubzfs_jmliw)
            .setOnRefreshListener { withJisuKey({ view != null }) { pages = 1; RateListRequestLambda(this)(it) } }
            .setOnLoadMoreListener { withJisuKey({ view != null }) { pages++; RateListRequestLambda(this)(it) } }
            .autoRefresh()
    }

    override fun onDestroyView() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        super.onDestroyView()
    }
}

/** Runs [request] with the jisu key: the stored one, else the key server's, on the main thread while [alive]. */
fun withJisuKey(alive: () -> Boolean, request: (String) -> Unit) {
    val key = PrefsHelper.getString("jisu_appkey")
    if (key.isNotEmpty()) return request(key)
    KeyInfro.getAcccount("YOUR_ACCOUNT_ID", false, "YOUR_ACCOUNT_PASSWORD", object : AccountCallBack {
        override fun jishuInfro(appKey: String) {
            PrefsHelper.put("jisu_appkey", appKey)
            Handler(Looper.getMainLooper()).post { if (alive()) request(appKey) }
        }
    })
}
