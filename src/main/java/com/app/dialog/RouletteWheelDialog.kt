package com.app.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.api.client.Signer
import app.util.AdController
import app.util.ClickBinder
import app.util.FeatureFlags
import app.util.SoundManager
import app.util.ToastHelper
import com.app.api.ApiClientConfig
import com.app.redpacket.BusEvent
import com.sc.battery.ysdcws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.UUID
import kotlin.random.Random

/**
 * The roulette wheel shown once the answer is given up: spin stops the wheel on a random sector and
 * claims the lottery reward (55) for the envelope's order; close asks first (GiveUpDialog), and
 * only its confirm closes the wheel.
 */
class RouletteWheelDialog(val activity: FragmentActivity, val orgOrderNo: String) : BaseAnimDialog(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_roulette_wheel

    override fun initView() {
        setCancelable(false)
        ClickBinder.bind(findViewById<TextView>(R.id.tv_spin)) { spin() }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            val giveUpDialog = GiveUpDialog(activity)
            giveUpDialog.setOnDisMissListen(object : GiveUpDialog.OnDisMissListen {
                override fun onDismiss() = this@RouletteWheelDialog.dismiss()
            })
            giveUpDialog.show(activity.supportFragmentManager)
        }
    }

    private fun spin() {
        // Eight sectors of 45 degrees; the one drawn comes under the pointer.
        findViewById<ImageView>(R.id.iv_wheel).rotation = Random.nextInt(8) * 45f
        val map = mutableMapOf<String, Any>()
        map["redPacketType"] = 55
        map["videoId"] = ""
        map["orgOrderNo"] = orgOrderNo
        map["ecpm"] = "0"
        map["orderNo"] = UUID.randomUUID().toString()
        map["sign"] = Signer.sign("${map["ecpm"]}${map["orderNo"]}${map["orgOrderNo"]}")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = ApiClientConfig(1).getService().getRewardedV2(map)
                if (result.code == 200 && FeatureFlags.isValid(result.data)) {
                    AdController.reportReward(result.data!!.cash, result.data!!.coin, map["redPacketType"].toString(), "lottery")
                    // One spin per wheel: the button goes once the reward is paid.
                    findViewById<TextView>(R.id.tv_spin).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_result).text = "${result.data!!.awardCoin}现金豆"
                    SoundManager.play("coin")
                    EventBus.getDefault().post(BusEvent("", "updateCoin"))
                } else if (!result.message.isNullOrEmpty()) {
                    ToastHelper.show(result.message.toString())
                }
            } catch (e: Exception) {
                // request and view errors are ignored
            }
        }
    }
}
