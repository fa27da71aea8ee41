package analytics

import ai.video.generator.text.video.SoliText2VideoApplication
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's analytics and crash-report facade over Firebase Analytics and Crashlytics.
 * Callers reach it as analytics.Analytics.
 */
object Analytics {
    val firebaseAnalytics: FirebaseAnalytics?
        get() = SoliText2VideoApplication.instance.get()?.let { FirebaseAnalytics.getInstance(it) }

    val crashlytics: FirebaseCrashlytics?
        get() = FirebaseCrashlytics.getInstance()

    /** The same crash reporter, under the name other callers use. */
    val errorReporter: FirebaseCrashlytics?
        get() = crashlytics

    @JvmStatic
    fun logEvent(name: String, params: Bundle? = null) {
        firebaseAnalytics?.logEvent(name, params)
    }

    @JvmStatic
    fun recordException(e: Throwable) {
        crashlytics?.recordException(e)
    }

    @JvmStatic
    fun logException(e: Throwable) = recordException(e)
}
