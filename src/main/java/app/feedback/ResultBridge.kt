/*
 * Adapts one wrapped target object to many listener and callback interfaces. Most overrides cast
 * target to the single type they expect and forward to it, so an instance only serves the
 * interfaces matching what it wraps, and a call meant for another type fails the cast. The
 * property overrides expect a na.G, the report callbacks an AirArtResultActivity, c() a
 * GalleryFragment, and the ad callbacks a VungleInterstitialAdapter, PangleNativeAd,
 * SignalCallbacks or B8.g_2. No state is kept beyond target.
 */
package app.feedback

import ai.video.generator.text.video.ui.activity.AirArtResultActivity

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.google.ads.mediation.pangle.renderer.PangleNativeAd
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter

import app.data.AppPreferences

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Optional

import na.b0_2
import na.e0_2
import na.h0_2

import app.ui.actions.ReportIssueTask
import app.ui.actions.ResultActivityAction

import app.dialog.ActionDialog
import app.dialog.DialogCloseListener
import app.dialog.ReportIssueListener
import app.dialog.TimedDialog

import app.home.GalleryFragment
import app.home.GalleryFragmentAction

import app.paywall.PaywallDeepLinks

class ResultBridge(val target: Any?) :
    m_2,
    x2.a_2,
    e9.b_2,
    m5.b_2,
    ta.m_2,
    BiddingTokenCallback,
    ReportIssueListener,
    PAGNativeAdInteractionListener,
    rb.a_2,
    DialogCloseListener,
    com.vungle.ads.s_2 {

    constructor(container: na.G) : this(target = container as Any?)

    /**
     * The wrapped object is picked by API level: 25 and above uses t0.e_2, lower levels use
     * androidx.work.u_2 with the extra argument 13.
     */
    constructor(target: Uri, description: ClipDescription, linkUri: Uri) : this(
        target = if (Build.VERSION.SDK_INT >= 25) {
            t0.e_2(target, description, linkUri)
        } else {
            androidx.work.u_2(target, description, linkUri, 13)
        },
    )

    /**
     * This override and the others returning null accept their descriptor and produce nothing.
     */
    override fun A(descriptor: wa.U_2, data: Any): Any? {
        return null
    }

    override fun C(descriptor: wa.x_2, data: Any): Any? {
        return null
    }

    override fun a(descriptor: wa.K_2, data: Any): Any? {
        // Counts how many of u and v are set, giving 0, 1 or 2; for example, u set and v null
        // gives 1, so with g true na.M_2 is built.
        val typeKindCount = (if (descriptor.u != null) 1 else 0) + (if (descriptor.v != null) 1 else 0)

        // The g flag selects the na.K_2/M_2/O_2 family, otherwise the b0_2/e0_2/h0_2 family, each
        // indexed by the count.
        return if (descriptor.g) {
            when (typeKindCount) {
                0 -> na.K_2(target as na.G, descriptor)
                1 -> na.M_2(target as na.G, descriptor)
                2 -> na.O_2(target as na.G, descriptor)
                else -> throw da.a_2("Unsupported property: $descriptor")
            }
        } else {
            when (typeKindCount) {
                0 -> b0_2(target as na.G, descriptor)
                1 -> e0_2(target as na.G, descriptor)
                2 -> h0_2(target as na.G, descriptor)
                else -> throw da.a_2("Unsupported property: $descriptor")
            }
        }
    }

    override fun b(data: Any): Iterable<*> {
        data as ta.e_2

        val symbol = target as sa.o_2

        // Entries whose q0().e()?.a() is not a ta.e_2 are dropped; for the rest, a non-null
        // symbol.f result replaces the entry, otherwise the entry itself is kept.
        return data.m()
            .f()
            .mapNotNull { supertype ->
                val declarationType = supertype.q0().e()?.a() as? ta.e_2 ?: return@mapNotNull null
                val actualDefaultImplIfAbstract = symbol.f(declarationType)
                actualDefaultImplIfAbstract ?: declarationType
            }
    }

    override fun c() {
        val fragment = target as GalleryFragment
        // requireActivity throws when the fragment is not attached, and in that case paywallOpened
        // stays unchanged.
        PaywallDeepLinks.launchPaywall(fragment.requireActivity(), null, GalleryFragmentAction(fragment, 7))
        fragment.paywallOpened = true
    }

    override fun close() {
        (target as AirArtResultActivity).onReportClosed()
    }

    override fun convert(data: Any): Any? {
        // Delegates to another converter held in target; a null result becomes Optional.empty().
        return Optional.ofNullable((target as m_2).convert(data))
    }

    /**
     * This, w and z all route to t, so they share its na.I_2 construction.
     */
    override fun d(descriptor: wa.M_2, data: Any): Any? {
        return t(descriptor, data)
    }

    override fun f(descriptor: wa.k_2, data: Any): Any? {
        return null
    }

    override fun g(descriptor: wa.g_2, data: Any): Any? {
        return null
    }

    override fun getRoot(): View? {
        return target as LinearLayout
    }

    override fun onIssueReported(issue: String) {
        val airArtResultActivity = target as AirArtResultActivity
        // Only this exact text can trigger the rating prompt; any other wording skips straight to
        // submission.
        if (issue == "It's well done") {
            // The date string uses the default locale; for example, count 1 with yesterday's date
            // shows the prompt and raises the count to 2, after which no prompt appears again.
            val format = SimpleDateFormat("ddMMyyyy")
            val currentDate = format.format(Date())
            // The pre-rating prompt is offered at most twice and never twice on the same day
            if (AppPreferences.getRatingCount() < 2 && currentDate != AppPreferences.getRatingDate()) {
                // Date and count are stored before the dialog is shown, so a dismissed prompt
                // still uses up one of the two chances.
                AppPreferences.setRatingDate(currentDate)
                AppPreferences.setRatingCount(AppPreferences.getRatingCount() + 1)
                val preRatingDialog = ActionDialog(0)
                // Action codes 2, 4 and 3 go to the first, second and third slots respectively.
                preRatingDialog.firstAction = ResultActivityAction(airArtResultActivity, 2)
                preRatingDialog.thirdAction = ResultActivityAction(airArtResultActivity, 3)
                preRatingDialog.secondAction = ResultActivityAction(airArtResultActivity, 4)
                preRatingDialog.show(airArtResultActivity.dialogFragmentManager(), "PreRatingDialog")
            }
        }
        // Submission runs for every issue text, including the one that also opened the rating
        // prompt.
        wb.E_2.v(wb.b0_2.a, wb.N_2.b, null, ReportIssueTask(airArtResultActivity, issue, null), 2)
        val timedDialog = TimedDialog()
        // The timeout action is attached before show so it is in place for the dialog's whole
        // life.
        timedDialog.onTimeout = ResultActivityAction(airArtResultActivity, 5)
        timedDialog.show(airArtResultActivity.dialogFragmentManager(), "ReportSubmittedDialog")
    }

    override fun o(descriptor: wa.E_2, data: Any): Any? {
        return null
    }

    override fun onAdClicked(baseAd: com.vungle.ads.g_2) {
        val vungleMediationAdapter: VungleInterstitialAdapter = target as VungleInterstitialAdapter
        // Each Vungle callback forwards only when the adapter's listener from k is non-null; here
        // a click is forwarded as a click.
        if (VungleInterstitialAdapter.k(vungleMediationAdapter) != null) {
            VungleInterstitialAdapter.k(vungleMediationAdapter).onAdClicked(vungleMediationAdapter)
        }
    }

    override fun onAdDismissed() {
    }

    override fun onAdEnd(baseAd: com.vungle.ads.g_2) {
        val vungleMediationAdapter: VungleInterstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleMediationAdapter) != null) {
            // Vungle's end event is reported to the mediation listener as a close.
            VungleInterstitialAdapter.k(vungleMediationAdapter).onAdClosed(vungleMediationAdapter)
        }
    }

    override fun onAdFailedToLoad(baseAd: com.vungle.ads.g_2, error: VungleError) {
        // The Vungle error is converted and logged before the listener, if any, is told the load
        // failed.
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val vungleMediationAdapter: VungleInterstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleMediationAdapter) != null) {
            VungleInterstitialAdapter.k(vungleMediationAdapter).onAdFailedToLoad(
                vungleMediationAdapter,
                adError,
            )
        }
    }

    /**
     * A play failure is only logged and not forwarded to any listener.
     */
    override fun onAdFailedToPlay(baseAd: com.vungle.ads.g_2, error: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(baseAd: com.vungle.ads.g_2) {
    }

    override fun onAdLeftApplication(baseAd: com.vungle.ads.g_2) {
        val vungleMediationAdapter: VungleInterstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleMediationAdapter) != null) {
            VungleInterstitialAdapter.k(vungleMediationAdapter)
                .onAdLeftApplication(vungleMediationAdapter)
        }
    }

    override fun onAdLoaded() {
        // Stores loadRequest.b into the b table of loadRequest.d under key c.a, replacing whatever
        // that key held.
        val loadRequest = target as B8.g_2
        (loadRequest.d as g9.a_2).b[(loadRequest.c as e9.c_2).a] = loadRequest.b as m9.c_2
    }

    override fun onAdShowed() {
        val pangleNativeAd: PangleNativeAd = target as PangleNativeAd
        // Impression and click reports are sent only when the native ad's callback f has been set.
        val callback: MediationAdCallback? = pangleNativeAd.f
        if (callback != null) {
            callback.reportAdImpression()
        }
    }

    override fun onAdStart(baseAd: com.vungle.ads.g_2) {
        val vungleMediationAdapter: VungleInterstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleMediationAdapter) != null) {
            // Vungle's start event is reported to the mediation listener as the ad opening.
            VungleInterstitialAdapter.k(vungleMediationAdapter).onAdOpened(vungleMediationAdapter)
        }
    }

    /**
     * The token is passed through as received, including null.
     */
    override fun onBiddingTokenCollected(token: String?) {
        (target as SignalCallbacks).onSuccess(token)
    }

    override fun r(descriptor: wa.B_2, data: Any): Any? {
        return null
    }

    override fun t(descriptor: ta.t_2, data: Any): Any? {
        // Every descriptor reaching this method is wrapped in na.I_2 with the na.G target.
        return na.I_2(target as na.G, descriptor)
    }

    override fun w(descriptor: wa.L_2, data: Any): Any? {
        return t(descriptor, data)
    }

    override fun x(descriptor: wa.C_2, data: Any): Any? {
        return null
    }

    override fun y(descriptor: wa.z_2, data: Any): Any? {
        return null
    }

    override fun z(descriptor: wa.l_2, data: Any): Any? {
        return t(descriptor, data)
    }

    override fun onAdClicked() {
        val pangleNativeAd: PangleNativeAd = target as PangleNativeAd
        val callback: MediationAdCallback? = pangleNativeAd.f
        if (callback != null) {
            callback.reportAdClicked()
        }
    }

    override fun onAdLoaded(baseAd: com.vungle.ads.g_2) {
        val vungleMediationAdapter: VungleInterstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleMediationAdapter) != null) {
            VungleInterstitialAdapter.k(vungleMediationAdapter).onAdLoaded(vungleMediationAdapter)
        }
    }
}
