/*
 * Wraps one object in value and, tagged by kind, acts as whichever callback, factory or helper
 * that object serves: gaming dialog requests, view bounds, toolbar menu routing, swipe dismissal,
 * task completion, Crashlytics settings and crash handling, Glide fetchers and loaders, rope
 * balancing, reflective field writes, class-header visitors and counter flows. Constructors choose
 * kind and build or store the value. Each method then casts value to the one type it needs, so
 * calling it on a delegate built for another purpose fails with a ClassCastException. Companion
 * helpers build Crashlytics settings headers and query parameters without touching any instance.
 */
package app.net

import accessibility.ViewCommand

import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import annotations.ArgumentVisitor
import annotations.ArrayArgumentVisitor

import appbar.ToolbarBarHost

import bounds.BoundsJson

import bytes.ByteSequence
import bytes.RopeSequence

import collect.Collector

import com.bumptech.glide.load.data.j_2
import com.facebook.appevents.g_2
import com.facebook.internal.I_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.common.reflect.M_2

import constants.ClassLiteral

import contract.DelegateContract

import coroutines.AwaitContinuation

import crash.CrashController
import crash.TaskContinuationAdapter
import crash.TaskUtils
import crash.UncaughtExceptionCall

import crashsettings.SettingsProvider
import crashsettings.SettingsRequest

import di.DependencyProvider

import enums.OrdinalValues

import factory.FactoryConfig

import header.ArrayCollector
import header.HeaderKind
import header.HeaderVisitor

import holders.DelegateHolder
import holders.DelegateWrapper

import http.HttpResult

import httpclient.RequestFactory

import inject.InstanceProvider

import legacy.LegacyFactory

import loader.AssetFetcherSource
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceUriLoader
import loader.UriFetcherSource
import loader.UriStreamLoader

import logging.CrashLog

import menu.MenuCallback
import menu.OptionsMenu

import naming.ClassReference
import naming.QualifiedName

import repository.StorageRepository

import requests.PreparedRequest
import requests.RequestKey
import requests.RequestSource

import results.ResultUtils

import stateflow.AdStateFlow
import stateflow.StateFlows

import storage.Storage

import supply.ObjectSupplier

import textview.TextViewHelper

import urlloader.UrlLoader

import widget.WidgetCallback

import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.util.Arrays
import java.util.Collections
import java.util.Stack
import java.util.concurrent.TimeoutException

import org.json.JSONObject

open class TypedDelegate : ObjectSupplier, InstanceProvider, DelegateContract, WidgetCallback,
    OnCompleteListener<Any?>, LoaderFactory, AssetFetcherSource, UriFetcherSource, MenuCallback,
    ArgumentVisitor, ViewCommand {
    /**
     * Holds the wrapped object, whose type depends on the constructor used. It stays null for kind
     * 28 from the marker constructor.
     */
    @JvmField
    var value: Any? = null
    /**
     * Set once by each constructor. createLoader branches on it, while the other methods rely on
     * the cast of value instead.
     */
    @JvmField
    val kind: Int

    constructor(action: String, parameters: Bundle?) {
        kind = 25

        // A null parameters bundle becomes an empty one, so the dialog request always gets a
        // Bundle.
        val bundle = parameters ?: Bundle()
        val dialogTypes = OrdinalValues.values(2)
        // Builds the actions served from the fixed gaming host: ordinal 1 maps to context_choose
        // and ordinal 2 to join_tournament, and any other ordinal throws.
        val gamingActions = ArrayList<String>(dialogTypes.size)
        for (type in dialogTypes) {
            val actionName: String
            if (type != 1) {
                if (type != 2) {
                    throw NullPointerException()
                }
                actionName = "join_tournament"
            } else {
                actionName = "context_choose"
            }
            gamingActions.add(actionName)
        }

        // Actions in that list go to the fixed host. Any other action uses the host and prefix
        // returned by the other two calls, again followed by /dialog/ and the action.
        this.value = if (gamingActions.contains(action)) {
            I_2.a(String.format("%s", "fb.gg"), "/dialog/" + action, bundle)
        } else {
            I_2.a(I_2.o(), com.facebook.k_2.d() + "/dialog/" + action, bundle)
        }
    }

    constructor(textView: TextView) {
        kind = 10

        this.value = TextViewHelper(textView)
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind

        this.value = value
    }

    /**
     * The marker byte only selects this overload, and kind alone picks the initial value. Kinds
     * not listed get an empty HashSet.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind

        when (kind) {
            15 -> this.value = DelegateHolder(10)
            21 -> this.value = Stack<Any>()
            24 -> this.value = Any()
            // Kind 28 leaves value null.
            28 -> {}
            // Two slots that getViewBounds fills with the screen x and y.
            29 -> this.value = IntArray(2)
            else -> this.value = HashSet<Any>()
        }
    }

    constructor(items: ArrayList<*>) {
        kind = 5
        // A read-only view over items: later changes to the list show through, but writes through
        // value throw.
        this.value = Collections.unmodifiableList(items)
    }

    constructor(url: String?, requestFactory: RequestFactory?) {
        kind = 17

        // Ensure URL is not null
        if (url == null) {
            // Failing here lets parseSettingsResponse cast value to String without a null check.
            throw IllegalArgumentException("url must not be null.")
        }

        value = url // Store the URL as the value
    }

    constructor(field: Field) {
        kind = 26

        this.value = field

        // Lets setFieldValue write private or otherwise inaccessible fields.
        field.isAccessible = true
    }

    constructor(size: Int) {
        kind = 27

        // Starts with size counters all at zero. incrementTables and collectWithContinuation both
        // work on this flow.
        this.value = StateFlows.create(IntArray(size))
    }

    fun getViewBounds(view: View?): JSONObject {
        if (view == null) {
            // A null view reports an all-zero rectangle rather than failing.
            return BoundsJson.create(0, 0, 0, 0)
        }

        val width = view.getWidth()
        val height = view.getHeight()
        val location = this.value as IntArray
        // Fills the array held in value in place, with index 0 getting x and index 1 getting y in
        // screen pixels.
        view.getLocationOnScreen(location)

        val x = location[0]
        val y = location[1]
        return BoundsJson.create(x, y, width, height)
    }


    override fun release() {}

    override fun bindMenuPresenter(menu: OptionsMenu) {
        // Forwards only when the callback read from the menu view is non-null. Otherwise binding
        // does nothing.
        val callback = (this.value as ActionMenuView).v
        if (callback != null) {
            callback.bindMenuPresenter(menu)
        }
    }

    /**
     * Returns true as soon as one handler consumes the item: first the toolbar's own menu handler,
     * then, if the toolbar has one, the host window callback with feature id 0. Returns false when
     * no listener is set or no handler consumes the item.
     */
    override fun onToolbarItemSelected(
        menu: OptionsMenu,
        menuItem: MenuItem
    ): Boolean {
        val listener = (this.value as ActionMenuView).A
        if (listener != null) {
            val toolbar = (listener as DelegateHolder).target as Toolbar
            if (toolbar.G.onMenuItemSelected(menuItem)) {
                return true
            }
            val toolbarListener = toolbar.I
            if (toolbarListener != null &&
                ((toolbarListener as DelegateWrapper).owner as ToolbarBarHost).windowCallback.wrapped.onMenuItemSelected(0, menuItem)
            ) {
                return true
            }
        }
        return false
    }

    override fun get(): Any {
        // Builds a new repository on every call around the Storage supplied by the provider in
        // value.
        val repository = StorageRepository(((this.value as DependencyProvider).get() as Storage))
        return repository
    }

    override fun perform(view: View): Boolean {
        val behavior = this.value as SwipeDismissBehavior<*>
        if (behavior.r(view)) {
            // A layout direction of 1 is right-to-left.
            val isRtl = view.layoutDirection == 1
            val direction = behavior.c
            // Slides the view a full width off screen: to the left for direction 0 in RTL or
            // direction 1 in LTR, and to the right otherwise. For example, a 100 px LTR view with
            // direction 0 moves by +100.
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * Bridges a finished Task into the continuation in value. A failure resumes with a failure
     * result, a cancelled task cancels the continuation with no cause, and otherwise the
     * continuation resumes with the task's result. The exception is checked before cancellation.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = this.value as AwaitContinuation
        if (exception == null) {
            if (!task.isCanceled) {
                continuation.resumeWith(task.result)
            } else {
                continuation.cancel(null)
            }
        } else {
            continuation.resumeWith(ResultUtils.createFailure(exception))
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: TypedDelegate? = null

        /**
         * Null values are skipped, so optional request fields simply produce no header.
         */
        @JvmStatic
        fun putHeader(
            response: M_2,
            key: String,
            headerValue: String?
        ) {
            if (headerValue != null) {
                (response.d as HashMap<String, String>).put(key, headerValue)
            }
        }

        @JvmStatic
        fun createLegacyFactory(source: g_2): LegacyFactory {
            FactoryConfig(15)
            HashMap<Any, Any>()
            throw NullPointerException()
        }

        @JvmStatic
        fun buildReportParams(request: SettingsRequest): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            hashMap.put("build_version", request.buildVersion)
            hashMap.put("display_version", request.displayVersion)
            hashMap.put("source", Integer.toString(request.source))
            val insId: String? = request.instanceId

            // The instance key is added only when the id is neither null nor empty.
            if (!TextUtils.isEmpty(insId)) {
                hashMap.put("instance", insId!!)
            }
            return hashMap
        }

        @JvmStatic
        fun addCrashlyticsHeaders(response: M_2, request: SettingsRequest) {
            // Each value goes through putHeader, so a null app id, device model, OS version or
            // installation id leaves that header out. The fixed client type, client version and
            // Accept headers are always set.
            putHeader(response, "X-CRASHLYTICS-GOOGLE-APP-ID", request.googleAppId)
            putHeader(response, "X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            putHeader(response, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.4")
            putHeader(response, "Accept", "application/json")
            putHeader(response, "X-CRASHLYTICS-DEVICE-MODEL", request.deviceModel)
            putHeader(response, "X-CRASHLYTICS-OS-BUILD-VERSION", request.osBuildVersion)
            putHeader(response, "X-CRASHLYTICS-OS-DISPLAY-VERSION", request.osDisplayVersion)
            putHeader(response, "X-CRASHLYTICS-INSTALLATION-ID", request.installIdProvider.installIds().installationId)
        }
    }

    /**
     * Returns the parsed settings object for status 200 to 203 and null otherwise. value must be
     * the URL from the url constructor, and it is used only in log messages.
     */
    fun parseSettingsResponse(response: HttpResult): JSONObject? {
        val code = response.code
        val sb = StringBuilder("Settings response code was: ")
        sb.append(code)
        val message = sb.toString()

        val logger = CrashLog.instance

        logger.verbose(message)

        val url = this.value as String
        // Any other code, including 204 or a redirect, is logged as a failure and yields null
        // without reading the body.
        if (code != 200 && code != 201 && code != 202 && code != 203) {
            val failure = StringBuilder("Settings request failed; (status: ")
            failure.append(code)
            failure.append(") from ")
            failure.append(url)
            val failureMessage = failure.toString()
            // Level 6 is Android's error level, so the message reaches logcat only when the logger
            // allows that level.
            if (logger.canLog(6)) {
                Log.e("FirebaseCrashlytics", failureMessage, null)
            }
            return null
        }
        val body = response.body
        try {
            return JSONObject(body)
        } catch (e: Exception) {
            logger.warn("Failed to parse settings JSON from " + url, e)
            logger.warn("Settings response " + body, null)
            return null
        }
    }

    override fun createAssetFetcher(
        assetManager: AssetManager,
        path: String
    ): com.bumptech.glide.load.data.e_2 {
        // Ignores value: the fetcher gets the asset manager and path directly.
        return j_2(assetManager, path, 0)
    }

    override fun createUriFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // Requires value to be the ContentResolver used to open the URI.
        val contentResolver = this.value as ContentResolver
        return com.bumptech.glide.load.data.a_2(contentResolver, uri, 0)
    }

    /**
     * Pushes byteString onto the stack in value, keeping the stack ordered by depth so that ropes
     * built from it stay balanced. Balanced pieces are merged in, unbalanced ropes are split and
     * their halves appended, and any other unbalanced type is rejected.
     */
    fun appendRope(byteString: ByteSequence) {
        if (byteString.isBalanced()) {
            val size = byteString.size()
            // binarySearch returns -(insertion point) - 1 for a size not in the table, and the
            // next line turns that into insertion point - 1, the index of the largest minimum
            // length not above size. For example, a size between the entries at indices 3 and 4
            // gives -5, which becomes 3.
            var binarySearch = Arrays.binarySearch(RopeSequence.minLengthByDepth, size)
            if (binarySearch < 0) {
                binarySearch = -(binarySearch + 1) - 1
            }
            val nextDepthLength = RopeSequence.minLengthByDepth[binarySearch + 1]
            val byteStringArray = this.value as Stack<ByteSequence>
            // If the top piece is at least the next depth's minimum, the new piece is pushed as
            // is. Otherwise the smaller pieces are first folded into it.
            if (!byteStringArray.isEmpty() && byteStringArray.peek().size() < nextDepthLength) {
                val depthLength = RopeSequence.minLengthByDepth[binarySearch]
                var pop: ByteSequence = byteStringArray.pop()
                // Pops and joins every top piece shorter than this depth's minimum. The popped
                // piece goes on the left to keep byte order.
                while (!byteStringArray.isEmpty() && byteStringArray.peek().size() < depthLength) {
                    pop = RopeSequence(byteStringArray.pop(), pop)
                }
                var byteString2 = RopeSequence(pop, byteString)

                // Keeps absorbing stack tops while they are shorter than the minimum for the
                // merged piece's next depth, so each stacked piece stays larger than the one above
                // it.
                while (!byteStringArray.isEmpty()) {
                    var binarySearch2 = Arrays.binarySearch(RopeSequence.minLengthByDepth, byteString2.totalLength)
                    if (binarySearch2 < 0) {
                        binarySearch2 = -(binarySearch2 + 1) - 1
                    }

                    if (byteStringArray.peek().size() >= RopeSequence.minLengthByDepth[binarySearch2 + 1]) {
                        break
                    }
                    byteString2 = RopeSequence(byteStringArray.pop(), byteString2)
                }

                byteStringArray.push(byteString2)
            } else {
                byteStringArray.push(byteString)
            }
        } else if (byteString is RopeSequence) {
            // Left before right preserves byte order.
            appendRope(byteString.left)
            appendRope(byteString.right)
        } else {
            val simpleName = byteString::class.java.toString()
            val concat =
                "Has a new type of ByteString been created? Found ".concat(simpleName)
            throw IllegalArgumentException(concat)
        }
    }

    /**
     * Writes through the Field in value. An IllegalAccessException is rethrown as an
     * AssertionError, so callers see no checked exception.
     */
    fun setFieldValue(instance: Serializable?, newValue: Any?) {
        try {
            (this.value as Field).set(instance, newValue)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    override fun createLoader(
        factory: LoaderRegistry
    ): Loader {
        // Kind 12 reads from the AssetManager in value and passes this delegate as the fetcher
        // source. Kind 13 wraps a Uri-to-InputStream loader from the registry with the Resources
        // in value. Kind 14 uses this delegate for URI fetching, and any other kind expects a
        // DelegateHolder.
        return if (this.kind == 12) {
            ResourceUriLoader(
                0,
                this.value as AssetManager,
                this
            )
        } else if (this.kind == 13) {
            val uriLoader = factory.build(Uri::class.java, InputStream::class.java)
            ResourceUriLoader(
                this.value as Resources, uriLoader
            )
        } else if (this.kind == 14) {
            UriStreamLoader(this)
        } else {
            UrlLoader(
                this.value as DelegateHolder
            )
        }
    }

    override fun newNullHandler(
        classReference: ClassReference,
        name: QualifiedName
    ): ArgumentVisitor? {
        // Null-valued arguments get no handler, so they are dropped.
        return null
    }

    override fun applyOption(
        name: QualifiedName,
        argument: Any?
    ) {
        // Copies known header keys into the visitor in value and ignores arguments of the wrong
        // type. k is looked up as a kind id and falls back to UNKNOWN for an unknown id. mv sets
        // the metadata version array, xs sets a non-empty extra string and xi sets the extra int.
        val key = name.asString()
        val isKind = "k" == key
        val visitor = this.value as HeaderVisitor
        if (isKind) {
            if (argument is Int) {
                val headerKind = HeaderKind.entryById.get(argument) as HeaderKind?
                visitor.kind = headerKind ?: HeaderKind.UNKNOWN
            }
        } else if ("mv" == key) {
            if (argument is IntArray) {
                visitor.metadataVersion = argument
            }
        } else if ("xs" == key) {
            if (argument is String && !argument.isEmpty()) {
                visitor.extraString = argument
            }
        } else if ("xi" == key) {
            if (argument is Int) {
                visitor.extraInt = argument
            }
        } else if ("pn" == key && argument is String && !argument.isEmpty()) {
            // The package name is read but not stored
        }
    }

    override fun visitClassLiteral(name: QualifiedName, literal: ClassLiteral) {}

    override fun visitEnum(name: QualifiedName, enumClass: ClassReference, entryName: QualifiedName) {}

    /**
     * Only d1 and d2 get array collectors, at indices 0 and 1 respectively. Every other key
     * returns null.
     */
    override fun getHandlerForKey(name: QualifiedName): ArrayArgumentVisitor? {
        val key = name.asString()
        return if ("d1" == key) {
            ArrayCollector(this, 0)
        } else if ("d2" == key) {
            ArrayCollector(this, 1)
        } else {
            null
        }
    }

    /**
     * Adds one to each counter whose index is in tableIds, retrying until compareAndSet succeeds
     * against the array just read; for example, [0, 2, 5] with {1} becomes [0, 3, 5]. Ids outside
     * the array are ignored, and an empty set returns without touching the flow.
     */
    fun incrementTables(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) {
            return
        }
        while (true) {
            val adStateFlow = (this.value as AdStateFlow)
            val oldValue = adStateFlow.value as IntArray
            val newValue = IntArray(oldValue.size) { index ->
                if (tableIds.contains(index)) oldValue[index] + 1 else oldValue[index]
            }
            if (adStateFlow.compareAndSet(oldValue, newValue)) return
        }
    }

    /**
     * Suspends while the collector receives each counter array the flow emits.
     */
    suspend fun collectWithContinuation(collector: Collector) {
        (this.value as AdStateFlow).collect(collector)
    }

    /**
     * Pairs the request key with the headers of the source held in value.
     */
    override fun createPair(): Any {
        val source = this.value as RequestSource

        return PreparedRequest(source.key as RequestKey, source.headers as M_2)
    }

    /**
     * Handles one crash at a time by locking the controller. It queues the report on the common
     * worker and blocks until it finishes, logging a timeout or any other failure instead of
     * rethrowing.
     */
    fun handleUncaughtException(
        settingsDataProvider: SettingsProvider,
        thread: Thread,
        ex: Throwable
    ) {
        val controller = this.value as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"$ex\" from thread ${thread.name}"
            // Level 3 is Android's debug level.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    message,
                    null
                )
            }
            // Records when handling started; the report call receives it together with the
            // exception and thread.
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val call = UncaughtExceptionCall(controller, currentTimeMillis, ex, thread, settingsDataProvider)

            // Chaining onto tail under the worker lock keeps queued tasks in submission order, and
            // the new tail is the task awaited below.
            val task = (synchronized(worker.lock) {
                worker.tail =
                    worker.tail.continueWithTask(worker.executor, TaskContinuationAdapter(call, 6))

                worker.tail
            })

            try {
                TaskUtils.await(task)
            } catch (timeout: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (error: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", error)
            }
        }
    }
}
