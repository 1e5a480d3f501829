package app.journal.ui

import androidx.compose.material3.SheetState as k5_2
import kotlinx.coroutines.CoroutineScope

    /**
     * Suspending block that calls e() on the given sheet state when launched in a coroutine scope.
     */
    class TemplateSheetCoroutine(
        val sheetState: k5_2,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(p1: CoroutineScope) {
            sheetState.e()
        }
    }
