/*
 * Reads dimension, string, color and painter resources with an explicit composer. Each runs the
 * ordinary resource composable through callComposable and returns its result; changed defaults to
 * 0 and is not used.
 */
package androidx.compose.ui.res

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

// Resource composables in the compiled form the code calls them in (explicit composer).

fun dimensionResource(id: Int, composer: Composer, changed: Int = 0): Dp =
    callComposable(composer) { dimensionResource(id) }

fun stringResource(id: Int, composer: Composer, changed: Int = 0): String =
    callComposable(composer) { stringResource(id) }

fun colorResource(id: Int, composer: Composer, changed: Int = 0): Color =
    callComposable(composer) { colorResource(id) }

fun painterResource(id: Int, composer: Composer, changed: Int = 0): Painter =
    callComposable(composer) { painterResource(id) }
