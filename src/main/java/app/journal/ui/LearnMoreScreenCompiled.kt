package app.journal.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.navigation.NavController
import app.journal.viewmodel2.JournalViewModel

/** The journal's learn-more screen composables in the compiled form the routes call them in. */
object LearnMoreScreen {
    /** The learn-more page; [onClick] is the route's own dispatcher and is not needed to draw it. */
    @Suppress("UNUSED_PARAMETER")
    fun Content(
        additionalPadding: PaddingValues,
        journalViewModel: JournalViewModel,
        navController: NavController,
        onClick: Any?,
        composer: Composer?,
        changed: Int,
    ) = callComposable(composer!!) { LearnMoreContent(additionalPadding, journalViewModel, navController) }

    /** One paragraph of learn-more text. */
    @Suppress("UNUSED_PARAMETER")
    fun BodyText(text: String, composer: Composer?, changed: Int) =
        callComposable(composer!!) { app.journal.ui.BodyText(text) }
}
