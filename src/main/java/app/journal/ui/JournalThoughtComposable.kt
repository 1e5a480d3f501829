package app.journal.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.journal.viewmodel.JournalEntryViewModel
import com.dorrino.b2b.components.journal.model.JournalThoughtModel
import app.ui.actions.DialogActionLambda

/**
 * Composable body for the thought record's feelings step (acknowledge), shaped as the
 * four-argument lambda a navigation destination receives. It reads view model state on each
 * composition and forwards it to ExpandableItem.
 */
internal class JournalThoughtComposable(
    val journalEntryViewModel: JournalEntryViewModel, val navController: NavHostController, val uiController: androidx.compose.ui.focus.FocusManager
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        val viewModel = journalEntryViewModel
        val userEnteredDate = viewModel.descriptionLabel.value
        val journalThoughtModel: JournalThoughtModel = viewModel.journalThoughtModel
        val title = journalThoughtModel.acknowledge.title
        val subTitle = journalThoughtModel.acknowledge.subTitle
        // The callback kinds passed here select behaviour inside each helper class, so changing a
        // number changes what the button does. Next goes on to the third step as the feelings
        // step's next does (SwitchableAction kind 0); the date opens the date picker.
        ExpandableItem(
            userEnteredDate,
            title,
            subTitle,
            viewModel.situationImages,
            ThoughtEntryAction(viewModel, 0),
            ThoughtEntryCallback(viewModel, 0),
            SwitchableAction(0, navController, viewModel),
            DialogActionLambda(1, uiController, viewModel),
            p3,
            0
        )
    }

}
