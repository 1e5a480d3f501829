/*
 * Shows the organisation's text as a full-width rounded banner that calls onClick when tapped. The
 * public entry opens a restart group, draws the private composable inside it and, when the group
 * returns a scope, registers a restart that calls the entry again with the same text and callback.
 */
package banners

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.updateChangedFlags

/**
 * This key identifies the restart group to the composer, so changing it makes the composer treat
 * the group as new.
 */
private const val B2B_ORG_BANNER_KEY = 0x42b2b0

/**
 * The organisation's banner on the dashboard in compiled form: its text, and [onClick] when it is
 * tapped.
 */
fun B2BOrgBanner(text: String, onClick: () -> Any?, composer: Composer, changed: Int) {
    val group = composer.startRestartGroup(B2B_ORG_BANNER_KEY)
    callComposable(group) { OrgBanner(text, onClick) }
    // endRestartGroup returns null when nothing inside the group needs a restart, and then no
    // update scope is set.
    group.endRestartGroup()?.updateScope { c, _ -> B2BOrgBanner(text, onClick, c, updateChangedFlags(changed or 1)) }
}

@Composable
private fun OrgBanner(text: String, onClick: () -> Any?) {
    // The clip comes before the background and the click, so both follow the rounded shape; the
    // padding comes last, so the text is inset while the whole banner stays tappable.
    Text(
        text = text,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    )
}
