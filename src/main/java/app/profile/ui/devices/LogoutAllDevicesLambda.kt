package app.profile.ui.devices

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import buttons.ButtonBorder
import com.dorrino.b2b.R
import profile.revamp.navigation.LinkedAccountActions

/**
 * The last item of the logged-in devices list, added only when more than one device is listed:
 * a bordered "Logout all devices" button whose tap runs [actions].
 */
class LogoutAllDevicesLambda(
    val actions: LinkedAccountActions,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        callComposable(composer) {
            ButtonBorder(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.d1_5))
                    .height(dimensionResource(id = R.dimen.d5))
                    .clickable { actions() },
                text = stringResource(id = R.string.logout_all_devices)
            )
        }
    }
}
