/*
 * Rebuilds many unrelated parcelable types from a Parcel through one Parcelable.Creator, where the
 * integer type fixed at construction selects the branch in both createFromParcel and newArray.
 * Most branches pass the whole parcel to the target type's own Parcel constructor. The rest read
 * fields inline, so their reads must keep the exact order and widths the matching writer used.
 * newArray must map each code to the same class that createFromParcel returns for it. Any code
 * outside 0 to 28 falls through to the safe-parcel branch that yields a RemoteMessage.
 */
package app.parcel

import collections.MapConverter

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.os.ResultReceiver

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.facebook.internal.I_2
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeDrawable
import com.google.firebase.messaging.RemoteMessage
import com.yalantis.ucrop.model.AspectRatio

import java.util.ArrayList

/**
 * Each instance serves one target class. Codes 0 to 28 have explicit branches, and every other
 * value, negatives included, is handled by the else branches as a remote message.
 */
class ParcelCreator(val type:Int) : Parcelable.Creator<Any> {
    /**
     * Every branch dereferences parcel with !!, so a null parcel throws NullPointerException
     * instead of returning null. The result is nullable only because branch 7 returns null when
     * the platform description creator gives null.
     */
    override public fun createFromParcel(parcel: Parcel?): Any? {
        when(type) {
            0 -> {
                val source = parcel!!
                val receiver = ResultReceiver()
                // A null binder skips the lookup below and leaves the receiver's binder field
                // null.
                val binder = source.readStrongBinder()
                val stubCode = ResultReceiverStub.code
                var receiverBinder: ResultReceiverBinder? = null
                // Uses the local interface when the binder lives in this process, a proxy otherwise
                if (binder != null) {
                    val localInterface = binder.queryLocalInterface(ResultReceiverBinder.DESCRIPTOR)
                    if (localInterface != null && localInterface is ResultReceiverBinder) {
                        receiverBinder = localInterface
                    } else {
                        val proxy = ResultReceiverProxy()
                        receiverBinder = proxy
                        proxy.remote = binder
                    }
                }
                // Either path leaves exactly one binder object stored, or null when the parcel
                // carried none.
                receiver.a = receiverBinder
                return receiver
            }
            1 -> {
                val source = parcel!!
                val ratio = AspectRatio(source)
                return ratio
            }
            2 -> {
                val source = parcel!!
                val result = ActivityResult(source)
                return result
            }
            3 -> {
                val source = parcel!!

                // The IntentSender is required, so a null one throws from !!. The fill-in Intent
                // may be null.
                var sender = source.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                var intent = source.readParcelable<Intent>(Intent::class.java.classLoader)

                // The mask is read before the values, and both come after the two parcelables,
                // matching the constructor's argument order.
                var flagsMask = source.readInt()
                var flagsValues = source.readInt()
                var request = IntentSenderRequest(sender, intent, flagsMask, flagsValues)
                return request
            }
            4 -> {
                val source = parcel!!

                var wrapped = WrappedParcelable(source)
                return wrapped
            }
            5 -> {
                val source = parcel!!

                var state = BadgeDrawable.SavedState()
                state.c = 255
                state.d = -1
                // Fields are read by position. The single string sits between the fifth and sixth
                // ints, and the fields a to n are filled in this exact sequence, so a change here
                // must match the writer.
                state.a = source.readInt()
                state.b = source.readInt()
                state.c = source.readInt()
                state.d = source.readInt()
                state.e = source.readInt()
                state.f = source.readString()
                state.g = source.readInt()
                state.i = source.readInt()
                state.k = source.readInt()
                state.l = source.readInt()
                state.m = source.readInt()
                state.n = source.readInt()
                // The last int becomes a boolean: 0 gives false, and any other value, such as 1 or
                // -1, gives true.
                state.j = source.readInt() != 0
                return state
            }
            6 -> {
                val source = parcel!!
                val item = MediaBrowserCompat.MediaItem(source)
                return item
            }
            7 -> {
                val source = parcel!!
                // The platform creator parses the parcel first, and its parts are then copied into
                // the compat class. A null platform result ends this branch with null.
                var description = MediaDescription.CREATOR.createFromParcel(source) ?: return null
                val mediaId = description.mediaId
                val title = description.title
                val subtitle = description.subtitle
                val descriptionText = description.description
                val iconBitmap = description.iconBitmap
                val iconUri = description.iconUri
                var extras: Bundle? = description.extras
                val mediaUri: Uri?
                if (extras != null) {
                    // The class loader is set before the bundle is read, so its parcelables are
                    // unmarshalled with this loader.
                    extras.classLoader = android.support.v4.media.session.a_2::class.java.classLoader
                    mediaUri = extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                } else {
                    mediaUri = null
                }
                // A media URI found in the extras is used instead of the platform one and its helper keys are stripped
                if (mediaUri != null) {
                    // If the extras hold exactly the URI key and the null-bundle flag (size 2),
                    // they only carried the URI, so the compat description gets null extras. With
                    // any other key present, for example a size of 3, only those two keys are
                    // removed and the rest are kept.
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2) {
                        extras = null
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                // A URI found in the extras wins even if the platform description has its own.
                // Otherwise the platform media URI is used, and it may itself be null.
                val uri = if (mediaUri != null) mediaUri else description.mediaUri
                var compat = MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap,
                    iconUri, extras, uri)
                // Keeps the parsed platform object on the compat instance, next to the copied
                // fields.
                compat.i = description
                return compat
            }
            8 -> {
                val source = parcel!!
                val metadata = MediaMetadataCompat(source)
                return metadata
            }
            9 -> {
                val source = parcel!!
                // The style int is read before the value float. Swapping them would misread both,
                // because they differ in type.
                val ratingStyle = source.readInt()
                val ratingValue = source.readFloat()
                val rating = RatingCompat(ratingStyle, ratingValue)
                return rating
            }
            10 -> {
                val source = parcel!!
                val queueItem = MediaSessionCompat.QueueItem(source)
                return queueItem
            }
            11 -> {
                val source = parcel!!
                val wrapper = MediaSessionCompat.ResultReceiverWrapper()
                // Delegates to the platform ResultReceiver creator and stores its result in the
                // wrapper.
                wrapper.a = android.os.ResultReceiver.CREATOR.createFromParcel(source)
                return wrapper
            }
            12 -> {
                val source = parcel!!
                // With a null class loader, readParcelable uses the default loader. The inner
                // parcelable, possibly null, is wrapped as the session token.
                val inner = source.readParcelable<Parcelable>(null)
                val token = MediaSessionCompat.Token(inner)
                return token
            }
            13 -> {
                val source = parcel!!
                val info = ParcelableVolumeInfo()
                // Five ints are read into a, c, d, e and then b. This is not field order, so the
                // sequence must match the writer exactly.
                info.a = source.readInt()
                info.c = source.readInt()
                info.d = source.readInt()
                info.e = source.readInt()
                info.b = source.readInt()
                return info
            }
            14 -> {
                val source = parcel!!
                val playbackState = PlaybackStateCompat(source)
                return playbackState
            }
            15 -> {
                val source = parcel!!
                val accessToken = AccessToken(source)
                return accessToken
            }
            16 -> {
                val source = parcel!!
                val authenticationToken = AuthenticationToken(source)
                return authenticationToken
            }
            17 -> {
                val source = parcel!!
                val claims = AuthenticationTokenClaims(source)
                return claims
            }
            18 -> {
                val source = parcel!!
                val header = AuthenticationTokenHeader(source)
                return header
            }
            19 -> {
                val source = parcel!!
                // Arguments are evaluated left to right, so three ints and then four strings are
                // consumed in that order. The last three arguments are fixed as null, null and
                // false instead of being read.
                val error = FacebookRequestError(source.readInt(), source.readInt(), source.readInt(),
                    source.readString(), source.readString(), source.readString(), source.readString(), null, null,
                    false)
                return error
            }
            20 -> {
                val source = parcel!!
                // The type argument is fixed to Parcelable. Generics are erased at runtime, so
                // this one constructor call serves any resource type.
                val resource = GraphRequest.ParcelableResourceWithMimeType<Parcelable>(source)
                return resource
            }
            21 -> {
                val source = parcel!!
                val profile = Profile(source)
                return profile
            }
            22 -> {
                val source = parcel!!
                // Branches 22 to 26 and 28 each delegate completely to the handler's own Parcel
                // constructor.
                val customTabHandler = CustomTabLoginMethodHandler(source)
                return customTabHandler
            }
            23 -> {
                val source = parcel!!
                val deviceAuthHandler = DeviceAuthMethodHandler(source)
                return deviceAuthHandler
            }
            24 -> {
                val source = parcel!!
                val getTokenHandler = GetTokenLoginMethodHandler(source)
                return getTokenHandler
            }
            25 -> {
                val source = parcel!!
                val instagramHandler = InstagramAppLoginMethodHandler(source)
                return instagramHandler
            }
            26 -> {
                val source = parcel!!
                val katanaHandler = KatanaProxyLoginMethodHandler(source)
                return katanaHandler
            }
            27 -> {
                val source = parcel!!

                var client = com.facebook.login.LoginClient()
                client.b = -1
                // A missing array is treated as empty, which gives the client an empty handler
                // array.
                var parcelables = source.readParcelableArray(LoginMethodHandler::class.java.classLoader) ?: arrayOfNulls<Parcelable>(0)
                var handlers = ArrayList<LoginMethodHandler>()
                // Elements that are null or not a LoginMethodHandler are dropped, so the final
                // array can be shorter than the parcelled one. For example, 3 elements with one
                // null give 2 handlers. Each kept handler gets a back reference to this client.
                for (element in parcelables) {
                    var handler = element as? LoginMethodHandler
                    if (handler != null) {
                        handler.b = client
                    }
                    if (handler != null) {
                        handlers.add(handler)
                    }
                }
                client.a = handlers.toTypedArray()
                // This int follows the handler array in the stream, so it must be read after the
                // array and before the request.
                client.b = source.readInt()
                var request = source.readParcelable<com.facebook.login.LoginClient.Request>(
                    com.facebook.login.LoginClient.Request::class.java.getClassLoader())
                client.g = request
                // A null result from I_2.I leaves the field null. Otherwise it is copied into a
                // LinkedHashMap. The two map reads consume the stream one after another, so their
                // order decides which one fills h and which fills i.
                var pendingMap = I_2.I(source)
                client.h = if (pendingMap != null) MapConverter.toLinkedHashMap(pendingMap) else null
                var extrasMap = I_2.I(source)
                client.i = if (extrasMap != null) MapConverter.toLinkedHashMap(extrasMap) else null
                return client
            }
            28 -> {
                val source = parcel!!
                val webViewHandler = WebViewLoginMethodHandler(source)
                return webViewHandler
            }
            else -> {
                val source = parcel!!
                // Returns the absolute end position of this safe-parcel object. That position
                // bounds the field loop below.
                val end = SafeParcelReader.validateObjectHeader(source)
                var bundle:Bundle? = null

                // Each field header carries an id. Id 2 is parsed as the bundle and every other
                // field is skipped, so extra fields are tolerated. If id 2 appears twice, the
                // later bundle wins. If it never appears, the bundle stays null and RemoteMessage
                // receives null.
                while (source.dataPosition() < end) {
                    var header = SafeParcelReader.readHeader(source)
                    if(SafeParcelReader.getFieldId(header) != 2) {
                        SafeParcelReader.skipUnknownField(source, header)
                    } else {
                        bundle = SafeParcelReader.createBundle(source, header)
                    }
                }
                // Checks that the loop stopped exactly at end, so a field that ran past the object
                // is rejected instead of accepted.
                SafeParcelReader.ensureAtEnd(source, end)
                val message = RemoteMessage(bundle)
                return message
            }
        }
    }

    /**
     * Returns an all-null array whose runtime component type matches the class produced for the
     * same code. The cast to Array<Any> only changes the static type, so storing an object of
     * another class in it would throw ArrayStoreException.
     */
    override public fun newArray(size: Int): Array<Any> {
        when(type) {
            0 -> return arrayOfNulls<ResultReceiver>(size) as Array<Any>
            1 -> return arrayOfNulls<AspectRatio>(size) as Array<Any>
            2 -> return arrayOfNulls<ActivityResult>(size) as Array<Any>
            3 -> return arrayOfNulls<IntentSenderRequest>(size) as Array<Any>
            4 -> return arrayOfNulls<WrappedParcelable>(size) as Array<Any>
            5 -> return arrayOfNulls<BadgeDrawable.SavedState>(size) as Array<Any>
            6 -> return arrayOfNulls<MediaBrowserCompat.MediaItem>(size) as Array<Any>
            7 -> return arrayOfNulls<MediaDescriptionCompat>(size) as Array<Any>
            8 -> return arrayOfNulls<MediaMetadataCompat>(size) as Array<Any>
            9 -> return arrayOfNulls<RatingCompat>(size) as Array<Any>
            10 -> return arrayOfNulls<MediaSessionCompat.QueueItem>(size) as Array<Any>
            11 -> return arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper>(size) as Array<Any>
            12 -> return arrayOfNulls<MediaSessionCompat.Token>(size) as Array<Any>
            13 -> return arrayOfNulls<ParcelableVolumeInfo>(size) as Array<Any>
            14 -> return arrayOfNulls<PlaybackStateCompat>(size) as Array<Any>
            15 -> return arrayOfNulls<AccessToken>(size) as Array<Any>
            16 -> return arrayOfNulls<AuthenticationToken>(size) as Array<Any>
            17 -> return arrayOfNulls<AuthenticationTokenClaims>(size) as Array<Any>
            18 -> return arrayOfNulls<AuthenticationTokenHeader>(size) as Array<Any>
            19 -> return arrayOfNulls<FacebookRequestError>(size) as Array<Any>
            // A star projection is used because a generic type argument cannot be given to an
            // array at runtime. The component class is ParcelableResourceWithMimeType for any
            // element type.
            20 -> return arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>>(size) as Array<Any>
            21 -> return arrayOfNulls<Profile>(size) as Array<Any>
            22 -> return arrayOfNulls<CustomTabLoginMethodHandler>(size) as Array<Any>
            23 -> return arrayOfNulls<DeviceAuthMethodHandler>(size) as Array<Any>
            24 -> return arrayOfNulls<GetTokenLoginMethodHandler>(size) as Array<Any>
            25 -> return arrayOfNulls<InstagramAppLoginMethodHandler>(size) as Array<Any>
            26 -> return arrayOfNulls<KatanaProxyLoginMethodHandler>(size) as Array<Any>
            // Must stay LoginClient to match branch 27, whose elements are built as LoginClient
            // instances.
            27 -> return arrayOfNulls<LoginClient>(size) as Array<Any>
            28 -> return arrayOfNulls<WebViewLoginMethodHandler>(size) as Array<Any>
            else -> return arrayOfNulls<RemoteMessage>(size) as Array<Any>
        }
    }


}
