/*
 * Gathers unrelated callbacks behind one class whose kind code picks the behavior in apply, create
 * and invoke. fromBundle, getConstructor and onCompleted ignore kind. apply either
 * protobuf-encodes a messaging event to bytes or wraps a Source in a CountCellBuilder. create
 * delegates to a component factory of a newly built registrar. The companion object holds static
 * helpers for string building, bundles, Compose color lookup, reflection, argument checks and
 * logging, and these helpers share no state.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.os.Bundle
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.encoders.proto.ProtobufEncoder
import eventdata.MessagingEvent
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.Extractor
import functions.ValueMapper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Locale
import com.caverock.androidsvg.SVGParser
import com.google.android.exoplayer2.util.ListenerSet
import mediautil.Logger
import mediautil.Source
import org.xml.sax.Attributes
import kotlin.reflect.KProperty1
import resources.ColorResources
import com.google.android.datatransport.Transformer
import validation.Validator

/**
 * Arguments are cast to the type the chosen kind expects, so a kind that does not match its input
 * throws ClassCastException.
 */
class MultiCallback2(@JvmField val kind: Int) : ListenerSet.Event<Any>, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, com.google.firebase.components.ComponentFactory<Any?>,
    FeatureManager.Callback, ValueMapper, Transformer<Any?, Any?>, com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable> {

    /**
     * The EventTime argument is not stored. The two secondary constructors only select kind 1 and
     * kind 0.
     */
    constructor(eventInfo: AnalyticsListener.EventTime) : this(1)

    constructor(eventInfo: AnalyticsListener.EventTime, unused: Int) : this(0)

    override fun apply(p1: Any?): Any? {
        when (kind) {
            // An IOException during encoding is swallowed, so the method returns whatever bytes
            // were written before the failure, possibly none.
            15 -> {
                val event: MessagingEvent = p1 as MessagingEvent
                val encoder: ProtobufEncoder = com.google.firebase.messaging.w_2.a
                val byteArrayOutputStream = ByteArrayOutputStream()
                try {
                    encoder.encode(event, byteArrayOutputStream)
                } catch (ioException: IOException) {
                }
                return byteArrayOutputStream.toByteArray()
            }
            else -> return CountCellBuilder(p1 as Source)
        }
    }

    override fun create(p1: com.google.firebase.components.ComponentContainer): Any? {
        when (kind) {
            // A new registrar is built on every call, and index 1 selects the factory of the
            // second component it declares. Fewer than two components would throw
            // IndexOutOfBoundsException.
            8 -> return FirebaseSessionsRegistrar().components[1].factory.create(p1)
            else -> return TransportRegistrar().components[1].factory.create(p1)
        }
    }

    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.Bundleable {
        // The rating type is stored under the key built from Util.intToStringMaxRadix(0), with -1
        // as the default. Example: 2 yields a StarRating, while a missing key gives -1 and throws
        // IllegalArgumentException.
        when (val i = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -1)) {
            0 -> return com.google.android.exoplayer2.HeartRating.CREATOR.fromBundle(bundle) as com.google.android.exoplayer2.Rating
            1 -> return com.google.android.exoplayer2.PercentageRating.CREATOR.fromBundle(bundle) as com.google.android.exoplayer2.Rating
            2 -> return com.google.android.exoplayer2.StarRating.CREATOR.fromBundle(bundle) as com.google.android.exoplayer2.Rating
            3 -> return com.google.android.exoplayer2.ThumbRating.CREATOR.fromBundle(bundle) as com.google.android.exoplayer2.Rating
            else -> throw IllegalArgumentException("Unknown RatingType: $i")
        }
    }

    /**
     * The extractor class is loaded by name at runtime. Class.forName throws
     * ClassNotFoundException when it is absent, and asSubclass throws ClassCastException when it
     * does not implement Extractor.
     */
    override fun getConstructor(): Constructor<out Extractor> {
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java).getConstructor()
    }

    /**
     * Kinds 0 and 1 only cast the listener. Every other kind builds a fresh ExoPlaybackException
     * around a release timeout for each listener and passes it to onPlayerError.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                p1 as AnalyticsListener
            }
            1 -> {
                p1 as AnalyticsListener
            }
            else -> {
                val listener = p1 as com.google.android.exoplayer2.Player.Listener
                val exoPlaybackException = ExoPlaybackException.createForUnexpected(ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE), 1003)
                listener.onPlayerError(exoPlaybackException)
            }
        }
    }

    /**
     * Only a true flag enables restrictive data filtering, and false leaves it untouched.
     */
    override fun onCompleted(p: Boolean) {
        if (p) RestrictiveDataManager.enable()
    }

    companion object {
        @JvmStatic
        fun categoryName(i: Int): String {
            return when (i) {
                1 -> "events"
                2 -> "people"
                3 -> "anonymous_people"
                4 -> "groups"
                else -> throw java.lang.NullPointerException()
            }
        }

        @JvmStatic
        fun parseLocalNameIndex(xmppAttrs: Attributes, index: Int): Int {
            // The local name of the attribute at index is mapped to its SVGAttr constant, and the
            // ordinal of that constant is returned.
            return SVGParser.SVGAttr.fromString(xmppAttrs.getLocalName(index)).ordinal
        }

        @JvmStatic
        fun encodeWithFlag(objectInput: androidx.compose.runtime.ComposerImpl, lValue: Int, rValue: Int, k: androidx.compose.runtime.ComposerImpl, z: Boolean): Long {
            objectInput.startReplaceGroup(lValue)
            val color = ColorResources.colorResource(rValue, k)
            objectInput.end(z)
            return color
        }

        @JvmStatic
        fun fromBundle(key: String, value: String): Bundle {
            val args = Bundle()
            args.putString(key, value)
            return args
        }

        @JvmStatic
        fun concat(lValue: String, rValue: String): String =
            StringBuilder(lValue).append(rValue).toString()

        @JvmStatic
        fun concatBuilder(lValue: String, rValue: StringBuilder): String =
            StringBuilder(lValue).append(rValue as Any).toString()

        @JvmStatic
        fun toUpperLocale(locale: Locale?, str: String, value: String, locale1: Locale, str1: String): String {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, str)
            val upperCase = value.uppercase(locale1)
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upperCase, str1)
            return upperCase
        }

        @JvmStatic
        fun concatAll(prefix: String, kind: String, value: String, message: String, key: String): StringBuilder {
            val builder = StringBuilder(prefix).append(kind).append(value).append(message).append(key)
            return builder
        }

        @JvmStatic
        fun createReflectedReference(clazz: Class<*>, str: String, str1: String, firstNumber: Int, scheme: kotlin.jvm.internal.ReflectionFactory): KProperty1<*, *> {
            return scheme.property1(kotlin.jvm.internal.PropertyReference1Impl(clazz, str, str1, firstNumber))
        }

        @JvmStatic
        fun checkRanges(a: Int, b: Int, c: Int, d: Int, ctx: Int) {
            Validator.checkValue(a)
            Validator.checkValue(b)
            Validator.checkValue(c)
            Validator.checkValue(d)
            Validator.checkValue(ctx)
        }

        @JvmStatic
        fun reportMessage(s1: String, s2: String, ctx: String) {
            // ctx is passed as the first argument to Logger.log, and the message is s1 followed
            // directly by s2.
            Logger.log(ctx, StringBuilder(s1).append(s2).toString())
        }
    }
}
