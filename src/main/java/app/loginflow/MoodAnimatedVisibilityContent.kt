/*
 * Renders a single line of text, centred horizontally, as the content lambda of an
 * AnimatedVisibility block. Font size and colour are resolved from resources through the supplied
 * composer on every invocation. The scope and changed arguments are accepted to match the lambda
 * shape.
 */
package app.loginflow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import app.api.callbacks.DimensionResources
import app.dialogs.TextComponents

// Horizontally centered paragraph shown inside an AnimatedVisibility block.
class MoodAnimatedVisibilityContent(private val text: String) :
    (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Centring is passed to ParagraphText as its modifier, so it positions the text only along
        // the horizontal axis of its parent.
        val alignment = HorizontalAlignElement(Alignment.CenterHorizontally)
        // The size is read from a dimension resource with this composer and then converted into sp
        // units.
        val fontSize = DimensionResources.fontSizeResource(2131166167, composer).sp
        val color = colorResource(2131100693, composer)
        // Compiled call: minLines and everything after overflow are left at their defaults;
        // one line, cut with an ellipsis.
        callComposable(composer) {
            TextComponents.ParagraphText(
                modifier = alignment,
                text = text,
                color = color,
                fontSize = fontSize,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
