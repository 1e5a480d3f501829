package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

// The dismiss sheet in the compiled form (explicit composer) its callers use.

fun ShowDismissSheet(onDismiss: () -> Unit, composer: Composer, changed: Int) =
    callComposable(composer) { DismissSheet.ShowDismissSheet(onDismiss) }

// The banner's info dialog in the compiled form (explicit composer) ComposeLambdaPair uses.

fun showBannerInfoDialog(onDismiss: () -> Unit, onProceed: () -> Unit, composer: Composer, changed: Int) =
    callComposable(composer) { BannerInfoDialog.ShowBannerInfoDialog(onDismiss, onProceed) }
