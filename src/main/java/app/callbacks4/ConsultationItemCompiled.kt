/*
 * Lets a caller holding an explicit Composer render the ConsultationItem composable with the same
 * four UI arguments.
 */
package app.callbacks4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.graphics.painter.Painter

/** ConsultationItem as compiled-form code calls it (explicit composer). */
fun ConsultationItem(
    consultationItemIcon: Painter,
    consultationItemTitle: String,
    badgeCount: Int,
    onConsultationItemClick: () -> Unit,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    // The order stays icon, title, badge count, click callback.
    ConsultationItem(consultationItemIcon, consultationItemTitle, badgeCount, onConsultationItemClick)
}
