package app.mood

import app.adapters.AudioDownloadCallback
import app.analytics.AnalyticsHelper
import app.animation.AnimationSpecs
import app.navigation.NavHostScope
import app.navigation.NavTransitions
import app.serialization.ListSerializerProvider
import app.serialization.SerializerLookup
import app.serialization.SerializerWrapper
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import glance.garrelio.GarreLioPreferencesModel
import kotlin.reflect.KClass

/**
 * One function object shared by several callers, picked by id; each branch casts p0 to the type
 * that caller passes.
 */
internal class MoodUiCallbacks(private val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (id) {
            0 -> { (p0 as GarreLioPreferencesModel); return p0.copy(isLoading = false) }
            // Casts only to check the argument type; the value is unused.
            1 -> { (p0 as Int); return Unit }
            2 -> {
                val str = p0 as String
                val tag = AnalyticsHelper.LOG_TAG
                run {
                    val eventName = "journal_emotion_expand"
                    // Logs the expanded emotion name under the item_name key.
                    val bundle = AudioDownloadCallback.bundleOf("item_name", str)
                    AnalyticsHelper.logEvent(eventName, bundle)
                }
                return Unit
            }
            3 -> {
                val kClass = p0 as KClass<*>
                var itemSerializer = SerializerLookup.findSerializer(kClass)
                // Falls back to wrapping the class when no registered serializer is found and the
                // check on kClass passes.
                if (itemSerializer == null && com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.o(kClass)) itemSerializer = SerializerWrapper(kClass)
                if (itemSerializer != null) return ListSerializerProvider.nullable(itemSerializer)
                // Returns null when no item serializer can be built, so callers must handle a
                // missing serializer.
                return null
            }
            4 -> { return NotificationPermissionBottomSheet.onPermissionResult((p0 as Boolean)) }
            5 -> {
                val navGraphBuilder = p0 as NavHostScope
                // Slide-in transition lasting 500 ms with no start delay.
                return navGraphBuilder.slideIntoContainer(4, AnimationSpecs.tween(500, 0, null, 6), NavTransitions.defaultOffset)
            }
            else -> { (p0 as Boolean); return Unit }
        }
    }
}
