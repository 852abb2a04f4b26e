/*
 * Fetches one page of rate entries for a key and loads it into the owning fragment's list, refresh
 * control and adapter. Each call launches a main-thread coroutine, tracked by the fragment, that
 * requests page owner.pages with five items per page. The first page and later pages differ in
 * which indicator is closed and in whether the list is replaced or extended. The fragment must set
 * pages before each call, since this class only reads it.
 */
package com.quararo.ui.rate.list

import app.ads.AdHelper
import app.util.ToastHelper
import com.app.redpacket.SearchResult
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException

class RateListRequestLambda(val owner: RateListFragment) : Function1<String, Unit> {
    override fun invoke(appKey: String) {
        // Running on Dispatchers.Main lets the view and adapter calls after the request run
        // directly in this coroutine.
        owner.trackJob(CoroutineScope(Dispatchers.Main).launch {
            try {
                val parameters: HashMap<String, Any> = HashMap()
                parameters["appkey"] = appKey
                parameters["pagenum"] = owner.pages
                parameters["pagesize"] = 5
                val result: SearchResult = ApiClientConfig(3).getService().searchJzw(parameters)
                // The indicator is closed before the msg check, so a reply other than "ok" still
                // stops the spinner.
                if (owner.pages == 1) {
                    owner.view?.findViewById<SmartRefreshLayout>(R.id.yibv_fubzfs_jmliw)
                        ?.finishRefresh()
                } else {
                    owner.view?.findViewById<SmartRefreshLayout>(R.id.yibv_fubzfs_jmliw)
                        ?.finishLoadMore()
                }
                if (result.msg != "ok") {
                    return@launch
                }
                // A missing list throws here, and the catch block then closes the indicator again
                // without a toast.
                val list = result.result.list!!
                // A short page means there is nothing more to load
                if (list.size < 5) {
                    owner.view?.findViewById<SmartRefreshLayout>(R.id.yibv_fubzfs_jmliw)
                        ?.setEnableLoadMore(false)
                } else {
                    owner.view?.findViewById<SmartRefreshLayout>(R.id.yibv_fubzfs_jmliw)
                        ?.setEnableLoadMore(true)
                }
                // The first page replaces the list, later pages are appended
                if (owner.pages == 1) {
                    owner.rateList = result.result.list
                    owner.adapter?.setNewData(owner.rateList)
                } else {
                    owner.rateList?.addAll(result.result.list!!)
                    owner.adapter?.notifyDataSetChanged() // the adapter shows rateList itself
                }
                // The listener is assigned again after every successful page, and the click is
                // recorded only in the ad callback.
                owner.adapter?.setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.izznplb_eprkylu_cjpewuc) {
                        AdHelper.loadFullAd(owner.requireActivity()) {
                            owner.adapter?.addClick(position)
                        }
                    }
                }
            } catch (e: Exception) {
                if (owner.pages == 1) {
                    owner.view?.findViewById<SmartRefreshLayout>(R.id.yibv_fubzfs_jmliw)
                        ?.finishRefresh()
                } else {
                    owner.view?.findViewById<SmartRefreshLayout>(R.id.yibv_fubzfs_jmliw)
                        ?.finishLoadMore()
                }
                // Other exceptions only close the indicator and show nothing.
                if (e is UnknownHostException || e is TimeoutException || e is SSLHandshakeException) {
                    ToastHelper.showToast("请检查网络是否连接!")
                }
            }
        })
    }
}
