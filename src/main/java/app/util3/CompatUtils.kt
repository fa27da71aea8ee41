package app.util3

import app.data.queries.AiImageDao_Impl
import app.data.queries.ListInsertTask
import androidx.room.util.performSuspending

import ai.video.generator.text.video.data.local.SoliDatabase_Impl
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.webkit.WebView

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("SoonBlockedPrivateApi", "all")
abstract class CompatUtils {

    abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String

    abstract fun updateItems(items: ArrayList<*>)

    abstract fun encodeUtf8(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    companion object {
        @JvmField
        var uiModeManager: UiModeManager? = null

        @JvmField
        var sharedPreferences: SharedPreferences? = null

        @JvmStatic
        inline fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // A leading int of 0 means null. The writer must put a nonzero int before a present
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
            // getSpans returns every span of the same class that overlaps the range. Only one with
            // the same start, end and flags is removed, so other spans of that class stay.
            for (other in spannableStringBuilder.getSpans(start, end, span.javaClass)) {

                if (spannableStringBuilder.getSpanStart(other) == start
                    && spannableStringBuilder.getSpanEnd(other) == end
                    && spannableStringBuilder.getSpanFlags(other) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    spannableStringBuilder.removeSpan(other)

                }
            }
            // Using the same flags that the removal check matches lets a later call with this
            // range replace this span.
            spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        inline fun loadWebViewProviderFactory(): InvocationHandler {
            var webViewClassLoader: ClassLoader?
            if (Build.VERSION.SDK_INT >= 28) {
                webViewClassLoader = WebView.getWebViewClassLoader()
            } else {
                val factory = try {
                    val method = WebView::class.java.getDeclaredMethod("getFactory")
                    method.isAccessible = true
                    method.invoke(null as Any?)
                } catch (exception: NoSuchMethodException) {
                    throw RuntimeException(exception)
                } catch (exception: InvocationTargetException) {
                    throw RuntimeException(exception)
                } catch (exception: IllegalAccessException) {
                    throw RuntimeException(exception)
                }
                webViewClassLoader = factory.javaClass.classLoader
            }
            // The class is loaded without running its static initializer, and the static method is
            // invoked with a null receiver.
            return Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false,
                webViewClassLoader
            ).getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null as Any?) as InvocationHandler
        }

        @JvmStatic
        fun ensureCoroutineSuspendedLoaded() {
            val suspendedMarker = COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun getDimensionPixelSizeCompat(
            context: Context,
            typedArray: TypedArray,
            index: Int,
            defValue: Int
        ): Int {
            val obtain = TypedValue()
            // Type 2 is a theme attribute reference that has to be resolved first.
            if (!typedArray.getValue(index, obtain) || obtain.type != 2) {
                // Covers a missing value and any value that is not a theme reference.
                return typedArray.getDimensionPixelSize(index, defValue)
            }
            // For a type-2 value, data holds the attribute id, which is resolved against the
            // current theme. The temporary TypedArray is recycled once the size has been read.
            val obtainStyledAttributes: TypedArray = context.theme.obtainStyledAttributes(
                intArrayOf(
                    obtain.data
                )
            )
            val dimensionPixelSize: Int = obtainStyledAttributes.getDimensionPixelSize(0, defValue)
            obtainStyledAttributes.recycle()
            return dimensionPixelSize
        }

        @JvmStatic
        @Throws(JSONException::class)
        inline fun optStringOrNull(key: String, json: JSONObject): String? {
            // The has check makes an absent key give null instead of a JSONException.
            return if (json.has(key)) json.getString(key) else null
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // The threshold is inclusive: a scale of 1.3 counts as large, 1.15 does not.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        suspend fun insertImagePrompts(aiImageDao: AiImageDao_Impl, prompts: List<String>) {
            performSuspending(aiImageDao.__db as SoliDatabase_Impl, false, true) { _connection ->
                _connection.prepare("DELETE FROM home_image_prompt").use { it.step() }
            }
            // Every entity gets 0 as its first argument. An empty prompt list still runs both
            // steps with an empty list.
            val entities = prompts.map { HomeImagePrompt(0, it) }
            // Runs after the first call completes, because both calls are awaited in order.
            performSuspending(aiImageDao.__db as SoliDatabase_Impl, false, true, ListInsertTask(aiImageDao, entities, 0))
        }

    }

}
