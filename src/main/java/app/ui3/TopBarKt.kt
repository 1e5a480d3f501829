package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.quicksand.CheckableText
import com.dorrino.b2b.R

/**
 * Top bar row with a back arrow, a title and an optional action icon, and a thin divider below
 * when navigation is hidden. onBackClick is required even though showNavigation defaults to false,
 * so the arrow is always drawn and always clickable.
 */
@Composable
fun TopAppBar(
    title: String,
    showNavigation: Boolean = false,
    onBackClick: () -> Unit,
    onActionClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.px6)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Size is applied before padding, so the px10 padding is taken out of the px12 box and
            // the visible arrow shrinks inside a fixed touch area. The clip comes before
            // clickable, so the ripple stays inside the circle.
            Image(
                // Back arrow
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(id = R.string.nav_back),
                modifier =
                Modifier
                    .size(dimensionResource(R.dimen.px12))
                    .padding(dimensionResource(R.dimen.px10))
                    .clip(CircleShape)
                    .clickable(onClick = onBackClick),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.onSurfaceDark))
            )

            // Title
            CheckableText(
                text = title,
                bold = true,
                modifier =
                Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.px18)), // Start padding for spacing
            )

            // A null onActionClick removes the action icon entirely rather than drawing a disabled
            // one. The weighted title then takes the freed width.
            if (onActionClick != null) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_top_action_placeholder),
                    contentDescription = stringResource(id = R.string.content_description_top_action),
                    modifier =
                    Modifier
                        .size(dimensionResource(R.dimen.px12))
                        .clickable(onClick = onActionClick),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.onSurfaceDark))
                )
            }
        }
        // The divider is drawn only when showNavigation is false, so passing true removes the 1dp
        // line under the row.
        if (!showNavigation) {
            Spacer(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.onSurfaceSecondaryDark))
            )
        }
    }
}
