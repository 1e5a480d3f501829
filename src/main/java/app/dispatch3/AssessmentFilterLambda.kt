/*
 * Supplies one-argument function bodies chosen by classId: Compose slide transitions lasting 500
 * ms, a string hash, and a check on an assessment response's selected flag. Each branch casts its
 * argument to the type it needs, so an argument of the wrong type for a given classId throws. Any
 * classId other than 0 to 4 falls to the else branch, which builds the same End slide-in as case
 * 1.
 */
package app.dispatch3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import com.dorrino.b2b.model.AssessmentResponse

// Several small lambda bodies share this class; classId selects which one runs.
class AssessmentFilterLambda(@JvmField val classId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val exitTransition = it.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500))
                exitTransition
            }
            1 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val enterTransition = it.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500))
                enterTransition
            }
            2 -> {
                val item = p1 as String
                item.hashCode()
            }
            3 -> {
                p1 as AssessmentResponse
                // True only when getSelected() returns true; false or null both give false.
                p1.getSelected() == true
            }
            4 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val enterTransition = it.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500))
                enterTransition
            }
            else -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val enterTransition = it.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500))
                enterTransition
            }
        }
    }
}
