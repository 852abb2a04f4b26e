/*
 * Shows a scrolling list of idiom barrage items, fetches one new item at a time from the server,
 * and keeps the list across visits. initView restores the list saved under the "idioms" key and
 * uses getTotal to decide whether to fetch now; with no saved list it calls getData, whose
 * ViewModel result arrives in startObserve. Each fetched batch is turned into IdiomItem rows,
 * appended, scrolled into view, and followed by a 30 second timer whose onFinish calls getData
 * again. The loop continues only while poi stays at most 4. Tapping an open item opens
 * IdiomAnswerActivity, and onActivityResult either finishes or resumes polling.
 */
package com.quadazo.eeew.aasol

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidx.utils.PlateMmkvUtils
import com.app.network.isInternetAvailable
import app.util.ClickBinder
import app.util.AdManager
import app.util.PrefsHelper
import app.util.common.isValid
import app.util.common.isValidText
import com.app.redpacket.BarrageBean
import com.app.redpacket.IdiomItem
import com.google.gson.Gson
import com.ui.adapter.IdiomQuizAdapter
import com.dramenia.washd.IdiomViewModel
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseVmActivity
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivityForResult
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InterestIdiomsActivity : BaseVmActivity<IdiomViewModel>() {

    /**
     * Created in initView; every later use dereferences it with !!, so initData and startObserve
     * rely on initView having run first.
     */
    var idiomsAdapter: IdiomQuizAdapter? = null
    /**
     * Scratch holder, reassigned for each converted barrage before it is added to list.
     */
    var idiomsBean: IdiomItem? = null
    /**
     * Staging buffer for one fetched batch, passed whole to addData; only getData clears it.
     */
    var list: MutableList<IdiomItem> = mutableListOf()
    /**
     * Result of getTotal; new items are requested only while it is 4 or less, so a fifth pending
     * value-type-5 item stops polling.
     */
    var poi = 0
    var map: MutableMap<String, Any>? = null
    /**
     * Position of the last tapped item, read later by the dismiss listener.
     */
    var sum = 0

    val requestCode = 1

    // Requests a new barrage every time the 30 second countdown runs out
    val countDownTimer: CountDownTimer = object : CountDownTimer(30000, 1000) {
        // Only completion matters, so ticks do nothing.
        override fun onTick(l: Long) {
        }

        override fun onFinish() {
            getData()
        }
    }
    /**
     * When a dialog closes, flags the last tapped row (sum) as isReaOpen and redraws the whole
     * list.
     */
    @SuppressLint("NotifyDataSetChanged")
    val lisenter = DialogInterface.OnDismissListener {
        idiomsAdapter!!.data[sum].isReaOpen = true
        idiomsAdapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 400 from the answer screen ends this screen too and reports RESULT_OK to the
        // caller; the timer is cancelled first so onFinish cannot request after finishing. Any
        // other result goes back to polling.
        if (requestCode == this.requestCode && resultCode == 400) {
            countDownTimer.cancel()
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == this.requestCode) {
            restartCountdown()
        }
    }

    /**
     * Back cancels the timer so no request fires after the screen closes. Every other key is
     * reported as handled without passing it to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            countDownTimer.cancel()
            finish()
            return false
        }
        return true
    }

    /**
     * Writes the current rows, including their answered flags, so the next visit restores them.
     */
    override fun onPause() {
        super.onPause()
        if (isInternetAvailable()) {
            save()
        }
    }

    /**
     * Recounts pending items and restarts the timer from a full 30 seconds. Calling cancel before
     * start resets a timer that is still running. With poi above 4, the timer is left as it was.
     */
    private fun restartCountdown() {
        getTotal()
        if (poi <= 4) {
            countDownTimer.cancel()
            countDownTimer.start()
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_interest_idioms
    }

    override fun initVM(): IdiomViewModel {
        return getViewModel()
    }

    override fun initData() {
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_close), object : ClickBinder.ClickCallback {
            override fun onClick() {
                countDownTimer.cancel()
                finish()
            }
        })

        idiomsAdapter!!.setOnItemClickListener { _, view, position ->
            val tranquility = idiomsAdapter!!.data[position]
            sum = position
            // Marking the item answered before opening the answer screen stops a second tap from
            // opening it again; the timer stays off until the answer screen returns.
            if (tranquility.itemType == 1 && !tranquility.isAnswer && isInternetAvailable()) {
                tranquility.isAnswer = true
                countDownTimer.cancel()
                startActivityForResult<IdiomAnswerActivity>(requestCode, "value" to tranquility.barrageValue)
            }
        }

    }




    override fun startObserve() {
        // A barrageType of 5 becomes a type 1 row, which the click listener can open. Any other
        // type becomes a type 2 row.
        mViewModel.barrageList.observe(this, Observer<List<BarrageBean>> {  datalist ->
            datalist.forEach { data ->
                when (data.barrageType) {
                    5 -> idiomsBean = IdiomItem(1)
                    else -> idiomsBean = IdiomItem(2)
                }
                idiomsBean!!.apply {
                    pic = data.pic
                    barrageType = data.barrageType
                    nick = data.nick
                    barrageValueType = data.barrageValueType
                    barrageValue = data.barrageValue
                }
                list.add(idiomsBean!!)
            }
            idiomsAdapter!!.addData(list)
            // Scrolls to the newest row, which sits at the end of the adapter data.
            findViewById<RecyclerView>(R.id.rv_idioms).scrollToPosition(idiomsAdapter!!.data.size - 1)
            restartCountdown()

        })

    }

    /**
     * Returns the JSON written by save, or whatever PrefsHelper holds for "idioms".
     */
    fun idiomsListJson(): String? {
        return PrefsHelper.get("idioms")
    }

    override fun initView(savedInstanceState: Bundle?) {

        PlateMmkvUtils.set("isBackFourFragment", true)


        findViewById<RelativeLayout>(R.id.rl_ad_container).apply {AdManager.showNativeAd(this@InterestIdiomsActivity, this)}

        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_idioms).layoutManager = mLayoutManager
        idiomsAdapter = IdiomQuizAdapter()
        findViewById<RecyclerView>(R.id.rv_idioms).adapter = idiomsAdapter

        if (isInternetAvailable()) {
            // Restore path: a saved list is shown first, and a fetch happens only if few items are
            // still pending.
            if (idiomsListJson().isValidText()) {
                // IdiomListType supplies the full generic type, so Gson builds IdiomItem objects
                // instead of untyped maps.
                val listType: Type = IdiomListType().type
                val savedList: MutableList<IdiomItem> = Gson().fromJson(idiomsListJson(), listType)
                idiomsAdapter!!.setList(savedList)
                getTotal()
                // Example: a saved list with 3 unanswered value-type-5 items gives poi 3, so one
                // more item is fetched right away.
                if (poi <= 4) {
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // Same request parameters as getData, but the service is called
                            // directly instead of going through the ViewModel observer.
                            map = mutableMapOf()
                            map!!["barrageType"] = 5
                            map!!["templateId"] = ""
                            map!!["count"] = 1
                            val result =
                                ApiClientConfig(1).service.getBarrageLibrary(map!!)
                            // A non-200 code or empty data adds nothing and starts no timer. An
                            // exception does the same, so polling pauses until onActivityResult
                            // calls restartCountdown.
                            if (result.code == 200 && result.data.isValid()) {
                                val datalist = result.data!!.dataList!!
                                datalist.forEach { data ->
                                    when (data.barrageType) {
                                        5 -> idiomsBean = IdiomItem(1)
                                        else -> idiomsBean = IdiomItem(2)
                                    }
                                    idiomsBean!!.apply {
                                        pic = data.pic
                                        barrageType = data.barrageType
                                        nick = data.nick
                                        barrageValueType = data.barrageValueType
                                        barrageValue = data.barrageValue
                                    }
                                    list.add(idiomsBean!!)
                                }
                                idiomsAdapter!!.addData(list)
                                findViewById<RecyclerView>(R.id.rv_idioms).scrollToPosition(idiomsAdapter!!.data.size - 1)
                                countDownTimer.cancel()
                                countDownTimer.start()
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // Too many pending items: the list is only scrolled, with no fetch and no
                    // timer.
                    findViewById<RecyclerView>(R.id.rv_idioms).scrollToPosition(idiomsAdapter!!.data.size - 1)
                }
            } else {
                // No saved list, so the first item comes through the ViewModel; the observer then
                // starts the timer.
                getData()
            }
        } else {
            // Without a network connection, nothing is loaded and no polling starts.
            Toast.makeText(this, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
        }
    }


    fun save() {
        val saves = Gson()
        // Serializes the full adapter data, not just the last batch.
        PrefsHelper.put("idioms", saves.toJson(idiomsAdapter!!.data))
    }

    // Counts the unanswered items whose value type is 5
    fun getTotal(){
        // Reset first, since the count is rebuilt from scratch on each call.
        poi = 0
        idiomsAdapter!!.data.forEach{
            if(!it.isAnswer){
                if(it.barrageValueType == 5){
                    poi++
                }
            }
        }
    }
    /**
     * Builds a one-item request and hands it to the ViewModel. The result arrives asynchronously
     * in the startObserve observer. Clearing list first makes the observer append only the new
     * batch, not rows added earlier.
     */
    fun getData(){
        list.clear()
        map = mutableMapOf()

        map!!["barrageType"] = 5
        map!!["templateId"] = ""
        map!!["count"] = 1

        mViewModel.getBarrageList(map!!)
    }





}
