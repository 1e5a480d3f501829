/*
 * Shows the user's full name as a tappable title in the theme's medium title style.
 */
package app.dashboard.callbacks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.viewmodel.DashboardCommonViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** The profile card's header: the user's full name; tapping it opens the user's profile. */
@Composable
fun ProfileHeaderContent(fragment: V3DashboardFragment) {
    // Padding comes after clickable, so the 16 dp margin is part of the tap area.
    Text(
        text = DashboardCommonViewModel.getUserFullName(),
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier
            .clickable {
                // On each tap, the card's visibility is updated before the profile opens.
                fragment.updateCardVisibility()
                fragment.openProfile()
            }
            .padding(16.dp)
    )
}
