package com.app.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.app.api.ApiClientConfig
import com.sc.battery.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import app.util.common.ToastUtils
import app.util.common.DataUtils
import app.util.AdManager
import app.api.common.SignUtils

class RewardDialog{

    //激励视频回调
    inner class RewardAdCallback : AdManager.AdCallback2() {
        override fun onComplete(click: Int?, ecpm: String?) {
            // isLoading is set before the request starts, so a repeated completion callback cannot
            // submit the same reward a second time.
            if (!isLoading) {
                isLoading = true
                val params = mutableMapOf<String, Any>()
                params["redPacketType"] = 1
                params["videoId"] = ""
                params["ecpm"] = ecpm ?: "0"
                params["click"] = click.toString()
                // A new random order number is made on each completion, so every submission
                // carries its own orderNo.
                params["orderNo"] = UUID.randomUUID().toString()
                // The signature covers the ecpm string followed by the order number, in that
                // order. A null ecpm is signed as "0", the same value that is sent.
                params["sign"] = SignUtils.sign(params["ecpm"].toString() + params["orderNo"])
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val apiService = ApiClientConfig(1).createApiService()
                        val response = apiService.submitReward(params)
                        // The dialog views change only on code 200 with data that passes
                        // DataUtils.isValid. Any other result shows the server message, if there
                        // is one, and closes the dialog.
                        if (response.code == 200 && DataUtils.isValid(response.data)) {
                            val rewardData = response.data
                            AdManager.recordReward(rewardData.cash, rewardData.coin, params["redPacketType"].toString(), "envelope")
                            findViewById<ImageView>(R.id.hezss_jvig).setVisibility(View.VISIBLE)

                            findViewById<TextView>(R.id.uwqeip_nrtqmo_ljrc).setVisibility(View.GONE)
                            findViewById<AppCompatImageView>(R.id.timxy_nogev).setVisibility(View.GONE)
                            findViewById<AppCompatImageView>(R.id.atyy_ymaj).setVisibility(View.VISIBLE)
                            findViewById<LottieAnimationView>(R.id.blumnj_jnco).setVisibility(View.VISIBLE)

                            AdManager.showAd(hostActivity(), findViewById<FrameLayout>(R.id.tqulpx_acumnx_euazz))
                            adVisible = true
                        } else {
                            if (!response.message.isNullOrEmpty()) {
                                ToastUtils.showToast(response.message.toString())
                            }
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        override fun onFailed() {
        }
    }

}
