/*
 * Handles a tap on the last-prize entry: offline it only shows an error toast, online it shows an
 * interstitial ad followed by ShowDialogAction.
 */
package com.quadazo.eeew.idiomgame

import android.widget.Toast
import app.ads.AdHelper
import app.util.ClickBinder
import com.app.network.isInternetAvailable

class OfflineCheckClickListener(val fragment: GameFragment) : ClickBinder.ClickCallback {
  override fun onEventClick() {
    if (!isInternetAvailable()) {
      Toast.makeText(
        fragment.requireContext(),
        "网络连接异常，请检查网络连接状态！",
        Toast.LENGTH_SHORT
      ).show()
    } else {
      val activity = fragment.requireActivity()
      AdHelper.loadInterstitialAd(activity, ShowDialogAction(this))
    }
  }
}
