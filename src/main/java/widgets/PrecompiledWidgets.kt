package widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier

// The widgets composables in the compiled form (explicit composer) their restart lambdas call.

fun SizedSpacer(modifier: Modifier, composer: Composer, changed: Int) =
    callComposable(composer) { SizedSpacer(modifier) }
