/*
 * Supplies two composable bodies, chosen by id, that take a Composer and change flags. Id 0 draws
 * a loading-dot overlay for the dashboard activity; any other id draws the profile address text.
 * Both bodies skip their group when the flags report no change and the composer is skipping.
 */
package app.dashboard.listeners

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState
import app.dialogs.LoadingDotOverlay
import app.quicksand.BodyText

/**
 * Composable content lambdas of type `(Composer, Int) -> Unit`; [id] selects
 * which body runs.
 */
class DashboardComposeLambda(
    val ctx: Any,
    val id: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        when (id) {
            // With i = 2, (2 and 11) == 2, so a skipping composer jumps to the group end. With i =
            // 3 the result is 3, so the body runs.
            0 -> if ((i and 11) != 2 || !composer.skipping) {
                (ctx as V3DashboardActivityNew).let {
                    // The overlay is drawn only while bannerViewModel is non-null; otherwise this
                    // group emits nothing.
                    if (it.bannerViewModel != null) LoadingDotOverlay.renderLoadingDotOverlay(0L,
                        0L,
                        null,
                        null,
                        false,
                        composer,
                        24576,
                        15) }
            } else {
                composer.skipToGroupEnd()
            }

            else -> if ((i and 11) != 2 || !composer.skipping) {
                (ctx as ProfileAccountAndSecurityState).let {
                    // An empty address shows the "add" string in secondary_50; a non-empty one
                    // shows the address itself in primary_50, and the flag passed is true.
                    BodyText(null,
                        it.address.isNotEmpty(),
                        it.address.ifEmpty { stringResource(R.string.add, composer) },
                        colorResource(if (it.address.isNotEmpty()) R.color.primary_50 else R.color.secondary_50, composer).value.toLong(),
                        0,
                        false,
                        0,
                        0,
                        composer,
                        0,
                        241) }
            } else {
                composer.skipToGroupEnd()
            }

        }
    }
}
