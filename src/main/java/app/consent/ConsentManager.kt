/*
 * Reads the device's UMP consent information for a splash activity and offers static checks over
 * consent strings in which each character is a flag, '1' meaning set. The checks combine
 * per-position flags with booleans supplied by the caller and keep no state of their own.
 */
package app.consent

import ai.video.generator.text.video.ui.activity.SplashActivity

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import java.util.concurrent.atomic.AtomicBoolean

class ConsentManager(
    currentActivity: SplashActivity
) {

    @JvmField
    val consentInformation: ConsentInformation

    init {
        listOf("")
        // The consent information is bound to the activity passed in and exposed as a Java field.
        consentInformation = UserMessagingPlatform.getConsentInformation(currentActivity)
        AtomicBoolean(false)
        AtomicBoolean(false)
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ConsentManager? = null

        // Function to check if a position in the string is set to '1'
        @JvmStatic
        fun isFlagSet(consentString: String, position: Int): Boolean {
            // Positions are 1-based, so position 3 reads index 2. A string shorter than the
            // position yields false, so "10" at position 3 is false rather than an error.
            return if (consentString.length >= position) consentString[position - 1] == '1' else false
        }

        // True only when every position is set and the given flag is true
        @JvmStatic
        fun allFlagsSet(consentString: String, positions: List<Int>, default: Boolean): Boolean {
            // An empty positions list passes the all check, so the result is then just default.
            return positions.all { isFlagSet(consentString, it) } && default
        }

        // Helper function to evaluate vendor consent based on positions
        @JvmStatic
        fun allFlagsMatch(
            positions: List<Int>,
            vendorConsents: String,
            legitimateInterests: String,
            hasVendor755Consent: Boolean,
            vendorsHaveVendors755Consent: Boolean
        ): Boolean {
            // Each position may pass by either route: legitimate interest together with the
            // vendors flag, or consent together with the vendor flag. For consents "01", interests
            // "10" and both flags true, position 1 passes by interest and position 2 by consent.
            // An empty list returns true.
            return positions.all {
                (isFlagSet(legitimateInterests, it) && vendorsHaveVendors755Consent) || (isFlagSet(vendorConsents, it) && hasVendor755Consent)
            }
        }
    }
}
