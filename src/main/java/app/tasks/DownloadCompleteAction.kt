/*
 * Runs one deferred piece of work chosen by taskId. The constructor only stores three untyped
 * values, and run casts target, argument and extra to the types its branch expects. Some branches
 * do real work: recording a non-fatal error event, finishing a background worker, loading emoji
 * font metadata, two reflective billing queries, a surface sync, media period tracking and login
 * results. The rest hand the three values unchanged to a static method. A taskId that does not
 * match the values' types is not caught at construction; the cast fails only when run executes.
 */
package app.tasks

import tracking.AdTimeTracker

import common.FeatureHost

import player.ExoPlayerWrapper
import player.ForwardingListener
import player.PeriodQueue

import analytics.AnalyticsCollector
import analytics.PeriodQueueTracker
import billing.BillingClientWrapper
import billing.BillingReflection
import billing.ProductQueryClientWrapper
import billing.PurchaseQuery
import billing.QueryListenerHandler
import billing.QueryResponseHandler
import callbacks.ResultCallback
import checks.Checks
import crashshield.CrashShield
import emoji.EmojiLoader
import emoji.FontMetadataLoader
import emoji.LoaderCallback
import emoji.MetadataLoader
import events.EventMetadata
import futures.SettableResultFuture
import loading.LoadCallback
import reporting.SessionReporter
import runnables.DeferredRunnable
import runnables.SyncCallback
import source.MediaLoadData
import source.MediaPeriodId
import surfacecompat.SurfaceControlCalls
import synccompat.SyncGroupFactory
import transactioncompat.TransactionFactory
import video.SurfaceSyncHelper
import workruntime.ExecutionListener
import workruntime.WorkProcessor
import workruntime.WorkerWrapper
import workspecs.WorkSpecs

import android.app.Activity
import android.content.ContentResolver
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.window.SurfaceSyncGroup

import com.applovin.impl.a5_2
import com.applovin.impl.b5_2
import com.applovin.impl.c2
import com.applovin.impl.c4_2
import com.applovin.impl.d2_2
import com.applovin.impl.e1_2
import com.applovin.impl.h7_2
import com.applovin.impl.i8_2
import com.applovin.impl.l8_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n5_2
import com.applovin.impl.q2_2
import com.applovin.impl.q4_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v1_2
import com.applovin.impl.y0_2
import com.applovin.impl.z2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.common.collect.ImmutableList
import com.qonversion.android.sdk.internal.FacebookAttribution

import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

// Runs one of several deferred callbacks; taskId selects which one and how the other values are used.
class DownloadCompleteAction(val target: Any?, val argument: Any?, val extra: Any?, val taskId: Int) :
    Runnable {
    /**
     * Ids 0 through 28 each have their own branch; any other id, negative ones included, falls to
     * the else branch, which needs a FacebookAttribution, a ContentResolver and a WeakReference.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val controller = (target as ErrorReport).controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val crashHandler = controller.crashHandler
                // Nothing is written while a crash handler exists and reports that it is already
                // handling an exception; with no crash handler the event goes ahead.
                if (crashHandler == null || !crashHandler.handlingException.get()) {
                    // Integer division truncates to whole seconds, so 12345 ms becomes 12.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // With no open session the event is dropped after the warning; it is not
                    // queued for later.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.", null
                        )
                    } else {
                        // extra must be a Map; it becomes part of the event metadata together with
                        // the session id and the seconds timestamp.
                        val metadata = EventMetadata(sessionId, timestampSeconds, extra as Map<*, *>)
                        val reporter: SessionReporter = controller.sessionReporter
                        val message = "Persisting non-fatal event for session " + sessionId
                        // Level 2 is Log.VERBOSE, so this message is logged only when verbose
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // argument must be the Throwable; it is persisted with the current thread,
                        // the type "error" and a final flag of false.
                        reporter.persistEvent(argument as Throwable, thread, "error", metadata, false)
                    }
                }
            }
            1 -> {
                val processor = target as WorkProcessor
                val future = argument as SettableResultFuture<*>
                val wrapper = extra as WorkerWrapper
                // Starts as true, so an interrupted wait or a failed future still reports
                // reschedule = true.
                var reschedule = true
                try {
                    // get blocks until the future completes, so this branch must run on a thread
                    // that may wait.
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Cleanup, logging and listener notification all happen under processor.lock, so
                // code that also takes the lock sees them as one step.
                synchronized(processor.lock) {
                    val id = WorkSpecs.generationalId(wrapper.workSpec)
                    val workSpecId = id.workSpecId
                    // Identity check: the entry is cleaned up only if it still maps to this exact
                    // wrapper, so a newer wrapper registered under the same id is left alone.
                    if (processor.getWorkerWrapper(workSpecId) === wrapper) {
                        processor.cleanUpWorker(workSpecId)
                    }
                    androidx.work.s_2.d().a(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Every outer listener receives the generational id and the reschedule flag,
                    // and the calls are made while the lock is still held.
                    for (listener in processor.outerListeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }
            2 -> {
                val loader = target as EmojiLoader
                val callback = argument as LoadCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    // A null config throws here, and the catch below turns that into onFailed like
                    // any other error.
                    val config = AdTimeTracker.createEmojiConfig(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is assigned under the loader's own lock before load starts. The
                    // loader then receives a LoaderCallback wrapping the same callback and
                    // executor.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    (config.metadataLoader as MetadataLoader).load(LoaderCallback(callback, executor))
                } catch (e: Throwable) {
                    // Any failure, including a missing font provider, is reported to the callback,
                    // and then the executor is shut down. This branch does not shut the executor
                    // down on success.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            3 -> {
                val wrapper = target as BillingClientWrapper
                val query = argument as PurchaseQuery
                val callback = extra as Runnable
                // The whole query is skipped while CrashShield flags BillingClientWrapper as
                // crashing; errors thrown inside are reported against the class.
                if (!CrashShield.isObjectCrashing(BillingClientWrapper::class.java)) {
                    try {
                        val listenerClass = wrapper.listenerClass
                        // A dynamic proxy implements listenerClass and routes every call on it to
                        // a QueryResponseHandler holding the wrapper, the query and the callback.
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader, arrayOf<Class<*>>(listenerClass),
                            QueryResponseHandler(wrapper, query, callback)
                        )
                        val clientClass = wrapper.clientClass
                        val queryMethod = wrapper.queryMethod
                        var client: Any? = null
                        // If the wrapper instance is flagged, or reading billingClient throws,
                        // client stays null.
                        if (!CrashShield.isObjectCrashing(wrapper)) {
                            try {
                                client = wrapper.billingClient
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(wrapper, e)
                            }
                        }
                        // queryMethod is invoked reflectively with the product type and the proxy
                        // listener, even when client is null.
                        BillingReflection.invokeMethod(clientClass, client, queryMethod, query.productType, listener)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(BillingClientWrapper::class.java, e)
                    }
                }
            }
            4 -> {
                val wrapper = target as ProductQueryClientWrapper
                val query = argument as PurchaseQuery
                val callback = extra as Runnable
                if (!CrashShield.isObjectCrashing(ProductQueryClientWrapper::class.java)) {
                    try {
                        val listenerClass = wrapper.listenerClass
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader, arrayOf<Class<*>>(listenerClass),
                            QueryListenerHandler(wrapper, arrayOf<Any?>(query, callback), 1)
                        )
                        val clientClass = wrapper.clientClass
                        val queryMethod = wrapper.queryMethod
                        var params: Any? = null
                        // Same rule as in the previous branch: client is null when the wrapper is
                        // flagged or reading it throws.
                        val client: Any? = if (!CrashShield.isObjectCrashing(wrapper)) {
                            try {
                                wrapper.billingClient
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(wrapper, e)
                                null
                            }
                        } else {
                            null
                        }
                        val builderClass = wrapper.paramsBuilderClass
                        if (!CrashShield.isObjectCrashing(wrapper)) {
                            try {
                                // Built in three reflective calls, innermost first:
                                // newBuilderMethod on paramsClass with a null receiver, then
                                // setTypeMethod with the product type on that builder, then
                                // buildMethod. If any step throws, params stays null.
                                params = BillingReflection.invokeMethod(
                                    builderClass,
                                    BillingReflection.invokeMethod(
                                        builderClass,
                                        BillingReflection.invokeMethod(wrapper.paramsClass, null, wrapper.newBuilderMethod),
                                        wrapper.setTypeMethod,
                                        query.productType
                                    ),
                                    wrapper.buildMethod
                                )
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(wrapper, e)
                            }
                        }
                        // The query runs with whatever params resulted, null included, and with
                        // the proxy listener.
                        BillingReflection.invokeMethod(clientClass, client, queryMethod, params, listener)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ProductQueryClientWrapper::class.java, e)
                    }
                }
            }
            5 -> {
                val helper = target as SurfaceSyncHelper
                val rootSurfaceControl: AttachedSurfaceControl? = (argument as SurfaceView).rootSurfaceControl
                // Without a root surface control nothing happens, and extra is not run.
                if (rootSurfaceControl != null) {
                    val group: SurfaceSyncGroup = SyncGroupFactory.newGroup()
                    // The new group is stored on the helper before the root surface control is
                    // added to it.
                    helper.syncGroup = group
                    // checkState fails if the group rejects the root surface control. In that case
                    // extra is not run and no transaction is applied.
                    Checks.checkState(group.add(rootSurfaceControl, SyncCallback(10)))
                    (extra as DeferredRunnable).run()
                    // This runs only after extra has run; a fresh transaction is handed to
                    // applyOnDraw for the root surface control.
                    SurfaceControlCalls.applyOnDraw(rootSurfaceControl, TransactionFactory.newTransaction())
                }
            }
            6 -> {
                val queue = target as PeriodQueue
                // The builder is turned into a list once here, and that list is copied into the
                // tracker below.
                val list: List<*> = (argument as ImmutableList.Builder<*>).build()
                val collector: AnalyticsCollector = queue.analyticsCollector
                // The !! throws if the collector has no player yet.
                val player: FeatureHost = collector.player!!
                val tracker: PeriodQueueTracker = collector.queueTracker
                tracker.mediaPeriodQueue = ImmutableList.copyOf(list as List<MediaPeriodId>)
                // An empty queue leaves the previous playing and reading periods in place. For a
                // queue [A, B] with extra C, playing becomes A and reading becomes C.
                if (!list.isEmpty()) {
                    tracker.playingPeriod = list[0] as MediaPeriodId
                    tracker.readingPeriod = extra as MediaPeriodId
                }
                // The current player period is computed only when unset, using the new queue and
                // playing period.
                if (tracker.currentPlayerPeriod == null) {
                    tracker.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(
                        player, tracker.mediaPeriodQueue, tracker.playingPeriod, tracker.period
                    )
                }
                // The player must be an ExoPlayerWrapper; the tracker's timelines are then
                // refreshed from its current timeline.
                tracker.updateTimelines((player as ExoPlayerWrapper).currentTimeline())
            }
            7 -> {
                // The owner's event listener must be an AnalyticsCollector, or the cast fails.
                val handler = (target as ForwardingListener).owner.eventListener as AnalyticsCollector
                // The pair holds an Int and a MediaPeriodId, which are passed on with extra as the
                // MediaLoadData.
                val inputIndexToOutputFormat = argument as Pair<Int, MediaPeriodId>
                handler.onMediaLoadData(
                    inputIndexToOutputFormat.first,
                    inputIndexToOutputFormat.second,
                    extra as MediaLoadData
                )
            }
            // Ids 8 through 26 cast each value to a nullable type and pass all three to a static
            // method. A null value passes through, but a value of the wrong type fails its cast.
            8 -> com.applovin.impl.adview.a_2.o(
                target as com.applovin.impl.adview.a_2?, argument as String?, extra as String?
            )
            9 -> c4_2.g(target as c4_2?, argument as View?, extra as List<*>?)
            10 -> c4_2.a(target as c4_2?, argument as String?, extra as Runnable?)
            11 -> d2_2.b(target as d2_2?, argument as c2?, extra as List<*>?)
            12 -> e1_2.b(target as e1_2?, argument as com.applovin.impl.sdk.ad.b_2?, extra as ResultCallback?)
            13 -> e1_2.a(target as e1_2?, argument as List<*>?, extra as ResultCallback?)
            14 -> h7_2.b(
                target as com.applovin.impl.sdk.k_2?, argument as String?, extra as com.applovin.impl.sdk.ad.b_2?
            )
            15 -> i8_2.d(
                target as i8_2?, argument as com.applovin.impl.sdk.network.e_2?, extra as AppLovinPostbackListener?
            )
            16 -> l8_2.d(target as WebView?, argument as String?, extra as q4_2?)
            17 -> MaxAdViewImpl.l(
                target as MaxAdViewImpl?,
                argument as com.applovin.impl.mediation.ads.a_2.a_3?,
                extra as com.applovin.impl.i_2?
            )
            18 -> MaxFullscreenAdImpl.b_2.a(target as MaxFullscreenAdImpl.b_2?, argument as z2_2?, extra as MaxAd?)
            19 -> MaxFullscreenAdImpl.b_2.b(target as MaxFullscreenAdImpl.b_2?, argument as String?, extra as MaxError?)
            20 -> n5_2.e(target as n5_2?, argument as b5_2?, extra as a5_2.a_2?)
            21 -> q2_2.Q(target as MaxAdReviewListener?, argument as String?, extra as MaxAd?)
            22 -> q4_2.a(target as q4_2?, argument as Executor?, extra as q4_2.b_2?)
            23 -> com.applovin.impl.sdk.network.b_2.e(
                target as com.applovin.impl.sdk.network.b_2?,
                argument as com.applovin.impl.sdk.network.d_2?,
                extra as AppLovinPostbackListener?
            )
            24 -> ImageViewUtils.g(target as com.applovin.impl.sdk.k_2?, argument as Bitmap?, extra as ImageView?)
            25 -> v1_2.l(target as v1_2?, argument as com.applovin.impl.b_2?, extra as q4_2?)
            26 -> y0_2.b(target as y0_2?, argument as com.applovin.impl.u0_2?, extra as Activity?)
            27 -> {
                val handler = target as CustomTabLoginMethodHandler
                val request = argument as LoginClient.Request
                val values = extra as Bundle
                // A FacebookException from either call leads to p being called again with the
                // request, a null bundle and the exception.
                try {
                    handler.i(values, request)
                    handler.p(request, values, null)
                } catch (e: FacebookException) {
                    handler.p(request, null, e)
                }
            }
            28 -> {
                val handler = target as NativeAppLoginMethodHandler
                val request = argument as LoginClient.Request
                val values = extra as Bundle
                try {
                    handler.i(values, request)
                    handler.o(values, request)
                } catch (e: FacebookServiceException) {
                    // This catch has to precede the FacebookException one, because a service
                    // exception is also a FacebookException. The arguments come from the request
                    // error: its d, a() and b as a string.
                    val requestError: FacebookRequestError = e.b
                    handler.n(request, requestError.d, requestError.a(), requestError.b.toString())
                } catch (e: FacebookException) {
                    // For other Facebook exceptions only the message is passed, with null for the
                    // remaining two arguments.
                    handler.n(request, null, e.message, null)
                }
            }
            else -> FacebookAttribution.a(
                target as FacebookAttribution, argument as ContentResolver, extra as WeakReference<*>
            )
        }
    }
}
