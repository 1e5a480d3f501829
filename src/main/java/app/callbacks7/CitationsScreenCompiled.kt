package app.callbacks7

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

/** citationsScreen in compiled form, as ScreenContentLambda's citations branch calls it. */
fun citationsScreen(
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    onCitationItemClick: (String) -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) { citationsScreen(paddingValues, onBack, onCitationItemClick) }
