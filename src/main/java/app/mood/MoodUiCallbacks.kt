/*
 * A single function object whose behaviour is chosen by the id given at construction, so one class
 * serves several unrelated callbacks. Each branch casts its argument to the type that branch
 * expects, and a mismatched argument throws ClassCastException. Branches return either a new value
 * (a copied preferences model, a serializer, a transition or the permission result) or Unit.
 */
package app.mood

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import glance.garrelio.GarreLioPreferencesModel
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull

@OptIn(InternalSerializationApi::class)
internal class MoodUiCallbacks(private val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // Any id outside 0 to 5 takes the else branch, which only checks that the argument is a
        // Boolean.
        when (id) {
            0 -> { (p0 as GarreLioPreferencesModel); return p0.copy(isLoading = false) }
            1 -> { (p0 as Int); return Unit }
            2 -> {
                val str = p0 as String
                val tag = AnalyticsHelper.LOG_TAG
                run {
                    val eventName = "journal_emotion_expand"
                    // The argument string goes into the bundle under item_name. For example, a
                    // call with "joy" logs journal_emotion_expand with item_name set to joy.
                    val bundle = bundleOf("item_name" to str)
                    AnalyticsHelper.logEvent(eventName, bundle)
                }
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val kClass = p0 as KClass<Any>
                var itemSerializer: KSerializer<Any>? = kClass.serializerOrNull()
                // Falls back to a polymorphic serializer when no registered serializer is found
                // and the class is an interface.
                if (itemSerializer == null && kClass.java.isInterface) itemSerializer = PolymorphicSerializer(kClass)
                // The chosen serializer is wrapped with nullable so that it also handles null
                // values. When no serializer is found, this branch returns null instead of
                // throwing.
                if (itemSerializer != null) return itemSerializer.nullable
                return null
            }
            4 -> { return NotificationPermissionBottomSheet.onPermissionResult((p0 as Boolean)) }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val navGraphBuilder = p0 as AnimatedContentTransitionScope<NavBackStackEntry>
                // Slide-in from the start edge lasting 500 ms with no start delay.
                return navGraphBuilder.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500, 0))
            }
            else -> { (p0 as Boolean); return Unit }
        }
    }
}
