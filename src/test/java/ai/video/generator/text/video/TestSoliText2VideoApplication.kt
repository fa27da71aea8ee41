package ai.video.generator.text.video

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * Robolectric uses this in place of the app's Application (Test + its name). It does the system's
 * part that Robolectric skips: it creates the manifest's content providers (androidx.startup's
 * InitializationProvider, which runs the initializers) before the app's onCreate.
 */
class TestSoliText2VideoApplication : SoliText2VideoApplication() {
    override fun onCreate() {
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        super.onCreate()
    }
}
