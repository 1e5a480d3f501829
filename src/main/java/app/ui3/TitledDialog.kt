/*
 * Lays out a dialog's header row, with the title on the left and a close button at the end that
 * passes its click straight to onDismiss. The row takes the full width, and both children are
 * centred vertically.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.quicksand.HeadlineText

/**
 * Title row at the top of a dialog: the title takes the remaining width and a close icon at the
 * end calls [onDismiss].
 */
@Composable
fun TitledDialog(
    title: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the start side is padded, so the close button sits against the row's end edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(id = 2131166626)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the title get measured after the icon button, taking only the width the
        // button leaves, so a long title cannot push the close button out of the row.
        HeadlineText(modifier = Modifier.weight(1f), text = title)
        IconButton(onClick = onDismiss) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Close",
                tint = colorResource(id = 2131100693)
            )
        }
    }
}
