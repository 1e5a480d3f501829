/*
 * Turns the user's symptom choices into an initial assessment and a suggested plan for the
 * selected course, then signals navigation. invoke fills the view model's three response
 * categories with fixed zero-score placeholders and one scored entry per symptom. It attaches
 * them, with the total score, to the stored course, then loads the domain's bundled plan JSON and
 * reorders its activities by symptom position. Any exception is logged and swallowed, so
 * navigation is only emitted when every step succeeds.
 */
package zenlemex

import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.components.assessments.model.SuggestedDataModel
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel
import com.dorrino.b2b.model.AssessmentResponse
import com.dorrino.b2b.model.AssessmentResponseAll
import com.dorrino.b2b.model.Course
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.getCourseId
import json.JsonMapper
import app.onboarding.SymptomSelectionModel

internal class ConfirmSymptomsCoroutine(private val viewModel: CourseSelectionViewModel) {

    suspend fun invoke() {
        try {
            // These placeholder answers score zero; the same codes are excluded later when
            // building the symptom order.
            viewModel.primaryResponseCategory.values.apply {
                add(AssessmentResponse("H1", 0))
                add(AssessmentResponse("H2", 0))
                add(AssessmentResponse("H3", 0))
            }

            // Only symptom rows count here; dividers and other row types are dropped before
            // isSelected is read.
            val symptomsData =
                viewModel.symptoms.filterIsInstance<SymptomSelectionModel.SymptomSelectionSymptomModel>()
            val selectedSymptomsData = symptomsData.filter { it.isSelected }
            val selectedSymptomTitles =
                selectedSymptomsData.map { viewModel.getApplication<android.app.Application>().applicationContext.getString(it.label) }
            val bundle = Bundle()
            bundle.putStringArrayList("skills_selected", ArrayList(selectedSymptomTitles))
            AnalyticsHelper.logEvent("onboarding_skills_proceed", bundle)

            var score = 0;
            var yScore = 0
            // Each symptom row adds one response: 4 points and true when selected, 0 and false
            // otherwise. Three selected rows out of five give score 12 and five responses.
            viewModel.mutableSymptoms.forEach { item ->
                when (item) {
                    is SymptomSelectionModel.SymptomSelectionSymptomModel -> {
                        viewModel.secondaryResponseCategory.values.add(
                            AssessmentResponse(
                                item.symptomSlug,
                                if (item.isSelected) {
                                    score += 4
                                    yScore++
                                    4
                                } else {
                                    0
                                },
                                item.isSelected,
                            )
                        )
                    }

                    else -> Unit
                }
            }
            viewModel.secondaryResponseCategory.setScore(score)
            viewModel.tertiaryResponseCategory.values.add(AssessmentResponse("G1", 0))

            // With no selected domain the method returns here. The categories are already filled
            // and analytics logged, but the course is not updated and no navigation is emitted.
            val course = viewModel.mutableState.value.selectedDomain ?: return
            val id = getCourseId(course)
            val data: Course? =
                with(viewModel.dbRepository.value as CourseUtil) { getCourseById(id) }
            // If no course matches the id, data is null and every write to it below is skipped,
            // but the plan file is still read and Firebase still updated.
            data?.assessments?.add(
                AssessmentResponseAll(
                    viewModel.primaryResponseCategory,
                    viewModel.secondaryResponseCategory,
                    viewModel.tertiaryResponseCategory,
                    score,
                    0
                )
            )
            data?.initialAssessmentScore = score

            // raw plan resource for the selected domain
            val fileId = when (course) {
                "stress" -> 2131951702
                "anger" -> 2131951618
                "depression" -> 2131951672
                "worry" -> 2131951704
                "sleep" -> 2131951701
                else -> 2131951688
            }
            val defData =
                viewModel.getApplication<android.app.Application>().applicationContext.resources.openRawResource(
                    fileId,
                ).bufferedReader().use { it.readText() }
            // A null parse result ends the method without updating the course or navigating.
            val suggestedDataModel =
                (viewModel.jsonMapper.value as JsonMapper).fromJson(SuggestedDataModel::class.java, defData) as SuggestedDataModel?
                    ?: return
            // position of each answered symptom, used to order the suggested activities
            val orderMapping = hashMapOf<String, Int>()
            // The index counts only non-placeholder responses, in the order they were added. If a
            // slug appears twice, the later index wins because the map entry is overwritten.
            viewModel.secondaryResponseCategory.values.filterNot { arr ->
                arr.symptom in arrayOf(
                    "H1",
                    "H2",
                    "H3",
                    "G1",
                )
            }
                .forEachIndexed { index, it ->
                    it.symptom?.let { symptom ->
                        orderMapping[symptom] = index
                    }
                }
            // sortedWith is stable, so activities sharing a symptom, or with unmapped symptoms,
            // keep their order from the file.
            val sortedData =
                suggestedDataModel.data.sortedWith(SymptomOrderComparator(orderMapping))
            val suggestedList = ArrayList(sortedData)
            // Only activities whose symptom matches the last response added to the secondary
            // category are marked free; every other one is set to false.
            suggestedList.forEach {
                it.isFree =
                    it.symptom == viewModel.secondaryResponseCategory.values.lastOrNull()?.symptom
            }
            suggestedDataModel.data = suggestedList
            data?.set = suggestedDataModel.set
            data?.planSuggested = suggestedDataModel.data
            FirebaseSingleton.updateUserOnFirebase()

            // This is emitted last, so listeners only see the event after the course data has been
            // written.
            viewModel.mutableNavigationEvents.emit(Unit)
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }

    // symptoms missing from the map sort last
    private class SymptomOrderComparator(
        private val map: HashMap<String, Int>,
    ) : Comparator<SuggestedActivityModel> {
        override fun compare(
            p0: SuggestedActivityModel,
            p1: SuggestedActivityModel,
        ): Int {
            // For example, with map {a=0, b=1}, activities for b, x and a sort as a (0), b (1), x
            // (99).
            val a = map[p0.symptom] ?: 99
            val b = map[p1.symptom] ?: 99
            return compareValues(a, b)
        }
    }
}
