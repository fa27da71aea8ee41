/*
 * Runs the actions of the AI art prompt screen from a single callback, with caseIndex fixed at
 * construction choosing the branch. Cases 0, 5 and the default branch add source, template and
 * prompt extras to an Intent passed to invoke, while cases 1 to 4 cast the argument to View. Case
 * 3 opens the paywall with a new listener in case 5 as its callback. Case 4 hides the keyboard,
 * checks the network and a 15-second cooldown, then shows the generation dialog and launches work
 * on the IO dispatcher. Every branch reads state through activity, its binding and its template.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import analytics.Analytics
import app.data.AppPreferences
import app.data.MoreStyle
import app.paywall.PaywallDeepLinks
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.util.Pair
import androidx.lifecycle.lifecycleScope
import java.util.Date
import binding.AirArtMoreViewHolder
import app.dialog.AiArtGenDialog
import dialogs.NoInternetDialog
import image.EventNames
import utils.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The expected argument type depends on caseIndex, and an argument of the wrong type throws
 * ClassCastException at that branch's cast.
 */
class AirArtMoreClickListener(
    private val activity: AirArtMoreActivity,
    private val caseIndex: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                val b = arg as Intent
                b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                b.putExtra("from", "pop_up_gen_image")
                b.putExtra("from_02", "pw_popup_download_detail")
                b.putExtra("function", "func_t2i")
                b.putExtra(
                    "ai_art_template",
                    activity.template.getTemplateLog()
                )
                // The MoreStyle extra bundles the trimmed prompt text with the template code under
                // the "MoreStyle" key.
                val Style = MoreStyle()
                Style.prompt = (activity.binding as AirArtMoreViewHolder?)?.promptInput?.text.toString().trim()
                Style.code = activity.template.code
                b.putExtra("MoreStyle", Style)
            }
            1 -> {
                val v = arg as View
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                // Clears the prompt and resets the counter label to 0/200 so that it matches the
                // empty field.
                val v = arg as View
                (activity.binding as AirArtMoreViewHolder?)?.promptInput?.setText("")
                (activity.binding as AirArtMoreViewHolder?)?.counter?.text = "0/200"
            }
            3 -> {
                val v = arg as View
                // The callback is this listener in case 5, which casts its argument to Intent and
                // tags it with the other_screen source and the template log.
                val callback = AirArtMoreClickListener(activity, 5)

                PaywallDeepLinks.launchPaywall(
                    activity,
                    null,
                    callback
                )
            }
            4 -> {
                val v = arg as View
                Analytics.logClick("click_gen_t2i")
                Analytics.setEventSource(EventNames.GEN_T2I)
                val view = (activity.binding as AirArtMoreViewHolder?)?.inputView
                // The !! requires the binding and its inputView to exist, and the keyboard is
                // hidden through that view's window token before any check runs.
                val inputMethodManager = view!!.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                // The checks run in order: with no network a dialog is shown, and otherwise a
                // click within 15000 ms of the stored time_click_gen shows a wait toast. For
                // example, a stored t and a click at t+9000 give 9000 < 15000. A missing value
                // defaults to 0, so the difference is the whole epoch time and the check passes.
                if (!activity.isNetworkAvailable()) {
                    NoInternetDialog().show(activity.supportFragmentManager, "NoInternetActionDialog")
                } else if (Date().time - AppPreferences.preferences.getLong(
                        "time_click_gen",
                        0
                    ) < 15000
                ) {
                    app.util.showToast(
                        activity, activity.getString(R.string.please_waite_waitingt), false
                    )
                } else {
                    // The style name is normalized, so "Anime Style" becomes "Anime_Style", then
                    // "anime_style", and is logged as "anime_". Lowercasing comes first, so a
                    // capitalized "Style" is removed as well.
                    Analytics.logEvent(
                        "ai_art_start",
                        bundleOf(Pair("style_name",activity.template.name.replace(" " , "_").lowercase().replace("style",""))
                    ))

                    if (Date().time - AppPreferences.preferences.getLong(
                            "time_click_gen",
                            0
                        ) < 15000
                    ) {
                        app.util.showToast(
                            activity, activity.getString(R.string.please_waite_waitingt), false
                        )
                    } else {
                        // The dialog is created only when the activity holds none, so repeated
                        // taps reuse one instance, while the generation block launches on every
                        // accepted click.
                        if (activity.genDialog == null) {
                            activity.genDialog = AiArtGenDialog()
                            activity.genDialog?.show(activity.supportFragmentManager, "AiArtGenDialog")
                        }
                        activity.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = PaywallIPGen(activity, null)
                        )
                    }
                }
            }
            5 -> {
                val b = arg as Intent
                b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                b.putExtra("from", "other_screen")
                b.putExtra(
                    "ai_art_template",
                    activity.template.getTemplateLog()
                )
            }
            else -> {
                val b = arg as Intent
                b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                b.putExtra("from", "pop_up_gen_image")
                b.putExtra("from_02", "pw_popup_download_detail")
                b.putExtra("function", "func_t2i")
                b.putExtra(
                    "ai_art_template",
                    activity.template.getTemplateLog()
                )
                val Style = MoreStyle()
                Style.prompt = (activity.binding as AirArtMoreViewHolder?)?.promptInput?.text.toString().trim()
                Style.code = activity.template.code
                b.putExtra("MoreStyle", Style)
            }
        }
    }
}
