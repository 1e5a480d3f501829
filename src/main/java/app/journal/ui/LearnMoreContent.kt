/*
 * Draws the learn-more overlay for a journal entry dialog: a translucent black column holding the
 * view model's snackbar host, a spacer and a right-aligned text that closes the entry when tapped.
 */
package app.journal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import app.dialogs.TextComponents
import app.journal.viewmodel.JournalEntryViewModel

/**
 * The dim step works only when this view is hosted by a dialog; elsewhere as? yields null and the
 * call is skipped. It runs again on every recomposition.
 */
@Composable
fun LearnMoreContent(viewModel: JournalEntryViewModel) {
    // dim the dialog window behind this content
    (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.5f)
    // Background comes before padding in the chain, so the 0.3 alpha black also fills the padded
    // margin.
    Column(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.3f), RectangleShape)
            .padding(dimensionResource(2131166636)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Snackbars shown through the view model's host state appear here, above the close text.
        SnackbarHost(viewModel.snackbarHostState)
        Spacer(Modifier.height(dimensionResource(2131166620)))
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.End,
        ) {
            // Remembered so that recomposition keeps one interaction source; with indication null
            // a tap draws no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // A tap runs JournalEntryCloseAction for this view model; Arrangement.End pins the
            // text to the row's end edge.
            TextComponents.ParagraphText(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = JournalEntryCloseAction(viewModel, 0),
                ),
                text = stringResource(2132019484),
                color = colorResource(2131100684),
                fontSize = dimensionResource(2131167110).value.sp,
            )
        }
    }
}
