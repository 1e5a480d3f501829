/*
 * Composable content lambda that reads the label, the thinking-style title and the image data from
 * the view model. It renders the date selection with handlers bound to that same view model.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.ui.actions.DialogActionLambda
import app.journal.viewmodel.JournalEntryViewModel

    class JournalScreenContent2(
        val viewModel: JournalEntryViewModel,
        val navController: NavHostController,
        val stateHolder: androidx.compose.ui.focus.FocusManager,
    ) : (Any?, Any?, Any?, Any?) -> Unit {
        override fun invoke(
            p1: Any?,
            p2: Any?,
            p3: Any?,
            p4: Any?,
        ) {
            // Only the third argument is used, as the Composer; the other three are ignored.
            val composer = p3 as Composer
            val dateLabel = viewModel.descriptionLabel.value
            val composerTitle = viewModel.journalThoughtModel.identifyThinkingStyle.title
            val imageUrls = viewModel.uploadedImageIds
            renderDateSelection(
                dateLabel,
                composerTitle,
                imageUrls,
                viewModel.describeImages,
                ThinkingStyleToggleHandler(viewModel, 0),
                ItemToggleHandler(viewModel, 0),
                SwitchableAction(0, navController, viewModel),
                DialogActionLambda(1, stateHolder, viewModel),
                composer,
                512,
            )
        }
    }
