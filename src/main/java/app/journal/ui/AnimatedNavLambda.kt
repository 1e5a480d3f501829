/*
 * Returns a different result depending on kind. Kind 0 yields a 200 ms fade-in paired with a
 * fade-out. Kind 1 yields a 500 ms slide toward the container's end. Any other kind updates
 * AttributionPersistence flags and returns Unit.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import attribution.AttributionPersistence

class AnimatedNavLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                fadeIn(animationSpec = tween(200)) togetherWith fadeOut(animationSpec = tween(200))
            }
            1 -> {
                // The cast throws ClassCastException if p is not an
                // AnimatedContentTransitionScope; the other kinds ignore p entirely.
                val scope = p as AnimatedContentTransitionScope<*>
                scope.slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.End,
                    animationSpec = tween(500)
                )
            }
            else -> {
                AttributionPersistence.listenerActive = true
                AttributionPersistence.resolving = false
                AttributionPersistence.localConsumed = true
                // apply() writes asynchronously, so readers in this process see the in-memory flag
                // set above straight away. The stored copy keeps the same value for later reads of
                // the preferences.
                AttributionPersistence.getPrefs().edit().putBoolean("localConsumed", true).apply()
                Unit
            }
        }
    }
}
