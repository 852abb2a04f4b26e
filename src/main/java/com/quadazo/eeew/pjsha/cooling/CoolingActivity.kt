/*
 * Shows a phone-cooling screen. If the last recorded cooling was under 30 minutes ago, it shows
 * the finished state at once. Otherwise it animates a random temperature, then runs a four-second
 * timer that switches to the finished state and stores the current time. The stored
 * "start_cooling_time" value in ConfigReader is the state shared by onResume and the timer.
 */
package com.quadazo.eeew.pjsha.cooling

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import app.util.ClickBinder
import app.util.ConfigReader
import app.util.common.LayoutHelper
import com.lorrador.widget.NumberTextView
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity
import kotlinx.android.synthetic.main.fragment_phone_cool.*
import java.math.BigDecimal
import java.util.Date
import kotlin.random.Random

class CoolingActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.fragment_phone_cool
    }

    override fun onResume() {
        super.onResume()

        // 30 分鐘內已降溫過，直接顯示完成畫面
        if (Date().time - ConfigReader.getLong("start_cooling_time") < 30 * 60 * 1000) {
            gbuo_jrdhm_pdeem.visibility = View.GONE
            mobnef_hdzmr_fvni.setBackgroundResource(R.color.aksa_mpfpyi)
            tgit_hzuel_tbmch.visibility = View.VISIBLE
        } else {
            gbuo_jrdhm_pdeem.visibility = View.VISIBLE
            mobnef_hdzmr_fvni.setBackgroundResource(R.color.lyvr_gfwss_mbuikc)
            tgit_hzuel_tbmch.visibility = View.GONE

            // The upper bound of nextInt is exclusive, so 330 to 450 times 0.1 gives 33.0 to 45.0;
            // for example, 412 becomes 41.2. The reading is random, not measured.
            val temp = BigDecimal(Random.nextInt(330, 451))
                .multiply(BigDecimal("0.1"))
                .setScale(1, BigDecimal.ROUND_HALF_UP)
                .toDouble()
            rvkla_dwmqhlc_hllorp.setNumber("1.00", temp.toString())
            rvkla_dwmqhlc_hllorp.duration = 2000
            rvkla_dwmqhlc_hllorp.setPostfixString(" C°")
            // The cooling timer starts only after the number animation ends.
            rvkla_dwmqhlc_hllorp.setOnEndLisenter(object : NumberTextView.OnEndListener {
                override fun onEnd() {
                    iyrzbyu_sslugjp_vhdnj.text = "正在冷却下来…"
                    startTimer()
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ConfigReader.put("isHomeNative", true)
        LayoutHelper.bindLayout(this, mobnef_hdzmr_fvni)
        ClickBinder.bind(fsxbd_zjyfwy_dmiywem, object : ClickBinder.ClickCallback {
            override fun onClick() {
                finish()
            }
        })
    }

    override fun initData() {
    }

    private var cdTimer: CountDownTimer? = null
    private fun startTimer() {
        // The timer runs 4000 ms in 1000 ms ticks, but the ticks do nothing and only onFinish
        // acts.
        cdTimer = object : CountDownTimer(4000, 1000) {

            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                ifdmbax_umiy.cancelAnimation()
                gbuo_jrdhm_pdeem.visibility = View.GONE
                mobnef_hdzmr_fvni.setBackgroundResource(R.color.aksa_mpfpyi)
                tgit_hzuel_tbmch.visibility = View.VISIBLE

                // Storing the time here makes any resume within 30 minutes skip the animation.
                ConfigReader.put("start_cooling_time", System.currentTimeMillis())
            }
        }.also { it.start() }
    }
}
