/*
 * Supplies one-argument function bodies chosen by classId: 500 ms slide transitions, handlers that
 * take a thinking-item model or a Boolean and return Unit, a handler that logs a
 * CorruptionException, and a transition between ScreenStep states. Every branch casts its argument
 * first, so an argument of the wrong type throws. A null argument passes only the nullable model
 * casts of cases 2 and 3.
 */
package app.dispatch3

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import android.util.Log
import androidx.datastore.core.CorruptionException
import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel
import app.zenlemex.IntroMapLambda
import steps.ScreenStep

// Several small lambda bodies share this class; classId selects which one runs.
class NavRouteLambda(@JvmField val classId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val enterTransition = it.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500))
                enterTransition
            }
            1 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val exitTransition = it.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500))
                exitTransition
            }
            2 -> {
                p1 as JournalThoughtThinkingItemListModel?
                Unit
            }
            3 -> {
                p1 as JournalThoughtThinkingItemListModel?
                Unit
            }
            4 -> {
                val ex = p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                // The exception is logged rather than rethrown, and S9.h_2.b is returned.
                S9.h_2.b
            }
            5 -> {
                p1 as Boolean
                Unit
            }
            6 -> {
                val slideTransition = p1 as AnimatedContentTransitionScope<*>
                // targetState is the step being entered and initialState is the step being left;
                // both are cast to ScreenStep.
                val enterTransition = slideTransition.targetState as ScreenStep
                val exitTransition = slideTransition.initialState as ScreenStep
                // The slide direction depends on whether the step moves backwards or forwards.
                if (enterTransition.ordinal > exitTransition.ordinal) {
                    // Forward case: the outgoing step's offset is the negated full width via
                    // AssessmentMapLambda(5), e.g. a width of 1080 gives -1080, so the outgoing
                    // step leaves toward negative x.
                    slideInHorizontally(initialOffsetX = IntroMapLambda(0)) togetherWith slideOutHorizontally(targetOffsetX = { AssessmentMapLambda(5)(it) as Int })
                } else {
                    // Equal ordinals also land here, so moving to the same step uses this branch.
                    slideInHorizontally(initialOffsetX = IntroMapLambda(3)) togetherWith slideOutHorizontally(targetOffsetX = IntroMapLambda(0))
                }
            }
            7 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val exitTransition = it.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500))
                exitTransition
            }
            else -> {
                // Any classId outside 0 to 7 gives the End slide-out, the same as case 1.
                val it = p1 as AnimatedContentTransitionScope<*>
                val exitTransition = it.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500))
                exitTransition
            }
        }
    }
}
