/*
 * Fills the symptom selection LazyColumn: a header item built from the onboarding screen data and
 * the selected-course state, then one item per entry of the view model's symptoms list, drawn as
 * course cards when every entry is a course model and as condition rows when none is.
 */
package app.zenlemex

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.dispatch3.AssessmentMapLambda
import app.journal.ui.ItemComparator
import b0.g0_2
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import app.onboarding.OnBoardingScreenData
import app.onboarding.SymptomSelectionModel.SymptomSelectionCourseDataModel
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.item

/**
 * LazyColumn content: a header item, then the course entries when every item is one,
 * or the item rows when none is.
 */
internal class LazyColumnContentLambda(
    private val courseSelectionViewModel: CourseSelectionViewModel,
    private val symptoms: OnBoardingScreenData,
    private val selectedCourseState: MutableState<String?>,
    private val smallProductImageUrl: g0_2,
    private val n: Int,
    private val rotation: State<Float>,
    private val chipAlpha: State<Float>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item(
            contentType = null,
            key = null,
            content = composableLambdaInstance(
                -169442674,
                true,
                ZenleMexContentItem(symptoms, selectedCourseState),
            ),
        )

        // The list is read once into a local, so both checks and both item counts use the same
        // list object.
        val symptomsList = courseSelectionViewModel.symptoms
        // An empty list passes both checks, so both calls run with count 0 and only the header
        // shows; a list mixing course models and other entries passes neither. Example: six course
        // models give the header plus six course items, seven in all.
        if (symptomsList.all { it is SymptomSelectionCourseDataModel }) {
            lazyListScope.items(
                count = symptomsList.size,
                key = ItemContentLookup(ItemComparator(1), symptomsList),
                contentType = ItemTypeLookup(symptomsList),
                itemContent = composableLambdaInstance(
                    -1091073711,
                    true,
                    ConditionItemsBlock(
                        symptomsList,
                        courseSelectionViewModel,
                        smallProductImageUrl,
                        n,
                    ),
                ),
            )
        }

        // Condition rows share the selected-course state with the header item and also get the
        // rotation and chip alpha states.
        if (symptomsList.none { it is SymptomSelectionCourseDataModel }) {
            lazyListScope.items(
                count = symptomsList.size,
                key = ItemContentMapper(AssessmentMapLambda(1), symptomsList),
                contentType = NullKeyLookup(NullItemKey, symptomsList),
                itemContent = composableLambdaInstance(
                    -632812321,
                    true,
                    ConditionItemRow(
                        symptomsList,
                        rotation,
                        courseSelectionViewModel,
                        chipAlpha,
                        selectedCourseState,
                    ),
                ),
            )
        }
    }
}
