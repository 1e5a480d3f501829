package quanerio

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.unit.Dp

// The insights placeholder in the compiled form (explicit composer) its restart lambdas call.

fun LoadingPlaceholder(height: Dp, composer: Composer, changed: Int) =
    callComposable(composer) { LoadingPlaceholder(height) }
