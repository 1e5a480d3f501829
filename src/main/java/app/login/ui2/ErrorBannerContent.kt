/*
 * Draws one full-width error row, with an icon, a fixed gap and the message in a resource color,
 * all centered vertically. It is an extension on AnimatedVisibilityScope, so it can only be called
 * inside an AnimatedVisibility content block, although the body never uses that receiver.
 */
package app.login.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import icons.ErrorIcon
import components.StyledText

@Composable
fun AnimatedVisibilityScope.ErrorBannerContent(errorMessage: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(2131166626)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ErrorIcon()
        // The same dimension resource serves as this gap and as the text's bottom padding, so both
        // change together.
        Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
        StyledText(
            modifier = Modifier.padding(bottom = dimensionResource(2131166645)),
            text = errorMessage,
            textColor = colorResource(2131099847)
        )
    }
}
