package com.app.main

/**
 * The home screen of reward mode (the remote switches on): the reward screens as tabs. The splash
 * starts it with extras "tag" and "fromTag".
 */
class MarkerActivity : MainActivity() {
    override val tabs: List<Pair<String, () -> androidx.fragment.app.Fragment>> = listOf()
}
