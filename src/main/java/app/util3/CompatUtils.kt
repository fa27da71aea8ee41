/*
 * Collects static helpers behind an abstract base class whose three abstract members are left to
 * subclasses. The helpers cover Android resource and TypedArray lookups, span replacement, parcel
 * reading, reflection, HTTP Cache-Control parsing, serializer resolution from a KType, coroutine
 * continuation wrapping, database inserts and ad SDK user settings. They do not call one another,
 * and they share no state apart from two mutable static fields. The reflection helpers share a
 * CrashShield check: they return null at once when CrashShield reports this class as crashing, and
 * they report other unexpected throwables to CrashShield. A subclass supplies the byte encoding
 * and list update members.
 */
package app.util3

import app.video.lambdas.DatabaseAndPaywallLambda
import app.video.lambdas.PolymorphicModule
import app.video.lambdas.SerializationStrategy
import app.video.lambdas.SerializerCaches
import app.video.lambdas.TypeArgumentsLambda
import app.holder.PurchaseStateMapper
import serialization.PolymorphicExceptions
import network.CacheControl
import network.VideoDao
import networkutil.HttpUtils
import ui.ViewUtils
import names.FqName
import descriptors.AnnotationEntry
import descriptors.AnnotationList
import continuations.SuspendLambdaBase
import coroutines.ContextContinuation
import coroutines.EmptyContextContinuation
import database.Analytics
import app.data.queries.AiImageDao
import app.data.queries.ListInsertTask
import crashshield.CrashShield
import resources.ResourceCompat

import ai.video.generator.text.video.data.local.SoliDatabase_Impl
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.webkit.WebView

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveUserConfig
import com.google.common.base.T_2
import com.google.common.reflect.M_2

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KType

import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses implement decodeUtf8, updateItems and encodeUtf8, while the companion's helpers are
 * static and can be called without an instance.
 */
@SuppressLint("SoonBlockedPrivateApi", "all")
abstract class CompatUtils {

    /**
     * Declared to throw InvalidProtocolBufferException, so callers must handle that checked type
     * when bytes from index for size bytes cannot be decoded.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String

    abstract fun updateItems(items: ArrayList<*>)

    /**
     * Returns an Int for the write of text into bytes starting at offset within length, and leaves
     * the meaning of that Int to the implementation.
     */
    abstract fun encodeUtf8(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    companion object {
        @JvmField
        var uiModeManager: UiModeManager? = null

        @JvmField
        var sharedPreferences: SharedPreferences? = null

        @JvmStatic
        inline fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Expects the writer to have put an int flag before the object. A flag of 0 yields
            // null without reading further. Any other value makes creator consume the following
            // bytes. For example, flag 1 followed by the object's fields returns the created
            // object.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun replaceSpan(
            spannableStringBuilder: SpannableStringBuilder,
            span: Any,
            start: Int,
            end: Int
        ) {
            // Only spans of the same runtime class as span and overlapping start..end are
            // returned, so spans of other classes are never touched.
            for (other in spannableStringBuilder.getSpans(start, end, span.javaClass)) {

                // A span is removed only when start, end and flags all match. A same-class span
                // covering 0..5 with SPAN_INCLUSIVE_INCLUSIVE survives a replace on 0..5, and so
                // does one on 0..4.
                if (spannableStringBuilder.getSpanStart(other) == start
                    && spannableStringBuilder.getSpanEnd(other) == end
                    && spannableStringBuilder.getSpanFlags(other) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    spannableStringBuilder.removeSpan(other)

                }
            }
            // Attaching after the removal loop leaves exactly one exclusive-exclusive span of this
            // class on that exact range.
            spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Finds the class loader of the installed WebView implementation, loads a support-library
         * glue class from it, and returns the InvocationHandler produced by its static factory
         * method.
         */
        inline fun loadWebViewProviderFactory(): InvocationHandler {
            var webViewClassLoader: ClassLoader?
            if (Build.VERSION.SDK_INT >= 28) {
                // From API 28 the platform exposes the WebView class loader directly, so no
                // reflection on WebView is needed.
                webViewClassLoader = WebView.getWebViewClassLoader()
            } else {
                val factory = try {
                    // Below API 28 the factory object comes from WebView's hidden static
                    // getFactory, and access checks must be switched off before it is called.
                    val method = WebView::class.java.getDeclaredMethod("getFactory")
                    method.isAccessible = true
                    method.invoke(null as Any?)
                } catch (exception: NoSuchMethodException) {
                    // Reflection failures on the older path are wrapped as unchecked
                    // RuntimeException, while failures of the final lookup below propagate as the
                    // declared checked exceptions.
                    throw RuntimeException(exception)
                } catch (exception: InvocationTargetException) {
                    throw RuntimeException(exception)
                } catch (exception: IllegalAccessException) {
                    throw RuntimeException(exception)
                }
                webViewClassLoader = factory.javaClass.classLoader
            }
            // Passing false loads the class without running its static initializer, and null is
            // the receiver because createWebViewProviderFactory is invoked as a static method.
            return Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false,
                webViewClassLoader
            ).getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null as Any?) as InvocationHandler
        }

        @JvmStatic
        inline fun findByFqName(annotations: AnnotationList, fqName: FqName): AnnotationEntry? {
            // Linear scan that returns the first entry whose fqName equals the target. Every
            // element is cast to AnnotationEntry, so an element of another type throws
            // ClassCastException.
            for (next in annotations) {
                if ((next as AnnotationEntry).fqName() == fqName) {
                    return next;
                }
            }
            return null
        }

        @JvmStatic
        fun ensureCoroutineSuspendedLoaded() {
            val suspendedMarker = COROUTINE_SUSPENDED
        }

        @JvmStatic
        inline fun loadClassSafely(className: String): Class<*>? {
            // While CrashShield reports this class as crashing, the lookup is skipped and null is
            // returned.
            if (CrashShield.isObjectCrashing(CompatUtils::class.java)) return null
            try {
                // Class.forName with one argument also initializes the class, so its static
                // initializers run on success.
                return Class.forName(className)
            } catch (ignored: ClassNotFoundException) {
            } catch (e: Throwable) {
                // A missing class yields null silently, but any other throwable, such as an error
                // raised by a static initializer, is reported to CrashShield before null is
                // returned.
                CrashShield.handleThrowable(CompatUtils::class.java, e)
            }
            return null
        }

        @JvmStatic
        inline fun getColorStateList(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): ColorStateList? {
            // A resource reference is resolved through ResourceCompat first. When the attribute is
            // absent, holds an inline color with resource id 0, or ResourceCompat returns null,
            // the TypedArray's own getColorStateList decides the result.
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val createFromResource =
                        ResourceCompat.getColorStateList(context, resourceId)
                    if (createFromResource != null) {
                        return createFromResource
                    }
                }
            }
            return typedArray.getColorStateList(index)
        }

        @JvmStatic
        inline fun getColorStateListFromWrapper(
            context: Context,
            wrapper: M_2,
            index: Int
        ): ColorStateList? {
            // The wrapper's c member is cast to TypedArray, which throws ClassCastException if it
            // holds anything else.
            val c: TypedArray = wrapper.c as TypedArray
            if (c.hasValue(index)) {
                val resourceId: Int = c.getResourceId(index, 0)
                if (resourceId != 0) {
                    val createFromResource: ColorStateList? =
                        ResourceCompat.getColorStateList(context, resourceId)
                    if (createFromResource != null) {
                        return createFromResource
                    }
                }
            }
            // Falls back to the wrapper's l for the same index instead of reading the TypedArray
            // directly.
            return wrapper.l(index)
        }

        @JvmStatic
        inline fun getDeclaredMethodOrNull(
            clazz: Class<*>,
            name: String,
            vararg parameterTypes: Class<*>?
        ): Method? {
            // Same guard as loadClassSafely: no lookup while CrashShield reports this class as
            // crashing.
            if (CrashShield.isObjectCrashing(CompatUtils::class.java)) return null
            return try {
                // getDeclaredMethod finds methods of any visibility declared on clazz itself, but
                // not inherited ones.
                clazz.getDeclaredMethod(name, *parameterTypes)
            } catch (ignored: NoSuchMethodException) {
                null
            } catch (e: Throwable) {
                // NoSuchMethodException means simply null, and other throwables such as
                // SecurityException are handed to CrashShield first.
                CrashShield.handleThrowable(CompatUtils::class.java, e)
                null
            }
        }

        @JvmStatic
        fun getDimensionPixelSizeCompat(
            context: Context,
            typedArray: TypedArray,
            index: Int,
            defValue: Int
        ): Int {
            // The TypedValue receives the raw entry so that its type can be inspected before any
            // conversion.
            val obtain = TypedValue()
            // Type 2 is a theme attribute reference that has to be resolved first.
            if (!typedArray.getValue(index, obtain) || obtain.type != 2) {
                // Plain dimensions, missing values and any type other than an attribute reference
                // go straight to getDimensionPixelSize with defValue.
                return typedArray.getDimensionPixelSize(index, defValue)
            }
            // For an attribute reference, data holds the attribute id, which is resolved against
            // the context's current theme.
            val obtainStyledAttributes: TypedArray = context.theme.obtainStyledAttributes(
                intArrayOf(
                    obtain.data
                )
            )
            // If the theme does not define that attribute, defValue is returned.
            val dimensionPixelSize: Int = obtainStyledAttributes.getDimensionPixelSize(0, defValue)
            // Recycling must happen after the read and before returning, because the TypedArray
            // cannot be used after recycle.
            obtainStyledAttributes.recycle()
            return dimensionPixelSize
        }

        @JvmStatic
        inline fun getDrawableCompat(context: Context, typedArray: TypedArray, index: Int): Drawable? {
            // Follows the same order as getColorStateList: resource id first, then the
            // TypedArray's own getDrawable when the id is 0 or the loader returns null.
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val loadDrawable: Drawable? =
                        com.facebook.appevents.j_2.j(context, resourceId)
                    if (loadDrawable != null) {
                        return loadDrawable
                    }
                }
            }
            return typedArray.getDrawable(index)
        }

        @JvmStatic
        inline fun getMethodOrNull(
            clazz: Class<*>,
            name: String,
            vararg parameterTypes: Class<*>?
        ): Method? {
            // No lookup while CrashShield reports this class as crashing.
            if (CrashShield.isObjectCrashing(CompatUtils::class.java)) return null
            return try {
                // getMethod only finds public methods, including inherited ones, unlike
                // getDeclaredMethodOrNull, which looks only at clazz's own declarations.
                clazz.getMethod(name, *parameterTypes)
            } catch (ignored: NoSuchMethodException) {
                null
            } catch (e: Throwable) {
                CrashShield.handleThrowable(CompatUtils::class.java, e)
                null
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        inline fun optStringOrNull(key: String, json: JSONObject): String? {
            // A missing key returns null instead of letting getString throw JSONException, and the
            // declared JSONException still reaches callers from getString for a present key.
            return if (json.has(key)) json.getString(key) else null
        }

        @JvmStatic
        inline fun containsFqName(annotations: AnnotationList, fqName: FqName): Boolean {
            // True only when find returns a non-null entry for fqName.
            return annotations.find(fqName) != null
        }

        @JvmStatic
        inline fun unwrapIntercepted(continuation: Continuation<*>): Continuation<*> {
            // Only SuspendLambdaBase instances are unwrapped, and every other continuation is
            // returned unchanged.
            val suspendLambdaBase =
                if (continuation is SuspendLambdaBase) continuation else null
            if (suspendLambdaBase != null) {
                val intercepted = suspendLambdaBase.intercepted()
                // When intercepted returns null, the original continuation is used, so the result
                // is never null.
                return intercepted ?: continuation
            }
            return continuation
        }

        @JvmStatic
        fun invokeMethodSafely(
            clazz: Class<*>,
            obj: Any?,
            method: Method,
            vararg args: Any?
        ): Any? {
            // No call is made while CrashShield reports this class as crashing.
            if (CrashShield.isObjectCrashing(CompatUtils::class.java)) {
                return null
            }
            try {
                var cast: Any?
                if (obj != null) {
                    cast = clazz.cast(obj)
                } else {
                    cast = obj
                }
                try {
                    // The method's return value is passed back as is, so a void method and a
                    // failed call both produce null.
                    return method.invoke(cast, *args)
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: InvocationTargetException) {
                }
                // Access failures and exceptions thrown by the invoked method end up here and
                // return null without reaching CrashShield.
                return null
            } catch (e: Throwable) {
                CrashShield.handleThrowable(CompatUtils::class.java, e)
                return null
            }
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // The comparison is inclusive: a fontScale of 1.3 returns true, while 1.15 returns
            // false.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun parseCacheControl(headers: VideoDao): CacheControl {
            var noCache = false
            var noStore = false
            // -1 stays in these numeric fields when the matching directive never appears.
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false
            // The raw header value is kept only for a single Cache-Control header and no Pragma header.
            var canUseHeaderValue = true
            var headerValue: String? = null
            val headerCount = headers.size
            var i = 0
            while (i < headerCount) {
                val headerName = headers.name(i)
                val value = headers.value(i)
                if (headerName.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else if (headerName.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    // Headers with other names are skipped without parsing.
                    i++
                    continue
                }
                var pos = 0
                while (pos < value.length) {
                    val tokenStart: Int = pos
                    // Trace for "max-age=60, private": the scan stops at '=' at index 7, so the
                    // directive is "max-age", the unquoted branch reads "60", and pos is left on
                    // the comma.
                    while (pos < value.length && !"=,;".contains(value[pos])) {
                        pos++
                    }
                    // On the next pass, the comma yields an empty directive with a null parameter,
                    // which matches nothing. The pass after that reads "private" up to the end of
                    // the value.
                    val directive: String = value.substring(tokenStart, pos).trim()
                    val parameter: String?
                    if (pos == value.length || value[pos] == ',' || value[pos] == ';') {
                        // Consumes the separator, or steps past the end, which ends the inner
                        // loop.
                        pos++
                        parameter = null
                    } else {
                        pos++ // Consume '='.
                        while (pos < value.length && (value[pos] == ' ' || value[pos] == '\t')) {
                            pos++
                        }
                        if (pos < value.length && value[pos] == '\"') {
                            // Quoted string.
                            pos++ // Consume '"' open quote.
                            val parameterStart: Int = pos
                            // A missing closing quote makes the parameter run to the end of the
                            // value. For example, no-cache="Set-Cookie" gives the parameter
                            // Set-Cookie.
                            pos = value.indexOf('\"', pos)
                            if (pos == -1) pos = value.length
                            parameter = value.substring(parameterStart, pos)
                            pos++ // Consume '"' close quote.
                        } else {
                            // Unquoted string.
                            val parameterStart: Int = pos
                            // Stops before the separator without consuming it, so the next pass
                            // starts on it and produces an empty directive.
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    }

                    when {
                        "no-cache".equals(
                            directive,
                            ignoreCase = true
                        ) -> noCache = true
                        "no-store".equals(
                            directive,
                            ignoreCase = true
                        ) -> noStore = true
                        "max-age".equals(
                            directive,
                            ignoreCase = true
                        ) -> maxAgeSeconds = HttpUtils.toNonNegativeInt(
                            parameter,
                            -1
                        )
                        "s-maxage".equals(
                            directive,
                            ignoreCase = true
                        ) -> sMaxAgeSeconds = HttpUtils.toNonNegativeInt(
                            parameter,
                            -1
                        )
                        "private".equals(
                            directive,
                            ignoreCase = true
                        ) -> isPrivate = true
                        "public".equals(
                            directive,
                            ignoreCase = true
                        ) -> isPublic = true
                        "must-revalidate".equals(
                            directive,
                            ignoreCase = true
                        ) -> mustRevalidate = true
                        "max-stale".equals(
                            directive,
                            ignoreCase = true
                        ) -> maxStaleSeconds =
                            HttpUtils.toNonNegativeInt(
                                parameter,
                                Int.MAX_VALUE
                            )
                        "min-fresh".equals(
                            directive,
                            ignoreCase = true
                        ) -> minFreshSeconds =
                            HttpUtils.toNonNegativeInt(
                                parameter,
                                -1
                            )
                        "only-if-cached".equals(
                            directive,
                            ignoreCase = true
                        ) -> onlyIfCached = true
                        "no-transform".equals(
                            directive,
                            ignoreCase = true
                        ) -> noTransform = true
                        "immutable".equals(
                            directive,
                            ignoreCase = true
                        ) -> immutable = true
                    }
                }
                i++
            }
            return CacheControl(
                noCache,
                noStore,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                immutable,
                if (canUseHeaderValue) headerValue else null
            )
        }

        @JvmStatic
        fun buildClassifierType(
            sessionState: T_2,
            type: KType,
            failOnMissing: Boolean
        ): SerializationStrategy? {
            // Resolves a serializer for type by first trying caches split by nullability and by
            // the presence of type arguments, then building one. A nullable type gets the built
            // serializer wrapped by ViewUtils.nullable.
            val rootClass = PolymorphicExceptions.kclass(type)
            val isMarkedNullable: Boolean = type.isMarkedNullable
            // Any star projection, whose type is null, aborts with IllegalArgumentException before
            // any lookup.
            val typeArguments = type.arguments.map { projection ->
                projection.type
                    ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had ${projection.type}")
            }
            // Cached serializers are tried first.
            val cached: SerializationStrategy?
            if (typeArguments.isEmpty()) {
                // For a non-generic interface, T_2.x is called with the session before the cache
                // is consulted.
                if (PolymorphicExceptions.isInterface(rootClass)) {
                    T_2.x(sessionState, rootClass)
                }
                cached = if (!isMarkedNullable) {
                    SerializerCaches.nonNullCache.lookup(rootClass)
                } else {
                    SerializerCaches.nullableCache.lookup(rootClass)
                }
            } else {
                val result = if (!isMarkedNullable) {
                    SerializerCaches.parametrizedNonNullCache.lookupParametrized(rootClass, typeArguments)
                } else {
                    SerializerCaches.parametrizedNullableCache.lookupParametrized(rootClass, typeArguments)
                }
                // The parametrized lookup returns a Result, and a failure counts as a cache miss.
                cached = result.getOrNull()
            }
            if (cached != null) {
                // Cache hits are returned without nullable wrapping, because the nullable caches
                // are queried separately for nullable types.
                return cached;
            }
            val serializer: SerializationStrategy?
            if (typeArguments.isEmpty()) {
                var found = PurchaseStateMapper.serializerOrNull(rootClass)
                if (found == null) {
                    // When no serializer is found, T_2.x runs for the class, and only interfaces
                    // then get a PolymorphicModule, while other classes yield null.
                    T_2.x(sessionState, rootClass)
                    if (PolymorphicExceptions.isInterface(rootClass)) {
                        found = PolymorphicModule(rootClass)
                    } else {
                        found = null
                    }
                }
                serializer = found
            } else {
                val argumentSerializers = PurchaseStateMapper.serializersForParameters(
                    sessionState,
                    typeArguments,
                    failOnMissing
                ) ?: return null
                var found = PurchaseStateMapper.parametrizedSerializerOrNull(
                    rootClass,
                    argumentSerializers,
                    TypeArgumentsLambda(typeArguments, 1)
                )
                if (found == null) {
                    // On a miss, sessionState.v is called with the class and argument serializers
                    // before the interface fallback is tried.
                    sessionState.v(rootClass, argumentSerializers)
                    if (PolymorphicExceptions.isInterface(rootClass)) {
                        found = PolymorphicModule(rootClass)
                    } else {
                        found = null
                    }
                }
                serializer = found
            }
            if (serializer != null) {
                if (isMarkedNullable) {
                    return ViewUtils.nullable(serializer)
                }
                return serializer
            }
            return null
        }

        @JvmStatic
        suspend fun insertImagePrompts(aiImageDao: AiImageDao, prompts: List<String>) {
            // The DatabaseAndPaywallLambda task is run first and completes before the inserts,
            // even when prompts is empty.
            Analytics.runSuspending(
                DatabaseAndPaywallLambda(8),
                aiImageDao.__db as SoliDatabase_Impl,
                false,
                true
            )
            // Each prompt string becomes a HomeImagePrompt with 0 as its first argument. A list of
            // two prompts gives two entities inserted in one ListInsertTask.
            val entities = prompts.map { HomeImagePrompt(0, it) }
            Analytics.runSuspending(
                ListInsertTask(aiImageDao, entities, 0),
                aiImageDao.__db as SoliDatabase_Impl,
                false,
                true
            )
        }

        @JvmStatic
        fun applyInneractiveUserParams(args: Bundle?) {
            // A null bundle leaves the SDK untouched, and setUserParams is not called either.
            if (args == null) return

            val config = InneractiveUserConfig()
            // The age is set only when the key is present. A present key holding a non-int value
            // reads as 0.
            if (args.containsKey("age")) {
                config.setAge(args.getInt("age", 0))
            }
            // Called for every non-null bundle, so a bundle without "age" still passes an empty
            // config.
            InneractiveAdManager.setUserParams(config)

            // Muting is changed only when the key exists, so an absent key keeps the SDK's current
            // setting.
            if (args.containsKey("muteVideo")) {
                InneractiveAdManager.setMuteVideo(
                    args.getBoolean("muteVideo", false)
                )
            }
        }

        // Wraps the completion according to its context and invokes the block directly with it.
        @JvmStatic
        fun invokeSuspendBlock(
            block: (Any?, Continuation<Any?>) -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Any? {
            val context = completion.context
            // The identity check against EmptyCoroutineContext picks EmptyContextContinuation, and
            // any other context, including an equal but distinct one, gets ContextContinuation
            // with that context.
            val continuation: Continuation<Any?> =
                if (context === EmptyCoroutineContext) EmptyContextContinuation(completion)
                else ContextContinuation(completion, context)
            // Whatever the block returns, a result or a suspension marker, is passed back
            // unchanged.
            return block.invoke(receiver, continuation)
        }
    }

}
