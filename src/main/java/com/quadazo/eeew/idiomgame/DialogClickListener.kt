/*
 * Handles a tap on the rules entry: with no network it shows an error toast, otherwise it shows an
 * interstitial ad and then runs ShowLoadingDialogAction.
 */
package com.quadazo.eeew.idiomgame

import android.widget.Toast
import app.ads.AdHelper
import app.util.ClickBinder
import com.app.network.isInternetAvailable

class DialogClickListener(fragment: GameFragment) : ClickBinder.ClickCallback {
  val fragment: GameFragment = fragment

  override fun onEventClick() {
    if (!isInternetAvailable()) {
        Toast.makeText(
          fragment.requireContext(),
          "网络连接异常，请检查网络连接状态！",
          Toast.LENGTH_SHORT
        ).show()
    } else {
      val activity = fragment.requireActivity()
      // The dialog action gets this listener and reads the fragment from it.
      AdHelper.loadInterstitialAd(activity, ShowLoadingDialogAction(this))
    }
  }
}
