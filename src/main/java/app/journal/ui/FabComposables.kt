package app.journal.ui

import androidx.compose.runtime.Composable

/** Content of the large floating action button. */
val largeFabComposable = @Composable {
    // Kept as a value so the same composable instance can be passed where a content lambda is
    // expected.
    LargeFabContent()
}
