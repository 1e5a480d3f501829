/*
 * Shows the account holder's full name from the account-and-security state as a single bold line
 * of text, drawn in a fixed resource color.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.quicksand.ClickablePhraseText
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState

@Composable
fun AccountSecurityContent(
    state: ProfileAccountAndSecurityState,
) {
    ClickablePhraseText(
        isBold = true,
        text = state.fullName,
        color = colorResource(2131100693),
    )
}
