package app.util

import app.settings.AgreementPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsKeysTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aKeyWrittenUnderOneNameIsReadUnderTheOthers() {
        // The blackbox value: saved through PrefsHelper, read back through ConfigReader.
        PrefsHelper.save("blackbox", "bb-1")
        assertEquals("bb-1", ConfigReader.readValue("blackbox"))

        ConfigReader.putLong("isFirstCashEnvelopOpenTime", 42L)
        assertEquals(42L, PrefsHelper.getLong("isFirstCashEnvelopOpenTime"))

        // Consent is kept by AgreementPrefs in the same file.
        AgreementPrefs.setAgreementStatus(true)
        assertTrue(PrefsHelper.getBoolean(AgreementPrefs.KEY_AGREEMENT_STATUS))

        SharedPrefs.getPrefs("app_config").putBoolean("isAddWidget_one", true)
        assertTrue(ConfigReader.getBoolean("isAddWidget_one"))
    }
}
