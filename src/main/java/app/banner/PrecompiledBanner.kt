package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

// The dismiss sheet in the compiled form (explicit composer) its callers use.

fun ShowDismissSheet(onDismiss: () -> Unit, composer: Composer, changed: Int) =
    callComposable(composer) { DismissSheet.ShowDismissSheet(onDismiss) }
