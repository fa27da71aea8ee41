/*
 * Offers a codename comparison helper and, when the object loads, runs extension-version lookups
 * through ResultReceiverCallbackProxy.
 */
package compat

import android.os.Build
import java.util.Locale

object SdkVersionUtil {
    const val BASE_LEVEL: Int = 0

    @JvmStatic
    fun isCodenameAtLeast(target: String?, codename: String): Boolean {
        // Returns false for codename "REL"; otherwise compares upper-cased strings lexically, so
        // codename "t" against target "S" gives true. Target must be non-null.
        return !"REL".equals(codename) &&
                codename.uppercase(Locale.ROOT).compareTo(target!!.uppercase(Locale.ROOT)) >= 0
    }

    init {
        val sdkInt: Int = Build.VERSION.SDK_INT
        // Runs the extension lookup once for each of these levels when the class loads.
        val knownCodenames: ResultReceiverCallbackProxy =
            ResultReceiverCallbackProxy.instance
        // All four checks test the same level R, so on R or newer all four lookups run, and below
        // R none do.
        if (sdkInt >= Build.VERSION_CODES.R) {
            knownCodenames.extensionVersion(30)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            knownCodenames.extensionVersion(31)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            knownCodenames.extensionVersion(33)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            knownCodenames.extensionVersion(1000000)
        }
    }
}
