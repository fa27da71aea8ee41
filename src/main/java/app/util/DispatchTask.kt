/*
 * Runs one of 29 unrelated deferred jobs through a single Runnable: the constructor stores an
 * untyped target and an integer kind, and run() casts the target to the type that kind expects
 * before doing the job. Each kind must be paired with a target of the matching type, or the cast
 * throws ClassCastException at run time. Some kinds post this same instance again (slider,
 * auto-scroller and player cases), so one object drives a repeating loop. Other kinds drain a
 * blocking queue or a scheduler until they are interrupted or run out of work. Any kind outside
 * 0..28 falls to the refresh branch, and kind 14 is the default.
 */
package app.util

import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import appbar.ToolbarMenuBar
import autoscroll.AutoScroller
import app.holder.ReferenceCleaner
import batch.BatchTrigger
import batchtask.BatchHolderTask
import com.bytedance.sdk.openadsdk.core.pv.rh.txu
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.AbstractScheduledService
import com.google.common.util.concurrent.ClosingFuture
import com.google.common.util.concurrent.X1_2
import com.google.common.util.concurrent.Y1_2
import com.google.common.util.concurrent.u0_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.mbridge.msdk.nativex.view.RollingBCView
import completion.TaskRelay
import continuation.TaskBridge
import databinding.PagerBinding
import databinding.ScrollingBinding
import deferred.DeferredResult
import delayed.DelayedAction
import errorinfo.ErrorPayloads
import errors.ErrorCategory
import errors.ErrorReason
import errors.ErrorReporter
import igniteclient.IgniteServiceConnection
import ignitelog.IgniteLog
import installs.InstallationIds
import interrupts.InterruptHelper
import java.lang.ref.ReferenceQueue
import java.util.ArrayDeque
import java.util.Date
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlin.math.abs
import menu.MenuController
import notice.NoticeTrigger
import noticetask.NoticeOwnerTask
import pending.PendingResult
import progressive.ProgressivePeriod
import realtime.RealtimeConnector
import refresh.RefreshScheduler
import relay.RelayTrigger
import relaytask.RelayHostTask
import relaytask.RelayTask
import slider.AutoSlider
import statecontrol.StateController
import tasklog.TaskLog
import taskrun.TaskScheduler
import videoprogress.VideoProgressAccess
import viewcompat.ViewSupport
import widgets.StateRefreshingView
import workhook.WorkTrigger
import worktask.WorkOwnerTask

// Runnable that performs one of several actions on [target], selected by [kind].
class DispatchTask(var target: Any? = null, val kind: Int = 14) : Runnable {

    /**
     * Runs the selected job on the calling thread and switches no threads, so kinds that touch
     * views need that thread to be the main thread, as Android requires for view access.
     */
    override fun run() {
        when (kind) {
            // Completes the pending result with null; this task carries no value of its own.
            16 -> {
                (target as PendingResult).complete(null)
            }
            0 -> {
                // Dedicated drain loop for the cleaner's reference queue; it holds its thread
                // until that thread is interrupted.
                val cleaner = target as ReferenceCleaner

                // This loop exits only on interrupt. remove() blocks until a reference is enqueued, and each
                // reference is passed to cleanUp.
                while (true) {
                    try {
                        // The cast expects every reference on this queue to be a TrackedReference;
                        // any other type throws ClassCastException, which is not caught here and
                        // ends the loop.
                        cleaner.cleanUp((cleaner.queue as ReferenceQueue<*>).remove() as TrackedReference)
                        continue
                    } catch (e1: InterruptedException) {
                        // Setting the interrupt flag again before returning keeps it visible to
                        // code above this run().
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            1 -> {
                val actionBar = target as ToolbarMenuBar
                val callback = actionBar.windowCallback
                val menu = actionBar.obtainMenu()
                // The as? cast lets menus that are not MenuController through; pausing and
                // resuming dispatch are then both skipped.
                val menuController = menu as? MenuController
                // Dispatch is paused across the clear and repopulate, and the finally block
                // resumes it even if a panel callback throws.
                menuController?.stopDispatchingChanges()
                try {
                    menu.clear()
                    // If either onCreatePanelMenu or onPreparePanel returns false, the menu is
                    // cleared again, so a declined panel leaves it empty rather than partly
                    // filled.
                    if (!(callback.onCreatePanelMenu(0, menu) && callback.onPreparePanel(0, null, menu))) {
                        menu.clear()
                    }
                } finally {
                    menuController?.startDispatchingChanges()
                }
            }

            2 -> {
                val trigger = target as RelayTrigger
                val host = trigger.host
                val task: RelayTask = RelayHostTask(host)
                val queue = host.queue as com.google.common.reflect.M_2
                // The task records the queue it is placed on before it is appended to that queue's
                // deque.
                task.queue = queue
                (queue.c as ArrayDeque<Any?>).add(task)
                // d() is called only when field d is null; if d is already set, the queue just
                // receives the new task.
                if (queue.d == null) {
                    queue.d()
                }
            }
            3 -> {
                val view = target as StateRefreshingView
                // pendingRefresh is cleared first, so the field no longer points at this running
                // task when drawableStateChanged runs.
                view.pendingRefresh = null
                view.drawableStateChanged()
            }
            4 -> {
                val autoComplete = target as SearchAutoComplete
                // Returns unless field f is true; f is set to false after showSoftInput, so
                // running again without f being set again does nothing.
                if (!autoComplete.f)
                    return
                // "input_method" is the system service name that returns the InputMethodManager.
                val inputMethodManager = autoComplete.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(autoComplete, 0)
                autoComplete.f = false
            }
            5 -> {
                (target as Toolbar).u()
            }
            6 -> {
                val trigger = target as NoticeTrigger
                val owner = trigger.owner
                // Same enqueue pattern as kind 2, with a NoticeOwnerTask wrapping the trigger's
                // owner.
                val task = NoticeOwnerTask(owner)
                val queue = owner.queue as com.google.common.reflect.M_2
                task.queue = queue

                (queue.c as ArrayDeque<Any?>).add(task)

                if (queue.d == null) {
                    queue.d()
                }
            }
            7 -> {
                // Worker loop that keeps taking tasks until awaitTaskToRun returns null, which
                // ends this run.
                while (true) {
                    val scheduler = target as TaskScheduler
                    // awaitTaskToRun is called while holding the scheduler's monitor, but the task
                    // itself runs after the lock is released.
                    val nextTask = synchronized(scheduler) {
                        scheduler.awaitTaskToRun()
                    } ?: return
                    val taskQueue = nextTask.queue!!
                    val runner = target as TaskScheduler
                    // The log level is sampled once per task, so the start time and the end
                    // message stay consistent even if the level changes during the run.
                    val loggableFine = TaskScheduler.logger.isLoggable(Level.FINE)
                    // -1 is never logged; nanos is read only when loggableFine is true, and in
                    // that case it was already set to System.nanoTime().
                    var nanos = -1L
                    if (loggableFine) {
                        val backend = taskQueue.runner.backend
                        nanos = System.nanoTime()
                        TaskLog.log(nextTask, taskQueue, "starting")
                    }

                    try {
                        TaskScheduler.runTask(runner, nextTask)
                    } catch (e1: Throwable) {
                        try {
                            // On failure this same Runnable is handed to the backend's executor
                            // before the throwable is rethrown, so another thread carries on the
                            // loop while this one ends with the error.
                            val executor = runner.backend.executor as ThreadPoolExecutor
                            executor.execute(this)
                            throw e1
                        } finally {
                            // The failure is logged from finally, so the message appears even
                            // though e1 propagates.
                            if (loggableFine) {
                                val backend = taskQueue.runner.backend
                                val delayNS = System.nanoTime() - nanos
                                TaskLog.log(nextTask, taskQueue, "failed a run in ".plus(TaskLog.formatDuration(delayNS)))
                            }
                        }
                    }

                    // Without FINE logging there is nothing to record, so the loop goes straight
                    // to the next task.
                    if (!loggableFine)
                        continue

                    val backend = taskQueue.runner.backend
                    // Example: a start at 1_000_000 ns and an end at 3_500_000 ns give delayNS
                    // 2_500_000, which formatDuration renders for the message.
                    val delayNS = System.nanoTime() - nanos
                    TaskLog.log(nextTask, taskQueue, "finished run in ".plus(TaskLog.formatDuration(delayNS)))
                }
            }
            8 -> {
                val liveData = target as androidx.lifecycle.C_2

                val pending: Any?
                synchronized(liveData.a) {
                    pending = liveData.f
                    liveData.f = androidx.lifecycle.C_2.k
                }
                liveData.d(pending)
            }
            9 -> {
                val pager = target as RollingBCView
                pager.setScrollState(0)
                pager.populate()
            }
            10 -> {
                val requestManager = target as com.bumptech.glide.l_2
                requestManager.c.i(requestManager)
            }
            11 -> {
                val mediaView = target as MediaView
                // Old child views and the component API are discarded first; then a new media view
                // API is created from the loader for the stored context, attached, and only then
                // initialized with the original constructor parameters.
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.context).createMediaViewApi()
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            12 -> {
                val delegate = target as com.google.common.util.concurrent.C_2
                // Lock c stays held through the iteration and any failure handling, and finally
                // releases it on every path, including the early return for a cancelled task.
                delegate.c.lock()
                try {
                    val runningTask = delegate.a
                    Objects.requireNonNull(runningTask)
                    // If the task in field a has been cancelled, no iteration runs.
                    if (runningTask.isCancelled)
                        return
                    delegate.e.runOneIteration()
                } catch (e1: Throwable) {
                    InterruptHelper.restoreInterrupt(e1)
                    try {
                        // After any failure in runOneIteration, shutDown is attempted; an
                        // exception from it is only logged as a warning, so e1 still reaches
                        // notifyFailed and the running task is still cancelled.
                        delegate.e.shutDown()
                    } catch (e2: Exception) {
                        InterruptHelper.restoreInterrupt(e2)
                        AbstractScheduledService.logger.a().log(
                            Level.WARNING,
                            "Error while attempting to shut down the service after failure.",
                            e2
                        )
                    }
                    delegate.notifyFailed(e1)
                    val runningTask = delegate.a
                    Objects.requireNonNull(runningTask)
                    runningTask.cancel()
                } finally {
                    delegate.c.unlock()
                }
            }
            13 -> {
                val willClose = u0_2.WILL_CLOSE
                val closing = u0_2.CLOSING
                val closingFuture = target as ClosingFuture
                // close() runs between two checked transitions, WILL_CLOSE to CLOSING before it
                // and CLOSING to CLOSED after it; each call names the state it expects to find.
                closingFuture.checkAndUpdateState(willClose, closing)
                closingFuture.close()
                closingFuture.checkAndUpdateState(closing, u0_2.CLOSED)
            }
            14 -> {
                // With the default constructor target is null and this branch does nothing.
                val timeoutFuture = target as Y1_2?

                if (timeoutFuture != null) {
                    val inputFuture = timeoutFuture.a
                    if (inputFuture != null) {
                        // target is cleared as soon as an input future is found, so this task
                        // drops its reference before it completes the timeout future.
                        target = null
                        // An input that has already finished is forwarded with setFuture instead
                        // of failing with a timeout.
                        if (inputFuture.isDone()) {
                            timeoutFuture.setFuture(inputFuture)
                        } else {
                            try {
                                val timer = timeoutFuture.b
                                timeoutFuture.b = null
                                var message = "Timed out"
                                try {
                                    if (timer != null) {
                                        // Lateness is the absolute remaining delay. Example: a
                                        // timer that fired 25 ms late gives getDelay -25, abs
                                        // gives 25, and because 25 > 10 the message becomes "Timed
                                        // out (timeout delayed by 25 ms after scheduled time)"; a
                                        // gap of 10 ms or less adds nothing.
                                        val delayMillis = abs(timer.getDelay(TimeUnit.MILLISECONDS))
                                        if (delayMillis > 10) {
                                            message += " (timeout delayed by $delayMillis ms after scheduled time)"
                                        }
                                    }
                                    // Calling toString on the input future can throw; the catch
                                    // still fails the timeout future with the message built so
                                    // far, then rethrows.
                                    message += ": $inputFuture"
                                } catch (throwable: Throwable) {
                                    timeoutFuture.setException(
                                        X1_2(
                                            message
                                        )
                                    )
                                    throw throwable
                                }
                                timeoutFuture.setException(
                                    X1_2(
                                        message
                                    )
                                )
                            } finally {
                                // The input future is cancelled with interruption in finally,
                                // whether or not building the message succeeded.
                                inputFuture.cancel(true)
                            }
                        }
                    }
                }
            }
            15 -> {
                val player = target as txu
                // The body runs only while VideoProgressAccess.px(player) is non-null; otherwise
                // this task neither works nor posts itself again, which ends the loop.
                if (VideoProgressAccess.px(player) != null) {
                    val position = player.fie()
                    // The comparison branch needs a positive position, pf() true and a gfp value
                    // other than Long.MIN_VALUE.
                    if (position > 0 &&
                        player.pf() &&
                        VideoProgressAccess.gfp(player) != Long.MIN_VALUE)
                    {
                        try {
                            // An equal value takes the first branch, which calls px(player, 701,
                            // 800) and sets the flag only when txu is false and rh is at least
                            // 400, then passes rh plus yqt to px; a different value passes 0L and
                            // false instead.
                            if (VideoProgressAccess.gfp(player) == position) {
                                if (!VideoProgressAccess.txu(player) && VideoProgressAccess.rh(player) >= 400L) {
                                    VideoProgressAccess.px(player, 701, 800)
                                    VideoProgressAccess.px(player, true)
                                }
                                VideoProgressAccess.px(player, VideoProgressAccess.rh(player) + VideoProgressAccess.yqt(player))
                            } else {
                                if (VideoProgressAccess.txu(player)) {
                                    VideoProgressAccess.gfp(player, VideoProgressAccess.pf(player) + VideoProgressAccess.rh(player))
                                    VideoProgressAccess.px(player, 702, 800)
                                    VideoProgressAccess.pf(player)
                                    VideoProgressAccess.uf(player)
                                }
                                VideoProgressAccess.px(player, 0L)
                                VideoProgressAccess.px(player, false)
                            }
                        } catch (e1: Throwable) {
                            val message = e1.message
                        }
                    }
                    // Only a positive rwa() leads to pushing the position with rwa() (when it
                    // differs from gfp) and storing it through txu(player, position).
                    if (player.rwa() > 0L) {
                        if (VideoProgressAccess.gfp(player) != position) {
                            VideoProgressAccess.px(player, position, player.rwa())
                        }
                        VideoProgressAccess.txu(player, position)
                    }
                    // While gfp() is false the task posts itself again after the yqt delay, if ktt
                    // gives a target; once gfp() is true it makes a final px call with rwa() as
                    // both arguments and stops posting.
                    if (!player.gfp()) {
                        if (VideoProgressAccess.ktt(player) != null) {
                            VideoProgressAccess.ktt(player).postDelayed(this, VideoProgressAccess.yqt(player))
                        }
                    } else {
                        VideoProgressAccess.px(player, player.rwa(), player.rwa())
                    }
                }
            }
            17 -> {
                val period = target as ProgressivePeriod
                val sampleQueues = period.sampleQueues
                val count = sampleQueues.size
                var index = 0
                // Every sample queue is reset. Any DRM session it holds is released with its DRM
                // events and then cleared along with downstreamFormat.
                while (index < count) {
                    val sampleQueue = sampleQueues[index]
                    sampleQueue.reset(true)
                    val drmSession = sampleQueue.drmSession
                    if (drmSession != null) {
                        drmSession.release(sampleQueue.drmEvents)
                        sampleQueue.drmSession = null
                        sampleQueue.downstreamFormat = null
                    }
                    index++
                }
                val extractorHolder = period.extractorHolder
                val extractor = extractorHolder.extractor
                // The extractor is released and set to null only if present; input is cleared
                // either way.
                if (extractor != null) {
                    extractor.release()
                    extractorHolder.extractor = null
                }
                extractorHolder.input = null
                return
            }
            18 -> {
                val trace = target as AppStartTrace

                // r is set to true only while i is still null; a non-null i leaves r as it was.
                if (trace.i == null)
                    trace.r = true
            }
            19 -> {
                val trigger = target as WorkTrigger
                val owner = trigger.owner
                val task = WorkOwnerTask(owner)
                val queue = owner.queue as androidx.work.u_2
                task.queue = queue

                (queue.c as ArrayDeque<Any?>).add(task)
                // Same enqueue pattern as kinds 2 and 6, but this queue type gets f() rather than
                // d() when d is null.
                if (queue.d == null) {
                    queue.f()
                }
            }
            20 -> {
                val result = target as DeferredResult
                result.complete(null)
            }
            21 -> {
                // Both !! assertions throw NullPointerException if the binding holder or its
                // binding is null when this runs.
                val activity = target as MainActivity

                (activity.bindingHolder!!.binding!! as ScrollingBinding).scrollView.scrollTo(0, 0)
                return
            }
            22 -> {
                (target as DelayedAction).callback.fire()
                return
            }
            23 -> {
                val slider = target as AutoSlider

                val binding = (slider.binding() as PagerBinding)
                var count: Int
                count = 0
                val adapter = binding.pager.getAdapter()
                if (adapter != null) {
                    count = adapter.getItemCount()
                }

                // With no adapter, count stays 0 and the slider stops without posting itself
                // again.
                if (count > 0) {
                    // The index wraps around: with 5 items and item 4 showing, (4 + 1) % 5 = 0
                    // returns to the first page.
                    val nextItem = ((slider.binding() as PagerBinding).pager.getCurrentItem() + 1) % count
                    (slider.binding() as PagerBinding).pager.setCurrentItem(nextItem)
                    // Posting again after slideDelay milliseconds keeps the loop going only while
                    // the pager has items.
                    slider.scrollHandler.postDelayed(this, slider.slideDelay.toLong())
                }
                return
            }
            24 -> {
                // Building the intent and the bind call both happen while holding the connection's
                // lock.
                synchronized((target as IgniteServiceConnection).lock) {
                    val intent = Intent()
                    intent.setClassName((target as IgniteServiceConnection).servicePackage,
                        "com.digitalturbine.ignite.cl.IgniteRemoteService")

                    val connection = target as IgniteServiceConnection
                    val context = connection.context

                    // A null context skips the bind without any log or report.
                    context?.let {
                        try {
                            // BIND_AUTO_CREATE creates the service if it is not already running.
                            it.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                        } catch (e1: Throwable) {
                            IgniteLog.instance.logger?.e("Failed to bind IgniteRemoteService", e1)
                            // Every bind failure is logged, but one whose message contains "Too
                            // many bind requests" is not sent to ErrorReporter; a null message
                            // counts as reportable.
                            if (e1.message == null || !e1.message!!.contains("Too many bind requests")) {
                                ErrorReporter.report(
                                    ErrorCategory.ONE_DT_GENERAL_ERROR,
                                    ErrorPayloads.describe(e1, ErrorReason.IGNITE_SERVICE_UNAVAILABLE)
                                )
                            }
                        }
                    }
                }
            }
            25 -> {
                val autoScroller = target as AutoScroller
                // Each frame returns at once if animating was cleared.
                if (!autoScroller.animating)
                    return
                val scroller = autoScroller.scroller
                val needsReset = autoScroller.needsReset
                // needsReset restarts the ramp: start and delta times become now, stopValue
                // becomes 0.5, and stopTime -1 fails the stopTime > 0 test below.
                if (needsReset) {
                    autoScroller.needsReset = false
                    val startTime = AnimationUtils.currentAnimationTimeMillis()
                    scroller.startTime = startTime
                    scroller.stopTime = -1L
                    scroller.deltaTime = startTime
                    scroller.stopValue = 0.5f
                }
                // The loop ends once a stop time is set and its ramp-down has passed, or when
                // shouldAnimate() returns false; clearing animating makes later runs return at
                // once.
                if (scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration
                    || !autoScroller.shouldAnimate()
                ) {
                    autoScroller.animating = false
                    return
                }

                val targetView = autoScroller.target
                // A pending cancel sends one synthetic MotionEvent with action 3 (ACTION_CANCEL)
                // to the target view, then recycles the event.
                if (autoScroller.needsCancel) {
                    autoScroller.needsCancel = false
                    val now = SystemClock.uptimeMillis()
                    val cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                    targetView.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }

                // A deltaTime of 0 means the ramp was never started; the reset branch above sets
                // deltaTime to the current time.
                if (scroller.deltaTime == 0L)
                    throw RuntimeException("Cannot compute scroll delta before calling start()")

                val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                val rampValue = scroller.valueAt(currentAnimationTimeMillis)
                // elapsed is measured from the previous frame's time, then deltaTime moves
                // forward, so each frame counts only its own interval.
                val elapsed = currentAnimationTimeMillis - scroller.deltaTime
                scroller.deltaTime = currentAnimationTimeMillis
                // Parabolic easing of the ramp value: 4v - 4v^2.
                val delta = (elapsed * (rampValue * 4.0f + -4.0f * rampValue * rampValue) * scroller.targetVelocityY).toInt()
                // Example: rampValue 0.5 gives 4·0.5 − 4·0.25 = 1.0, so 16 ms elapsed at
                // targetVelocityY 0.5 scrolls by (16 × 1.0 × 0.5).toInt() = 8; rampValue 1.0 gives
                // 0 and no movement.
                autoScroller.listView.scrollListBy(delta)

                val viewMap = ViewSupport.viewMap
                // postOnAnimation runs this task again on the next animation frame, until one of
                // the early returns above stops it.
                targetView.postOnAnimation(this)
            }
            26 -> {
                var canConnect = false
                val connector = target as RealtimeConnector
                // The canConnect check and setting connecting happen inside one block synchronized
                // on the connector.
                synchronized(connector) {
                    canConnect = connector.canConnect()
                    if (canConnect) {
                        synchronized(connector) {
                            connector.connecting = true
                        }
                    }
                }

                if (canConnect) {
                    val backoffMetadata = connector.backoffStore.backoffState()
                    val now: Date = Date(connector.clock.currentTimeMillis())
                    // Inside a backoff window the connection is handed to retryWhenBackoffEnds
                    // instead of fetching credentials.
                    if (now.before(backoffMetadata.backoffEnd)) {
                        connector.retryWhenBackoffEnds()
                    } else {
                        val parallelFetch = arrayOfNulls<Task<*>>(1)
                        val allFetch = arrayOfNulls<Task<*>>(2)
                        val installations = connector.installations as InstallationIds
                        // The id and the token are fetched in parallel. whenAllComplete waits for
                        // both whether they succeed or fail, and TaskBridge then builds the
                        // connect task on connector.executor.
                        val idTask = installations.fetchId()
                        allFetch[0] = idTask
                        val tokenTask = installations.fetchToken()
                        allFetch[1] = tokenTask
                        val allComplete = Tasks.whenAllComplete(*allFetch)
                        val bridge = TaskBridge(connector, idTask, tokenTask, 16)
                        val connectTask = allComplete.continueWithTask(connector.executor, bridge)
                        parallelFetch[0] = connectTask
                        // A second whenAllComplete over the single connect task runs TaskRelay on
                        // the executor once that task finishes, whether it succeeded or failed.
                        Tasks.whenAllComplete(*parallelFetch).continueWith(
                            connector.executor,
                            TaskRelay(20, connector, connectTask)
                        )
                    }
                }
                return
            }
            27 -> {
                val trigger = target as BatchTrigger
                val holder = trigger.holder
                val task = BatchHolderTask(holder)
                val queue = holder.queue as androidx.work.u_2
                task.queue = queue
                (queue.c as ArrayDeque<Any?>).add(task)
                // Same enqueue pattern as kind 19: f() is called when d is null.
                if (queue.d == null) {
                    queue.f()
                }
            }
            28 -> {
                (target as StateController).setState(0)
            }
            else -> {

                // Every kind not matched above lands here, so any such kind needs a
                // RefreshScheduler target.
                val scheduler = target as RefreshScheduler

                // scheduled is already false while refresh() runs.
                scheduler.scheduled = false
                scheduler.refresh()
                return
            }
        }
    }
}
