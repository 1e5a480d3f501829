/*
 * Provides four small callbacks chosen by label. Labels 0 and 2 build NavHost transitions: a slide
 * in toward the start edge and a slide out toward the end edge, each over a 500 ms tween. Label 1
 * returns a FirestoreGoalNotificationModel's hashCode.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel

/** NavHost slide transitions and other small callbacks. */
class JournalNavGraphLambda(
    private val label: Int
) : Function1<Any?, Any?> {

    override fun invoke(navGraph: Any?): Any? {
        return when (label) {
            0 -> {
                val graph = navGraph as AnimatedContentTransitionScope<*>
                graph.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    tween(500)
                )
            }
            1 -> {
                val entry = navGraph as FirestoreGoalNotificationModel
                entry.hashCode()
            }
            2 -> {
                val graph = navGraph as AnimatedContentTransitionScope<*>
                graph.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    tween(500)
                )
            }
            else -> {
                // Any other label only checks that the argument is an Int, throwing
                // ClassCastException if not, and returns Unit.
                navGraph as Int
                Unit
            }
        }
    }
}
