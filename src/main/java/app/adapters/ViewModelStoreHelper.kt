package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener as PlayerEventListener
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Parcelable
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.internal.FeatureManager
import com.google.android.recaptcha.internal.zzln
import decoder.DecoderStats
import com.google.android.gms.tasks.OnFailureListener as FailureListener
import eventstore.EventDatabaseStore
import geometry.LayoutSize
import androidx.compose.ui.graphics.Shape as RectShape
import inject.DeferredValue
import inject.ValueProvider
import mediasource.LoadInfo
import mediasource.MediaLoadInfo
import metadata.MetadataEntries
import playerutil.BundleHelper
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import versions.LibraryVersions
import video.ColorDetails
import androidx.lifecycle.viewmodel.CreationExtras as ModelCreationExtras
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource

/**
 * kind only chooses the branch in onCompleted; the other instance methods ignore it.
 */
class ViewModelStoreHelper(val kind: Int) : ListenerRegistry.Event<PlayerEventListener>, DeferredValue.Handler<Any?>,
    FeatureManager.Callback, FailureListener, LibraryVersions.VersionExtractor,
    EventDatabaseStore.QueryFunction<SQLiteDatabase, Any?>,
    com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable> {

    /**
     * The arguments only choose kind 1; none of them are stored.
     */
    constructor(eventInfo: PlayerEventListener.EventTime, loadInfo: LoadInfo, mediaLoadInfo: MediaLoadInfo) : this(1)

    /**
     * The arguments only choose kind 0; none of them are stored.
     */
    constructor(eventInfo: PlayerEventListener.EventTime, decoderStats: DecoderStats) : this(0)

    companion object {
        @JvmStatic
        fun sumWithHash(i: Int, i2: Int, i3: Int): Int {
            var iZzA: Int = zzln.zzA(i)
            // Int addition wraps on overflow.
            return iZzA + i2 + i3
        }

        @JvmStatic
        fun hashMix(size: LayoutSize, parseInt: Int, parseInt2: Int): Int {
            // For example, hash 10, 3, 4 gives (10 + 3)·4 = 52. A zero multiplier always gives 0,
            // and overflow wraps.
            return (size.hashCode() + parseInt) * parseInt2
        }

        @JvmStatic
        fun computeInGroup(composer: Composer, group: Int, colorRes: Int, composer2: Composer): Long {
            // The lookup sits between startGroup and endGroup, which must stay paired; returning
            // in between would leave the group open.
            composer.startReplaceGroup(group)
            val color: Long = colorResource(colorRes, composer2).value.toLong()
            composer.endReplaceGroup()
            return color
        }

        @JvmStatic
        fun composeModifierWith(dp: Int, composer: Composer, modifier: Modifier): Modifier {
            return modifier.clip(RoundedCornerShape(dimensionResource(dp, composer)))
        }

        @JvmStatic
        fun getBundleValue(bundle: Bundle, str: String?, str2: String, str3: String?, str4: String?): Any? {
            // Only str4 is used as the key; the other strings are ignored.
            return bundle.get(str4)
        }

        @JvmStatic
        fun appendIntAndString(r: Int, sb: String, sb2: StringBuilder): String {
            sb2.append(r)
            sb2.append(sb)
            return sb2.toString()
        }

        @JvmStatic
        fun stringInGroup(composer: Composer, group: Int, i: Int, composer2: Composer): String {
            composer.startReplaceGroup(group)
            val s: String = stringResource(i, composer2)
            composer.endReplaceGroup()
            return s
        }

        @JvmStatic
        fun concatFive(str: String, str2: String, str3: String, str4: String, str5: String): String {
            val sb = StringBuilder(str)
            sb.append(str2)
            sb.append(str3)
            sb.append(str4)
            sb.append(str5)
            return sb.toString()
        }

        @JvmStatic
        fun appendBoolAndString(sb: StringBuilder, equals: Boolean, str: String): String {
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
        ): ModelCreationExtras {
            // Only the activity is used; store, factory and both strings are ignored.
            return fragmentActivity.defaultViewModelCreationExtras
        }

        @JvmStatic
        fun showComposable(
            colorRes: Int,
            composer: Composer,
            modifier: Modifier,
            shape: RectShape,
            composer2: Composer
        ) {
            val background = modifier.background(colorResource(colorRes, composer), shape)
            callComposable(composer2) { Spacer(background) }
        }

        @JvmStatic
        fun putIntegerAndInt(map: HashMap<String, Any?>, r: String, integer: Int?, num: Int, str: String) {
            // A null integer is stored as null under r.
            map[r] = integer
            map[str] = Integer.valueOf(num)
        }
    }

    /**
     * Failures are dropped.
     */
    override fun onFailure(exc: Exception) {
    }

    override fun extract(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
        // A null ApplicationInfo yields an empty string; otherwise the result is the decimal
        // target SDK, e.g. "34".
        return applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.Bundleable {
        val builder = com.google.android.exoplayer2.m.a_2()
        if (bundle != null) {
            // The class loader is set before any getParcelable so parcelled values such as
            // MetadataEntries can be rebuilt. A null bundle still throws at the next line.
            bundle.setClassLoader(BundleHelper::class.java.getClassLoader())
        }
        val string: String? = bundle!!.getString(com.google.android.exoplayer2.m.T)
        val defaults: com.google.android.exoplayer2.m = com.google.android.exoplayer2.m.S
        // Each missing key falls back to the matching field of the default instance S.
        builder.a = string ?: defaults.a
        builder.b = bundle.getString(com.google.android.exoplayer2.m.U) ?: defaults.b
        builder.c = bundle.getString(com.google.android.exoplayer2.m.V) ?: defaults.c
        builder.d = bundle.getInt(com.google.android.exoplayer2.m.W, defaults.d)
        builder.e = bundle.getInt(com.google.android.exoplayer2.m.X, defaults.e)
        builder.f = bundle.getInt(com.google.android.exoplayer2.m.Y, defaults.f)
        builder.g = bundle.getInt(com.google.android.exoplayer2.m.Z, defaults.g)
        builder.h = bundle.getString(com.google.android.exoplayer2.m.a0) ?: defaults.i
        builder.i = (bundle.getParcelable<Parcelable>(com.google.android.exoplayer2.m.b0) as MetadataEntries?) ?: defaults.j
        builder.j = bundle.getString(com.google.android.exoplayer2.m.c0) ?: defaults.k
        builder.k = bundle.getString(com.google.android.exoplayer2.m.d0) ?: defaults.l
        builder.l = bundle.getInt(com.google.android.exoplayer2.m.e0, defaults.m)
        val arrayList = ArrayList<ByteArray>()
        var i = 0
        while (true) {
            // Entries are keyed as prefix + "_" + index in base 36: index 10 gives "_a", 35 gives
            // "_z", 36 gives "_10". Reading stops at the first missing index, so a gap drops every
            // later entry.
            val byteArray = bundle.getByteArray(com.google.android.exoplayer2.m.f0 + "_" + Integer.toString(i, 36))
            if (byteArray == null) {
                break
            }
            arrayList.add(byteArray)
            i++
        }
        builder.m = arrayList
        // There is no default here, so a missing key leaves null. The same holds for u below.
        builder.n = bundle.getParcelable<Parcelable>(com.google.android.exoplayer2.m.g0) as com.google.android.exoplayer2.drm.a_2?
        builder.o = bundle.getLong(com.google.android.exoplayer2.m.h0, defaults.p)
        builder.p = bundle.getInt(com.google.android.exoplayer2.m.i0, defaults.q)
        builder.q = bundle.getInt(com.google.android.exoplayer2.m.j0, defaults.B)
        builder.r = bundle.getFloat(com.google.android.exoplayer2.m.k0, defaults.C)
        builder.s = bundle.getInt(com.google.android.exoplayer2.m.l0, defaults.D)
        builder.t = bundle.getFloat(com.google.android.exoplayer2.m.m0, defaults.E)
        builder.u = bundle.getByteArray(com.google.android.exoplayer2.m.n0)
        builder.v = bundle.getInt(com.google.android.exoplayer2.m.o0, defaults.G)
        // Color details are set only when the nested bundle exists; otherwise the builder keeps
        // its own value.
        bundle.getBundle(com.google.android.exoplayer2.m.p0)?.let {
            builder.w = ColorDetails.creator.d(it) as ColorDetails
        }
        builder.x = bundle.getInt(com.google.android.exoplayer2.m.q0, defaults.I)
        builder.y = bundle.getInt(com.google.android.exoplayer2.m.r0, defaults.J)
        builder.z = bundle.getInt(com.google.android.exoplayer2.m.s0, defaults.K)
        builder.A = bundle.getInt(com.google.android.exoplayer2.m.t0, defaults.L)
        builder.B = bundle.getInt(com.google.android.exoplayer2.m.u0, defaults.M)
        builder.C = bundle.getInt(com.google.android.exoplayer2.m.v0, defaults.N)
        builder.D = bundle.getInt(com.google.android.exoplayer2.m.x0, defaults.O)
        builder.E = bundle.getInt(com.google.android.exoplayer2.m.y0, defaults.P)
        builder.F = bundle.getInt(com.google.android.exoplayer2.m.w0, defaults.Q)
        return com.google.android.exoplayer2.m(builder)
    }

    override fun handle(provider: ValueProvider<Any?>) {
    }

    override fun invoke(listener: PlayerEventListener) {
        // Both kinds only require a non-null listener; nothing is dispatched.
    }

    override fun onCompleted(z: Boolean) {
        when (kind) {
            // Kind 9 goes to the app events callback; any other kind goes to the lifecycle
            // tracker.
            9 -> `AppEventsManager$start$1`.l(z)
            else -> ActivityLifecycleTracker.c(z)
        }
    }

    override fun apply(db: SQLiteDatabase): Any? {
        // Each transport context that has at least one event is returned once, because of
        // distinct. The query takes no arguments, hence the empty array.
        return EventDatabaseStore.tryWithCursor(
            db.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>()
            ),
            CursorMapper(15)
        ) as List<*>
    }
}
