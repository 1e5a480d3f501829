/*
 * Wraps CardContent in a full-width Material3 Card with rounded corners. It acts as a composable
 * lambda that receives the composer and its changed flags.
 */
package app.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import app.ui.model.CtaButton

class CardWrapper(
    val padding: Dp,
    val painter: Painter,
    val imageDescription: String,
    val title: String,
    val titleColor: Long,
    val titleTextColor: Long,
    val subtitle: String,
    val subtitleColor: Long,
    val subtitleTextColor: Long,
    val action: CtaButton
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // When the masked flags equal 2 and the composer is skipping, nothing is emitted again.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxWidth()
            val cardShape = RoundedCornerShape(dimensionResource(2131166626, p1))
            // A new CardContent is built on every run from the same ten fields in the same order,
            // so a field added here must also be added there.
            val content = CardContent(
                this.padding,
                this.painter,
                this.imageDescription,
                this.title,
                this.titleColor,
                this.titleTextColor,
                this.subtitle,
                this.subtitleColor,
                this.subtitleTextColor,
                this.action
            )
            // composableLambda keys the content with a fixed number and tracks it, so the card's
            // body can recompose on its own.
            Card(
                modifier,
                cardShape,
                null,
                null,
                null,
                composableLambda(p1, -1403108187, true, content),
                p1,
                196614,
                28
            )
        }
    }
}
