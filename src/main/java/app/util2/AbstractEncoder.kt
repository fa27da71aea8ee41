/*
 * Provides a base encoder that sends every primitive value, and every primitive element of a
 * structure, to one overridable encodeValue hook that throws unless a subclass overrides it.
 * beginStructure and beginCollection return the same object, so one instance handles all nesting
 * levels, and the encodeElement hook runs before each element value. The companion object holds
 * static helpers of its own: argument and session checks, an in-place RenderScript blur, and the
 * construction of a Glide Registry with its loaders, decoders and transcoders. It also has byte
 * escaping, color and luminance math, currency formatting, and resolution of a remote paywall
 * config against billing product details into cards and labels. The companion helpers share no
 * state with each other or with encoder instances, apart from the per-call objects they build.
 */
package app.util2

import adsession.AdSession
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.view.View
import androidx.datastore.preferences.protobuf.ByteString
import animation.GifFrames
import app.localization.LocalizedStrings
import app.localization.MonthlyPlan
import app.localization.MonthlyPlanVariant
import app.localization.MonthlyTrial
import app.localization.MonthlyTrialVariant
import app.localization.PurchaseState
import app.localization.WeeklyPlan
import app.localization.WeeklyPlanVariant
import app.localization.WeeklyTrial
import app.localization.WeeklyTrialVariant
import app.localization.YearlyPlan
import app.localization.YearlyPlanVariant
import app.localization.YearlyTrial
import app.localization.YearlyTrialVariant
import bitmap.BitmapSampler
import bitmap.BitmapStreamEncoder
import bitmap.DefaultHeaderParser
import bitmap.ExifHeaderParser
import bitmap.FrameBitmapDecoder
import bitmap.PassThroughDecoder
import bitmap.PlatformBitmapDecoder
import bitmap.SampledBitmapDecoder
import bitmap.VideoFrameDecoder
import bitmap.WrappingDecoder
import app.util.ScratchBuffer
import com.ameno.monetization.iap.model.ProductDetail
import com.bumptech.glide.EnableImageDecoderForBitmaps
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.data.InputStreamRewinder
import com.google.common.base.BufferFrameSource
import com.google.common.reflect.DrawableToBytes
import common.FeatureCatalog
import common.FeatureCheck
import common.SourceLoaderFactory
import common.WebFeature
import contextual.ContextLoaderFactory
import decode.BitmapSourceDecoder
import defaults.PaywallDefaults
import app.net.TypedDelegate
import drawable.AnimatedDrawableDecoder
import drawable.UriDrawableDecoder
import gif.AnimatedGif
import gif.BufferGifDecoder
import gif.InputGifDecoder
import glideconfig.StringUriLoaderFactory
import graphics.ColorMath
import app.core.TaggedHandler
import java.io.File
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.text.NumberFormat
import java.util.Collections
import java.util.Currency
import kotlinx.serialization.SerializationException
import loaders.FileLoaderFactory
import loaders.IndexedFactory
import loaders.LocalUriFactory
import loaders.RemoteUrl
import loaders.ResourceDrawableFactory
import loaders.ResourceStreamFactory
import materialshape.CutCorner
import materialshape.ElevatedDrawable
import materialshape.RoundedCorner
import media.DefaultComponent
import mediastore.ScopedUriLoaderFactory
import names.FqName
import ordering.PlanComparator
import paywall.BadgeKind
import paywall.PaywallConfig
import paywall.PaywallPlanRef
import paywall.ResolvedBadge
import paywall.ResolvedBillingPlan
import paywall.ResolvedOfferContent
import paywall.ResolvedPaywall
import paywall.ResolvedPlanCard
import rewind.RewinderFactory
import serialcore.PolymorphicStrategy
import app.video.lambdas.SerializationStrategy
import serialdescriptors.SerialDescriptor
import serialencoding.CompositeEncoder
import serialencoding.Encoder
import serialencoding.ValueDecoder
import serialinternal.GeneratedDescriptor
import serialinternal.PolymorphicExceptions
import shape.CornerStyle
import support.FeatureFlags
import app.holder.MultiHolder
import transcode.BitmapResourceTranscoder
import transcode.GifBytesTranscoder
import uriload.UriLoaderFactory
import video.AssetFrameSource
import viewcompat.ViewElevation

/**
 * Implements both Encoder and CompositeEncoder, so the value returned from beginStructure is this
 * same object and the element methods below reach the same encodeValue hook as the top-level ones.
 * The scroll-related members at the end are abstract, so only a subclass that supplies them can be
 * instantiated.
 */
public abstract class AbstractEncoder : Encoder, CompositeEncoder {
  // Primitives
  override fun encodeBoolean(value: Boolean) { encodeValue(value) }
  /**
   * Every primitive overload boxes its argument and forwards it to encodeValue. A subclass that
   * overrides only encodeValue therefore receives all primitives as Any. Without that override
   * each of these calls throws SerializationException.
   */
  override fun encodeByte(value: Byte) { encodeValue(value) }
  override fun encodeShort(value: Short) { encodeValue(value) }
  override fun encodeInt(value: Int) { encodeValue(value) }
  override fun encodeLong(value: Long) { encodeValue(value) }
  override fun encodeFloat(value: Float) { encodeValue(value) }
  override fun encodeDouble(value: Double) { encodeValue(value) }
  override fun encodeChar(value: Char) { encodeValue(value) }
  override fun encodeString(value: String) { encodeValue(value) }
  /**
   * Enums are written as their element index, not their name: the third constant of an enum
   * reaches encodeValue as the Int 2, and the descriptor is not passed on.
   */
  override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) { encodeValue(index) }

  // Special cases
  override fun encodeInline(descriptor: SerialDescriptor): Encoder = this

  /**
   * Null is rejected by default, so nullable properties fail unless a subclass overrides
   * encodeNull.
   */
  override fun encodeNull() {
    throw SerializationException("'null' is not supported by default")
  }

  // Structured objects
  override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this

  /**
   * The collection size is discarded and no separate encoder is created, so lists and maps go
   * through the same encodeElement hook and encodeValue calls as ordinary classes.
   */
  override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
    beginStructure(descriptor)

  /**
   * Returning true for every index means properties that still hold their default value are
   * written anyway.
   */
  override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean = true

  // Overridable methods
  override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) = serializer.serialize(this, value)

  /**
   * Called whenever a value of any type which is considered as primitive by kotlinx.serialization is about to be encoded.
   * Specific [Encoder] formats can override this method to handle primitive values in a generic way.
   * By default, this method is implemented and throws an exception stating that a value of type [value] is not supported.
   */
  public open fun encodeValue(value: Any) {
    // The message names the runtime class of the value and of the concrete encoder, e.g. a Long
    // passed to a subclass that handles only strings.
    throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
  }

  /**
   * Called before every element of a structure, collection, map or any other composite type is about to be processed.
   */
  public open fun encodeElement(descriptor: SerialDescriptor, index: Int): Unit = Unit

  /**
   * Each element method calls the encodeElement hook with the parent descriptor and index first,
   * then the matching value method. A format that writes a field name or separator in
   * encodeElement therefore emits it before the value.
   */
  public override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
    encodeElement(descriptor, index)
    encodeBoolean(value)
  }
  public override fun encodeByteElement(descriptor: GeneratedDescriptor, index: Int, value: Byte) {
    encodeElement(descriptor, index)
    encodeByte(value)
  }
  public override fun encodeShortElement(descriptor: GeneratedDescriptor, index: Int, value: Short) {
    encodeElement(descriptor, index)
    encodeShort(value)
  }
  public override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
    encodeElement(descriptor, index)
    encodeInt(value)
  }
  public override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
    encodeElement(descriptor, index)
    encodeLong(value)
  }
  public override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
    encodeElement(descriptor, index)
    encodeFloat(value)
  }
  public override fun encodeDoubleElement(descriptor: GeneratedDescriptor, index: Int, value: Double) {
    encodeElement(descriptor, index)
    encodeDouble(value)
  }
  public override fun encodeCharElement(descriptor: GeneratedDescriptor, index: Int, value: Char) {
    encodeElement(descriptor, index)
    encodeChar(value)
  }
  public override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
    encodeElement(descriptor, index)
    encodeString(value)
  }

  /**
   * The hook receives the parent descriptor, while encodeInline gets the element's own descriptor.
   * By default that call returns this, so the inline value continues on the same encoder.
   */
  override fun encodeInlineElement(descriptor: GeneratedDescriptor, index: Int): Encoder {
    encodeElement(descriptor, index)
    return encodeInline(descriptor.getElementDescriptor(index))
  }

  public override fun <T : Any?> encodeNullableSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    serializer: SerializationStrategy<T>,
    value: T?
  ) {
    encodeElement(descriptor, index)
    // The hook runs before the null check, so it fires for null elements too. Handling of the
    // value itself is handed to FeatureFlags.encodeNullable.
    FeatureFlags.encodeNullable(this, serializer, value)
  }

  public override fun <T> encodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    serializer: SerializationStrategy<T>,
    value: T
  ) {
    encodeElement(descriptor, index)
    // Goes through encodeSerializableValue, which calls serializer.serialize(this, value), so
    // nested objects are written back into this same encoder instance.
    encodeSerializableValue(serializer, value)
  }

  /**
   * No per-structure object was opened in beginStructure, so there is nothing to close here.
   */
  override fun endStructure(descriptor: SerialDescriptor) { /* Ignore */ }

  // --- Not implemented in this class ---

  public abstract fun scrollToPosition(view: View, position: Int, animate: Int)
  /**
   * These scroll and measurement members have no body and must be supplied by the subclass. The
   * size and attach members below default to 0 and a no-op.
   */
  public abstract fun smoothScrollBy(view: View, dx: Float, dy: Float)
  public abstract fun setScrollState(state: Int)
  public abstract fun computeScrollOffset(type: Int, view: View): Int
  public abstract fun computeScrollRange(type: Int, view: View): Int
  public abstract fun canScrollView(direction: Int, view: View): Boolean
  public open fun getDefaultHeight(): Int = 0
  public open fun getDefaultWidth(view: View): Int = 0
  public open fun onViewAttached(offset: Int, view: View) {}

  companion object {
    @JvmStatic
    fun requireNotNull(value: Any?, message: String) {
      // Throws IllegalArgumentException carrying the caller's message, unlike checkNotNull further
      // down, which throws NullPointerException.
      if (value == null) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun requireNotEmpty(value: String?, message: String) {
      // TextUtils.isEmpty is true for null and for a zero-length string, so both throw. A string
      // of only spaces passes.
      if (TextUtils.isEmpty(value)) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun requireStarted(session: AdSession) {
      // The started flag is checked before the finished flag. A session that was never started
      // reports "not started" even if it is also marked finished.
      if (!session.started) throw IllegalStateException("AdSession is not started")
      requireNotFinished(session)
    }

    @JvmStatic
    fun requireNotFinished(session: AdSession) {
      if (session.finished) throw IllegalStateException("AdSession is finished")
    }

    @JvmStatic
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Int) {
      // All four handles start as null, so the finally block can release exactly what was created
      // before any step threw.
      var renderScript: RenderScript? = null
      var output: Allocation? = null
      var input: Allocation? = null
      var blur: ScriptIntrinsicBlur? = null
      try {
        renderScript = RenderScript.create(context)
        renderScript!!.setMessageHandler(RenderScript.RSMessageHandler())
        // The input allocation wraps the caller's bitmap without mipmaps. The output is created
        // from the input's type, so both have the same dimensions and element layout.
        input = Allocation.createFromBitmap(
          renderScript,
          bitmap,
          Allocation.MipmapControl.MIPMAP_NONE,
          Allocation.USAGE_SCRIPT
        )
        output = Allocation.createTyped(renderScript, input!!.type)
        // U8_4 is four unsigned 8-bit channels per pixel, matching an ARGB_8888 bitmap.
        blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        blur!!.setInput(input)
        blur.setRadius(radius.toFloat())
        blur.forEach(output)
        // The blurred pixels are copied back into the same bitmap that was passed in, so the
        // caller's bitmap is changed in place and nothing is returned.
        output!!.copyTo(bitmap)
      } finally {
        // Runs on success and on failure. releaseAllContexts tears down every RenderScript context
        // in the process, not only the one created here, before the allocations and the script are
        // destroyed.
        renderScript?.let { RenderScript.releaseAllContexts() }
        input?.destroy()
        output?.destroy()
        blur?.destroy()
      }
    }

    @JvmStatic
    fun capitalize(str: String): String {
      // An empty string is returned as is, which also keeps str[0] from throwing.
      if (str.isEmpty()) return str
      val c = str[0]
      // Only ASCII a–z is changed: "hello" becomes "Hello", while "élan" and "Hello" come back
      // unchanged.
      return if (c in 'a'..'z') c.uppercaseChar() + str.substring(1) else str
    }

    @JvmStatic
    fun checkArgument(errorMessage: String, expression: Boolean) {
      // The message comes first and the condition second, the reverse of the usual check-style
      // signatures.
      if (!expression) {
        throw IllegalArgumentException(errorMessage)
      }
    }

    @JvmStatic
    fun checkNonNegative(value: Int) {
      if (value < 0) {
        // The exception carries no message, so callers see only the stack trace.
        throw IllegalArgumentException()
      }
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, errorMessage: String) {
      if (reference == null) {
        // Throws NullPointerException, whereas requireNotNull throws IllegalArgumentException for
        // the same case.
        throw NullPointerException(errorMessage)
      }
    }

    @JvmStatic
    fun applyAlpha(color: Int, alpha: Int): Int {
      var newAlpha = Color.alpha(color)
      // Scales the color's own alpha by alpha/255 with integer division. With a color alpha of 200
      // and alpha 128, 25600 / 255 gives 100. An alpha of 255 keeps the original value and 0 gives
      // 0.
      newAlpha = newAlpha * alpha / 255
      return ColorMath.setAlpha(color, newAlpha)
    }

    @JvmStatic
    fun createGlideRegistry(glide: Glide, list: ArrayList<*>): Registry {
      // Builds a fresh Registry from the Glide instance's pools, context and experiments. Each
      // pair of model and data types, or data and resource types, gets loaders, decoders, encoders
      // and transcoders. Within one pair, Glide tries appended entries in the order they were
      // appended, so the order of the calls below sets priority.
      val bitmapPool = glide.bitmapPool
      val glideContext = glide.glideContext
      val applicationContext = glideContext.applicationContext
      val experiments = glideContext.experiments
      val registry = Registry()

      // Image header parsers
      val defaultParser = DefaultHeaderParser()
      val defaultParsers = registry.imageHeaderParserRegistry
      // The header parser list is changed while holding the lock of the parser registry object.
      synchronized(defaultParsers) {
        defaultParsers.parsers.add(defaultParser)
      }
      val sdkInt = Build.VERSION.SDK_INT
      // The EXIF-aware parser is added only on API 27 and above, after the default parser, so the
      // default parser is consulted first.
      if (sdkInt >= 27) {
        val exifParser = ExifHeaderParser()
        val exifParsers = registry.imageHeaderParserRegistry
        synchronized(exifParsers) {
          exifParsers.parsers.add(exifParser)
        }
      }

      val resources = applicationContext.resources
      val headerParsers = registry.getImageHeaderParsers()
      val arrayPool = glide.arrayPool
      val bufferGifDecoder = BufferGifDecoder(applicationContext, headerParsers, bitmapPool, arrayPool)
      val parcelVideoDecoder = VideoFrameDecoder(bitmapPool, DefaultComponent())
      // The sampler is shared by the sampled buffer decoder, the wrapping stream decoder and the
      // ParcelFileDescriptor bitmap decoder, so all three use the same pools and display metrics.
      val sampler = BitmapSampler(registry.getImageHeaderParsers(), resources.displayMetrics, bitmapPool, arrayPool)

      val bufferDecoder: BitmapSourceDecoder
      val streamDecoder: BitmapSourceDecoder
      // The platform decoders are used only when both conditions hold: API 28 or above, and the
      // EnableImageDecoderForBitmaps key present in the experiment map. Otherwise both paths use
      // the sampler-based decoders. The BitmapDrawable decoders further down wrap whichever pair
      // was chosen here.
      if (sdkInt >= 28 && (experiments.experimentMap as Map<*, *>).containsKey(EnableImageDecoderForBitmaps::class.java)) {
        streamDecoder = PlatformBitmapDecoder(1)
        bufferDecoder = PlatformBitmapDecoder(0)
      } else {
        bufferDecoder = SampledBitmapDecoder(sampler, 0)
        streamDecoder = WrappingDecoder(2, sampler, arrayPool)
      }

      if (sdkInt >= 28) {
        // Animated drawable decoders for streams and buffers are registered only on API 28 and
        // above, ahead of the GIF decoders in the same bucket.
        registry.append("Animation", InputStream::class.java, Drawable::class.java, AnimatedDrawableDecoder(MultiHolder(9, headerParsers, arrayPool), 1))
        registry.append("Animation", ByteBuffer::class.java, Drawable::class.java, AnimatedDrawableDecoder(MultiHolder(9, headerParsers, arrayPool), 0))
      }

      val uriDrawableDecoder = UriDrawableDecoder(applicationContext)
      val bitmapEncoder = BitmapStreamEncoder(arrayPool)
      val bitmapBytesTranscoder = ScratchBuffer(0.toByte(), 4)
      val gifBytesTranscoder = GifBytesTranscoder(1)
      val contentResolver = applicationContext.contentResolver

      // One factory is registered for ByteBuffer and one for InputStream data, each keyed only by
      // the data class.
      registry.append(ByteBuffer::class.java, IndexedFactory(5))
      registry.append(InputStream::class.java, TaggedHandler(arrayPool, 11))

      // Bitmap decoders and encoders
      registry.append("Bitmap", ByteBuffer::class.java, Bitmap::class.java, bufferDecoder)
      registry.append("Bitmap", InputStream::class.java, Bitmap::class.java, streamDecoder)
      val fingerprint = Build.FINGERPRINT
      // Build.FINGERPRINT is "robolectric" under Robolectric tests, and there the sampled
      // ParcelFileDescriptor decoder is left out.
      if ("robolectric" != fingerprint) {
        registry.append(
          "Bitmap",
          ParcelFileDescriptor::class.java,
          Bitmap::class.java,
          SampledBitmapDecoder(sampler, 1)
        )
      }
      registry.append("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java, VideoFrameDecoder(bitmapPool, AssetFrameSource()))
      // When both ParcelFileDescriptor decoders are present, the sampled decoder was appended
      // first and is tried before this video-frame decoder.
      registry.append("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, parcelVideoDecoder)
      val identity = IndexedFactory.IDENTITY
      // Bitmap is registered as a model, data and resource type here, so a Bitmap passed as the
      // model finds a loader and a decoder without any conversion step.
      registry.append(Bitmap::class.java, Bitmap::class.java, identity)
      registry.append("Bitmap", Bitmap::class.java, Bitmap::class.java, PassThroughDecoder(0))
      registry.append(Bitmap::class.java, bitmapEncoder)

      // BitmapDrawable decoders
      registry.append("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java, WrappingDecoder(resources, bufferDecoder))
      registry.append("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java, WrappingDecoder(resources, streamDecoder))
      registry.append("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java, WrappingDecoder(resources, parcelVideoDecoder))
      registry.append(BitmapDrawable::class.java, MultiHolder(7, bitmapPool, bitmapEncoder))

      // Gif
      registry.append("Animation", InputStream::class.java, AnimatedGif::class.java, InputGifDecoder(headerParsers, bufferGifDecoder, arrayPool))
      registry.append("Animation", ByteBuffer::class.java, AnimatedGif::class.java, bufferGifDecoder)
      registry.append(AnimatedGif::class.java, DefaultComponent())
      registry.append(GifFrames::class.java, GifFrames::class.java, identity)
      registry.append("Bitmap", GifFrames::class.java, Bitmap::class.java, FrameBitmapDecoder(bitmapPool))

      // Uri to Drawable and Uri to Bitmap both rely on the same uriDrawableDecoder, the Bitmap one
      // through a wrapper that also gets the bitmap pool.
      registry.append("legacy_append", Uri::class.java, Drawable::class.java, uriDrawableDecoder)
      registry.append(
        "legacy_append",
        Uri::class.java,
        Bitmap::class.java,
        WrappingDecoder(1, uriDrawableDecoder, bitmapPool)
      )

      // Files
      registry.register(RewinderFactory(0))
      // File models can be loaded as ByteBuffer, InputStream or ParcelFileDescriptor data, and
      // they can also pass through unchanged as File.
      registry.append(File::class.java, ByteBuffer::class.java, IndexedFactory(6))
      registry.append(File::class.java, InputStream::class.java, FileLoaderFactory(IndexedFactory(9), 1))
      registry.append("legacy_append", File::class.java, File::class.java, PassThroughDecoder(2))
      registry.append(File::class.java, ParcelFileDescriptor::class.java, FileLoaderFactory(IndexedFactory(8), 1))
      registry.append(File::class.java, File::class.java, identity)

      registry.register(InputStreamRewinder.Factory(arrayPool))
      // The second rewinder factory is also skipped under Robolectric, matching the decoder
      // skipped above.
      if ("robolectric" != fingerprint) {
        registry.register(RewinderFactory(2))
      }

      // Resource ids, for both the primitive and the boxed integer class
      val resourceStreamFactory = ResourceStreamFactory(applicationContext)
      val resourceAssetFactory = ContextLoaderFactory(applicationContext, 1)
      val resourceDrawableFactory = ResourceDrawableFactory(applicationContext)

      // Int::class.java is the primitive int class and javaObjectType is java.lang.Integer.
      // int.class is not assignable from Integer, so each registration below is made for both.
      val intClass = Int::class.java
      val integerClass = Int::class.javaObjectType

      registry.append(intClass, InputStream::class.java, resourceStreamFactory)
      registry.append(integerClass, InputStream::class.java, resourceStreamFactory)
      registry.append(intClass, AssetFileDescriptor::class.java, resourceAssetFactory)
      registry.append(integerClass, AssetFileDescriptor::class.java, resourceAssetFactory)
      registry.append(intClass, Drawable::class.java, resourceDrawableFactory)
      registry.append(integerClass, Drawable::class.java, resourceDrawableFactory)

      // Many loaders are appended for Uri to InputStream across this method. They are tried in the
      // order appended: this context loader first, then the others further down.
      registry.append(Uri::class.java, InputStream::class.java, ContextLoaderFactory(applicationContext, 2))
      registry.append(
        Uri::class.java,
        AssetFileDescriptor::class.java,
        UriLoaderFactory(applicationContext, 1)
      )

      val uriFactoryInt = SourceLoaderFactory(resources, 14)
      val uriFactoryIntAsset = TaggedHandler(resources, 10)
      val androidResourceFactory = TypedDelegate(resources, 13)

      // The second set of resource-id registrations comes after the first set, so for InputStream
      // and AssetFileDescriptor these factories are tried after the ones registered above.
      registry.append(integerClass, Uri::class.java, uriFactoryInt)
      registry.append(intClass, Uri::class.java, uriFactoryInt)
      registry.append(integerClass, AssetFileDescriptor::class.java, uriFactoryIntAsset)
      registry.append(intClass, AssetFileDescriptor::class.java, uriFactoryIntAsset)
      registry.append(integerClass, InputStream::class.java, androidResourceFactory)
      registry.append(intClass, InputStream::class.java, androidResourceFactory)

      // String models get InputStream, ParcelFileDescriptor and AssetFileDescriptor loaders. The
      // string-uri factory is appended before the indexed one, so it is tried first for
      // InputStream.
      registry.append(String::class.java, InputStream::class.java, StringUriLoaderFactory(9))
      registry.append(Uri::class.java, InputStream::class.java, StringUriLoaderFactory(9))
      registry.append(String::class.java, InputStream::class.java, IndexedFactory(13))
      registry.append(String::class.java, ParcelFileDescriptor::class.java, IndexedFactory(12))
      registry.append(String::class.java, AssetFileDescriptor::class.java, IndexedFactory(11))

      // The loaders built from the asset manager come before the content resolver ones for the
      // same Uri pairs, so they get the first attempt.
      registry.append(Uri::class.java, InputStream::class.java, SourceLoaderFactory(applicationContext.assets, 13))
      registry.append(
        Uri::class.java,
        AssetFileDescriptor::class.java,
        TypedDelegate(applicationContext.assets, 12)
      )

      registry.append(
        Uri::class.java,
        InputStream::class.java,
        LocalUriFactory(applicationContext, 1)
      )
      registry.append(
        Uri::class.java,
        InputStream::class.java,
        UriLoaderFactory(applicationContext, 2)
      )

      // The scoped loaders for InputStream and ParcelFileDescriptor are added only on API 29 and
      // above.
      if (sdkInt >= 29) {
        registry.append(
          Uri::class.java, InputStream::class.java,
          ScopedUriLoaderFactory(applicationContext, InputStream::class.java)
        )
        registry.append(
          Uri::class.java, ParcelFileDescriptor::class.java,
          ScopedUriLoaderFactory(applicationContext, ParcelFileDescriptor::class.java)
        )
      }

      // The content resolver backs Uri loaders for all three data types: InputStream,
      // ParcelFileDescriptor and AssetFileDescriptor.
      registry.append(
        Uri::class.java,
        InputStream::class.java,
        StringUriLoaderFactory(contentResolver, 11)
      )
      registry.append(
        Uri::class.java,
        ParcelFileDescriptor::class.java,
        SourceLoaderFactory(contentResolver, 15)
      )
      registry.append(
        Uri::class.java,
        AssetFileDescriptor::class.java,
        TypedDelegate(contentResolver, 14)
      )

      registry.append(Uri::class.java, InputStream::class.java, IndexedFactory(14))
      // URL models have a single InputStream loader, and Uri models can also be resolved to a
      // File.
      registry.append(URL::class.java, InputStream::class.java, DefaultComponent())
      registry.append(Uri::class.java, File::class.java, LocalUriFactory(applicationContext, 0))

      // RemoteUrl models have their own InputStream loader, separate from the Uri and URL entries.
      registry.append(RemoteUrl::class.java, InputStream::class.java, TypedDelegate(0.toByte(), 15))

      // Byte arrays can be loaded either as a ByteBuffer or as an InputStream, so they reach both
      // the buffer and the stream decoders registered above.
      val byteArrayBufferFactory = IndexedFactory(2)
      registry.append(
        ByteArray::class.java, ByteBuffer::class.java,
        byteArrayBufferFactory
      )
      registry.append(
        ByteArray::class.java, InputStream::class.java,
        IndexedFactory(4)
      )
      registry.append(
        Uri::class.java, Uri::class.java,
        identity
      )
      registry.append(
        Drawable::class.java, Drawable::class.java,
        identity
      )
      // Drawable is registered as a model and as data, and a Drawable decoder is placed in the
      // legacy_append bucket.
      registry.append("legacy_append", Drawable::class.java, Drawable::class.java, PassThroughDecoder(1))

      // Transcoders
      registry.register(
        Bitmap::class.java, BitmapDrawable::class.java, BitmapResourceTranscoder(resources, 0)
      )
      // bitmapBytesTranscoder is registered for Bitmap to bytes and is also handed to
      // DrawableToBytes, so drawable-to-bytes output from bitmaps goes through the same transcoder
      // instance.
      registry.register(
        Bitmap::class.java, ByteArray::class.java,
        bitmapBytesTranscoder
      )
      registry.register(
        Drawable::class.java, ByteArray::class.java,
        DrawableToBytes(bitmapPool, bitmapBytesTranscoder, gifBytesTranscoder, 19)
      )
      registry.register(
        AnimatedGif::class.java, ByteArray::class.java,
        gifBytesTranscoder
      )

      // The ByteBuffer video-frame decoders are appended last into legacy_append, after every
      // other ByteBuffer decoder for Bitmap and BitmapDrawable.
      val bufferVideoDecoder = VideoFrameDecoder(bitmapPool, BufferFrameSource(14))
      registry.append("legacy_append", ByteBuffer::class.java, Bitmap::class.java, bufferVideoDecoder)
      registry.append("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, WrappingDecoder(resources, bufferVideoDecoder))

      // No module type is kept, so any passed module fails its cast
      val iterator = list.iterator()
      if (iterator.hasNext()) {
        iterator.next()
        throw ClassCastException()
      }

      // This line is reached only when the list is empty.
      return registry
    }

    @JvmStatic
    fun createStrategy(mode: Int): CornerStyle {
      // Mode 1 gives CutCorner. Any other value, including 0 and negative numbers, gives
      // RoundedCorner.
      when (mode) {
        1 -> return CutCorner()
        else -> return RoundedCorner()
      }
    }

    @JvmStatic
    fun escapeBytes(input: ByteString): String {
      // The capacity equals the byte count. This is a lower bound, since escaped bytes take two or
      // four characters.
      val builder = StringBuilder(input.size())
      for (i in 0 until input.size()) {
        val b = input.byteAt(i)
        // The byte is compared as a signed Int. A newline byte 10 becomes the two characters
        // backslash and n, and a double quote 34 becomes backslash and quote.
        when (b.toInt()) {
          7 -> builder.append("\\a")
          8 -> builder.append("\\b")
          9 -> builder.append("\\t")
          10 -> builder.append("\\n")
          11 -> builder.append("\\v")
          12 -> builder.append("\\f")
          13 -> builder.append("\\r")
          34 -> builder.append("\\\"")
          39 -> builder.append("\\'")
          92 -> builder.append("\\\\")
          else -> {
            // Only ASCII characters between 0x20 (space) and 0x7e (tilde) are
            // printable.  Other byte values must be escaped.
            if (b >= 0x20 && b <= 0x7e) {
              builder.append(b.toInt().toChar())
            } else {
              // Writes the byte as three octal digits: the top 2 bits, the middle 3 bits, then the
              // low 3 bits. Byte 27 gives backslash-033. Byte -1 widens to an Int of all ones and
              // gives backslash-377, because the masks drop the sign-extension bits.
              builder.append('\\')
              builder.append(('0' + ((b.toInt() ushr 6) and 3)))
              builder.append(('0' + ((b.toInt() ushr 3) and 7)))
              builder.append(('0' + (b.toInt() and 7)))
            }
          }
        }
      }
      return builder.toString()
    }

    @JvmStatic
    fun throwUnknownSubtype(
      decoder: PolymorphicStrategy<*>,
      kClass: ValueDecoder,
      strategyName: String
    ) {
      kClass.serializersModule
      // Reports the unknown subtype name together with the base class of the polymorphic strategy.
      PolymorphicExceptions.throwSubtypeNotFound(strategyName, decoder.baseClass)
    }

    @JvmStatic
    fun throwPolymorphicMismatch(
      decoder: PolymorphicStrategy<*>,
      dataEncoder: Encoder,
      actualValue: Any
    ) {
      dataEncoder.serializersModule
      // polymorphic serializer - runtime type mismatch
      val baseClass = decoder.baseClass
      val actualClass = actualValue::class
      // simpleName is null for anonymous and local classes. In that case the class's toString is
      // used, so the error still names the type.
      val actualName: String? = actualClass.simpleName
      PolymorphicExceptions.throwSubtypeNotFound(actualName ?: actualClass.toString(), baseClass)
    }

    @JvmStatic
    fun formatPrice(currencyCode: String, price: Double, expectWholePrice: Boolean): String {
      return try {
        // Currency.getInstance throws for an unknown code. The catch then returns the code and the
        // raw double, e.g. "XYZ 4.99".
        val currency = Currency.getInstance(currencyCode)
        // A price with no fractional part passes this test, e.g. 5.0, while 4.99 does not.
        val isWholePrice = price % 1.0 == 0.0
        // The formatter uses the device's default locale, so the symbol position and separators
        // follow that locale while the currency comes from the code.
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = currency
        // Fraction digits are only kept when the flag is set and the price has cents
        if (!expectWholePrice || isWholePrice) {
          formatter.setMinimumFractionDigits(0)
          formatter.setMaximumFractionDigits(0)
        }

        // For example, USD 1.0 with the flag set has no cents and prints without decimals, e.g.
        // "$1" in a US locale. USD 0.5767 keeps the currency's default fraction digits and prints
        // "$0.58".
        formatter.format(price)
      } catch (e: Exception) {
        "$currencyCode $price"
      }
    }

    @JvmStatic
    fun resolveViewId(resourceId: Int, view: View): Int {
      return FeatureFlags.resolveAttribute(
        view.context, resourceId,
        view.javaClass.canonicalName
      )
    }

    @JvmStatic
    fun getEmojiConsistencySet(): Set<*> {
      val `class` = "android.text.EmojiConsistency"
      return try {
        // Looked up by reflection. Where the class or method is absent, the thrown exception is
        // caught below and an empty set is returned.
        val emojiConsistencyClass = Class.forName(`class`)
        val methodName = "getEmojiConsistencySet"
        // The method is static, so invoke takes null as its receiver. A null result is turned into
        // an empty set.
        val invokeResult = emojiConsistencyClass.getMethod(methodName).invoke(null)
        if (invokeResult == null) {
          Collections.emptySet<Any>()
        } else {
          val set = invokeResult as Set<*>
          // Every entry has to be an int array, else the set is not used
          if (set.all { it is IntArray }) set else Collections.emptySet<Any>()
        }
      } catch (e: Throwable) {
        Collections.emptySet<Any>()
      }
    }

    @JvmStatic
    fun isLightColor(color: Int): Boolean {
      // A color value of 0 returns false without any math.
      if (color != 0) {
        val buffer = ColorMath.xyzBuffer
        // A 3-element array is taken from ColorMath.xyzBuffer and created and stored there on
        // first use, so repeated calls reuse it instead of allocating.
        var xyz = buffer.get()
        if (xyz == null) {
          xyz = DoubleArray(3)
          buffer.set(xyz)
        }
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // The stored array must have exactly three slots for X, Y and Z, otherwise this throws.
        if (xyz.size != 3) {
          throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        // Linearize the sRGB channels and convert them to XYZ; Y is the relative luminance
        val r = red / 255.0
        val linearRed = if (r < 0.04045) r / 12.92 else Math.pow((r + 0.055) / 1.055, 2.4)
        val g = green / 255.0
        val linearGreen = if (g < 0.04045) g / 12.92 else Math.pow((g + 0.055) / 1.055, 2.4)
        val b = blue / 255.0
        val linearBlue = if (b < 0.04045) b / 12.92 else Math.pow((b + 0.055) / 1.055, 2.4)
        xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
        xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
        xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
        // Only Y decides the result, and the alpha channel is ignored. White gives linear channels
        // of 1 and Y = 100, so 1.0 > 0.5 is true. Mid gray 128 linearizes to about 0.216 and gives
        // Y ≈ 21.6, so it is false.
        if (xyz[1] / 100.0 > 0.5) {
          return true
        }
      }
      return false
    }

    @JvmStatic
    fun isFeatureEnabled(feature: String): Boolean {
      // Reading the catalog makes sure its features are registered
      FeatureCatalog.defaultFeature
      // Every entry is cast to WebFeature, so an entry of another FeatureCheck type would throw
      // ClassCastException. Several checks can share one public name, and all of them are
      // collected.
      val features = Collections.unmodifiableSet(WebFeature.allFeatures)
      val relevantFeatures = HashSet<FeatureCheck>()
      for (check in features) {
        if ((check as WebFeature).publicName == feature) {
          relevantFeatures.add(check)
        }
      }
      // An unknown feature name throws instead of returning false.
      if (relevantFeatures.isEmpty()) throw RuntimeException("Unknown feature $feature")

      // Feature is enabled if any of its implementations supports it
      return relevantFeatures.any { (it as WebFeature).isFrameworkSupported() || it.isRuntimeSupported() }
    }

    @JvmStatic
    fun isUpperAt(index: Int, value: String): Boolean {
      // Throws StringIndexOutOfBoundsException when the index is outside the string. Only ASCII
      // A–Z counts as upper case.
      val ch = value[index]
      return ch in 'A'..'Z'
    }

    @JvmStatic
    fun multiplyAlpha(alpha: Float, color: Int, backgroundColor: Int): Int {
      val alphaMask = 255
      val alphaOffset = 24

      // Takes the background's alpha byte and scales it by alpha with rounding: 0x80FFFFFF has
      // alpha 128, and alpha 0.5 gives 64. An alpha of 0.5 on an opaque background gives
      // round(127.5) = 128.
      var a = (alphaMask and (backgroundColor ushr alphaOffset))
      a = Math.round(a * alpha)
      // The background with its new alpha is passed to ColorMath.composite together with color.
      return ColorMath.composite(
        ColorMath.setAlpha(backgroundColor, a), color
      )
    }

    @JvmStatic
    fun findMatchingOffer(
      pp: PaywallPlanRef,
      ptm: Map<String, ProductDetail>
    ): ResolvedBillingPlan? {
      val pid = pp.productId
      // Returns null when the product id is not in the map or the product has no offers.
      val pd = ptm[pid] ?: return null
      val offers = pd.offers ?: return null
      val bpid = pp.basePlanId
      // Without an offer id, only an offer with a null id on the same base plan matches. With an
      // offer id, both the offer id and the base plan id must be equal.
      val matching = offers.filter { offer ->
        if (pp.offerId == null) {
          offer.basePlanId == bpid && offer.id == null
        } else {
          offer.id == pp.offerId && offer.basePlanId == bpid
        }
      }
      // Zero matches, or more than one, both give null, so an ambiguous config resolves to
      // nothing.
      if (matching.size != 1) return null
      val offer = matching[0]
      // The matched offer must have a non-null pricingPhases list or the !! throws. An empty list
      // gives empty strings for the price and the billing period.
      val pricingPhase = offer.pricingPhases!!.firstOrNull()
      val formattedPrice = pricingPhase?.price ?: ""
      val billingPeriod = pricingPhase?.billingPeriod ?: ""
      return ResolvedBillingPlan(
        productId = pid,
        basePlanId = bpid,
        offerId = pp.offerId,
        productDetail = pd,
        offer = offer,
        formattedPrice = formattedPrice,
        billingPeriod = billingPeriod
      )
    }

    @JvmStatic
    fun buildPaywallState(
      remoteConfig: PaywallConfig,
      productDetailsMap: Map<String, ProductDetail>,
      loc: LocalizedStrings
    ): ResolvedPaywall {
      val plans = remoteConfig.plans
      // The paywall type is compared exactly, so any other spelling falls through to the final
      // else and throws.
      return if (remoteConfig.paywallType == "paywall_offer") {
        // require throws IllegalArgumentException. buildPaywallStateOrDefault catches it and moves
        // to its next attempt.
        require(plans.size == 1) { "paywall_offer must have exactly 1 plan, got ${plans.size}" }
        val plan = plans[0]

        var hasRealOffer = false
        var block: ResolvedBillingPlan? = null
        // The configured offer is tried first. If it doesn't match, the base plan of the same
        // product is used. hasRealOffer stays true only when the offer itself matched.
        if (plan.offerId != null) {
          block = findMatchingOffer(plan, productDetailsMap)
          hasRealOffer = block != null
        }
        // Without a matching offer the base plan is used
        if (block == null) {
          block = findMatchingOffer(PaywallPlanRef.toBasePlan(plan), productDetailsMap)
          hasRealOffer = false
        }
        // After this require, block is known to be non-null for the rest of the branch.
        require(block != null) { "Cannot match billing plan for ${plan.productId}/${plan.basePlanId}/${plan.offerId}" }

        // first() throws NoSuchElementException when the phase list is empty.
        val discountPrice = block.offer.pricingPhases?.first()?.price
        val disclaimerText = plan.pricePlan
        var intro = block.formattedPrice
        if (hasRealOffer && discountPrice != null) {
          // The period's full length is the default when the state has no trial days: 7, 30 or
          // 365. A WeeklyTrial with 3 days uses the weekly default format with the discount price,
          // 3 and the regular price. A WeeklyTrial with 7 days, or a WeeklyPlan, uses the one-week
          // format without the day count.
          val state = FeatureFlags.parsePricePlan(disclaimerText)
          if (state is WeeklyTrial || state is WeeklyTrialVariant || state is WeeklyPlan) {
            val days = if (state is WeeklyTrial) state.trialDays else if (state is WeeklyTrialVariant) state.trialDays else 7
            intro = if (days == 7) {
              String.format(loc.subCtaIntroWeeklyWeek, discountPrice, intro)
            } else {
              String.format(loc.subCtaIntroWeeklyDefault, discountPrice, days, intro)
            }
          } else if (state is MonthlyTrial || state is MonthlyTrialVariant || state is MonthlyPlan) {
            val days = if (state is MonthlyTrial) state.trialDays else if (state is MonthlyTrialVariant) state.trialDays else 30
            intro = if (days == 30) {
              String.format(loc.subCtaIntroMonthlyMonth, discountPrice, intro)
            } else {
              String.format(loc.subCtaIntroMonthlyDefault, discountPrice, days, intro)
            }
          } else if (state is YearlyTrial || state is YearlyTrialVariant || state is YearlyPlan) {
            val days = if (state is YearlyTrial) state.trialDays else if (state is YearlyTrialVariant) state.trialDays else 365
            intro = if (days == 365) {
              String.format(loc.subCtaIntroYearlyYear, discountPrice, intro)
            } else {
              String.format(loc.subCtaIntroYearlyDefault, discountPrice, days, intro)
            }
          }
        } else {
          // The prefix test is case-sensitive, so "Weekly…" does not match. A price plan with none
          // of these prefixes leaves intro as the plain formatted price.
          if (disclaimerText.startsWith("weekly", ignoreCase = false)) {
            intro = String.format(loc.subCtaNotEligibleWeekly, intro)
          } else if (disclaimerText.startsWith("monthly", ignoreCase = false)) {
            intro = String.format(loc.subCtaNotEligibleMonthly, intro)
          } else if (disclaimerText.startsWith("yearly", ignoreCase = false)) {
            intro = String.format(loc.subCtaNotEligibleYearly, intro)
          }
        }
        // hasIntroEligibility is true only when the configured offer itself matched billing, not
        // when the base plan was used instead.
        ResolvedPaywall(
          paywallType = "paywall_offer",
          offerState = ResolvedOfferContent(
            billingPlan = block,
            pricePlan = disclaimerText,
            cta = loc.ctaContinue,
            regularPriceLabel = intro,
            disclaimer = loc.disclaimerAutoRenew,
            hasIntroEligibility = hasRealOffer
          )
        )
      } else if (remoteConfig.paywallType == "paywall_no_offer") {
        require(plans.isNotEmpty()) { "paywall_no_offer must have at least 1 plan" }
        // Every plan is reduced to its base plan, so configured offer ids are ignored in this
        // branch. Trial states are dropped by the filter.
        val basePlans = plans.map { PaywallPlanRef.toBasePlan(it) }
        val eligiblePlans = basePlans.filter { ref ->
          val state = FeatureFlags.parsePricePlan(ref.pricePlan)
          state is WeeklyPlan || state is WeeklyPlanVariant || state is MonthlyPlan || state is MonthlyPlanVariant || state is YearlyPlan || state is YearlyPlanVariant
        }
        require(eligiblePlans.isNotEmpty()) { "paywall_no_offer has no valid plans after filtering" }
        val cta = loc.ctaContinue
        val termsLabel = loc.disclaimerAutoRenew
        val activePlans = ArrayList<Pair<PaywallPlanRef, Pair<ResolvedBillingPlan, PurchaseState>>>()
        // Plans are sorted before resolving, so card order follows PlanComparator. Plans missing
        // from billing are dropped without an error.
        for (pp in eligiblePlans.sortedWith(PlanComparator(9))) {
          val billingPlan = findMatchingOffer(pp, productDetailsMap)
          if (billingPlan != null) {
            activePlans.add(Pair(pp, Pair(billingPlan, FeatureFlags.parsePricePlan(pp.pricePlan))))
          }
        }
        require(activePlans.isNotEmpty()) { "paywall_no_offer: no plans could be resolved from billing" }
        // The lowest tier marks the selected card. If several cards share that tier, all of them
        // are marked selected.
        val minPriority = activePlans.minOf { it.second.second.tier }
        // The last plan with the highest tier gets the best-value badge
        val bestValueIndex = if (activePlans.size > 1) {
          // With a single plan the index is -1, so no best-value badge. With tiers [1, 3, 3] the
          // best-value index is 2, the last of the highest tier.
          val maxPriority = activePlans.maxOf { it.second.second.tier }
          activePlans.indexOfLast { it.second.second.tier == maxPriority }
        } else {
          -1
        }
        val resolvedCards = activePlans
          .mapIndexed { index, entry ->
            val planRef = entry.first
            val billingPlan = entry.second.first
            val purchaseState = entry.second.second
            val tier = purchaseState.tier
            val isSelected = tier == minPriority
            val isBestValue = index == bestValueIndex
            val isWeekly = purchaseState is WeeklyPlan || purchaseState is WeeklyPlanVariant ||
              purchaseState is WeeklyTrial || purchaseState is WeeklyTrialVariant
            val isMonthly = purchaseState is MonthlyPlan || purchaseState is MonthlyPlanVariant ||
              purchaseState is MonthlyTrial || purchaseState is MonthlyTrialVariant
            val isYearly = purchaseState is YearlyPlan || purchaseState is YearlyPlanVariant ||
              purchaseState is YearlyTrial || purchaseState is YearlyTrialVariant
            // The title comes from the plan's period. For a state outside the three periods, the
            // raw price plan string is shown.
            val badge = when {
              isWeekly -> loc.weeklyTitle
              isMonthly -> loc.monthlyTitle
              isYearly -> loc.yearlyTitle
              else -> planRef.pricePlan
            }
            // Cards with tier 2 or higher get a billed label built from the formatted price. Lower
            // tiers have no trial label.
            val hasIntro = tier >= 2
            val trialPriceLabel = if (hasIntro) {
              val formattedPrice = billingPlan.formattedPrice
              when {
                isWeekly -> String.format(loc.weeklyBilledFormat, formattedPrice)
                isMonthly -> String.format(loc.monthlyBilledFormat, formattedPrice)
                isYearly -> String.format(loc.yearlyBilledFormat, formattedPrice)
                else -> formattedPrice
              }
            } else {
              null
            }

            // Weekly tiers show the plain price, longer periods their price per week
            val phase = billingPlan.offer.pricingPhases?.firstOrNull()
            val phasePrice = phase?.price
            var price: String
            if (phase != null && phasePrice != null) {
              price = phasePrice
              val priceAmount = phase.priceAmount
              if (priceAmount != null) {
                val priceCurrencyCode = phase.priceCurrencyCode ?: ""
                // Tier 1 is checked first and shows the amount as is, whatever its period. Monthly
                // amounts are divided by 4.33 weeks and yearly amounts by 52. For example, a
                // yearly 52.00 becomes 1.0 and prints with no decimals. A weekly plan with a tier
                // other than 1 keeps the phase's price text.
                if (tier == 1) {
                  price = formatPrice(priceCurrencyCode, priceAmount / 1.0, true)
                } else if (isMonthly) {
                  price = formatPrice(priceCurrencyCode, priceAmount / 4.33, true)
                } else if (isYearly) {
                  price = formatPrice(priceCurrencyCode, priceAmount / 52.0, true)
                }
              }
            } else {
              // Without a first phase or its price, the regular price label is empty.
              price = ""
            }

            val match = PurchaseState.discountPattern.find(planRef.pricePlan)
            // Group 1 of the discount pattern is parsed as an Int. A missing match or non-numeric
            // text gives null.
            val percent = match?.groupValues?.get(1)?.toIntOrNull()
            // A discount percent in the price plan wins over the best-value badge, so the
            // best-value card can show a discount instead.
            val discountBadge = if (percent != null) {
              ResolvedBadge(BadgeKind.DISCOUNT_PERCENT, String.format(loc.discountPercentFormat, percent))
            } else if (isBestValue) {
              ResolvedBadge(BadgeKind.BEST_VALUE, loc.bestValueBadge)
            } else {
              null
            }

            ResolvedPlanCard(
              billingPlan = billingPlan,
              pricePlan = planRef.pricePlan,
              selected = isSelected,
              badgeText = badge,
              hasIntroEligibility = hasIntro,
              trialPriceLabel = trialPriceLabel,
              regularPriceLabel = price,
              discountBadge = discountBadge,
              cta = cta,
              disclaimer = termsLabel
            )
          }
        ResolvedPaywall(
          paywallType = "paywall_no_offer",
          selectedPlan = resolvedCards.firstOrNull { it.selected },
          weeklyPlan = resolvedCards.getOrNull(1),
          allPlans = resolvedCards
        )
      } else {
        // Any other paywall type throws IllegalArgumentException.
        throw IllegalArgumentException("Unsupported paywallType: ${remoteConfig.paywallType}")
      }
    }

    /**
     * Builds the paywall state; on errors it retries with the default config for the
     * paywall type and finally falls back to an empty offer paywall.
     */
    @JvmStatic
    fun buildPaywallStateOrDefault(
      remoteConfig: PaywallConfig?,
      productDetailsMap: Map<String, ProductDetail>,
      loc: LocalizedStrings
    ): ResolvedPaywall {
      // A null config uses the fallback config. This call is outside the try, so its exceptions
      // reach the caller.
      if (remoteConfig == null) return buildPaywallState(PaywallDefaults.fallbackConfig, productDetailsMap, loc)
      return try {
        buildPaywallState(remoteConfig, productDetailsMap, loc)
      } catch (e: Exception) {
        try {
          // The second attempt uses the default config for the same paywall type. If that also
          // fails, including for an unsupported type, the last resort below is returned.
          buildPaywallState(PaywallDefaults.configFor(remoteConfig.paywallType), productDetailsMap, loc)
        } catch (e: Exception) {
          // The last resort is an offer-type paywall built with only its type set.
          ResolvedPaywall(paywallType = "paywall_offer")
        }
      }
    }

    @JvmStatic
    fun runOnMainThread(r: Runnable) {
      val mainThread = Handler(Looper.getMainLooper())
      // A zero delay still enqueues the runnable. Even when called on the main thread, it runs
      // after the current message and never inline.
      mainThread.postDelayed(r, 0)
    }

    @JvmStatic
    fun updateParentOffset(view: View, drawable: ElevatedDrawable) {
      val overlay = drawable.drawableState.elevationOverlay
      // Nothing happens when the drawable has no elevation overlay or the overlay is disabled.
      if (overlay != null && overlay.enabled) {
        // Sum the elevation of all ancestor views
        var parentOffset = 0f
        var parent = view.parent
        // The walk up the hierarchy stops at the first parent that is not a View, such as the
        // window's root.
        while (parent is View) {
          parentOffset += ViewElevation.elevationOf(parent)
          parent = parent.parent
        }
        val state = drawable.drawableState
        // updateElevation is called only when the summed offset changed, so repeated calls with
        // the same hierarchy do no redraw work.
        if (state.parentElevation != parentOffset) {
          state.parentElevation = parentOffset
          drawable.updateElevation()
        }
      }
    }

    @JvmStatic
    fun removePrefix(fqName: FqName, prefix: FqName): FqName {
      // Returns the name unchanged when the prefix is not a whole-segment prefix. With the name
      // "a.bc" and the prefix "a.b", the character after the prefix is 'c', not '.'.
      if (fqName != prefix && !prefix.isRoot()) {
        val name = fqName.asString()
        val prefixName = prefix.asString()
        if (!name.startsWith(prefixName, ignoreCase = false) || name[prefixName.length] != '.') {
          return fqName
        }
      }
      // A root prefix removes nothing.
      if (prefix.isRoot()) return fqName
      // "a.b.c" minus "a.b" skips the prefix and its dot, leaving "c". A prefix equal to the name
      // gives ROOT.
      return if (fqName == prefix) FqName.ROOT else FqName(fqName.asString().substring(prefix.asString().length + 1))
    }

    @JvmStatic
    fun toAsciiLowerCase(str: String): String {
      val length = str.length
      val builder = StringBuilder(length)
      for (i in 0 until length) {
        val c = str[i]
        // Only characters with codes below 91 reach lowercaseChar, and among those only A–Z
        // change. Characters with codes from 91 up, including non-ASCII letters, are kept: "ÄB"
        // becomes "Äb".
        builder.append(if ((c.code - 65) < 26) c.lowercaseChar() else c)
      }
      return builder.toString()
    }

  }

}
