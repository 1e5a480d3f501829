/*
 * Column-scoped content for a card: a padded text block with an action button, followed by an
 * image that runs edge to edge. The receiver scope comes from the enclosing container, so the
 * inner Column and the Image are stacked in it one after the other. A button tap does not run
 * onAction itself; it hands onAction to onClick, which decides whether and when it runs.
 */
package app.dashboard.callbacks

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.components.ActionButton
import app.quicksand.BodyText
import app.quicksand.HeadingText
import kotlin.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

// Card body: title, subtitle and a centered button, followed by a full-width image.
class ShortcutCardContent(
    private val title: String,
    private val subtitle: String,
    private val onClick: Function1<Function0<Unit>, Unit>,
    private val onAction: () -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The whole card keeps its previous output only when the flags show no new inputs and the
        // composer may skip.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else callComposable(composer) {
            // Horizontal and top padding share one dimension. There is no bottom padding, so the
            // button sits directly above the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636, composer, 0))
                    .padding(top = dimensionResource(2131166636, composer, 0))
            ) {
                HeadingText(
                    Modifier.fillMaxWidth(),
                    true,
                    title,
                    0L,
                    3,
                    0,
                    0,
                    composer,
                    54,
                    104
                )
                // The subtitle sits below the full-width title, separated by a smaller top
                // padding.
                BodyText(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(2131166658, composer, 0)),
                    false,
                    subtitle,
                    0L,
                    3,
                    false,
                    0,
                    0,
                    composer,
                    0,
                    234
                )
                // One shape serves both the clip and ActionButton, so the tap ripple and the drawn
                // outline follow the same corners. Its radius reuses the card's padding dimension.
                val buttonShape = RoundedCornerShape(dimensionResource(2131166636, composer, 0))
                // Modifier order matters here. Padding comes first, so the top gap lies outside
                // the tappable area. Height and minimum width then size the button, and align
                // centres it in the inner Column. Clip comes before clickable, which keeps the
                // ripple inside the rounded corners.
                val buttonModifier = Modifier
                    .padding(top = dimensionResource(2131166642, composer, 0))
                    .wrapContentWidth()
                    .height(dimensionResource(2131166646, composer, 0))
                    .widthIn(min = dimensionResource(2131166621, composer, 0))
                    .align(Alignment.CenterHorizontally)
                    .clip(buttonShape)
                    .clickable { onClick.invoke(onAction) }
                val buttonPadding = dimensionResource(2131166636, composer, 0)
                // Kotlin's uppercase() does not depend on the locale, so the label's casing is the
                // same on every device.
                val buttonText = stringResource(2132017517, composer, 0).uppercase()
                // Taps are handled by the clickable in buttonModifier.
                ActionButton(
                    buttonModifier,
                    false,
                    0L,
                    buttonShape,
                    buttonText,
                    0L,
                    false,
                    0L,
                    0.0f,
                    buttonPadding,
                    0.0f,
                    composer,
                    0,
                    0,
                    1510
                )
            }
            // The image sits outside the padded Column, so it spans the full width. FillWidth
            // scales it to that width, and its height follows the aspect ratio. With a null
            // description it is treated as decorative and is not announced.
            Image(
                painterResource(2131231135, composer, 0),
                null,
                Modifier.fillMaxWidth(),
                null,
                ContentScale.FillWidth,
                0.0f,
                null,
                composer,
                25016,
                104
            )
        }
    }
}
