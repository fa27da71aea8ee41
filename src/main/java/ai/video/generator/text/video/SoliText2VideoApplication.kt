package ai.video.generator.text.video

import android.app.Application
import android.content.Context
import app.data.AppPreferences
import com.ketch.Ketch
import java.lang.ref.WeakReference

/**
 * The app's Application: sets up the preferences and the app-wide singletons before any screen
 * starts, and turns premium state changes into app-wide effects.
 */
open class SoliText2VideoApplication : Application() {

    /** The app's download manager: the status worker's result videos, inspiration videos. */
    val mediaCacheManager: Ketch by lazy { Ketch.builder().build(this) }

    override fun onCreate() {
        super.onCreate()
        instance = WeakReference(this)
        AppPreferences.preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
    }

    companion object {
        /** The running application; empty until onCreate. */
        @JvmStatic
        var instance: WeakReference<Context> = WeakReference(null)
    }
}
