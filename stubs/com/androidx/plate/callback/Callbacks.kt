// Stand-in for the ad, remote-config and device-blacklist SDK (com.androidx.plate), which no
// registry serves: its callback types.
package com.androidx.plate.callback

interface OaidCallBack {
    fun onResult(it: String)
}

interface WorkCallBack {
    fun onFinish()
}
