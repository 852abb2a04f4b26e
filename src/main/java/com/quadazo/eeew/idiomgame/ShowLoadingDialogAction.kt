/*
 * Shows a new rules dialog after the interstitial ad, unless the activity is finishing.
 */
package com.quadazo.eeew.idiomgame

import com.app.dialog.AnswerRulesDialog

class ShowLoadingDialogAction(
  private val listener: DialogClickListener
) : Function0<Unit> {

  override fun invoke() {
    try {
      val requireActivity = listener.fragment.requireActivity()
      val dialog = AnswerRulesDialog(requireActivity)
      val activity = listener.fragment.requireActivity()
      // Any exception, such as a detached fragment, is ignored by the catch below.
      if (!activity.isFinishing) {
        dialog.show()
      }
    } catch (_: Exception) {
    }
  }
}
