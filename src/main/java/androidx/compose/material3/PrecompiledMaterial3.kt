/*
 * Adapts calls to MaterialTheme, Icon, Card and TextButton that pass a composer, a changed mask
 * and, except for MaterialTheme, a defaults mask. Each runs the ordinary composable through
 * callComposable. The passed content is run with the current composer and a changed value of 0,
 * receiving its scope where there is one. The bit values differ between functions because each bit
 * matches its parameter's place.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter

// Material 3 composables in the compiled form the code calls them in. A null theme argument takes
// the theme's current value; a set bit of defaults takes that parameter's default.

fun MaterialTheme(
    colorScheme: ColorScheme?,
    shapes: Shapes?,
    typography: Typography?,
    content: (Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    // A null argument takes the enclosing theme's value, so passing all three as null keeps the
    // outer theme.
    MaterialTheme(
        colorScheme ?: MaterialTheme.colorScheme,
        shapes ?: MaterialTheme.shapes,
        typography ?: MaterialTheme.typography,
    ) { content(currentComposer, 0) }
}

fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier?,
    tint: Color,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = callComposable(composer) {
    // Bit 4 is the modifier and bit 8 the tint; with bit 8 clear the passed color is used as is.
    // For example, defaults 12 gives Modifier and LocalContentColor.current.
    Icon(
        painter,
        contentDescription,
        if (defaults and 4 != 0) Modifier else modifier!!,
        if (defaults and 8 != 0) LocalContentColor.current else tint,
    )
}

fun Card(
    modifier: Modifier?,
    shape: Shape?,
    colors: CardColors?,
    elevation: CardElevation?,
    border: BorderStroke?,
    content: (ColumnScope, Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = callComposable(composer) {
    // Bits 1, 2, 4, 8 and 16 select the defaults for modifier, shape, colors, elevation and
    // border. With bit 16 clear the passed border is used, even if it is null.
    Card(
        if (defaults and 1 != 0) Modifier else modifier!!,
        if (defaults and 2 != 0) CardDefaults.shape else shape!!,
        if (defaults and 4 != 0) CardDefaults.cardColors() else colors!!,
        if (defaults and 8 != 0) CardDefaults.cardElevation() else elevation!!,
        if (defaults and 16 != 0) null else border,
    ) { content(this, currentComposer, 0) }
}

fun TextButton(
    onClick: () -> Any?,
    modifier: Modifier?,
    enabled: Boolean,
    shape: Shape?,
    colors: ButtonColors?,
    elevation: ButtonElevation?,
    border: BorderStroke?,
    contentPadding: PaddingValues?,
    interactionSource: MutableInteractionSource?,
    content: (RowScope, Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = callComposable(composer) {
    // The bits start at 2 for the modifier, so onClick has no bit, and 128 takes the text button's
    // content padding. Elevation, border and interaction source become null when their bit is set.
    TextButton(
        { onClick() },
        if (defaults and 2 != 0) Modifier else modifier!!,
        if (defaults and 4 != 0) true else enabled,
        if (defaults and 8 != 0) ButtonDefaults.textShape else shape!!,
        if (defaults and 16 != 0) ButtonDefaults.textButtonColors() else colors!!,
        if (defaults and 32 != 0) null else elevation,
        if (defaults and 64 != 0) null else border,
        if (defaults and 128 != 0) ButtonDefaults.TextButtonContentPadding else contentPadding!!,
        if (defaults and 256 != 0) null else interactionSource,
    ) { content(this, currentComposer, 0) }
}
