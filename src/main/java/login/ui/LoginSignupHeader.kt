package login.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.quicksand.BodyText
import app.quicksand.HeadingText
import images.RemoteImage

/**
 * Top of the login and signup screens: a row with the back arrow on the left and the header
 * action (a close mark) on the right, the organisation's logo below it when [showOrgLogo] and an
 * image url are given (the B2B link flows), then the header and the sub header. Empty texts are
 * left out, so a screen without a sub header keeps no gap for it.
 */
@Composable
fun LoginSignupHeader(
    imageUrl: String,
    showBackButton: Boolean,
    showOrgLogo: Boolean,
    onBackClick: () -> Unit,
    showHeaderAction: Boolean,
    onHeaderActionClick: () -> Unit,
    header: String,
    subHeader: String,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (showBackButton || showHeaderAction) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showBackButton) {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "Back",
                            tint = colorResource(2131100693)
                        )
                    }
                } else {
                    Spacer(Modifier.size(dimensionResource(2131166636)))
                }
                if (showHeaderAction) {
                    IconButton(onClick = onHeaderActionClick) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Close",
                            tint = colorResource(2131100693)
                        )
                    }
                }
            }
        }
        if (showOrgLogo && imageUrl.isNotBlank()) {
            RemoteImage(
                url = imageUrl,
                contentDescription = "Organisation logo",
                modifier = Modifier
                    .padding(top = dimensionResource(2131166636))
                    .height(dimensionResource(2131166648))
            )
        }
        if (header.isNotEmpty()) {
            HeadingText(
                modifier = Modifier.padding(top = dimensionResource(2131166636)),
                text = header
            )
        }
        if (subHeader.isNotEmpty()) {
            BodyText(
                modifier = Modifier.padding(top = dimensionResource(2131166626)),
                text = subHeader,
                color = colorResource(2131100692)
            )
        }
    }
}
