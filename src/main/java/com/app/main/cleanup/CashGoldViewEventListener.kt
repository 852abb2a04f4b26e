/*
 * A binding hook taking a view and host; its body is empty.
 */
package com.app.main.cleanup

import android.view.View
import com.app.main.MainActivity

object CashGoldViewEventListener {
    fun onBindView(view: View, host: MainActivity) {
    }
}
