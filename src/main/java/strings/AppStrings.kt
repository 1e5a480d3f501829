package strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The app's string resource [id], read in the current configuration's language. */
@Composable
fun appStringResource(@StringRes id: Int): String = stringResource(id)
