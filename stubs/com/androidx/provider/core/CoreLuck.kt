// Stand-in for the ad, remote-config and device-blacklist SDK (com.androidx.provider), which no
// registry serves: each ad is a plain grey "广告" placeholder; the observer hears, posted on the
// main looper, onShow, then onRewardFinish for rewarded slots, then onClose.
package com.androidx.provider.core

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.androidx.plate.PlateBean
import com.androidx.plate.PlateEnv
import com.androidx.provider.observer.LuckStatusObserver

object CoreLuck {
    /** Splash ad shown in [container]. */
    fun requestS(activity: Activity, bean: PlateBean?, container: ViewGroup, show: Boolean, observer: LuckStatusObserver) =
        play(activity, bean, container, observer)

    /** Full-screen, interstitial or rewarded ad, laid over the activity's content. */
    fun requestV(activity: Activity, bean: PlateBean?, show: Boolean, observer: LuckStatusObserver) =
        play(activity, bean, activity.findViewById(android.R.id.content), observer)

    /** Native ad left in [container]. */
    fun requestN(activity: Activity, bean: PlateBean?, container: ViewGroup, show: Boolean, index: Int) {
        PlateEnv.remember(activity)
        PlateEnv.main.post { if (!activity.isFinishing) container.addView(placeholder(activity)) }
    }

    private fun play(activity: Activity, bean: PlateBean?, container: ViewGroup?, observer: LuckStatusObserver) {
        PlateEnv.remember(activity)
        var view: View? = null
        PlateEnv.main.post {
            if (activity.isFinishing || activity.isDestroyed) {
                observer.onError()
                return@post
            }
            view = container?.let { placeholder(activity).also(it::addView) }
            observer.onShow()
            PlateEnv.main.post {
                if (bean?.isReward == true) observer.onRewardFinish(1, bean.pid)
                PlateEnv.main.post {
                    view?.let { container?.removeView(it) }
                    observer.onClose()
                }
            }
        }
    }

    private fun placeholder(activity: Activity) = TextView(activity).apply {
        text = "广告"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
