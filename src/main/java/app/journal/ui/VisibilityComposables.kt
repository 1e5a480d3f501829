/*
 * Holds one shared composable lambda for AnimatedVisibility content that draws
 * AnimatedSectionContent.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object VisibilityComposables {
    val visibilityContent = composableLambdaInstance(666524814, false, VisibilityContent)

    internal object VisibilityContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
        override fun invoke(
            p1: AnimatedVisibilityScope,
            p2: Composer,
            p3: Int,
        ) {
            // The visibility scope and the incoming flags are not passed on;
            // AnimatedSectionContent always receives 0 as its flags.
            AnimatedSectionContent(p2, 0)
        }
    }

}
