/*
 * Performs one deferred step when posted as a Runnable, with kind choosing the target's type and
 * the action. There are seventeen branches: kinds 0 to 15 plus a default. They show or hide views
 * on screen bindings, load a blurred detail preview, preload native ads, raise the soft keyboard,
 * dismiss dialogs, or run a scheduled task or background worker. The target is cast per kind, so a
 * wrong pairing throws ClassCastException when run. Where a binding is cast as nullable, a null
 * binding skips the view change.
 */
package app.ui.actions

import adpool.AdManager
import ads.AdConstants
import adsettings.AdSettings
import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import ai.video.generator.text.video.ui.activity.IntroActivity
import ai.video.generator.text.video.ui.activity.LanguageActivity
import ai.video.generator.text.video.ui.activity.PWActivity
import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import analytics.Analytics
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DetailViewHolder
import app.ui.binding.FragmentBinding
import app.ui.binding.InputRowBinding
import app.ui.binding.InspirationDetailViewHolder
import app.ui.binding.PWNoOfferViewHolder
import app.ui.binding.PWOfferFcmViewHolder
import app.ui.binding.PWViewHolder
import callbacks.AdCallback
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.dialog.MessageDialog
import app.dialog.TimedDialog
import app.home.PremiumBannerFragment
import app.home.ResultsFragment
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scheduler.ScheduledTask
import views.LoadingViews
import worker.BackgroundWorker

// Posted UI actions; kind selects the type of target and what is done with it.
class DelayedUiAction(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as AiArtFigurineActivity
                // The image load runs as a main-dispatcher coroutine on the activity's lifecycle
                // scope, so it is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.Main, block = FigurineImageLoader(activity))
            }
            1 -> {
                val activity = target as AirArtMoreActivity
                (activity.binding as InputRowBinding?)?.inputLayout?.visibility = View.VISIBLE
            }
            2 -> {
                val activity = target as DetailActivity
                val binding = activity.binding as DetailViewHolder?
                binding?.timeText?.text = activity.video!!.prompt
                Glide.with(activity)
                    .load(activity.video!!.localPath)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(55, 8)))
                    .transition(DrawableTransitionOptions.withCrossFade(26))
                    .into((activity.binding!! as DetailViewHolder).rewindIcon)
                com.bumptech.glide.d_2.t(
                    activity,
                    (activity.binding!! as DetailViewHolder).timeText,
                    activity.video!!.prompt,
                    activity.autoPlay
                )
            }
            3 -> {
                val holder = target as LoadingViews
                (holder.image as ImageView).visibility = View.VISIBLE
                (holder.animation as LottieAnimationView).visibility = View.GONE
            }
            4 -> {
                val activity = target as InspirationDetailActivity
                val binding = activity.binding as InspirationDetailViewHolder?
                binding?.pagerContainer?.visibility = View.GONE
                // The pager container is hidden in every case; only the analytics event and the
                // toast need the activity to still be alive.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The event and toast occur only when both checks on c() come back false.
                    if (!activity.c().J() && !activity.c().H) {
                        Analytics.firebaseAnalytics?.a(null, "content_save")
                        Log.d("@@@XXX", "Event: " + "content_save")
                        val message = activity.getString(2131886683)
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            5 -> {
                val activity = target as IntroActivity
                // Takes the same arguments as the language-screen ad load in kind 6.
                AdManager.nativeAdPool?.load(activity, 120000L, 2)
            }
            6 -> {
                val activity = target as LanguageActivity
                AdConstants.languageAd.load(
                    activity,
                    120000L,
                    2
                )
            }
            7 -> {
                val activity = target as PWActivity
                val binding = activity.binding as PWViewHolder?
                binding?.loadingView?.visibility = View.VISIBLE
            }
            8 -> {
                val activity = target as PWActivityNoOffer
                val binding = activity.binding as PWNoOfferViewHolder?
                binding?.loadingView?.visibility = View.VISIBLE
            }
            9 -> {
                val activity = target as PWOfferFCMActivity
                val binding = activity.binding as PWOfferFcmViewHolder?
                binding?.loadingView?.visibility = View.VISIBLE
            }
            10 -> {
                val dialog = target as MessageDialog
                // The post may run after the dialog has been dismissed, so the action runs only
                // while it is attached and not being removed.
                if (dialog.isAdded && !dialog.isRemoving) {
                    dialog.runDelayedAction()
                }
            }
            11 -> {
                val editText = target as EditText
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
                // The keyboard appears only if the EditText can take input focus when this runs.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            12 -> {
                (target as TimedDialog).dismissAllowingStateLoss()
            }
            13 -> {
                val fragment = target as ResultsFragment
                (fragment.binding as FragmentBinding?)?.tabContainer?.visibility = View.GONE
                (fragment.binding as FragmentBinding?)?.tabContainer?.alpha = 1f
            }
            14 -> {
                val context = (target as PremiumBannerFragment).requireContext()
                val listener = AdCallback(11)
                AdSettings.nativeAd?.load(context, adListener2 = listener)
            }
            15 -> {
                // Kind 15 and the default both pass the target to the static execute of its own
                // class.
                ScheduledTask.execute(target as ScheduledTask)
            }
            else -> {
                // Any unknown kind ends here, so it throws unless its target is a
                // BackgroundWorker.
                BackgroundWorker.execute(target as BackgroundWorker)
            }
        }
    }
}
