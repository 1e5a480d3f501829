/*
 * Supplies one-argument function bodies chosen by classId: Start-direction slide transitions of
 * 500 ms, and two handlers that accept an Int or a String and return Unit. Cases 1 and 3 build the
 * same slide-in. The casts still run in the Unit cases, so an argument of the wrong type throws.
 */
package app.dispatch3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween

// Several small lambda bodies share this class; classId selects which one runs.
class NavHostBuilderLambda(@JvmField val classId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val exitTransition = it.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500))
                exitTransition
            }
            1 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val enterTransition = it.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500))
                enterTransition
            }
            2 -> {
                p1 as Int
                Unit
            }
            3 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val enterTransition = it.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500))
                enterTransition
            }
            else -> {
                // Any classId other than 0 to 3 lands here and expects a String.
                p1 as String
                Unit
            }
        }
    }
}
