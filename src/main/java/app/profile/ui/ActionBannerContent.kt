package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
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
        // The banner is the profile's join-community card; it is replayed with the captured
        // arguments on recomposition.
        callComposable(p0) {
            ProfileJoinCommunityCard(iconResId, title, body, ctaText, isDismissible) { onClick() }
        }
    }
}
