/*
 * Rewards a finished ad with body power, saves the new value, refreshes the fragment's display and
 * starts IdiomGameActivity.
 */
package com.quadazo.eeew.idiomgame

import app.util.AdManager
import app.util.PrefsHelper
import org.jetbrains.anko.startActivity

class RewardCallback(val action: BodyPowerAction, bodyPower: Int) : AdManager.AdCallbackAdapter() {
  var bodyPower = bodyPower

  override fun onComplete(amount: Int?, reason: String?) {
    // The starting value is what BodyPowerAction read, which is at most 0 here, so a stored 0
    // becomes 10.
    bodyPower += 10
    PrefsHelper.putInt("BodyPower", bodyPower)
    GameFragment.showBodyPower(action.listener.fragment, bodyPower)
    action.listener.fragment.requireActivity().startActivity<IdiomGameActivity>()
  }
}
