/*
 * Combines several callback roles in one class keyed by an integer kind: analytics event, Firebase
 * deferred handler, Facebook feature callback, task failure listener, version extractor and an
 * ExoPlayer Format restorer. The companion adds Compose and string helpers that share no state
 * with instances. Only onCompleted reads kind. The substantial paths are fromBundle, which
 * rebuilds a Format from base-36 numbered keys with defaults for missing ones, and apply, which
 * lists the distinct transport contexts that still have stored events. The file-level suppression
 * lets this code use library members that are not otherwise visible from this package.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Parcelable
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.internal.FeatureManager
import com.google.android.recaptcha.internal.zzln
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.util.PriorityMapping
import android.database.Cursor
import android.util.Base64
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.ListenerSet
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.android.exoplayer2.video.ColorInfo
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource

class ViewModelStoreHelper(val kind: Int) : ListenerSet.Event<AnalyticsListener>, Deferred.DeferredHandler<Any?>,
    FeatureManager.Callback, OnFailureListener, LibraryVersionComponent.VersionExtractor<Context>,
    // EventDatabaseStore.QueryFunction (transport-runtime's package-private SQLiteEventStore.Function) dropped from the
    // supertypes: a class outside that package cannot implement it; apply below keeps its body.
    com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable> {

    /**
     * Keeps none of its arguments. Kind 1 is not 9, so onCompleted takes the lifecycle-tracker
     * branch.
     */
    constructor(eventInfo: AnalyticsListener.EventTime, loadInfo: LoadEventInfo, mediaLoadInfo: MediaLoadData) : this(1)

    /**
     * Kind 0 also takes onCompleted's lifecycle-tracker branch.
     */
    constructor(eventInfo: AnalyticsListener.EventTime, decoderStats: DecoderCounters) : this(0)

    companion object {
        @JvmStatic
        fun sumWithHash(i: Int, i2: Int, i3: Int): Int {
            // Adds i2 and i3 to whatever zzln.zzA returns for i. Int addition wraps silently on
            // overflow.
            var iZzA: Int = zzln.zzA(i)
            return iZzA + i2 + i3
        }

        @JvmStatic
        fun hashMix(size: Size, parseInt: Int, parseInt2: Int): Int {
            // For example, with a hash of h the result is (h + 3) * 7 for arguments 3 and 7. The
            // multiplication wraps on overflow.
            return (size.hashCode() + parseInt) * parseInt2
        }

        @JvmStatic
        fun computeInGroup(composer: Composer, group: Int, colorRes: Int, composer2: Composer): Long {
            // The group is opened and closed on composer while the resource is read through
            // composer2. Start and end must stay paired so the group structure stays balanced. The
            // returned Long is the packed bits of Color.value reinterpreted as signed, not an ARGB
            // int.
            composer.startReplaceGroup(group)
            val color: Long = colorResource(colorRes, composer2).value.toLong()
            composer.endReplaceGroup()
            return color
        }

        @JvmStatic
        fun composeModifierWith(dp: Int, composer: Composer, modifier: Modifier): Modifier {
            // Clips the modifier to rounded corners whose radius is the dimension resource dp.
            return modifier.clip(RoundedCornerShape(dimensionResource(dp, composer)))
        }

        @JvmStatic
        fun getBundleValue(bundle: Bundle, str: String?, str2: String, str3: String?, str4: String?): Any? {
            // The result is the raw value stored under str4, or null when no such entry exists.
            return bundle.get(str4)
        }

        @JvmStatic
        fun appendIntAndString(r: Int, sb: String, sb2: StringBuilder): String {
            // Changes the caller's builder and returns its full contents. For example, "w=" with 3
            // and "px" gives "w=3px".
            sb2.append(r)
            sb2.append(sb)
            return sb2.toString()
        }

        @JvmStatic
        fun stringInGroup(composer: Composer, group: Int, i: Int, composer2: Composer): String {
            // The group is paired the same way as in computeInGroup, with the string read through
            // composer2 inside it.
            composer.startReplaceGroup(group)
            val s: String = stringResource(i, composer2)
            composer.endReplaceGroup()
            return s
        }

        @JvmStatic
        fun concatFive(str: String, str2: String, str3: String, str4: String, str5: String): String {
            // The five strings are joined in argument order with no separator.
            val sb = StringBuilder(str)
            sb.append(str2)
            sb.append(str3)
            sb.append(str4)
            sb.append(str5)
            return sb.toString()
        }

        @JvmStatic
        fun appendBoolAndString(sb: StringBuilder, equals: Boolean, str: String): String {
            // The Boolean is written as "true" or "false" before the string.
            sb.append(equals)
            sb.append(str)
            return sb.toString()
        }

        @JvmStatic
        fun getViewModelExtras(
            fragmentActivity: androidx.fragment.app.FragmentActivity,
            store: androidx.lifecycle.ViewModelStore,
            str: String?,
            factory: androidx.lifecycle.ViewModelProvider.Factory,
            str2: String?
        ): CreationExtras {
            return fragmentActivity.defaultViewModelCreationExtras
        }

        @JvmStatic
        fun showComposable(
            colorRes: Int,
            composer: Composer,
            modifier: Modifier,
            shape: Shape,
            composer2: Composer
        ) {
            // The colour is read through composer and the Spacer is emitted through composer2. The
            // Spacer has no size of its own, so the visible area comes entirely from the modifier
            // passed in.
            val background = modifier.background(colorResource(colorRes, composer), shape)
            callComposable(composer2) { Spacer(background) }
        }

        @JvmStatic
        fun putIntegerAndInt(map: HashMap<String, Any?>, r: String, integer: Int?, num: Int, str: String) {
            // A null integer is stored as a null value, not skipped. If both keys are equal, the
            // num value written second wins.
            map[r] = integer
            map[str] = Integer.valueOf(num)
        }
    }

    /**
     * Failures are dropped: nothing is logged or rethrown.
     */
    override fun onFailure(exc: Exception) {
    }

    override fun extract(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
        // Gives the target SDK level as decimal text, for example "34". When there is no
        // ApplicationInfo it gives an empty string.
        return applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.Bundleable {
        val builder = com.google.android.exoplayer2.Format.Builder()
        if (bundle != null) {
            // The class loader is set before any getParcelable so parcelled values such as
            // Metadata can be rebuilt. A null bundle still throws at the next line.
            bundle.setClassLoader(BundleableUtil::class.java.getClassLoader())
        }
        // Field keys are the field numbers in base 36, as the Format bundle writes them.
        fun key(field: Int): String = com.google.android.exoplayer2.util.Util.intToStringMaxRadix(field)
        // Keys are base-36 strings, so field 12 reads "c" and field 22 reads "m".
        val string: String? = bundle!!.getString(key(0))
        // This default instance is built once and only read for fallback values. A bundle with no
        // entries therefore yields a Format whose fields all match it.
        val defaults: com.google.android.exoplayer2.Format = com.google.android.exoplayer2.Format.Builder().build()
        // Each missing key falls back to the matching field of the default instance.
        builder.setId(string ?: defaults.id)
        builder.setLabel(bundle.getString(key(1)) ?: defaults.label)
        builder.setLanguage(bundle.getString(key(2)) ?: defaults.language)
        builder.setSelectionFlags(bundle.getInt(key(3), defaults.selectionFlags))
        builder.setRoleFlags(bundle.getInt(key(4), defaults.roleFlags))
        builder.setAverageBitrate(bundle.getInt(key(5), defaults.averageBitrate))
        builder.setPeakBitrate(bundle.getInt(key(6), defaults.peakBitrate))
        builder.setCodecs(bundle.getString(key(7)) ?: defaults.codecs)
        // A stored Parcelable that is not Metadata makes this cast throw ClassCastException.
        builder.setMetadata((bundle.getParcelable<Parcelable>(key(8)) as Metadata?) ?: defaults.metadata)
        builder.setContainerMimeType(bundle.getString(key(9)) ?: defaults.containerMimeType)
        builder.setSampleMimeType(bundle.getString(key(10)) ?: defaults.sampleMimeType)
        builder.setMaxInputSize(bundle.getInt(key(11), defaults.maxInputSize))
        val arrayList = ArrayList<ByteArray>()
        var i = 0
        while (true) {
            // Initialization data is a numbered series under keys such as "c_0", "c_1" and so on.
            // Reading stops at the first missing index, so entries after a gap are not read. No
            // entries gives an empty list, not null.
            val byteArray = bundle.getByteArray(key(12) + "_" + Integer.toString(i, 36))
            if (byteArray == null) {
                break
            }
            arrayList.add(byteArray)
            i++
        }
        builder.setInitializationData(arrayList)
        // There is no default here, so a missing key leaves null. The same holds for the
        // projection data below.
        builder.setDrmInitData(bundle.getParcelable<Parcelable>(key(13)) as com.google.android.exoplayer2.drm.DrmInitData?)
        builder.setSubsampleOffsetUs(bundle.getLong(key(14), defaults.subsampleOffsetUs))
        builder.setWidth(bundle.getInt(key(15), defaults.width))
        builder.setHeight(bundle.getInt(key(16), defaults.height))
        builder.setFrameRate(bundle.getFloat(key(17), defaults.frameRate))
        builder.setRotationDegrees(bundle.getInt(key(18), defaults.rotationDegrees))
        builder.setPixelWidthHeightRatio(bundle.getFloat(key(19), defaults.pixelWidthHeightRatio))
        builder.setProjectionData(bundle.getByteArray(key(20)))
        builder.setStereoMode(bundle.getInt(key(21), defaults.stereoMode))
        // ColorInfo is set only when its nested bundle exists, and is restored by ColorInfo's own
        // creator. Otherwise the builder keeps its own value.
        bundle.getBundle(key(22))?.let {
            builder.setColorInfo(ColorInfo.CREATOR.fromBundle(it))
        }
        builder.setChannelCount(bundle.getInt(key(23), defaults.channelCount))
        builder.setSampleRate(bundle.getInt(key(24), defaults.sampleRate))
        builder.setPcmEncoding(bundle.getInt(key(25), defaults.pcmEncoding))
        builder.setEncoderDelay(bundle.getInt(key(26), defaults.encoderDelay))
        builder.setEncoderPadding(bundle.getInt(key(27), defaults.encoderPadding))
        builder.setAccessibilityChannel(bundle.getInt(key(28), defaults.accessibilityChannel))
        // Keys 30 and 31 are read before key 29. The order has no effect, because each setter
        // writes its own field.
        builder.setTileCountHorizontal(bundle.getInt(key(30), defaults.tileCountHorizontal))
        builder.setTileCountVertical(bundle.getInt(key(31), defaults.tileCountVertical))
        builder.setCryptoType(bundle.getInt(key(29), defaults.cryptoType))
        return builder.build()
    }

    /**
     * The deferred provider is ignored.
     */
    override fun handle(provider: Provider<Any?>) {
    }

    override fun invoke(listener: AnalyticsListener) {
        // Both kinds only require a non-null listener; nothing is dispatched.
    }

    override fun onCompleted(z: Boolean) {
        when (kind) {
            // Kind 9 goes to the app events callback; any other kind goes to the lifecycle
            // tracker.
            // AppEventsManager$start$1.l: the served facebook-core 16.0.0 class has six FeatureManager callback
            // lambdas (a-f, onSuccess$lambda-0..5) and none for l, so there is no library body to run here.
            9 -> Unit
            // ActivityLifecycleTracker.c: facebook-core's startTracking$lambda-0 (same calls).
            else -> if (z) CodelessManager.enable() else CodelessManager.disable()
        }
    }

    fun apply(db: SQLiteDatabase): Any? {
        // The join keeps each transport context that has at least one event, and DISTINCT removes
        // repeats when a context has several events. tryWithCursor hands the cursor to the mapper
        // and returns the list that the mapper builds.
        return SQLiteEventStore.tryWithCursor(
            db.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>()
            ),
            // CursorMapper(15): SQLiteEventStore's loadActiveContexts cursor lambda, with public members.
            SQLiteEventStore.Function<Cursor, List<TransportContext>> { cursor ->
                val contexts = ArrayList<TransportContext>()
                // Column indexes follow the SELECT list: 1 is backend_name, 2 is priority and 3 is
                // extras, and _id at 0 is not read. The stored priority int is mapped through
                // PriorityMapping.
                while (cursor.moveToNext()) {
                    val extras = cursor.getString(3)
                    contexts.add(
                        TransportContext.builder()
                            .setBackendName(cursor.getString(1))
                            .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                            .setExtras(if (extras == null) null else Base64.decode(extras, Base64.DEFAULT))
                            .build()
                    )
                }
                // The list is empty when no context has stored events.
                contexts
            }
        ) as List<*>
    }
}
