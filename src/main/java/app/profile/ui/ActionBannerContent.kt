package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Holds the banner arguments so the call can be replayed when the composable is recomposed.
 */
class ActionBannerContent(
    val iconResId: Int,
    val title: String,
    val body: String,
    val ctaText: String,
    val isDismissible: Boolean,
    val onClick: Function0<Unit?>,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p0: Composer,
        p1: Int,
    ) {
        // Bit 0b0001 is forced on in the changed flags so the banner treats its inputs as forcing
        // recomposition instead of trusting the stored mask.
        LibraryNavigator.banner(
            iconResId,
            title,
            body,
            ctaText,
            isDismissible,
            onClick,
            p0,
            updateChangedFlags(changedFlags or 0b0001),
        )
    }
}
