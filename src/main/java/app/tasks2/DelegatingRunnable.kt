/*
 * Runs one deferred callback chosen by taskId, first casting the stored target and argument to the
 * types that branch expects. Most branches forward to a single static helper of an ad,
 * attribution, analytics or caching library. A few carry their own logic: posting to a handler,
 * draining Facebook request callbacks, queueing an app event with a delayed flush, and recording
 * which Facebook kits are on the classpath. The instance holds no mutable state, so posting the
 * same object again runs the same branch each time.
 */
package app.tasks2

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.MotionEvent
import android.webkit.WebView
import app.core.TaggedHandler
import app.holder.BindingHolder
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.m2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.common.base.Supplier
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.common.collect.ImmutableCollection
import com.google.common.util.concurrent.Callables
import com.google.common.util.concurrent.T_2
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.vungle.ads.VungleError
import com.vungle.ads.internal.d_2
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.j_2
import com.vungle.ads.v_2
import guard.CrashGuard
import java.util.ArrayList
import java.util.concurrent.TimeUnit

// Runs one of several deferred callbacks, selected by taskId, on the given target and argument.
class DelegatingRunnable(val taskId: Int, val target: Any?, val argument: Any?) :
    Runnable {
    /**
     * Any taskId outside 0 to 28, including a negative one, falls to the final else branch. Each
     * cast throws ClassCastException when the stored object has another type, and a cast to a
     * non-null type such as Context or VungleError also throws on null.
     */
    override fun run() {
        when (taskId) {
            (0) -> {
                // Nullable cast, so a null argument reaches HandlerTask as a null event.
                val event = argument as DispatchEvent?
                val holder: BindingHolder = ((target as TaggedHandler).payload as VideoDao).bindingHolder
                // When the holder has no handler, the safe call skips posting and the event is
                // dropped without error.
                val handler = holder.handler as Handler?
                handler?.post(HandlerTask(holder, event, 9))
            }
            (1) -> ActivityHandler.U(argument as AdjustThirdPartySharing?, target as ActivityHandler?)
            (2) -> ActivityHandler.g(target as ActivityHandler?, argument as AdjustConfig?)

            (3) -> AppLovinFullscreenActivity.c(target as AppLovinFullscreenActivity?, argument as Long?)

            (4) -> AppLovinFullscreenActivity.d(target as AppLovinFullscreenActivity?, argument as m2_2?)

            (5) -> com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2?, argument as MotionEvent?)

            (6) -> com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2?, argument as WebView?)

            (7) -> com.applovin.impl.adview.a_2.p(target as com.applovin.impl.adview.a_2?, argument as AppLovinAd?)

            (8) -> com.applovin.impl.sdk.nativeAd.b_2.e(
                target as com.applovin.impl.sdk.nativeAd.b_2?,
                argument as AppLovinNativeAdImpl?
            )

            (9) -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener?, argument as AppLovinAd?)

            (10) -> {
                val requests = argument as com.facebook.q_2
                // Every element of target must be an android.util.Pair. Each pair's first is
                // called with its second before any callback in requests.d runs, so the callbacks
                // run only after all pairs have been handled.
                for (pair in (target as ArrayList<*>)) {
                    val p = pair as Pair<*, *>
                    (p.first as com.facebook.m_2).a(
                        p.second as com.facebook.r_2
                    )
                }
                // Callbacks run synchronously on the current thread in list order, and an
                // exception from one stops the rest.
                for (callback in requests.d) {
                    callback.a.run()
                }
            }

            (11) -> {
                val accessTokenAppId = target as com.facebook.appevents.b_2
                val appEvent = argument as com.facebook.appevents.e_2
                // When CrashGuard has disabled i_2, the event is not recorded at all. Otherwise
                // any Throwable below goes to CrashGuard.handle instead of escaping run().
                if (!CrashGuard.isDisabled(com.facebook.appevents.i_2::class.java)) {
                    try {
                        val eventStore = com.facebook.appevents.i_2.a
                        // The lookup and the add both happen under the store's lock. If d returns
                        // null for this id, the event is skipped without error.
                        synchronized(eventStore) {
                            eventStore.d(accessTokenAppId)?.a(appEvent)
                        }
                        com.facebook.appevents.l_2.c
                        // There are two outcomes. When k_2.i() is not 2 and a.c() is above 100,
                        // i_2.d(5) is called right away; otherwise a delayed run of i_2.d is
                        // scheduled. For example, with k_2.i() at 0 and a.c() at 101 the first
                        // path is taken, while at 100 the second is.
                        if (com.facebook.appevents.k_2.i() != 2 && com.facebook.appevents.i_2.a.c() > 100) {
                            com.facebook.appevents.i_2.d(5)
                        } else if (com.facebook.appevents.i_2.c == null) {
                            // A run is scheduled only while i_2.c is null, and the returned future
                            // is stored there, so further events do not schedule more runs while
                            // i_2.c stays set.
                            com.facebook.appevents.i_2.c = com.facebook.appevents.i_2.b.schedule(
                                com.facebook.appevents.i_2.d,
                                15L, TimeUnit.SECONDS
                            )
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(com.facebook.appevents.i_2::class.java, e)
                    }
                }
            }

            (12) -> {
                val accessTokenAppId = target as com.facebook.appevents.b_2
                val events = argument as com.facebook.appevents.t_2
                if (!CrashGuard.isDisabled(com.facebook.appevents.i_2::class.java)) {
                    try {
                        // Uses the same CrashGuard wrapping as the branch above, keyed on i_2,
                        // while the work itself is passed to j_2.s.
                        com.facebook.appevents.j_2.s(accessTokenAppId, events)
                    } catch (e: Throwable) {
                        CrashGuard.handle(com.facebook.appevents.i_2::class.java, e)
                    }
                }
            }

            (13) -> {
                val context = target as Context
                val logger = argument as com.facebook.appevents.l_2
                val bundle = Bundle()
                // classNames and keys are parallel arrays: position i in one pairs with position i
                // in the other and with bit i of the mask. Both must keep the same order and a
                // length of 11.
                val classNames = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val keys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included",
                    "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                    "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                    "billing_client_lib_included", "billing_service_lib_included"
                )
                var bitmask = 0
                // The bound 11 is fixed rather than taken from the arrays, so adding an entry to
                // both arrays also means raising this bound.
                for (index in 0 until 11) {
                    val className = classNames[index]
                    val key = keys[index]
                    try {
                        Class.forName(className)
                        bundle.putInt(key, 1)
                        // Example: if only the classes at positions 0 and 9 load, the mask becomes
                        // 1 or 512, which is 513, and the bundle holds core_lib_included and
                        // billing_client_lib_included set to 1.
                        bitmask = bitmask or (1 shl index)
                    } catch (e: ClassNotFoundException) {
                        // The kit is not bundled with the app.
                    }
                }
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The event is logged only when the mask differs from the stored value, which
                // defaults to 0, so with no kits found on a fresh install nothing is stored or
                // logged. The new mask is saved with apply, which writes in the background, before
                // the event is logged.
                if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.g(bundle, "fb_sdk_initialize")
                }
            }

            (14) -> RemovalListeners.a(
                target as RemovalListener<Any?, Any?>?,
                argument as RemovalNotification<Any?, Any?>?
            )

            (15) -> (target as T_2).b(argument as ImmutableCollection<*>?)

            (16) -> Callables.a(target as Supplier<*>?, argument as Runnable?)

            (17) -> AdvertisingProvider.a(target as Context, argument as AdvertisingProvider.Callback)

            (18) -> UnityAdsImplementation.a(target as IUnityAdsLoadListener?, argument as String?)

            (19) -> BiddingBaseManager.a(target as BiddingBaseManager?, argument as BiddingSignals?)

            (20) -> BiddingBaseManager.b(target as BiddingBaseManager?, argument as String?)

            (21) -> ShowOperationState.b(target as ShowOperationState?, argument as String?)

            (22) -> ShowOperationState.d(
                target as ShowOperationState?,
                argument as UnityAds.UnityAdsShowCompletionState?
            )

            (23) -> com.vungle.ads.g_2.a(target as com.vungle.ads.g_2, argument as VungleError)

            (24) -> j_2.a.b(target as j_2, argument as VungleError)

            (25) -> v_2.b.c(target as v_2, argument as VungleError)

            (26) -> d_2.a.e(target as d_2, argument as VungleError)

            (27) -> com.vungle.ads.internal.m_2.a(target as com.vungle.ads.internal.m_2, argument as VungleError)

            (28) -> c_2.c.b(target as c_2, argument as com.vungle.ads.internal.downloader.i_2)

            else -> com.vungle.ads.internal.network.e_2.a(
                target as com.vungle.ads.internal.network.e_2,
                argument as String
            )
        }
    }
}
