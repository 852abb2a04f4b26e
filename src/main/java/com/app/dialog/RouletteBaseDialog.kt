/*
 * Supplies default answers to the BaseDialogFragment hooks: centered, width scale 1.0, no offset,
 * no animations, no title, dimming kept and not cancelable. Subclasses override getLayoutId and
 * viewCreated to give the dialog its content.
 */
package com.app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View

open class RouletteBaseDialog:BaseDialogFragment() {
    /**
     * Returns 0, so a subclass such as GiveUpDialog must supply its own layout.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getX(): Int {
        return 0
    }

    override fun getY(): Int {
        return 0
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun animIn(): Int {
        return 0
    }

    override fun animOut(): Int {
        return 0
    }

    override fun dismissDialog() {

    }

    override fun dimAmountIsZero(): Boolean {
        return false
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun setWidthScale(): Float {
        return 1.0f
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
