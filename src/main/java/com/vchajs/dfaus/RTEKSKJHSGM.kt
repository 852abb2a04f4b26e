package com.vchajs.dfaus

import com.sc.battery.ysdcws.R

/**
 * The second home-screen widget, offered once the first is on the home screen: its own tile.
 */
class RTEKSKJHSGM : RTEKSKJHSGL() {
    override val layout = R.layout.widget_app_two
}
