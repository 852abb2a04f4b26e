/*
 * Inflates the given layout into a transparent popup, hands the new view to the ViewBinder before
 * making it the content, and picks size and touch handling from the height argument.
 */
package app.alarm

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class CommonPopupWindow(context: Context, callback: ViewBinder, layout: Int,width:Int = 0,height:Int = 0) :
    PopupWindow(context) {
    interface ViewBinder {
        fun bind(view: View?)
    }

    @JvmField
    val binder: ViewBinder
    @JvmField
    val view: View

    init {
        this.binder = callback
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(layout, null)
        // The binder gets the view before it becomes the content view, so anything it sets up is
        // in place once the popup shows.
        binder.bind(view)
        contentView = view
    if (width == 0){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    }else{
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)

    }
    if (height == 0){
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

    }else {
        setHeight(height)
    }
        // A height of 0 gives a popup that takes focus and lets outside touches dismiss it; any
        // other height gives one that does neither.
        setFocusable(height == 0)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOutsideTouchable(height == 0)
    }
}
