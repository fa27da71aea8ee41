package app.dialog

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Pair
import android.view.View
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.ui.actions.AiArtLaunchTask
import app.ui.actions.BaseActivity
import app.ui.actions.launchPrompt
import dialogs.NoInternetDialog
import app.util.toBundle
import java.util.Locale

/**
 * Handles both buttons of ImageStyleDialog. Action 0 (close) only dismisses. Any other value
 * dismisses and then tries each launch path in turn.
 */
class ActionClickListener(
    val dialog: ImageStyleDialog,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> dialog.dismiss()
            else -> {
                // The dialog is dismissed before any launch, so it is gone even when a later check
                // returns early.
                dialog.dismiss()

                // The trending and more-style checks are independent. If both fields are set, both
                // activities start, and the style-name path can still run after them.
                val trending: TrendingAIImage? = dialog.trendingImage
                if (trending != null) {
                    val callback = dialog.retryCallback
                    if (callback != null) {
                        // The cast throws ClassCastException if the callback's owner is not a
                        // MainActivity.
                        val ctx: Context = callback.owner as MainActivity
                        val intent = Intent(ctx, AirArtInputActivity::class.java)
                        intent.putExtra("TrendingAIImage", trending)
                        ctx.startActivity(intent)
                    }
                }

                val more = dialog.moreStyle
                if (more != null) {
                    val callback = dialog.retryCallback
                    if (callback != null) {
                        val ctx: Context = callback.owner as MainActivity
                        val intent = Intent(ctx, AirArtMoreActivity::class.java)
                        intent.putExtra("MoreStyle", more)
                        ctx.startActivity(intent)
                    }
                }

                // Each missing piece (style name, callback or current fragment) silently ends the
                // click.
                val name = dialog.styleName ?: return
                val callback = dialog.retryCallback ?: return
                val frag: Fragment = (callback.owner as MainActivity).currentFragment ?: return
                val mainCtx = frag.requireContext()
                val connMgr = mainCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Without a connectivity service the start goes ahead
                if (connMgr != null && !(connMgr.activeNetworkInfo?.isConnected ?: false)) {
                    val d = NoInternetDialog()
                    d.show(frag.requireActivity().supportFragmentManager, "NoInternetActionDialog")
                    return
                }
                Analytics.logEvent("ai_art_start", toBundle(Pair("style_name", "Free Style".replace(" ", "_").lowercase(Locale.ROOT).replace("style", ""))))
                BaseActivity.launchPrompt(frag.requireActivity() as MainActivity, name, null, AiArtLaunchTask(10, frag, name))
            }
        }
    }
}
