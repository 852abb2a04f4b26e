package com.vchajs.dfaus

/**
 * The second home-screen widget, offered once the first is on the home screen.
 */
class RTEKSKJHSGM : RTEKSKJHSGL()
