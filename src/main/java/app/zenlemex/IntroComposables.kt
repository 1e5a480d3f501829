/*
 * Keeps the intro background, header and footer as stored composable lambdas with an animated
 * visibility receiver, each forwarding to the Content of its matching object so callers can pass
 * them as slot content.
 */
package app.zenlemex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object IntroComposables {

    val introBackgroundLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            with(IntroBackgroundContent) { Content() }
        }

    val introHeaderLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            with(IntroHeaderContent) { Content() }
        }

    val introFooterLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            with(IntroFooterContent) { Content() }
        }
}
