/*
 * Collects stateless helpers for the in-app layer. It turns server campaign JSON into cached rows
 * and cached rows back into campaign models. It sizes views from percentage margins, padding and
 * sizes, encodes and decodes delimiter-escaped paths, and resolves navigation argument types and
 * route strings. It also holds small key-event, annotation and reflection utilities. Data moves
 * through the campaign part in one direction: parseCampaignEntity stores a payload's full JSON
 * text in a CachedCampaign, and toCampaignModel later re-parses that text. The companion keeps no
 * mutable state, and the suppression lets the file reach members not otherwise visible, including
 * the imported route-serialization types.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.inapp.support

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import app.path.CollectionsUtil
import com.google.android.gms.common.internal.Preconditions
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavType
import androidx.navigation.serialization.RouteBuilder
import androidx.navigation.serialization.RouteEncoder
import androidx.navigation.serialization.UNKNOWN
import androidx.navigation.serialization.getNavType
import app.campaign.Campaign
import app.campaign.CampaignPayload
import app.campaign.CampaignShowState
import app.campaign.CampaignState
import app.campaign.DeliverySettings
import app.campaign.DisplaySettings
import app.campaign.FrequencyLimit
import app.campaign.ScreenRules
import app.campaign.CampaignContext
import app.session.InAppType
import app.campaigntype.SubCampaignType
import app.core.JsonSetReader
import app.core.KotlinUnit
import app.core.Parser
import app.event.CurrentState
import app.event.StateEvent
import core.model.DeviceDimensions
import app.pin.ResetPinContent
import rc.PositionConfig
import inapp.style.ContainerStyle
import inapp.style.InAppStyle
import inapp.style.Margin
import inapp.ActivityUtils
import app.widget.ContainerMargins
import app.widget.Padding
import app.widget.CachedCampaign
import app.widget.PrimaryContainer
import app.widget.ViewCreationMeta
import com.google.android.gms.common.api.internal.s_2
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzqp
import com.moengage.inapp.internal.exceptions.ParseException
import com.dorrino.b2b.components.lock.activity.DismissForgotPinFunction
import com.dorrino.b2b.components.lock.activity.LogoutUserFunction
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import app.config.F_2
import coil.network.NetworkObserver
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import org.json.JSONObject

/**
 * An instance carries only a kind, which zza alone reads; the companion's three shared instances
 * use kinds 11, 12 and 13.
 */
open class InAppHelper(@JvmField val kind: Int) : NetworkObserver, s_2, F_2 {
    companion object {
        @JvmField
        val PROVIDER_ZZS = InAppHelper(11)

        @JvmField
        val PROVIDER_ZZAD = InAppHelper(12)

        @JvmField
        val PROVIDER_DEFAULT = InAppHelper(13)

        // Markers of the encoded path format
        private const val PATH_DELIMITER = '\u0001'
        private const val RAW_DELIMITER = '\u0000'
        private const val ESCAPED_SEPARATOR = '\u0010'
        private const val ESCAPED_DELIMITER = '\u0011'

        /**
         * Scans in array order and wraps the first annotation whose class id, as a single
         * qualified name, equals fqName; later matches are ignored, and an empty array or no match
         * gives null.
         */
        @JvmStatic
        fun Array<out Annotation>.findAnnotation(fqName: FqName): ReflectJavaAnnotation? {
            for (annotation in this) {
                val jClass = annotation.annotationClass.java
                if (ReflectClassUtilKt.getClassId(jClass).asSingleFqName() == fqName) return ReflectJavaAnnotation(annotation)
            }
            return null
        }

        @JvmStatic
        fun Array<out Annotation>.wrapAnnotations(): ArrayList<ReflectJavaAnnotation> {
            val list = ArrayList<ReflectJavaAnnotation>(this.size)
            for (annotation in this) list.add(ReflectJavaAnnotation(annotation))
            return list
        }

        @JvmStatic
        fun keyActionType(event: KeyEvent): Int {
            return when (event.action) {
                KeyEvent.ACTION_UP -> 1
                KeyEvent.ACTION_DOWN -> 2
                else -> 0
            }
        }

        @JvmStatic
        fun keyCodeOf(event: KeyEvent): Long =
            Key(event.keyCode).keyCode

        /**
         * Puts a's raw bits in the upper 32 bits and b's in the lower 32; shl and or are infix
         * with equal precedence, so the shift runs first. The mask is needed because a negative
         * bit pattern sign-extends when widened and would overwrite a's half. Example: 1.0f
         * (0x3F800000) and 2.0f (0x40000000) give 0x3F80000040000000.
         */
        @JvmStatic
        fun packFloatPair(a: Float, b: Float): Long {
            val aBits = a.toRawBits().toLong()
            val bBits = b.toRawBits().toLong()
            return aBits shl 32 or (bBits and 0xFFFFFFFFL)
        }

        /**
         * Folds each element name's hash into the serial name's hash in declaration order as n *
         * 31 + h, letting Int overflow wrap; renaming or reordering elements changes the result,
         * and a descriptor with no elements gives the serial name's hash alone.
         */
        @JvmStatic
        fun descriptorHash(serializer: KSerializer<*>): Int {
            var n = serializer.descriptor.serialName.hashCode()
            for (i in 0 until serializer.descriptor.elementsCount) {
                n = n * 31 + serializer.descriptor.getElementName(i).hashCode()
            }
            return n
        }

        /**
         * Dismissing the dialog invokes the same callback that is handed to ResetPinContent as its
         * first argument; the logout callback reaches only the content.
         */
        @Composable
        @JvmStatic
        fun LockActivityContent(
            onLogoutUser: LogoutUserFunction,
            onGoToForgotPinScreen: DismissForgotPinFunction
        ) {
            Dialog(
                onGoToForgotPinScreen,
                content = { ResetPinContent(onGoToForgotPinScreen, onLogoutUser) },
            )
        }

        /**
         * Re-parses the cached JSON text into a Campaign and wraps it with the row's category,
         * status, expiry and state, so the outer expiry is the row's while the Campaign's comes
         * from the payload. Keys read with get, including delivery, fc_meta and its three fields,
         * are required and throw JSONException when missing; the others fall back to defaults or
         * null.
         */
        @JvmStatic
        fun toCampaignModel(entity: CachedCampaign): CampaignState {
            val jsonObject = JSONObject(entity.payload)
            val campaignId = jsonObject.getString("campaign_id")
            val campaignName = jsonObject.getString("campaign_name")
            val expiry = KotlinUnit.isoToSeconds(jsonObject.getString("expiry_time"))
            val updatedTime = KotlinUnit.isoToSeconds(jsonObject.getString("updated_time"))
            val emptySet = emptySet<Nothing>()
            // A missing display, or one without rules, gives rules with no screen name and the
            // shared empty set; a missing delay becomes -1.
            val display =
                jsonObject.optJSONObject("display")?.let { displayJson ->
                    val rules =
                        displayJson.optJSONObject("rules")?.let { rulesJson ->
                            val screenName = rulesJson.optString("screen_name", null)
                            val context = JsonSetReader.toStringSet(rulesJson.optJSONArray("contexts"), false)
                            ScreenRules(screenName, context)
                        } ?: ScreenRules(null, emptySet)
                    DisplaySettings(rules, displayJson.optLong("delay", -1))
                } ?: DisplaySettings(ScreenRules(null, emptySet), -1)
            val templateType = jsonObject.getString("template_type")
            val deliveryObject = jsonObject.getJSONObject("delivery")
            val priority = deliveryObject.getLong("priority")
            val fcMetaObject = deliveryObject.getJSONObject("fc_meta")
            val ignoreGlobalDelay = fcMetaObject.getBoolean("ignore_global_delay")
            val count = fcMetaObject.getLong("count")
            val delay = fcMetaObject.getLong("delay")
            val frequency = FrequencyLimit(count, delay, ignoreGlobalDelay)
            val delivery = DeliverySettings(priority, frequency)
            val trigger =
                if (jsonObject.has("trigger")) {
                    jsonObject.getJSONObject("trigger").let(::CampaignPayload)
                } else {
                    null
                }
            // campaign_context is optional, but once present it must hold cid; the object is kept
            // both as JSON and as a map.
            val campaignContext =
                jsonObject
                    .optJSONObject("campaign_context")
                    ?.let { contextJson ->
                        contextJson.getString("cid").let {
                            containerId ->
                            CampaignContext(
                                containerId,
                                contextJson,
                                Parser.jsonToMap(contextJson),
                            )
                        }
                    }
            // Upper-casing with the root locale keeps the match independent of the device
            // language; a value with no matching constant makes valueOf throw
            // IllegalArgumentException, and campaign_sub_type below behaves the same, defaulting
            // to GENERAL.
            val inAppType =
                if (jsonObject.has("inapp_type")) {
                    InAppType.valueOf(jsonObject.getString("inapp_type").uppercase(Locale.ROOT))
                } else {
                    null
                }
            val orientations =
                if (jsonObject.has("orientations")) {
                    ActivityUtils.toOrientations(jsonObject.getJSONArray("orientations"))
                } else {
                    emptySet
                }
            val campaignSubType =
                SubCampaignType.valueOf(
                    jsonObject.optString("campaign_sub_type", "GENERAL").uppercase(Locale.ROOT)
                )
            val position =
                if (jsonObject.has("position")) {
                    jsonObject.getString("position").trim().uppercase(Locale.ROOT).let {
                        PositionConfig.valueOf(it)
                    }
                } else {
                    null
                }
            val isTestCampaign = jsonObject.optBoolean("is_test_campaign", false)
            val campaign =
                Campaign(
                    campaignId,
                    campaignName,
                    expiry,
                    updatedTime,
                    display,
                    templateType,
                    delivery,
                    trigger,
                    campaignContext,
                    inAppType,
                    orientations,
                    campaignSubType,
                    position,
                    isTestCampaign,
                )
            return CampaignState(
                entity.category,
                entity.status,
                entity.expiry,
                campaign,
                entity.state,
            )
        }

        /**
         * Converts rows in order; one malformed payload aborts the whole call with its exception.
         */
        @JvmStatic
        fun parseCampaigns(entities: List<CachedCampaign>): ArrayList<CampaignState> {
            val list = ArrayList<CampaignState>()
            entities.forEach { list.add(toCampaignModel(it)) }
            return list
        }

        /**
         * The non-intrusive check runs first, so a missing template_type surfaces as a
         * JSONException from it. category is smart only when trigger is a JSON object.
         */
        @JvmStatic
        fun parseCampaignEntity(payload: JSONObject): CachedCampaign {
            if (payload.getString("template_type") == "NON_INTRUSIVE" && !payload.has("position")) {
                throw ParseException("position is a mandatory param for non-intrusive nudges")
            }
            val id = payload.getString("campaign_id")
            val category = if (payload.optJSONObject("trigger") != null) "smart" else "general"
            val status = payload.getString("status")
            val type = payload.getString("template_type")
            val triggerPayloadV2 = CampaignShowState(0L, 0L, false)
            val deliveryObject = payload.getJSONObject("delivery")
            val priority = deliveryObject.getLong("priority")
            val lastUpdatedTime = KotlinUnit.isoToSeconds(payload.getString("updated_time"))
            // The stored expiry is at least 60 days (5,184,000 s) from now: a payload expiring in
            // 10 days is kept for 60 days, one expiring in 90 days keeps its own time.
            val dummyExpiry = KotlinUnit.currentSeconds() + 60L * 24L * 60L * 60L
            val expiry = dummyExpiry.coerceAtLeast(KotlinUnit.isoToSeconds(payload.getString("expiry_time")))
            val createdTime = KotlinUnit.currentSeconds()
            val campaignPayload = payload.toString()
            return CachedCampaign(
                -1L,
                id,
                category,
                status,
                type,
                triggerPayloadV2,
                priority,
                lastUpdatedTime,
                expiry,
                createdTime,
                campaignPayload,
            )
        }

        /**
         * Every key is required and throws JSONException when missing; the timestamp stays an
         * unparsed string and attributes stay a JSONObject.
         */
        @JvmStatic
        fun parseStateEvent(json: JSONObject): StateEvent {
            val eventName = json.getString("name")
            val stateObj = json.getJSONObject("currentState")
            val screenName = stateObj.getString("screenName")
            val contexts = JsonSetReader.toStringSet(stateObj.getJSONArray("context"), false)
            val currentState = CurrentState(screenName, contexts)
            val attributes = json.getJSONObject("attributes")
            val eventTimestamp = json.getString("timestamp")
            return StateEvent(
                eventName,
                attributes,
                currentState,
                eventTimestamp,
            )
        }

        /**
         * Subtracts percentage margins and the status bar height, without clamping, so large
         * margins can go negative. Example: 1080 x 2000 with 5% left and right, 2% top, 3% bottom
         * and status bar 60 gives 1080 - 54 - 54 = 972 by 2000 - 40 - 60 - 60 = 1840.
         */
        @JvmStatic
        fun calculateContentSize(config: ViewCreationMeta, dimens: InAppStyle): DeviceDimensions {
            val screen = config.deviceDimensions
            val margin = resolveMargin(screen, dimens.margin)
            val contentWidth = screen.width - margin.left - margin.right
            val contentHeight =
                screen.height - margin.top - margin.bottom - config.statusBarHeight
            return DeviceDimensions(contentWidth, contentHeight)
        }

        /**
         * Adds the scaled border on both sides; the cast throws ClassCastException for any other
         * style. Example: border 1.5 at density 2.75 gives 4.125, truncated to 4, so 300 x 200
         * becomes 308 x 208.
         */
        @JvmStatic
        fun computeOffsetSize(
            container: PrimaryContainer,
            size: DeviceDimensions,
            density: Float,
        ): DeviceDimensions {
            val style = container.style as ContainerStyle
            // The border only adds to the size when a background is set
            val contentWithOffset =
                if (style.background != null) {
                    style.border?.let {
                        (it.width * density).toInt()
                    } ?: 0
                } else {
                    0
                }
            return DeviceDimensions(
                size.width + (contentWithOffset * 2),
                size.height + (contentWithOffset * 2),
            )
        }

        /**
         * Truncates toward zero: percentOf(1080, 33.3) is 359.64, giving 359.
         */
        @JvmStatic
        fun percentOf(n: Int, pct: Double): Int {
            return ((pct * n) / 100.0).toInt()
        }

        /**
         * Left and right scale with the width, top and bottom with the height; the zero test
         * yields the same 0 percentOf would.
         */
        @JvmStatic
        fun resolveMargin(viewDimension: DeviceDimensions, margin: Margin): ContainerMargins {
            val left   = if (margin.left == 0.0) 0 else percentOf(viewDimension.width, margin.left)
            val right  = if (margin.right == 0.0) 0 else percentOf(viewDimension.width, margin.right)
            val top    = if (margin.top == 0.0) 0 else percentOf(viewDimension.height, margin.top)
            val bottom = if (margin.bottom == 0.0) 0 else percentOf(viewDimension.height, margin.bottom)
            return ContainerMargins(left = left, top = top, right = right, bottom = bottom)
        }

        /**
         * Same rules as resolveMargin, with the arguments in the opposite order.
         */
        @JvmStatic
        fun resolvePadding(padding: Padding, screen: DeviceDimensions): ContainerMargins {
            val left   = if (padding.left == 0.0) 0 else percentOf(screen.width, padding.left)
            val right  = if (padding.right == 0.0) 0 else percentOf(screen.width, padding.right)
            val top    = if (padding.top == 0.0) 0 else percentOf(screen.height, padding.top)
            val bottom = if (padding.bottom == 0.0) 0 else percentOf(screen.height, padding.bottom)
            return ContainerMargins(left = left, top = top, right = right, bottom = bottom)
        }

        /**
         * Height -2.0 passes through as -2; any other value, negative included, is scaled like
         * width. Example: width 80 and height 50 on 1080 x 2000 give 864 x 1000.
         */
        @JvmStatic
        fun resolveSize(viewDimension: DeviceDimensions, style: InAppStyle): DeviceDimensions {
            val width = style.width
            val heightDp = style.height
            val widthPx  = percentOf(viewDimension.width, width)
            // -2 keeps a wrap-content height
            val heightPx = if (heightDp == -2.0) -2 else percentOf(viewDimension.height, heightDp)
            return DeviceDimensions(widthPx, heightPx)
        }

        /**
         * Reads the format encodePath writes: each segment ends with a PATH_DELIMITER pair, and
         * inside a segment PATH_DELIMITER followed by ESCAPED_SEPARATOR stands for RAW_DELIMITER,
         * while PATH_DELIMITER followed by ESCAPED_DELIMITER stands for PATH_DELIMITER itself.
         * Escaped pieces collect in currentSegment until the pair closes the segment. Paths
         * shorter than 2 fail the precondition; no segments gives CollectionsUtil.EMPTY.
         */
        @JvmStatic
        fun decodePath(p: String): CollectionsUtil {
            val pLength = p.length

            Preconditions.checkArgument(pLength >= 2, "Invalid path \"%s\"", p)

            val segments: List<String> =
                if (pLength == 2) {
                    // Two characters can only be a lone terminating pair, the encoding of a path
                    // with no segments.
                    Preconditions.checkArgument(
                        p[0] == PATH_DELIMITER && p[1] == PATH_DELIMITER,
                        "Non-empty path \"%s\" had length 2",
                        p,
                    )

                    listOf()
                } else {
                    // A delimiter must sit at or before pLength - 2 so its qualifying character
                    // exists; a path not ending in a pair fails the require.
                    val lastSingleSeparatorIndex = pLength - 2

                    val result = ArrayList<String>()
                    val currentSegment = StringBuilder()

                    var segmentOffset = 0
                    while (segmentOffset < pLength) {
                        val separatorIndex = p.indexOf(PATH_DELIMITER, segmentOffset)
                        require(
                            separatorIndex in 0..lastSingleSeparatorIndex,
                        ) { "Invalid encoded resource path: \"$p\"" }

                        val escapeCharacterIndex = separatorIndex + 1
                        // Example: a, PATH_DELIMITER, ESCAPED_DELIMITER, b, PATH_DELIMITER,
                        // PATH_DELIMITER first buffers a and a PATH_DELIMITER, then the pair
                        // appends b and emits one segment.
                        when (p[escapeCharacterIndex]) {
                            PATH_DELIMITER -> {
                                var segment = p.substring(segmentOffset, separatorIndex)
                                if (currentSegment.isNotEmpty()) {
                                    currentSegment.append(segment)
                                    segment = currentSegment.toString()
                                    currentSegment.setLength(0)
                                }
                                result += segment
                            }

                            ESCAPED_SEPARATOR -> {
                                currentSegment.append(p.substring(segmentOffset, separatorIndex))
                                currentSegment.append(RAW_DELIMITER)
                            }

                            ESCAPED_DELIMITER -> {
                                // The end index stops before the qualifier, so the delimiter at
                                // separatorIndex is kept as literal text.
                                currentSegment.append(p.substring(segmentOffset, escapeCharacterIndex))
                            }

                            else -> {
                                throw IllegalArgumentException(
                                    "Invalid encoded resource path: \"$p\""
                                )
                            }
                        }

                        // Skipping two passes over the delimiter and its qualifier, landing
                        // exactly on pLength after a final pair.
                        segmentOffset = separatorIndex + 2
                    }

                    result
                }

            return if (segments.isEmpty()) {
                CollectionsUtil.EMPTY
            } else {
                CollectionsUtil(segments)
            }
        }

        /**
         * A pair goes before a segment only once the builder has content, and one always ends the
         * string: a and b give a, pair, b, pair, while an empty path gives a lone pair that
         * decodePath reads as EMPTY.
         */
        @JvmStatic
        fun encodePath(path: CollectionsUtil): String {
            val pathElements = path.segments

            val builder = StringBuilder()

            for (i in pathElements.indices) {
                val element = path.segments[i]

                if (builder.isNotEmpty()) {
                    builder.append(PATH_DELIMITER)
                    builder.append(PATH_DELIMITER)
                }

                for (character in element) {
                    when (character) {
                        PATH_DELIMITER ->
                            builder.append(PATH_DELIMITER)
                                .append(ESCAPED_DELIMITER)

                        RAW_DELIMITER ->
                            builder.append(PATH_DELIMITER)
                                .append(ESCAPED_SEPARATOR)

                        else ->
                            builder.append(character)
                    }
                }
            }

            return builder.append(PATH_DELIMITER).append(PATH_DELIMITER)
                .toString()
        }

        /**
         * Tries typeMap keys in order for one with the argument's nullability whose serializer
         * descriptor hashes equally, else takes navigation's default. Nullability is tested first,
         * so only keys passing it need a serializer; such a key without one throws
         * IllegalStateException even if a later key would match. UNKNOWN throws
         * IllegalArgumentException naming the argument.
         */
        @JvmStatic
        fun resolveNavType(argument: SerialDescriptor, name: String, typeMap: Map<KType, NavType<*>>): NavType<*> {
            var navType: NavType<*>? = null
            val typeMapKey =
                typeMap.keys.firstOrNull { kType ->
                    argument.isNullable == kType.isMarkedNullable &&
                            argument.hashCode() ==
                            checkNotNull(serializerOrNull(kType)) {
                                "Custom serializers declared directly on a class field via @Serializable(with = ...) is currently not supported by safe args for both custom types and third-party types. Please use @Serializable or @Serializable(with = ...) on the class or object declaration."
                            }.descriptor.hashCode()
                }
            typeMapKey?.let { navType = typeMap[it] }

            // Without a custom type, fall back to the type matching the argument's kind
            if (navType == null) {
                // The kind-by-kind choice is navigation's own getNavType (its kind lookup is private).
                navType = argument.getNavType()
            }
            if (navType == UNKNOWN) {
                throw IllegalArgumentException(
                    "Cannot cast $name of type ${argument.serialName} to a NavType. " +
                            "Make sure to provide custom NavType for this argument.",
                )
            }

            return navType as NavType<*>
        }

        /**
         * Keeps an item's position by key: a null key or empty provider returns currentIndex; a
         * key still at currentIndex keeps it without a lookup; otherwise getIndex decides, falling
         * back to currentIndex on -1. Example: key x was at 3, an insert before it moves it,
         * getKey(3) differs and getIndex(x) gives 4. The fallback is not clamped.
         */
        @OptIn(ExperimentalFoundationApi::class)
        @JvmStatic
        fun indexOfItem(
            currentIndex: Int,
            adapter: LazyLayoutItemProvider,
            previousKey: Any?,
        ): Int {
            if (previousKey == null || adapter.itemCount == 0) return currentIndex
            // The bound check keeps getKey within the provider's items.
            if (currentIndex < adapter.itemCount && previousKey == adapter.getKey(currentIndex))
                return currentIndex
            return adapter.getIndex(previousKey).takeIf { it != -1 } ?: currentIndex
        }

        /**
         * Wraps access and invocation failures in RuntimeException, so the method's own exception
         * is the cause of the wrapped InvocationTargetException; IllegalArgumentException for
         * wrong arguments passes through unwrapped.
         */
        @JvmStatic
        fun invokeMethod(method: Method, target: Any?, vararg elements: Any?): Any? = try {
            method.invoke(target, *elements)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        }

        /**
         * Serializes the route through RouteEncoder with the NavTypes, reads the encoded values
         * back by element name and appends each element to RouteBuilder in declaration order. A
         * class without a generated serializer makes serializer() throw, an element lacking a
         * NavType throws IllegalStateException, and one absent from the encoded map fails the
         * non-null assertion.
         */
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun buildRoute(
            route: Any,
            typeMap: LinkedHashMap<String, NavType<*>>,
        ): String {
            val serializer =
                @Suppress("UNCHECKED_CAST")
                (route::class.serializer() as KSerializer<Any>)
            val input =
                RouteEncoder(
                    serializer,
                    typeMap as Map<String, NavType<Any?>>,
                )
            serializer.serialize(input, route)

            val basePath = input.encodeToArgMap(route)
            val visitor = RouteBuilder(serializer)
            for (index in 0 until serializer.descriptor.elementsCount) {
                val name = serializer.descriptor.getElementName(index)
                val navType =
                    typeMap[name] ?: throw IllegalStateException(
                        "Cannot locate NavType for argument [$name]"
                    )
                visitor.appendArg(index, name, navType as NavType<Any?>, basePath[name]!!)
            }

            return visitor.build()
        }
    }

    /**
     * Kinds 11 and 12 each pick their own static call; any other kind, including
     * PROVIDER_DEFAULT's 13, uses the zzqp one.
     */
    override fun zza(): Any? = when (kind) {
        11 -> zzpc.zzS()
        12 -> zzpc.zzad()
        else -> zzqp.zzg()
    }

    override val isOnline: Boolean get() = true

    override fun shutdown() {}
}
