package widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A spinner of the given size, for a button or row that is waiting on its work. */
@Composable
fun LoadingIndicator(size: Dp, modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier.size(size))
}
