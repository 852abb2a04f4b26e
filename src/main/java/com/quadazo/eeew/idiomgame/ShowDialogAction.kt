/*
 * Shows the fragment's last-prize dialog after the interstitial ad, creating it on first use.
 */
package com.quadazo.eeew.idiomgame

import app.ui.dialog.IdiomLastPrizeDialog

class ShowDialogAction(private val listener: OfflineCheckClickListener) :
  Function0<Unit> {
  override fun invoke() {
    // requireActivity throws IllegalStateException once the fragment is detached, and the catch
    // turns any such failure into doing nothing.
    try {
      // The dialog is created once and cached on the fragment
      if (listener.fragment.getLastPrizeDialog() == null) {
        listener.fragment.setLastPrizeDialog(IdiomLastPrizeDialog(listener.fragment))
      }

      val activity = listener.fragment.requireActivity()
      // Showing a dialog on an activity that is finishing is skipped.
      if (!activity.isFinishing) {
        val dialog = listener.fragment.getLastPrizeDialog()
        dialog?.show()
      }

    } catch (_: Exception) {
    }
  }
}
