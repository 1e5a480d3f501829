/*
 * Defines small handlers as no-argument function objects. Each captures the state it needs and
 * changes it when invoked. They cover back handling on the learn-more screen, scrolling to a
 * recorded position, toggling an expandable section, opening a badge sheet and toggling the gender
 * modal.
 */
package app.journal.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController
import app.journal.viewmodel2.JournalViewModel
import com.dorrino.b2b.components.journal.model.JournalThoughtLearnMoreScreenState
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew
import evvetec.BadgeModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profile.revamp.navigation.ProfileRevampFieldCallback

class ScreenActionLambda3(
    val journalViewModel: JournalViewModel,
    val navController: NavController,
    val screenState: MutableState<JournalThoughtLearnMoreScreenState>
) : () -> Unit {
    override fun invoke() {
        // Back from the nutshell view opens the full explanation, otherwise leave the screen
        if (screenState.value == JournalThoughtLearnMoreScreenState.NUTSHELL) {
            screenState.value = JournalThoughtLearnMoreScreenState.LEARNING_MORE
        } else {
            journalViewModel.filterList.trackEvent("journal_learn_more_back")
            navController.popBackStack()
        }
    }
}

class ScreenActionLambda4(
    val coroutineScope: CoroutineScope,
    val parentScrollState: ScrollState,
    val shortCoursesPositionInLayout: MutableFloatState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // animateScrollTo suspends, so it runs in the captured scope. The float position is
            // truncated to whole pixels: 412.7 scrolls to 412.
            parentScrollState.animateScrollTo(shortCoursesPositionInLayout.floatValue.toInt())
        }
    }
}

class ScreenActionLambda5(
    val onToggle: (Boolean) -> Unit,
    val expanded: MutableState<Boolean>,
    val angle: MutableFloatState
) : () -> Unit {
    override fun invoke() {
        // onToggle is called before the flip, so it receives the old value: opening a collapsed
        // section reports false.
        onToggle(expanded.value)
        expanded.value = !expanded.value
        // The angle alternates between 0 and 180, because (180 + 180) % 360 = 0.
        angle.floatValue = (angle.floatValue + 180) % 360f
    }
}

class ScreenActionLambda6(
    val showBadgeBottomSheet: MutableState<BadgeModel?>,
    val activity: EvveTecActivityNew,
    val goalsCompleted: Array<Boolean>?
) : () -> Unit {
    override fun invoke() {
        // The second argument is true unless index 4 of goalsCompleted is true. A null array, or
        // one with fewer than five entries, also gives true.
        showBadgeBottomSheet.value = EvveTecActivityNew.buildBadgeModel(
            "trackingGoalsForAWeek",
            !(goalsCompleted?.getOrNull(4) == true)
        )
    }
}

class ScreenActionLambda7(
    val onDetailsChange: ProfileRevampFieldCallback,
    val personalDetailsState: PersonalDetailsState,
    val localFocusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        // The copy flips only the modal flag and keeps the other gender details unchanged.
        onDetailsChange.invoke(
            personalDetailsState.genderDetails.copy(
                isGenderModalVisible = !personalDetailsState.genderDetails.isGenderModalVisible
            )
        )
        // Runs after the flag change. With force = false, a component that has captured focus
        // keeps it.
        localFocusManager.clearFocus(force = false)
    }
}
