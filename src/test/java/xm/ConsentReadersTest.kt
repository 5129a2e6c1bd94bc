/*
 * Each test commits IAB keys to the default shared preferences, builds a ConsentResolver, and
 * polls with SdkHost.runUntil until the resolver reports the value. It then changes or removes
 * keys and polls again, so both values stored before the resolver existed and later writes are
 * read. The cases cover gdprApplies, the US privacy string, the additional consent string with a
 * provider check, and a TC string replaced by one that fails to decode.
 */
package xm

import android.app.Application
import android.preference.PreferenceManager
import com.drabenex.xmediator.consent.ConsentResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The IAB consent readers: what a consent platform stored before the SDK started is read at once, and
 * what it writes later (the default shared preferences, IAB keys) reaches the reader as it changes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentReadersTest {

    @Test
    fun storedAndChangedIabValuesReachTheReader() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // commit writes synchronously, so the value is stored before the resolver is built and the
        // first read has to find it.
        prefs.edit().putInt("IABTCF_gdprApplies", 1).commit()

        val resolver = ConsentResolver(app)
        // The resolver may not expose a value at once, so each read is polled for up to five units
        // rather than checked once.
        SdkHost.runUntil(5) { resolver.getGdprApplies() == 1 }
        assertEquals(1, resolver.getGdprApplies())

        // Both keys change in one commit, and the asserts check both, so one edit updating two
        // keys reaches the reader in full.
        prefs.edit().putInt("IABTCF_gdprApplies", 0).putString("IABUSPrivacy_String", "1YNN").commit()
        SdkHost.runUntil(5) { resolver.getGdprApplies() == 0 }
        assertEquals(0, resolver.getGdprApplies())
        assertEquals("1YNN", resolver.getUspString())
    }

    @Test
    fun aChangedAdditionalConsentStringIsReadAsTheAcStringBesideTheUsPrivacyString() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("IABUSPrivacy_String", "1YNN").commit()
        val resolver = ConsentResolver(app)
        SdkHost.runUntil(5) { resolver.getUspString() == "1YNN" }

        // Only the additional consent key changes here, and the US privacy string read earlier
        // must stay as it was.
        prefs.edit().putString("IABTCF_AddtlConsent", "1~7.33").commit()
        SdkHost.runUntil(5) { resolver.getAcString() == "1~7.33" }
        assertEquals("1~7.33", resolver.getAcString())
        assertEquals("1YNN", resolver.getUspString())
    }

    @Test
    fun aRemovedAdditionalConsentStringLeavesNoProviderConsent() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("IABTCF_AddtlConsent", "1~7.33").commit()
        val resolver = ConsentResolver(app)
        SdkHost.runUntil(5) { resolver.hasAcConsent(33) == true }

        // Once the key is removed, getAcString becomes null and hasAcConsent(33) returns null, not
        // false, meaning no answer rather than a refusal.
        prefs.edit().remove("IABTCF_AddtlConsent").commit()
        SdkHost.runUntil(5) { resolver.getAcString() == null }
        assertEquals(null, resolver.hasAcConsent(33))
    }

    @Test
    fun aNewTcStringThatFailsToDecodeLeavesNoPurposeConsentOfTheOldOne() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // A TC string (version 2) that consents to purposes 1 to 10.
        prefs.edit().putString("IABTCF_TCString", "CN-EdYAN-EdYAAHABBENBkCAAP_AAAAAAAAAAAoAAgAA").commit()
        val resolver = ConsentResolver(app)
        SdkHost.runUntil(5) { resolver.hasTcConsent(1) == true }
        assertEquals(true, resolver.hasTcConsent(1))

        // getTcString returns the new raw value, yet hasTcConsent(1) becomes null, so the purposes
        // decoded from the earlier string are not kept.
        prefs.edit().putString("IABTCF_TCString", "!").commit()
        SdkHost.runUntil(5) { resolver.getTcString() == "!" }
        assertEquals(null, resolver.hasTcConsent(1))
    }
}
