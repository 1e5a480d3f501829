package app.journal.ui

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.journal.JournalScreen
import app.journal.viewmodel.JournalEntryViewModel

/**
 * The thought entry's first step, the situation: the entry date, the situation prompt and text,
 * and the pictures attached to it. Next leads to the acknowledge step.
 */
class JournalEntryScreen(
    val viewModel: JournalEntryViewModel,
    val handler: JournalImageResultHandler,
    val navController: NavHostController,
    val focusManager: FocusManager,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        val situation = viewModel.journalThoughtModel.situation
        // The two hints are shown as two lines joined by a newline.
        val hint = situation.textHint + "\n" + situation.textHint2
        val count = viewModel.situationImageCount.intValue
        // The removal state is passed on only while it belongs to this step.
        val removal = viewModel.imageRemovalState.value.takeIf { it.screen == JournalScreen.JournalThoughtEntryScreen1 }
        editDateTimeScreen(
            viewModel.descriptionLabel.value, false, "", hint, viewModel.situationTitleState.value, null,
            viewModel.situationFieldState.value, false, true, true, false, viewModel.basicImages, count,
            removal, viewModel.isLoading.value,
            // Without permission the handler tells the user instead of opening the picker.
            { handler(null, JournalScreen.JournalThoughtEntryScreen1) },
            null,
            { value: TextFieldValue -> viewModel.situationTitleState.value = value },
            { value: TextFieldValue -> viewModel.situationFieldState.value = value },
            DispatchingLambda(0, focusManager, viewModel),
            { uri: Uri -> handler(uri, JournalScreen.JournalThoughtEntryScreen1) },
            { url: String -> viewModel.onImageRemoveClick(url, JournalScreen.JournalThoughtEntryScreen1, 1) },
            { viewModel.deleteImage(1) },
            { viewModel.cancelImageRemoval(1) },
            DispatchLambda(0, navController, viewModel),
            { viewModel.onImageAddClick(1, count) },
            composer, 0, 0, 0
        )
    }
}
