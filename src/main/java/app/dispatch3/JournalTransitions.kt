/*
 * Each class ignores its scope, so the fade is the same whichever back stack entries the
 * navigation moves between. Enter and pop enter fade in; exit and pop exit fade out.
 */
package app.dispatch3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

// The journal graph's screen transitions (kind 0: a cross-fade of 700 ms, as navigation's own
// default), one class per NavHost slot.

class EnterTransitionProvider(private val kind: Int) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * Each call makes a new spec, using tween's default FastOutSlowIn easing over 700 ms.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeIn(animationSpec = tween(700))
}

class ExitTransitionProvider(private val kind: Int) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Runs for the same 700 ms as the entering fade, so the outgoing and incoming screens cross
     * over fully.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOut(animationSpec = tween(700))
}

class PopEnterTransitionProvider(private val kind: Int) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeIn(animationSpec = tween(700))
}

class PopExitTransitionProvider(private val kind: Int) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Pop exit is the same as exit, so going back looks the same as going forward.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOut(animationSpec = tween(700))
}
