/*
 * Holds two untyped collaborators in first and second, and serves whichever role those two objects
 * were built for. Each constructor fills the pair, and each method casts first and second to the
 * types it needs. A method therefore works only on an instance built with matching objects, and
 * otherwise throws ClassCastException. The roles include reading transport-stream program tables,
 * loading annotations from protobuf metadata, caching serializers behind soft references, relaying
 * HTTP results, handling ad SDK and dialog callbacks, running Room queries, and launching download
 * tasks.
 */
package app.holder

import cache.CacheEntry
import cache.ClassValueCache
import cache.SerializerCache
import cache.SoftHolder

import metadata.AnnotationProto
import metadata.AnnotationValue
import metadata.ConstructorProto
import metadata.EnumEntryProto
import metadata.FunctionProto
import metadata.PropertyProto
import metadata.TypeParameterProto
import metadata.TypeProto
import metadata.ValueParameterProto

import http.Call
import http.Callback
import http.Response

import video.VideoSize

import media.ParsableByteArray
import media.TimestampAdjuster

import ts.SectionPayloadReader
import ts.SectionReader
import ts.TrackIdGenerator
import ts.TsExtractor

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.model.ClearInputData
import ai.video.generator.text.video.ui.activity.LaunchingActivity

import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.work.impl.WorkDatabase_Impl

import com.google.ads.mediation.mintegral.MintegralConstants
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.common.collect.ImmutableList
import com.ketch.internal.database.DownloadDatabase_Impl
import com.mbridge.msdk.out.SDKInitStatusListener

import room.RoomDatabase
import room.RoomSQLiteQuery

import types.KotlinType
import types.TypeAttributes

import rest.Errors
import rest.HttpCall
import rest.ResultCallback

import insets.Insets
import insets.OnApplyInsetsListener

import base.BaseActivity

import coroutines.Launcher

import flow.FlowOps

import options.Options
import holders.OptionsHolder
import collection.SimpleMap

import download.DownloadIdTask
import download.DownloadRequest
import download.EnqueueTask
import download.MappedFlow

import manager.DownloadManager

import scopes.TaskScope

import work.StopWorkRunnable

import workcore.Processor
import workcore.ProtoUtils
import workcore.StartStopToken

import executor.TaskExecutor

import app.data.AppPreferences

import interstitial.InterstitialAdManager

import ads.AdConfig
import ads.InterstitialCallback

import bits.ParsableBitArray

import pmt.PmtReader

import extractor.ExtractorOutput

import proto.ProtoContainer

import protobuf.MessageLite

import enums.EnumOrdinals

import resolver.NameResolver

import deserialization.AnnotationLoader
import deserialization.ClassData
import deserialization.ClassDataFinder
import deserialization.ClassProtoContainer

import protocol.SerializerProtocol

import components.DeserializationComponents

import ids.ClassId

import versions.MetadataVersion

import lookup.ClassReference
import lookup.KotlinClassLookup

import finders.KotlinClassFinder

import reflect.ReflectClassIds

import eventbus.EventBus

import analytics.AdEventLogger

import nativead.NativeAdManager

import jvm.CoreUtils

import serial.CallableWrapper
import serial.ClassSerializer

import functions.SerializerFactory

import padding.PaddingInsetsListener
import padding.RelativePadding

import storage.FileStore

import callbacks.KeyFunction

import downloaddb.DownloadDao
import downloaddb.QueryCallable

import binding.RootProvider

import dialogs.DialogListener

import modules.ModuleDescriptor

import descriptors.NotFoundClasses

import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class MediaCacheManager : AnnotationLoader, SerializerCache, OnPaidEventListener, SectionPayloadReader, OnApplyInsetsListener, ClassDataFinder, Callback, RootProvider, SDKInitStatusListener, DialogListener {
    /**
     * Primary collaborator; its runtime type depends on the constructor used, and every method
     * reads it through a cast.
     */
    @JvmField
    var first: Any? = null

    /**
     * Companion collaborator to first; mode 22 leaves it null, as does the no-argument
     * constructor.
     */
    @JvmField
    var second: Any? = null

    companion object {
        /**
         * Volatile, so a reference stored by one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: MediaCacheManager? = null

        /**
         * Returns the shared EMPTY value for an empty list instead of allocating, so [] gives
         * TypeAttributes.EMPTY and [a] gives a new TypeAttributes wrapping [a].
         */
        @JvmStatic
        fun attributesOf(list: List<*>): TypeAttributes {
            return if (list.isEmpty()) TypeAttributes.EMPTY else TypeAttributes(list)
        }

        /**
         * Validates the three strings and builds a request with an empty header map and empty
         * strings for the remaining text fields. It hands an EnqueueTask to the launcher on the
         * manager's scope and returns the request id right away; second must be a DownloadManager.
         */
        @JvmStatic
        fun enqueueDownload(mediaCacheManager: MediaCacheManager, url: String, path: String, fileName: String): Int {
            val headers = HashMap<String, String>()
            val urlLabel = "url"
            if (url.length <= 0 || path.length <= 0 || fileName.length <= 0) {
                // Names only the first missing value: url "" gives "Missing url", url set and path
                // "" gives "Missing path", and url and path set with fileName "" gives "Missing
                // fileName".
                val message = "Missing " + (if (url.length != 0) (if (path.length == 0) "path" else "fileName") else urlLabel)
                throw IllegalArgumentException(message)
            }
            val id = com.bumptech.glide.c_2.u(url, path, fileName)
            // The same id goes into the request and is returned, so a caller can pass it to
            // launchDownloadTask or getDownloadById later.
            val request = DownloadRequest(url, path, fileName, "", id, headers, "")
            val downloadManager = mediaCacheManager.second as DownloadManager
            val task = EnqueueTask(downloadManager, request, null)
            Launcher.launch(downloadManager.scope as TaskScope, null, null, task, 3)
            return id
        }
    }

    // The mode selects which pair of objects this holder is built around.
    constructor(mode: Int) {
        // Mode 24 gives the map and counter that getOrAssignId expects. Modes 9 and the default
        // both pair Options with an OptionsHolder but pass different arguments, and any unlisted
        // mode, 0 included, takes the default branch.
        when (mode) {
            9 -> {
                val options = Options(1)
                first = options
                second = OptionsHolder(options, 20)
            }
            13 -> {
                first = AtomicReference<Any?>()
                second = SimpleMap(0)
            }
            22 -> {
                first = HashMap<Any?, Any?>()
                second = null
            }
            24 -> {
                first = ConcurrentHashMap<String, Int>()
                second = AtomicInteger(0)
            }
            else -> {
                val options = Options(0)
                first = options
                second = OptionsHolder(options, 5)
            }
        }
    }

    /**
     * Wraps the token and reason in a StopWorkRunnable with its flag set to false and runs it on
     * the executor, not on the caller's thread; the instance needs the processor and executor
     * constructor.
     */
    fun stopWork(workSpecId: StartStopToken, reason: Int) {
        val runnable = StopWorkRunnable(first as Processor, workSpecId, false, reason)
        (second as TaskExecutor).execute(runnable)
    }

    /**
     * Counterpart of block(). Locking on this makes the decrement and the check atomic with
     * respect to block(), and the count drops below zero only when unblock runs more often than
     * successful block calls.
     */
    fun unblock() {
        synchronized(this) {
            (first as AtomicInteger).decrementAndGet()
            if ((first as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Posting moves delivery of the size onto the handler's thread; when first is null the size is
     * dropped.
     */
    fun postResult(videoSize: VideoSize) {
        val handler = first as Handler?
        if (handler != null) {
            handler.post(com.vungle.ads.internal.platform.a_2(16, this, videoSize))
        }
    }

    /**
     * A preference flag, false when the key is absent, decides the path: false opens the image
     * directly, and true shows an interstitial whose callback carries the same activity and item.
     */
    override fun onConfirm() {
        val preferences = AppPreferences.preferences
        val showPopupAd = preferences.getBoolean("inters_popup_live", false)
        val item = second as AIImageGen
        val activity = first as BaseActivity
        if (!showPopupAd) {
            BaseActivity.openImage(activity, item)
            return
        }
        InterstitialAdManager.show(activity, true, true, InterstitialCallback(activity, item, 1))
    }

    /**
     * Reads a program association section. The table id must be 0 and the syntax-indicator bit
     * must be set, or the section is ignored. Skipping 6 bytes passes the rest of the header, and
     * each remaining 4-byte entry holds a 16-bit program number, 3 reserved bits and a 13-bit PID.
     * For example, 12 bytes left gives 3 entries.
     */
    override fun consume(data: ParsableByteArray) {
        if (data.readUnsignedByte() != 0) {
            return
        }
        if ((data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        data.skipBytes(6)
        val programCount = data.bytesLeft() / 4
        val extractor = second as TsExtractor
        for (index in 0 until programCount) {
            // One bit array is reused for every entry, so each 4-byte entry is copied into its
            // buffer and the position is reset to 0 before reading.
            val bitArray = first as ParsableBitArray
            data.readBytes(bitArray.data, 0, 4)
            bitArray.setPosition(0)
            val programNumber = bitArray.readBits(16)
            bitArray.skipBits(3)
            // Program number 0 is the network PID entry, so its 13 bits are skipped and no reader
            // is created for it.
            if (programNumber == 0) {
                bitArray.skipBits(13)
            } else {
                val pid = bitArray.readBits(13)
                // A PMT reader is registered only for a PID that has no reader yet, so a repeated
                // PID is not counted twice in remainingPmts.
                if (extractor.tsPayloadReaders.get(pid) == null) {
                    extractor.tsPayloadReaders.put(pid, SectionReader(PmtReader(extractor, pid)))
                    extractor.remainingPmts++
                }
            }
        }
        // Removes the reader for PID 0, the PAT itself, so later packets on that PID are not
        // parsed again.
        extractor.tsPayloadReaders.remove(0)
    }

    /**
     * This reader needs no timestamp, output or track-id setup.
     */
    override fun init(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {}

    @Suppress("UNCHECKED_CAST")
    override fun loadCallableAnnotations(container: ProtoContainer, proto: MessageLite, kind: Int): List<Any?> {
        val protocol = first as SerializerProtocol
        val annotations = if (proto is ConstructorProto) {
            proto.getExtension(protocol.constructorAnnotation) as List<AnnotationProto>?
        } else if (proto is FunctionProto) {
            proto.getExtension(protocol.functionAnnotation) as List<AnnotationProto>?
        } else {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            // For a property proto, ordinal 1 reads the property annotations, 2 the getter's and 3
            // the setter's.
            when (EnumOrdinals.ordinal(kind)) {
                1 -> proto.getExtension(protocol.propertyAnnotation) as List<AnnotationProto>?
                2 -> proto.getExtension(protocol.propertyGetterAnnotation) as List<AnnotationProto>?
                3 -> proto.getExtension(protocol.propertySetterAnnotation) as List<AnnotationProto>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
        }
        // Deserializes each annotation with the container's name resolver and keeps the proto
        // order.
        return (annotations ?: emptyList()).map {
            (second as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Maps an empty list, so the result is an empty list for every property.
     */
    override fun loadPropertyBackingFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<Any?> {
        return emptyList<AnnotationProto>().map {
            (second as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadClassAnnotations(container: ClassProtoContainer): ArrayList<Any?> {
        // Returns a mutable ArrayList of the class-level annotations, and an empty one when the
        // extension is absent.
        val classAnnotation = (first as SerializerProtocol).classAnnotation
        val annotations = container.classProto.getExtension(classAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).mapTo(ArrayList<Any?>()) {
            (second as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: MessageLite,
        kind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<Any?> {
        // Only the parameter proto is read; the callable, kind and index do not affect the result.
        val annotations = proto.getExtension((first as SerializerProtocol).parameterAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (second as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * first must be the FrameLayout built for this role.
     */
    override fun getRoot(): View {
        return first as FrameLayout
    }

    /**
     * Function protos pass for any kind, but property protos pass only for ordinals 1 to 3 and
     * other messages throw. When validation passes, the result is an empty list.
     */
    override fun loadExtensionReceiverParameterAnnotations(container: ProtoContainer, proto: MessageLite, kind: Int): List<Any?> {
        if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            val ordinal = EnumOrdinals.ordinal(kind)
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                // The message names the raw kind: kind 1 reads "FUNCTION", kind 4 reads
                // "PROPERTY_SETTER", and a value outside 1 to 4 reads "null".
                val kindName = when (kind) {
                    1 -> "FUNCTION"
                    2 -> "PROPERTY"
                    3 -> "PROPERTY_GETTER"
                    4 -> "PROPERTY_SETTER"
                    else -> "null"
                }
                throw IllegalStateException("Unsupported callable kind with property proto for receiver annotations: $kindName")
            }
        }
        return emptyList<AnnotationProto>().map {
            (second as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    override fun loadPropertyDelegateFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<Any?> {
        return emptyList<AnnotationProto>().map {
            (second as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Reads the compile-time value extension. It returns null when the extension is absent, and
     * otherwise resolves the value against the expected type.
     */
    override fun loadPropertyConstant(container: ProtoContainer, proto: PropertyProto, expectedType: KotlinType): Any? {
        val value = ProtoUtils.getExtensionOrNull(proto, (first as SerializerProtocol).compileTimeValue) as AnnotationValue?
        return if (value == null) null else (second as AnnotationDeserializer).resolveValue(expectedType, value, container.nameResolver as NameResolver)
    }

    /**
     * Increments the counter in first only while the flag in second is false, and returns whether
     * it did. It shares the lock on this with unblock, so the check and increment cannot
     * interleave with a decrement.
     */
    fun block(): Boolean {
        synchronized(this) {
            if (!(second as AtomicBoolean).get()) {
                (first as AtomicInteger).incrementAndGet()
                return true
            }
        }
        return false
    }

    /**
     * Looks up the class at the current metadata version and returns null when it is not found;
     * otherwise the deserialization components in second read its class data.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val components = second as DeserializationComponents
        val version = MetadataVersion.CURRENT
        val kotlinClass = KotlinClassLookup.findKotlinClass(first as KotlinClassFinder, classId, version) ?: return null
        ReflectClassIds.classIdOf(kotlinClass.klass).equals(classId)
        return components.readClassData(kotlinClass)
    }

    /**
     * Returns null for every property.
     */
    override fun loadAnnotationDefaultValue(container: ProtoContainer, proto: PropertyProto, expectedType: KotlinType): Any? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameResolver): ArrayList<Any?> {
        val annotations = proto.getExtension((first as SerializerProtocol).typeParameterAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).mapTo(ArrayList<Any?>()) {
            (second as AnnotationDeserializer).deserializeAnnotation(it, nameResolver)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: EnumEntryProto): List<Any?> {
        val annotations = proto.getExtension((first as SerializerProtocol).enumEntryAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (second as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Clears the activity's dialog reference. Only for a LaunchingActivity does it also post a
     * ClearInputData event and close the activity.
     */
    override fun onDismiss() {
        val activity = first as BaseActivity
        activity.dialog = null
        if (activity is LaunchingActivity) {
            EventBus.getDefault().post(ClearInputData())
            activity.finish()
        }
    }

    /**
     * Forwards the transport failure with the stored HttpCall. A throwable from the callback that
     * Errors.throwIfFatal lets through is printed, not rethrown into the HTTP client.
     */
    override fun onFailure(call: Call, e: IOException) {
        try {
            (first as ResultCallback).onFailure(second as HttpCall, e)
        } catch (t: Throwable) {
            Errors.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    /**
     * Passes the built error's message to the completion callback first, then logs the full error.
     */
    override fun onInitFail(message: String?) {
        val error = MintegralConstants.createSdkError(105, message)
        val errorMessage = error.message
        (second as InitializationCompleteCallback).onInitializationFailed(errorMessage)
        Log.w(MintegralMediationAdapter.TAG, error.toString())
    }

    /**
     * The child-directed flag is true only when the request configuration's tag equals 1. It is
     * applied before success is reported, so the callback sees the status already set.
     */
    override fun onInitSuccess() {
        val sdk = MintegralMediationAdapter.b
        val childDirected = MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == 1
        sdk.setCoppaStatus(first as Context, childDirected)
        (second as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Logs revenue under the manager's display name, or "NativeAd" when that is null. The extra
     * paid event is logged only when revenue tracking is on, and the value is then forwarded to
     * the manager's listener if one is set.
     */
    override fun onPaidEvent(adValue: AdValue) {
        val responseInfo = (first as NativeAd).responseInfo
        val firebaseAnalytics = AdEventLogger.firebaseAnalytics
        val adManager = second as NativeAdManager
        val displayName = adManager.displayName
        AdEventLogger.logAdRevenue(displayName ?: "NativeAd", adManager.adUnitId, adValue, responseInfo)
        if (AdConfig.trackRevenue) {
            AdEventLogger.logPaidEvent(adValue)
        }
        val listener = adManager.listener
        if (listener != null) {
            listener.onAdRevenue(adValue, responseInfo)
        }
    }

    /**
     * Parses first. A parse failure goes to onFailure and returns, so onResponse only ever sees a
     * parsed value, and errors thrown by either callback are printed after the fatal check.
     */
    override fun onResponse(call: Call, response: Response) {
        val callback = first as ResultCallback
        val httpCall = second as HttpCall
        val parsed = try {
            httpCall.parseResponse(response)
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            try {
                callback.onFailure(httpCall, e)
            } catch (t: Throwable) {
                Errors.throwIfFatal(t)
                t.printStackTrace()
            }
            return
        }
        try {
            callback.onResponse(httpCall, parsed)
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * Double-checked locking on the per-class holder. The soft reference can be cleared under
     * memory pressure, so the serializer is rebuilt and stored again on the next miss, and locking
     * the holder, not this, keeps lookups for different classes from blocking each other.
     */
    override fun get(key: ClassReference): ClassSerializer {
        val holder = (second as ClassValueCache).get(CoreUtils.javaClassOf(key)) as SoftHolder
        var entry: Any? = holder.reference.get()
        if (entry == null) {
            synchronized(holder) {
                entry = holder.reference.get()
                if (entry == null) {
                    entry = CacheEntry((first as SerializerFactory).invoke(key) as ClassSerializer)
                    holder.reference = SoftReference(entry)
                }
            }
        }
        return (entry as CacheEntry).value
    }

    /**
     * Hands a DownloadIdTask for this id to the launcher on the download manager's scope.
     */
    fun launchDownloadTask(id: Int) {
        val downloadManager = second as DownloadManager
        Launcher.launch(downloadManager.scope as TaskScope, null, null, DownloadIdTask(downloadManager, id, null), 3)
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): ArrayList<Any?> {
        // Like loadTypeParameterAnnotations, this uses the given name resolver and returns a
        // mutable list.
        val annotations = proto.getExtension((first as SerializerProtocol).typeAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).mapTo(ArrayList<Any?>()) {
            (second as AnnotationDeserializer).deserializeAnnotation(it, nameResolver)
        }
    }

    /**
     * Copies the stored initial padding into a fresh object on every call, so the listener can
     * change it without altering the original kept in second.
     */
    override fun onApplyWindowInsets(view: View, insets: Insets): Insets {
        val padding = RelativePadding()
        val initialPadding = second as RelativePadding
        padding.start = initialPadding.start
        padding.top = initialPadding.top
        padding.end = initialPadding.end
        padding.bottom = initialPadding.bottom
        return (first as PaddingInsetsListener).onApplyWindowInsets(view, insets, padding)
    }

    /**
     * Creates an empty file named by first under the store's root directory. An IOException is
     * logged and swallowed, and an existing file is left as it is.
     */
    fun createMarker() {
        val markerName = first as String
        try {
            val fileStore = second as FileStore
            File(fileStore.rootDir as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e)
        }
    }

    /**
     * A hit is read without locking. A miss locks the map, checks again and computes once, so for
     * example the first call for "a" computes and stores its id, and every later call returns the
     * stored value.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrAssignId(key: String): Int {
        val ids = first as ConcurrentHashMap<String, Int>
        val compute = KeyFunction(this, 28)
        val cached = ids[key]
        val id = if (cached == null) {
            synchronized(ids) {
                var number: Int? = ids[key]
                if (number == null) {
                    val computed = compute.invoke(key)
                    ids.putIfAbsent(key, (computed as Number).toInt())
                    number = computed as Int
                }
                number
            }
        } else {
            cached
        }
        return id
    }

    fun getLongValue(key: String): Long? {
        // Room statements are pooled, so this one is released in the finally block together with
        // the cursor, even when reading throws.
        val statement = RoomSQLiteQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        statement.bindString(1, key)
        val database: RoomDatabase = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = CoreUtils.query(database, statement, false)
        try {
            // Returns null both when no row matches and when the stored value is SQL NULL.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * The insert runs inside a transaction that is marked successful only when the insert returns
     * normally; endTransaction in the finally block then commits, or rolls back after an
     * exception.
     */
    fun insertPreference(preference: Preference) {
        val database: RoomDatabase = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (second as PreferenceInsertAdapter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Builds a query for one download row and wraps it as a flow. distinctUntilChanged drops
     * consecutive equal results before the final mapping is applied.
     */
    fun getDownloadById(id: Int): MappedFlow {
        val dao = (second as DownloadManager).dao as DownloadDao
        val statement = RoomSQLiteQuery.acquire(1, "SELECT * FROM downloads WHERE id = ? ORDER BY timeQueued ASC")
        statement.bindLong(1, id.toLong())
        val tables = arrayOf("downloads")
        val callable = QueryCallable(dao, statement, 0)
        val queryFlow = com.bumptech.glide.d_2.g(dao.database as DownloadDatabase_Impl, false, tables, CallableWrapper(callable, 10))
        val distinctFlow = FlowOps.distinctUntilChanged(MappedFlow(queryFlow, 1))
        return MappedFlow(distinctFlow, 0)
    }

    /**
     * Stores both values as given, for roles that need no setup.
     */
    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * Pairs the protocol's extension keys with a deserializer for the annotation-loading methods.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses?, protocol: SerializerProtocol) {
        first = protocol
        second = AnnotationDeserializer(module, notFoundClasses)
    }

    /**
     * Pairs the factory with an empty per-class cache for get().
     */
    constructor(factory: SerializerFactory) {
        first = factory
        second = ClassValueCache()
    }

    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        first = processor
        second = workTaskExecutor
    }

    /**
     * The values array is stored without copying, so later writes by the caller show through.
     */
    constructor(list: ImmutableList<*>, values: IntArray) {
        first = ImmutableList.copyOf(list)
        second = values
    }

    /**
     * Leaves both first and second null.
     */
    constructor()
}
