/*
 * Spends body power to start IdiomGameActivity, which is run as the follow-up of the interstitial
 * ad.
 */
package com.quadazo.eeew.idiomgame

import app.util.AdManager
import app.util.PrefsHelper
import org.jetbrains.anko.startActivity

class BodyPowerAction(val listener: AnalyticsClickListener) : Function0<Unit> {

  override fun invoke() {
    // A player with no saved value starts at 100.
    var bodyPower = PrefsHelper.getInt("BodyPower", 100)
    if (bodyPower <= 0) {
      // Out of body power: a rewarded ad refills it before starting the game
      AdManager.loadAd(listener.fragment.requireActivity(), RewardCallback(this, bodyPower), false)
    } else {
      // Each start costs 5, so a fresh 100 becomes 95 and allows twenty starts before this branch
      // is no longer taken.
      bodyPower -= 5
      PrefsHelper.putInt("BodyPower", bodyPower)
      GameFragment.showBodyPower(listener.fragment, bodyPower)
      listener.fragment.requireActivity().startActivity<IdiomGameActivity>()
    }
  }
}
