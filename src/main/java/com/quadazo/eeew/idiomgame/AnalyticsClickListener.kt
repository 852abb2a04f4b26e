/*
 * Handles a tap that starts a game: with no network it only shows a short error toast, otherwise
 * it logs a "game_start" analytics event and shows an interstitial ad.
 */
package com.quadazo.eeew.idiomgame

import android.widget.Toast
import app.ads.AdHelper
import app.util.ClickBinder
import com.app.network.isInternetAvailable
import com.umeng.analytics.MobclickAgent

class AnalyticsClickListener(val fragment: GameFragment) : ClickBinder.ClickCallback {

  override fun onEventClick() {
    if (!isInternetAvailable()) {
        Toast.makeText(
          fragment.requireContext(),
          "网络连接异常，请检查网络连接状态！",
          Toast.LENGTH_SHORT
        ).show()
    } else {
      MobclickAgent.onEvent(fragment.requireContext(), "game_start")

      val activity = fragment.requireActivity()
      // BodyPowerAction receives this listener so it can reach the fragment and start the game
      // once the ad step calls it.
      AdHelper.loadInterstitialAd(activity, BodyPowerAction(this))
    }
  }
}
