/*
 * Gives the row and column measure policies and Spacer an explicit composer. Each runs the
 * ordinary composable through callComposable, and the changed argument is accepted but not used.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

// Layout composables in the compiled form the code calls them in (explicit composer).

fun rowMeasurePolicy(
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    composer: Composer,
    changed: Int,
): MeasurePolicy = callComposable(composer) { rowMeasurePolicy(horizontalArrangement, verticalAlignment) }

fun columnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    composer: Composer,
    changed: Int,
): MeasurePolicy = callComposable(composer) { columnMeasurePolicy(verticalArrangement, horizontalAlignment) }

/**
 * changed defaults to 0 so callers may leave it out; Spacer takes no defaults mask.
 */
fun Spacer(modifier: Modifier, composer: Composer, changed: Int = 0) =
    callComposable(composer) { Spacer(modifier) }
