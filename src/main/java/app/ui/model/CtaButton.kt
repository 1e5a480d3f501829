/*
 * Describes call-to-action button layouts as a sealed set of three variants, each carrying its own
 * labels, styling and click callbacks. A when over CtaButton can therefore handle every layout
 * without an else branch.
 */
package app.ui.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.TextUnit

sealed class CtaButton{
    data class SingleCtaButton(
        val ctaText: String,
        val ctaTextFontSize: TextUnit,
        val ctaTextColor: Color,
        val onCtaClick: () -> Unit,
    ) : CtaButton()

    /**
     * Only this variant carries a dismiss callback alongside its two actions.
     */
    data class TwoCtaColumn(
        val cta1Text: String,
        val cta1BackgroundColor: Color,
        val onCta1Click: () -> Unit,
        val cta2Text: String,
        val onCta2Click: () -> Unit,
        val onDialogDismiss: () -> Unit
    ) : CtaButton()

    /**
     * Only the second button here has its own background colour and shape.
     */
    data class TwoCtaWithSecondCtaBackgroundButton(
        val cta1Text: String,
        val ctaT1extFontSize: TextUnit,
        val cta1TextColor: Color,
        val onCta1Click: () -> Unit,
        val cta2Text: String,
        val cta2TextFontSize: TextUnit,
        val cta2TextColor: Color,
        val cta2BackgroundColor: Color,
        val cta2Shape: Shape,
        val onCta2Click: () -> Unit
    ) : CtaButton()
}
