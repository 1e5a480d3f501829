package profilepicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.dorrino.b2b.components.login.model.LinkedProfileItem
import login.ui.LinkedProfileRow
import app.login.ui.LoginSignupSelectionHandler

/**
 * Renders the [LinkedProfileRow] for the profile at the given index of [profiles].
 */
internal class ProfileItemComposable(
    private val profiles: List<LinkedProfileItem>,
    private val onProfileSelected: LoginSignupSelectionHandler
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index falls outside profiles; the list and the item count must come from the
        // same state.
        val item = profiles[index]
        val onSelect = remember(onProfileSelected, item) {
            ProfileSelectCallback(callback = onProfileSelected, profile = item)
        }
        // The row is in compiled form: isPinSet is left out (bit 1 of defaults), so the icon
        // follows the profile's own pin flag.
        LinkedProfileRow(
            profileDetail = item,
            isPinSet = false,
            onProfileClick = onSelect,
            composer = currentComposer,
            changed = 0,
            defaults = 2,
        )
    }
}
