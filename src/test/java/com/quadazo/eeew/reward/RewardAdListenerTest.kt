package com.quadazo.eeew.reward

import host.AppHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RewardAdListenerTest {
    private val server = AppHost.startServer()

    @After fun stop() = server.stop()

    @Test
    fun aClaimWithoutAReplySaysSoAndGrantsNothing() {
        server.down = true
        val manager = RewardManager()
        RewardAdListener(manager).onComplete(0, "0")
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "福利领取失败，请稍后重试！" })
        assertFalse(manager.granted)
    }
}
