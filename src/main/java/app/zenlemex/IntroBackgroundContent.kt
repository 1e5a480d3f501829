/*
 * Fills all available space with a vertical gradient from the intro start colour to the intro
 * background colour, meant as content inside an animated visibility scope whose receiver it does
 * not use.
 */
package app.zenlemex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import com.dorrino.b2b.R

object IntroBackgroundContent {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        val introGradientStart = colorResource(id = R.color.intro_gradient_start)
        val introGradientEnd = colorResource(id = R.color.intro_bg)
        // An infinite endY makes the gradient end at the bottom of the drawn area, so it covers
        // the full height at any size.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(introGradientStart, introGradientEnd),
                        startY = 0f,
                        endY = Float.POSITIVE_INFINITY,
                    ),
                ),
        )
    }
}
