package app.home

import android.content.Intent

/** Extras of a paywall opened from a home screen; [kind] 4 is the settings tab's premium row. */
class PaywallCallback(private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (kind == 4) intent.putExtra("from", "setting")
    }
}
