package ai.video.generator.text.video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.data.AppPreferences
import backend.BackendServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Plays the host's part under Robolectric: starts an activity from its intent, lets the main
 * looper run, and starts each activity that the running one asks for, as the system would.
 */
class AppDriver(private val shots: File? = null) {
    /** The backend stand-in, started first on a free loopback port; the app's api_url points at it. */
    val backend = BackendServer().also { AppPreferences.apiUrl = it.url }
    val trail = mutableListOf<Activity>()

    /** The launcher's MAIN/LAUNCHER intent, resolved through the package manager. */
    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Starts [intent], then follows started activities until none is asked for, up to [maxScreens]. */
    fun run(intent: Intent, maxScreens: Int = 8, settle: Duration = Duration.ofSeconds(30)): Activity {
        var next: Intent? = intent
        var current: Activity? = null
        while (next != null && trail.size < maxScreens) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            current = Robolectric.buildActivity(cls, next).setup().get()
            trail += current
            next = settle(current, settle)
            shot(current)
        }
        return current!!
    }

    /** Lets the looper and background work run until [activity] starts another one or [time] passes. */
    fun settle(activity: Activity, time: Duration): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var left = time.toMillis()
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
            left -= 250
        }
        return app.nextStartedActivity
    }

    fun shot(activity: Activity) {
        val dir = shots ?: return
        dir.mkdirs()
        val v = activity.window.decorView
        val b = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        FileOutputStream(File(dir, "%02d-%s.png".format(trail.size, activity.javaClass.simpleName))).use {
            b.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
