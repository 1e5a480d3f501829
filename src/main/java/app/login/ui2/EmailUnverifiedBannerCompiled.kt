package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

/** EmailUnverifiedBanner in the compiled form its callers use (explicit composer and changed flags). */
fun EmailUnverifiedBanner(
    onDismissCta: () -> Unit,
    onContactSupportClick: () -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) { EmailUnverifiedBanner(onDismissCta, onContactSupportClick) }
