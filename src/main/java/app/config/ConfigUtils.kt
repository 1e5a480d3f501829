// This file uses non-public classes of kotlin-reflect (KTypeImpl, KotlinReflectionInternalError).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.config

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import app.core.JsonSetReader
import app.filter.SetFilter
import performance.logging.LifecycleScopes
import app.logging.LogLevelMap
import app.policy.ConnectivityPolicy
import app.policy.LogPolicy
import app.policy.ReportingPolicy
import app.policy.RetentionPolicy
import app.policy.TaskPolicy
import app.policy.TrackingPolicy
import app.runtime.DefaultEvents
import app.runtime.RuntimeConfig
import app.settings.AppSettings
import com.google.android.gms.internal.measurement.zzow
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationConfiguration
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import org.json.JSONObject

/**
 * Gathers static helpers for Java callers. parseSettings turns a JSON settings object into
 * AppSettings with fixed defaults, and toRuntimeConfig then maps those settings into a
 * RuntimeConfig of policy objects. Each "allowed"/"blocked" string goes through parseAllowed, so
 * an unknown value fails with IllegalStateException. The object also holds Kotlin reflection
 * helpers that reduce a classifier or type to a KClass, with toKClass and typeToKClass calling
 * each other through type-parameter bounds, plus string interleaving and animator padding. The
 * object keeps no state of its own.
 */
object ConfigUtils : F_2 {
    @JvmStatic
    fun requireNonNull(obj: Any?, message: String) {
        // Throws with the caller's message only when obj is null; any non-null value passes with
        // no further check.
        if (obj == null) {
            throw NullPointerException(message)
        }
    }

    @JvmStatic
    fun isEqual(i: Int, i2: Int): Boolean {
        return i == i2
    }

    @JvmStatic
    fun parseSettings(data: JSONObject): AppSettings {
        // Every key is optional: missing strings fall back to "allowed" or "blocked" as written,
        // numbers fall back to the listed defaults, and arrays go through JsonSetReader, with
        // pt_w_o alone passing true. No string is checked here, so a value such as "maybe" is
        // accepted and only rejected later when toRuntimeConfig calls parseAllowed.
        return AppSettings(
            a_s = data.optString("a_s", "allowed"),
            i_s = data.optString("i_s", "allowed"),
            g_s = data.optString("g_s", "allowed"),
            in_s = data.optString("in_s", "blocked"),
            d_t = data.optString("d_t", "blocked"),
            p_f_s = data.optString("p_f_s", "allowed"),
            s_log = data.optString("s_log", "blocked"),
            d_s_r_i = data.optLong("d_s_r_i", 1800L),
            p_f_t = data.optLong("p_f_t", 60L),
            e_b_c = data.optInt("e_b_c", 30),
            m_s_t = data.optLong("m_s_t", 10800L),
            b_e = JsonSetReader.read(data.optJSONArray("b_e"), false),
            f_e = JsonSetReader.read(data.optJSONArray("f_e"), false),
            u_a_c_t = data.optLong("u_a_c_t", 43200L),
            b_uid_r = JsonSetReader.read(data.optJSONArray("b_uid_r"), false),
            dt_s_t = data.optLong("dt_s_t", 10800L),
            s_i_d = data.optLong("s_i_d", 1800L),
            src_ext = JsonSetReader.read(data.optJSONArray("src_ext"), false),
            log_level = data.optString("log_level", "no_log"),
            b_ua = JsonSetReader.read(data.optJSONArray("b_ua"), false),
            c_s = data.optString("c_s", "blocked"),
            in_st_s = data.optString("in_st_s", "allowed"),
            pt_w_o = JsonSetReader.read(data.optJSONArray("pt_w_o"), true),
            w_e = JsonSetReader.read(data.optJSONArray("w_e"), false),
            b_m_d_s_i = data.optLong("b_m_d_s_i", 43200L),
            gzip = data.optString("gzip", "blocked"),
            r_c_s_i = data.optLong("r_c_s_i", 604800L),
            r_a_b_m_r_c = data.optInt("r_a_b_m_r_c", 1000),
            a_c_i_s = data.optBoolean("a_c_i_s", false),
            a_c_d_s_i = data.optLong("a_c_d_s_i", 3L)
        )
    }

    @JvmStatic
    fun toKClass(type: KClassifier): KClass<*> {
        // A KClass maps to itself and a type parameter is reduced to its bounds; any other
        // classifier kind throws.
        if (type is KClass<*>) return type
        if (type !is KTypeParameter) {
            throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
        }
        val upperBounds = type.upperBounds
        var firstNonInterface: KType? = null
        // Picks the first bound that is a class kind other than an interface or annotation. For T
        // : Comparable<T>, Number the result comes from Number, even though Comparable is listed
        // first.
        for (upperBound in upperBounds) {
            // The cast assumes each bound is kotlin-reflect's own KTypeImpl; any other KType
            // implementation would throw ClassCastException.
            val descriptor = (upperBound as KTypeImpl).type.constructor.declarationDescriptor
            if (descriptor is ClassDescriptor &&
                descriptor.kind != ClassKind.INTERFACE &&
                descriptor.kind != ClassKind.ANNOTATION_CLASS
            ) {
                firstNonInterface = upperBound
                break
            }
        }
        // With no class bound the first bound is used, and with no bounds the result is Any. A
        // bound that is itself a type parameter recurses through typeToKClass back into toKClass.
        val type2 = firstNonInterface ?: upperBounds.firstOrNull()
        return if (type2 != null) typeToKClass(type2) else Any::class
    }

    @JvmStatic
    fun typeToKClass(type: KType): KClass<*> {
        // A null classifier throws here instead of being reduced to a class.
        val classifier = type.classifier
            ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
        return toKClass(classifier)
    }

    @JvmStatic
    fun defaultVisibility(receiver: DeserializationConfiguration): MetadataVersion {
        // Ignores its receiver and always returns the shared MetadataVersion.INSTANCE.
        return MetadataVersion.INSTANCE
    }

    @JvmStatic
    fun toRuntimeConfig(settings: AppSettings): RuntimeConfig {
        // The blocked set starts from DefaultEvents.events and adds f_e. Building a new HashSet
        // leaves the default collection itself unchanged.
        val blockedEvents = HashSet(DefaultEvents.events).apply { addAll(settings.f_e) }
        val analytics = parseAllowed(settings.a_s)
        val notifications = parseAllowed(settings.i_s)
        // Parsed only so that invalid values are rejected; the results are not used.
        parseAllowed(settings.g_s)
        parseAllowed(settings.in_s)
        parseAllowed(settings.d_t)
        val serverSync = parseAllowed(settings.c_s)
        // u_a_c_t is multiplied by 1000, so the default 43200 becomes 43200000, while the other
        // numeric fields are passed through as read.
        val taskPolicy = TaskPolicy(
            settings.d_s_r_i,
            settings.p_f_t,
            settings.e_b_c,
            settings.b_e,
            blockedEvents,
            settings.u_a_c_t * 1000L,
            settings.b_uid_r,
            settings.b_ua,
            parseAllowed(settings.p_f_s),
            HashSet(settings.w_e),
            settings.b_m_d_s_i,
            settings.r_a_b_m_r_c,
            settings.a_c_i_s,
            settings.a_c_d_s_i
        )
        // s_i_d and r_c_s_i are also scaled by 1000, so 1800 gives 1800000 and 604800 gives
        // 604800000. An unknown log_level maps to level 0 instead of failing, but s_log, in_st_s
        // and gzip must still be "allowed" or "blocked".
        return RuntimeConfig(
            connectivity = analytics,
            task = ConnectivityPolicy(notifications, serverSync),
            device = taskPolicy,
            retention = RetentionPolicy(settings.s_i_d * 1000L, settings.src_ext),
            filters = SetFilter(settings.pt_w_o),
            logging = LogPolicy(
                LogLevelMap.levels[settings.log_level] ?: 0,
                parseAllowed(settings.s_log)
            ),
            scopes = LifecycleScopes(18),
            inApp = ReportingPolicy(parseAllowed(settings.in_st_s)),
            appWatch = TrackingPolicy(parseAllowed(settings.gzip)),
            inApp2 = settings.r_c_s_i * 1000L
        )
    }

    /** Alternates the characters of [first] and [second]; [first] may be at most one character longer. */
    @JvmStatic
    fun interleave(first: String, second: String): String {
        // diff must be 0 or 1. For example, ("abc", "de") gives "adbec", while ("ab", "abc") and
        // ("abcd", "a") throw.
        val diff = first.length - second.length
        if (diff < 0 || diff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val builder = StringBuilder(first.length + second.length)
        for (index in 0 until first.length) {
            builder.append(first[index])
            // When first is one character longer, this check skips the missing index, so first's
            // last character is appended alone.
            if (second.length > index) {
                builder.append(second[index])
            }
        }
        return builder.toString()
    }

    /** Plays the animators together, led by an empty animator that lasts as long as the longest one. */
    @JvmStatic
    fun playTogetherPadded(set: AnimatorSet, animators: ArrayList<Animator>) {
        val size = animators.size
        var totalDuration = 0L
        for (index in 0 until size) {
            val animator = animators[index]
            val startDelay = animator.startDelay
            // Each animator ends at its start delay plus its duration, so a delay of 100 with a
            // duration of 300 ends at 400. The spacer's duration is the latest such end.
            totalDuration = Math.max(totalDuration, animator.duration + startDelay)
        }
        val spacer: Animator = ValueAnimator.ofInt(0, 0)
        spacer.duration = totalDuration
        // Inserting at index 0 changes the caller's list, which afterwards holds the spacer first.
        animators.add(0, spacer)
        set.playTogether(animators)
    }

    @JvmStatic
    fun parseAllowed(value: String): Boolean {
        val allowed: Boolean
        // Only the exact lowercase words are accepted; "Allowed" or "yes" reaches the throw below.
        if (value == "allowed") {
            allowed = true
        } else {
            if (value != "blocked") {
                throw IllegalStateException("Invalid State")
            }
            allowed = false
        }
        return allowed
    }

    override fun zza(): Any? {
        // Read so that FlagList is loaded before the value is fetched.
        FlagList.items
        return zzow.zza()
    }
}
