/*
 * Renders the course-selection list and a proceed button beneath it. The view model's rows come in
 * three kinds: symptom chips, dividers, and course cards. Tapping a chip replaces its row in
 * viewModel.mutableSymptoms with a copy whose selection and colours are flipped. Tapping a card
 * launches ToggleCourseCoroutine on the view model's scope, and a card shows its two body lines
 * only while expanded. The collected uiState is copied into a remembered holder on every
 * recomposition, so the button's ActionDispatchFunction reads the latest state, together with an
 * expansion flag, when it is tapped.
 */
package app.zenlemex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.onboarding.SymptomSelectionModel
import com.dorrino.b2b.R
import kotlinx.coroutines.launch
import zenlemex.ToggleCourseCoroutine
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel

/**
 * The course selection screen's list, in compiled form: the view model's rows (symptoms to pick,
 * dividers, course rows that open on a tap) and the proceed button
 * (ActionDispatchFunction(viewModel, state, expanded, 0)).
 */
fun ZenleMexSymptomsContainer(viewModel: CourseSelectionViewModel, composer: Composer, changed: Int) =
    callComposable(composer) { SymptomsContainer(viewModel) }

@Composable
internal fun SymptomsContainer(viewModel: CourseSelectionViewModel) {
    // Collecting here makes this composable recompose whenever uiState emits a new value.
    val uiState by viewModel.uiState.collectAsState()
    // The holder is created once and overwritten below on every recomposition, so the button's
    // handler holds the holder rather than a copied value and reads the newest state at tap time.
    val stateHolder = remember { mutableStateOf(uiState) }
    stateHolder.value = uiState
    // Starts false and survives recompositions; in this function it is handed only to the button's
    // handler.
    val showExpandedContent = remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the list only the height left over after the button, so a long list
        // scrolls instead of pushing the button off screen.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            items(viewModel.symptoms) { model ->
                when (model) {
                    is SymptomSelectionModel.SymptomSelectionSymptomModel -> Text(
                        text = stringResource(model.label),
                        color = colorResource(model.textColorRes),
                        fontWeight = if (model.isBold) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 4.dp)
                            .background(colorResource(model.bgColorRes), RoundedCornerShape(16.dp))
                            .clickable { toggleSymptom(viewModel, model) }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    )
                    is SymptomSelectionModel.SymptomSelectionDividerModel ->
                        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                    is SymptomSelectionModel.SymptomSelectionCourseDataModel -> Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp)
                            .background(
                                colorResource(if (model.isExpanded) model.bgActiveColor else model.bgInActiveColor),
                                RoundedCornerShape(12.dp)
                            )
                            .clickable {
                                // Runs in viewModelScope rather than a composition scope, so the
                                // toggle is not cancelled if this row scrolls out of composition
                                // mid-run.
                                viewModel.viewModelScope.launch { ToggleCourseCoroutine(viewModel, model.courseName).invoke() }
                            }
                            .padding(12.dp)
                    ) {
                        Text(text = stringResource(model.headerText), fontWeight = FontWeight.Bold)
                        // The same isExpanded flag picks the card's background above, so a
                        // collapsed card shows its header on bgInActiveColor and an expanded one
                        // adds both body lines on bgActiveColor.
                        if (model.isExpanded) {
                            Text(text = stringResource(model.bodyText1))
                            Text(text = stringResource(model.bodyText2))
                        }
                    }
                }
            }
        }
        // The click handler is rebuilt on each recomposition from the holder and flag objects, not
        // from their current values.
        Button(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = ActionDispatchFunction(viewModel, stateHolder, showExpandedContent, 0)
        ) {
            Text(text = stringResource(R.string.zenlemex_symptoms_proceed))
        }
    }
}

/** Picks or drops [model]; a picked symptom takes the domain's colour, as the proceed step shows it. */
private fun toggleSymptom(viewModel: CourseSelectionViewModel, model: SymptomSelectionModel.SymptomSelectionSymptomModel) {
    val list = viewModel.mutableSymptoms
    // indexOf matches by equality, so it finds the row only while it still equals the model
    // captured at render time. For example, a second tap on a stale model whose row was already
    // replaced by a copy with the opposite isSelected finds nothing.
    val index = list.indexOf(model)
    // A row that is no longer in the list drops the tap instead of writing to a wrong index.
    if (index < 0) return
    val selected = !model.isSelected
    // A domain set in uiState wins, and the view model's currentDomain is used only when
    // selectedDomain is null.
    val domain = viewModel.uiState.value.selectedDomain ?: viewModel.currentDomain
    // The row is replaced with a copy rather than changed in place. A selected chip gets white
    // text on the domain's colour, and an unselected chip gets a white background.
    list[index] = model.copy(
        isSelected = selected,
        textColorRes = if (selected) R.color.white else 2131100693,
        bgColorRes = if (selected) CourseSelectionViewModel.getDomainColorRes(domain) else R.color.white
    )
}
