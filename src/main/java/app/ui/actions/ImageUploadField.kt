/*
 * Renders one journal attachment tile in Compose: a 96 dp rounded box that layers the image, an
 * upload-state overlay and an optional remove icon. The image comes from the uploaded URL when
 * that URL is non-empty, and from the local Uri otherwise. The overlay follows the UploadStatus,
 * and taps are wired only for retrying after a failure and for removing the image.
 */
package app.ui.actions

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.journal.UploadStatus
import coil.compose.AsyncImage
import com.dorrino.b2b.R

/**
 * One attached image of a journal entry: the uploaded image (imageUrl) or, until it is uploaded,
 * the picked file (uri). While it uploads a progress ring shows progress (0 to 1) over it; a failed
 * upload shows the failure text and, given onRetryClick, can be tapped to try again. When
 * isDeletable and given onDeleteClick, a remove icon sits in its corner.
 */
@Composable
fun ImageUploadField(
    uri: Uri?,
    imageUrl: String?,
    progress: Float,
    status: UploadStatus,
    isDeletable: Boolean = true,
    onDeleteClick: (() -> Unit)? = null,
    onRetryClick: (() -> Unit)? = null,
) {
    // Computed once for the box's click handler, so only a failed upload that has a retry callback
    // makes the whole tile tappable.
    val failed = status == UploadStatus.FAILURE
    Box(
        modifier = Modifier
            .size(96.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.LightGray)
            .then(if (failed && onRetryClick != null) Modifier.clickable { onRetryClick() } else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // An empty imageUrl counts as absent, so imageUrl "" with a picked uri shows the local
        // file. With neither, the model is null and only the gray background shows.
        AsyncImage(
            model = imageUrl?.takeIf { it.isNotEmpty() } ?: uri,
            contentDescription = stringResource(R.string.attach_image_description),
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        // Box children draw in order, so this overlay sits above the image and below the remove
        // icon.
        when (status) {
            // progress is clamped to 0..1 before drawing, so 1.3 shows a full ring and -0.2 an
            // empty one.
            UploadStatus.IN_PROGRESS -> CircularProgressIndicator(
                progress = { progress.coerceIn(0f, 1f) },
                modifier = Modifier.size(32.dp),
            )
            // The semi-transparent black strip keeps the white failure text readable over any
            // image.
            UploadStatus.FAILURE -> Text(
                text = stringResource(R.string.attach_image_failed),
                color = Color.White,
                modifier = Modifier
                    .background(Color(0x99000000))
                    .padding(4.dp),
            )
            // A successful upload adds no overlay and leaves the image alone.
            UploadStatus.SUCCESSFUL -> Unit
        }
        // The icon shows only when the tile is deletable and a callback is given; isDeletable
        // defaults to true, so passing onDeleteClick alone is enough to show it.
        if (isDeletable && onDeleteClick != null) {
            // Aligned to the top end with its own clickable, so a tap on the icon removes the
            // image and does not reach the box's retry handler.
            Icon(
                painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                contentDescription = stringResource(R.string.attach_image_remove),
                tint = Color.White,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(Color(0x99000000))
                    .clickable { onDeleteClick() },
            )
        }
    }
}
