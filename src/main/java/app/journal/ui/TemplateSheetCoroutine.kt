package app.journal.ui

import androidx.compose.material3.SheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import kotlinx.coroutines.CoroutineScope

    /**
     * Suspending block that hides the given sheet state when launched in a coroutine scope.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    class TemplateSheetCoroutine(
        val sheetState: SheetState,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(p1: CoroutineScope) {
            sheetState.hide()
        }
    }
