package app.ads

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Hides the navigation bar again after a full-screen ad closed (a no-op for a non-activity). */
fun hideNavigationBar(context: Context?) {
    val activity = context as? Activity ?: return
    val window = activity.window ?: return
    val controller = WindowCompat.getInsetsController(window, window.decorView) ?: return
    controller.hide(WindowInsetsCompat.Type.navigationBars())
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}
