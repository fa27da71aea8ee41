/*
 * Packs one deferred job into a Runnable: the constructor keeps four untyped values and an integer
 * selector, and run chooses the job by the selector and casts the values to the types that job
 * needs. Selectors 0 to 6 hold their own logic: scheduling a transport event with callback
 * reporting, rescheduling work, persisting user metadata, two reflective invocations through a
 * dynamic proxy, click-label prediction and releasing an audio track. Selectors 7 to 21 only
 * forward the values to static helpers, and every other selector calls init on
 * MintegralMediationAdapter.b. A value of the wrong type makes its cast throw out of run unless
 * that cast sits inside a try.
 */
package app.dispatch

import app.audio.AudioSink
import app.audio.AudioTrackConfig
import app.audio.ListenerNotifier
import app.backends.DecoratingBackend
import app.holder.MediaCacheManager
import app.common.WorkId
import app.crash.UserMetadata
import app.crash.persist.MetadataFileStore
import app.crash.persist.MetadataJson
import app.crash.util.IoUtils
import app.guard.CrashShield
import app.listeners.AudioListener
import app.model.ModelRunner
import app.schedule.ScheduleCallback
import app.store.EventStore
import app.suggest.FeatureHelper
import app.suggest.PredictionHistory
import app.suggest.ViewClickListener
import app.transport.TransportContext
import app.transport.TransportEvent
import app.util3.CompatUtils
import app.util3.OptionViewHolder
import app.util3.ProxyHandler
import app.util3.ProxyHolder
import app.util3.RequestData
import app.work.WorkScheduler
import app.work.WorkSchedulers

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView

import androidx.work.impl.WorkDatabase

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c2
import com.applovin.impl.d2_2
import com.applovin.impl.e1_2
import com.applovin.impl.k0_2
import com.applovin.impl.m2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q1
import com.applovin.impl.q2_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.I_2
import com.facebook.k_2
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.ump.FormError
import com.vungle.ads.internal.load.c_2

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference

import org.json.JSONObject

// Runs one of several deferred tasks, chosen by [type], on the values it was built with.
class TaskRunnable(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val type: Int) : Runnable {

    /**
     * The suppression covers generic casts such as List<WorkScheduler> and Map<String, String>;
     * only the outer List or Map type is checked at run time, so a wrong element type fails later,
     * where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            // Reports the outcome through the callback: an IllegalArgumentException when no
            // backend has the context's name, null after the decorated event has gone through the
            // store's critical section, or the caught exception.
            0 -> {
                val context = second as TransportContext
                val backendName = context.backendName
                val callback = third as ScheduleCallback
                val event = fourth as TransportEvent?
                val scheduler = first as TransportScheduler
                val logger = TransportScheduler.LOGGER
                try {
                    // A missing backend is a normal outcome handed to the caller, not an exception
                    // thrown out of run.
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend cast and the decoration sit inside the try, so a backend of
                        // another type or a failing decorate reaches the callback as the caught
                        // exception instead of escaping run.
                        val decorated = (backend as DecoratingBackend).decorate(event)
                        val guard = scheduler.guard
                        val task = ScheduleTask(scheduler, context, decorated, 0)
                        (guard as EventStore).runCriticalSection(task)
                        // Null is passed only after runCriticalSection has returned without
                        // throwing.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }

            // Cancels the work id in every scheduler of the list, then makes one scheduling pass
            // over the same list with the given configuration and database; an empty list skips
            // the loop but still calls schedule.
            1 -> {
                val schedulers = first as List<WorkScheduler>
                for (scheduler in schedulers) {
                    // The WorkId cast runs inside the loop, so with an empty list a wrong second
                    // value is never checked.
                    scheduler.cancel((second as WorkId).id)
                }
                WorkSchedulers.schedule(third as androidx.work.a_2?, fourth as WorkDatabase?, schedulers)
            }

            2 -> {
                // Persists the session's metadata in three independent steps: the user id file,
                // then the custom keys, then the entries; each step is skipped when it has nothing
                // to write.
                val metadata = first as UserMetadata
                val reference = (metadata.userId as AtomicMarkableReference<*>).reference as String?
                val sessionId = second as String
                val store = metadata.metadataStore as MetadataFileStore
                // Persist the current user id before the keys and entries.
                if (reference != null) {
                    val userId = (metadata.userId as AtomicMarkableReference<*>).reference as String?
                    val file = store.fileStore.getSessionFile(sessionId, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        // A user id of u1 is stored under the single key userId.
                        val json: JSONObject = MetadataJson()
                        json.put("userId", userId)
                        val text = json.toString()
                        // FileOutputStream opens without append, so any earlier content of the
                        // session's user-data file is replaced; text is encoded with the store's
                        // charset.
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataFileStore.CHARSET))
                        writer.write(text)
                        writer.flush()
                    } catch (e: Exception) {
                        // A failure here is only logged, so the keys and entries below are still
                        // written.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // Runs on success and failure alike; writer is still null if opening the
                        // stream threw before the assignment.
                        IoUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }
                val keys = third as Map<String, String>
                // With an empty key map no key data is written for the session.
                if (keys.isNotEmpty()) {
                    store.writeKeyData(sessionId, keys, false)
                }
                val entries = fourth as List<Any?>
                if (entries.isNotEmpty()) {
                    store.writeEntries(sessionId, entries)
                }
            }

            3 -> {
                // Builds a proxy implementing the holder's listener interface, whose calls go to a
                // ProxyHandler holding the holder and the completion runnable, then invokes the
                // holder's method with the built parameters and that proxy.
                val optionViewHolder = first as OptionViewHolder
                val completion = second as Runnable?
                val request = third as RequestData?
                val items = fourth as ArrayList<*>?
                if (!CrashShield.isCrashing(OptionViewHolder::class.java)) {
                    try {
                        val listenerClass = optionViewHolder.listenerClass
                        // The interface's own class loader is used because the proxy's interfaces
                        // must be visible from the loader it is defined in.
                        val newProxyInstance = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf<Class<*>>(listenerClass),
                            ProxyHandler(optionViewHolder, completion, 0)
                        )
                        val params = optionViewHolder.paramsBuilder.build(request, items)
                        val targetClass = optionViewHolder.targetClass
                        val method = optionViewHolder.method
                        var target: Any? = null
                        // The per-instance crash flag is checked apart from the class-wide one; a
                        // failure reading target is reported against the instance only, and the
                        // call proceeds.
                        if (!CrashShield.isCrashing(optionViewHolder)) {
                            try {
                                target = optionViewHolder.target
                            } catch (t: Throwable) {
                                CrashShield.handle(optionViewHolder, t)
                            }
                        }
                        // A skipped or failed read of target leaves it null, and the invocation
                        // still goes ahead with that null.
                        CompatUtils.invokeMethodSafely(targetClass, target, method, params, newProxyInstance)
                    } catch (t: Throwable) {
                        // Any other Throwable in this job is reported against the OptionViewHolder
                        // class.
                        CrashShield.handle(OptionViewHolder::class.java, t)
                    }
                }
            }

            4 -> {
                // Same flow as type 3, except that the completion is wrapped in a one-element
                // array, the handler gets a trailing 1, and nothing is invoked when buildParams
                // returns null.
                val proxyHolder = first as ProxyHolder
                val completion = second as Runnable?
                val request = third as RequestData?
                val items = fourth as ArrayList<*>?
                if (!CrashShield.isCrashing(ProxyHolder::class.java)) {
                    try {
                        val listenerClass = proxyHolder.listenerClass
                        val newProxyInstance = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf<Class<*>>(listenerClass),
                            ProxyHandler(proxyHolder, arrayOf<Any?>(completion), 1)
                        )
                        val params = proxyHolder.buildParams(request, items)
                        // A null parameter array means no call is made and the proxy built above
                        // goes unused.
                        if (params != null) {
                            val targetClass = proxyHolder.targetClass
                            val method = proxyHolder.method
                            var target: Any? = null
                            if (!CrashShield.isCrashing(proxyHolder)) {
                                try {
                                    target = proxyHolder.target
                                } catch (t: Throwable) {
                                    CrashShield.handle(proxyHolder, t)
                                }
                            }
                            CompatUtils.invokeMethodSafely(targetClass, target, method, params, newProxyInstance)
                        }
                    } catch (t: Throwable) {
                        CrashShield.handle(ProxyHolder::class.java, t)
                    }
                }
            }

            5 -> {
                // Classifies a click: dense features from the view JSON and a text feature from
                // the button text, the listener's screen name and a lowercased string go to
                // ModelRunner.predict with 2 as first argument, and the first result is kept for
                // pathId.
                val viewJson = first as JSONObject?
                val buttonText = second as String
                val listener = third as ViewClickListener
                val pathId = fourth as String?
                if (!CrashShield.isCrashing(ViewClickListener::class.java)) {
                    try {
                        // The inner catch takes every Exception and drops it, so only Errors and
                        // other non-Exception throwables reach the outer handler and CrashShield.
                        try {
                            val normalized = I_2.l(k_2.a()).lowercase(Locale.getDefault())
                            val features = FeatureHelper.denseFeatures(normalized, viewJson)
                            val text = FeatureHelper.textFeature(buttonText, listener.screenName, normalized)
                            // Without dense features no prediction runs and nothing is saved for
                            // pathId, though the text feature was still computed.
                            if (features != null) {
                                val results = ModelRunner.predict(2, arrayOf(features), arrayOf(text))
                                if (results != null) {
                                    val label = results[0]
                                    PredictionHistory.save(pathId, label)
                                    // Every label goes into the history, but only labels other
                                    // than "other" are recorded with the button text and features.
                                    if (label != "other") {
                                        FeatureHelper.recordResult(label, buttonText, features)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // prediction failures are ignored
                        }
                    } catch (t: Throwable) {
                        CrashShield.handle(ViewClickListener::class.java, t)
                    }
                }
            }

            6 -> {
                // Flushes and releases the track; the finally block then notifies the listener and
                // updates the shared release count even when either call throws.
                val track = first as AudioTrack
                val listener = second as AudioListener?
                val handler = third as Handler
                val config = fourth as AudioTrackConfig?
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The notification is posted only when a listener exists and the handler's
                    // looper thread is still alive, since a dead thread would never run it.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(ListenerNotifier(0, listener, config))
                    }
                    // The shared release executor is shut down once no release is pending.
                    synchronized(AudioSink.RELEASE_LOCK) {
                        // Example: with two releases pending, the first to finish leaves the count
                        // at 1 and keeps the executor; the second brings it to 0, shuts the
                        // executor down and clears the field, all under the same lock.
                        if (--AudioSink.pendingReleaseCount == 0) {
                            AudioSink.releaseExecutor.shutdown()
                            AudioSink.releaseExecutor = null
                        }
                    }
                }
            }

            // Types 7 to 21 do no work of their own: each casts the four values to the helper's
            // parameter types and passes them on, in slot order unless noted.
            7 -> d2_2.a(first as d2_2?, second as String?, third as c2?, fourth as JSONObject?)

            8 -> e1_2.c(first as e1_2?, second as com.applovin.impl.adview.a_2?, third as Activity?, fourth as String?)

            9 -> com.applovin.impl.j_2.a(
                first as com.applovin.impl.j_2?,
                second as com.applovin.impl.j_2.b_2?,
                third as String?,
                fourth as String?
            )

            10 -> {
                // The view group from the second slot is passed last, after the activity and
                // observer from the third and fourth slots.
                val m2 = first as m2_2?
                val parent = second as ViewGroup?
                m2_2.e(m2, third as Activity?, fourth as AppLovinFullscreenAdViewObserver?, parent)
            }

            11 -> MaxFullscreenAdImpl.p(
                first as MaxFullscreenAdImpl?,
                second as Activity?,
                third as Context?,
                fourth as com.applovin.impl.i_2?
            )

            12 -> MaxFullscreenAdImpl.d(first as MaxFullscreenAdImpl?, second as String?, third as String?, fourth as Activity?)

            13 -> {
                // The third and fourth values are passed first, followed by the values from the
                // first and second slots.
                val consentFlow = first as com.applovin.impl.privacy.cmp.a_2?
                val formError = second as FormError?
                com.applovin.impl.privacy.cmp.a_2.d(
                    third as k0_2?,
                    fourth as com.applovin.impl.privacy.cmp.a_2.a_3?,
                    consentFlow,
                    formError
                )
            }

            14 -> q1.e(first as q1?, second as String?, third as String?, fourth as Throwable?)

            15 -> q2_2.j(
                first as AppLovinAdViewEventListener?,
                second as AppLovinAd?,
                third as AppLovinAdView?,
                fourth as AppLovinAdViewDisplayErrorCode?
            )

            16 -> EventServiceImpl.b(
                first as EventServiceImpl?,
                second as String?,
                third as Map<String, String>?,
                fourth as Map<String, String>?
            )

            17 -> {
                val file = second as File?
                com.applovin.impl.sdk.c_2.b(
                    first as com.applovin.impl.sdk.c_2?,
                    file,
                    third as com.applovin.impl.sdk.c_2.c_3?,
                    fourth as com.applovin.impl.sdk.c_2.a_2?
                )
            }

            18 -> ImageViewUtils.e(first as String?, second as com.applovin.impl.sdk.k_2?, third as ImageView?, fourth as Uri?)

            19 -> {
                // The cast to Lazy<Nothing>? checks only that the value is a Lazy, whatever its
                // element type.
                val platform = fourth
                com.vungle.ads.internal.m_2.c(
                    first as Context?,
                    second as String?,
                    third as com.vungle.ads.internal.m_2?,
                    platform as Lazy<Nothing>?
                )
            }

            20 -> c_2.c.a(
                first as File?,
                second as c_2.c?,
                third as com.vungle.ads.internal.downloader.i_2?,
                fourth as c_2?
            )

            21 -> com.vungle.ads.internal.load.f_2.a(
                first as com.vungle.ads.internal.load.e_2?,
                second as com.vungle.ads.internal.util.m_2?,
                third as com.vungle.ads.internal.downloader.j_2?,
                fourth as com.vungle.ads.internal.executor.e_2?
            )

            else -> {
                // Every type outside 0 to 21 lands here: the map from the second slot and the
                // context from the third go to init, with a MediaCacheManager built from that
                // context and the fourth slot's callback as listener.
                val sdk = MintegralMediationAdapter.b
                val callback = fourth as InitializationCompleteCallback?
                val context = third as Context?
                val listener = MediaCacheManager(context, callback)
                sdk.init(second as Map<String, String>?, context, listener)
            }
        }
    }
}
