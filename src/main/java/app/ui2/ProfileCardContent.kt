/*
 * Composable that draws the profile avatar for a ProfileFragment. It observes the view model's
 * profile info as state, so the avatar recomposes when that info changes. A click runs a
 * DispatchAction built from case 2, the view model and the fragment.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import app.callbacks4.DispatchAction
import app.dialogs.ProfileAvatar
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.model.DashboardProfileInfoModel

@Composable
fun ProfileCardContent(fragment: ProfileFragment) {
    // Draws nothing until the fragment's onViewCreated has set the view model.
    val viewModel = fragment.viewModel ?: return
    val profileInfo: DashboardProfileInfoModel? by viewModel.profileInfo.observeAsState()

    val onClick = DispatchAction(
        caseIndex = 2,
        firstArg = viewModel,
        secondArg = fragment
    )
    ProfileAvatar(
        modifier = Modifier.padding(dimensionResource(R.dimen._16dp)),
        imageUrl = profileInfo?.avatarUrl ?: "",
        name = profileInfo?.nameText ?: "",
        initialsSize = dimensionResource(R.dimen._68dp).value.sp,
        onClick = { onClick() }
    )
}
