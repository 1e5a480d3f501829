/*
 * Restyles the symptom list for the selected domain and regroups it with the selected symptoms on
 * top, under divider rows. invoke logs the selected titles and moves the state to step 3. It then
 * rewrites each symptom row's label and colors, reorders the same mutable list in place and
 * inserts the dividers.
 */
package zenlemex

import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import app.analytics.AnalyticsHelper
import android.os.Bundle
import app.course.CourseCatalog
import app.dashboard.AssessmentTitleResolver
import kotlinx.coroutines.flow.update
import app.onboarding.SymptomSelectionModel
import com.dorrino.b2b.R

internal class SelectSymptomsCoroutine(private val viewModel: CourseSelectionViewModel) {

    fun invoke() {
        val symptomsData =
            viewModel.mutableSymptoms.filterIsInstance<SymptomSelectionModel.SymptomSelectionSymptomModel>()
        val selectedSymptomsData = symptomsData.filter { it.isSelected }
        val selectedSymptomTitles =
            selectedSymptomsData.map { viewModel.getApplication<android.app.Application>().applicationContext.getString(it.label) }
        val bundle = Bundle()
        bundle.putStringArrayList("symptoms_selected", ArrayList(selectedSymptomTitles))
        AnalyticsHelper.logEvent("onboarding_symptoms_proceed", bundle)

        viewModel.mutableState.update {
            it.copy(
                step = 3,
            )
        }
        val list = viewModel.mutableSymptoms
        for (index in (0 until list.size)) {
            val model = (list[index] as? SymptomSelectionModel.SymptomSelectionSymptomModel) ?: continue
            val labelRes =
                (viewModel.courseCatalog.value as AssessmentTitleResolver).getAssessmentTitleRes(
                    viewModel.mutableState.value.selectedDomain ?: return,
                    model.symptomSlug,
                    viewModel.courseContent.value as CourseCatalog,
                )
            // Selected rows get white text on the domain color and unselected rows get a white
            // background; all rows become bold.
            list[index] =
                model.copy(
                    label = labelRes,
                    textColorRes = if (model.isSelected) R.color.white else 2131100693,
                    bgColorRes = if (model.isSelected) {
                        CourseSelectionViewModel.getDomainColorRes(
                            viewModel.mutableState.value.selectedDomain ?: return,
                        )
                    } else {
                        R.color.white
                    },
                    isBold = true,
                )
        }

        // move the selected symptoms to the top, keeping their order
        var selectedItems = 0
        // Moving an item from index to selectedItems only shifts rows already visited, and the
        // list size stays the same, so the loop visits every row once. For example, [a, b*, c, d*]
        // becomes [b, a, c, d*] and then [b, d, a, c].
        for (index in (0 until list.size)) {
            val model = (list[index] as? SymptomSelectionModel.SymptomSelectionSymptomModel) ?: continue
            if (model.isSelected) {
                list.add(selectedItems, list.removeAt(index))
                selectedItems++
            }
        }

        // With two rows selected the result is [SELECTED, b, d, UNSELECTED, a, c]; with none
        // selected only the SELECTED divider is added.
        list.add(0, SymptomSelectionModel.SymptomSelectionDividerModel("SELECTED"))

        if (selectedItems != 0) {
            list.add(selectedItems + 1, SymptomSelectionModel.SymptomSelectionDividerModel("UNSELECTED"))
        }
    }
}
