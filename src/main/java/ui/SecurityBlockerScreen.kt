/*
 * Draws the security block as a centred column holding a title, a message and one button. Each
 * piece picks its text by isCertificateExpired. The button only calls onAction, so the caller
 * decides what the press does.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R

/** The block shown instead of the app: why it is blocked and one button ([onAction]). */
@Composable
fun SecurityBlockerScreen(
    modifier: Modifier,
    isCertificateExpired: Boolean,
    onAction: () -> Unit,
) {
    // The 24 dp padding sits inside the full size, and spacedBy with CenterVertically keeps 16 dp
    // gaps while centring the whole group.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title and message switch resources on the same flag, so an expired certificate never
        // shows the general block text.
        Text(
            text = stringResource(if (isCertificateExpired) R.string.security_blocker_certificate_title else R.string.security_blocker_title),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(if (isCertificateExpired) R.string.security_blocker_certificate_message else R.string.security_blocker_message),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        Button(onClick = onAction) {
            // The label follows that flag too: update for an expired certificate, close otherwise.
            Text(stringResource(if (isCertificateExpired) R.string.security_blocker_update else R.string.security_blocker_close))
        }
    }
}
