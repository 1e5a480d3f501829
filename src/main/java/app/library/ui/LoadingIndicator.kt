package app.library.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/** A progress indicator centred in the row's width, drawn only while [isLoading] is set. */
@Composable
fun LoadingIndicator(isLoading: Boolean) {
    if (!isLoading) return
    Box(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166626)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
