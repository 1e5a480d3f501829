/*
 * Draws a back-arrow icon on a white circular background. It also exposes this as a stored
 * composable lambda for callers that take content slots.
 */
package login.profilepin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.dorrino.b2b.R
import androidx.compose.ui.res.dimensionResource

object GoBackComposables {
    val goBackButtonContent: @Composable () -> Unit = {
        GoBackButtonContent()
    }

    @Composable
    fun GoBackButtonContent() {
        // Order matters here. size fixes the outer box, and clip makes the white background
        // circular despite RectangleShape. padding comes last, so it shrinks the arrow inside that
        // circle.
        val buttonModifier = Modifier
            .size(dimensionResource(R.dimen.dimen_2_dp))
            .clip(CircleShape)
            .background(colorResource(R.color.white), RectangleShape)
            .padding(dimensionResource(R.dimen.dimen_13_dp))
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = "Go Back",
            modifier = buttonModifier,
        )
    }
}
