/*
 * Builds the item content for a lazy list of avatars. Each item reads its model by index from the
 * shared snapshot list and draws the image in a padded circle. Selected items get an outline, and
 * taps are reported by index through onAvatarClick.
 */
package app.profile.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.BorderStroke
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainAvatarModel

/**
 * The index is read straight from avatarModels, so it must be within the list's bounds.
 */
internal fun AvatarItemContent(
    avatarModels: SnapshotStateList<ProfileMainAvatarModel>,
    onAvatarClick: (Int) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val model = avatarModels[index]
    val outerModifier = Modifier.padding(dimensionResource(id = R.dimen.quested_content_padding_short))
    Box(modifier = outerModifier) {
        // The modifier is built in steps. Clip comes before border and clickable, so both the
        // outline and the press indication are drawn inside the circle.
        var modifier = Modifier
            .size(dimensionResource(id = R.dimen.quested_content_padding))
            .clip(CircleShape)
        if (model.isSelected) {
            val borderWidth = dimensionResource(id = R.dimen.content_corner_radius_x3)
            val borderStroke = BorderStroke(borderWidth, colorResource(id = R.color.secondaryText))
            modifier = modifier.border(borderStroke.width, borderStroke.brush, CircleShape)
        }
        // The callback is remembered against onAvatarClick and index, so one object survives
        // recomposition and is rebuilt only when either key changes.
        val onClick = remember(onAvatarClick, index) { IntArgCallback(index, onAvatarClick) }
        modifier = modifier.clickable(onClick = onClick)
        // Image request builder: data is the avatar url
        // A zero-length crossfade: the picture replaces the placeholder at once.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(model.url)
            .crossfade(0)
            .build()
        // Crop scales the picture to fill the clipped square, leaving no empty bands in the
        // circle. The description is formatted with the index as text, so index 2 passes "2".
        AsyncImage(
            model = request,
            contentDescription = stringResource(id = R.string.avatar_desc, index.toString()),
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    }
}
