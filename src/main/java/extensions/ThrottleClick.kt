package extensions

import android.os.SystemClock
import android.view.View

/** Sets a click listener that drops taps coming less than 500 ms after the last one it ran. */
fun View.onThrottleClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 500) {
            lastClick = now
            action(view)
        }
    }
}
