/*
 * Switches the course selection view model to a chosen domain: it updates the UI state, rebuilds
 * the symptom list from the course catalog and then sends a course request for that domain.
 */
package zenlemex

import android.app.Application
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CourseApiUtil
import kotlinx.coroutines.flow.update
import app.onboarding.SymptomSelectionModel
import com.dorrino.b2b.utils.sendCourseApiRequest

class PopulateSymptomsLambda(
    private val viewModel: ZenleMexCourseSelectionViewModel,
    private val domain: String
) {

    suspend operator fun invoke() {
        // Moves the state to step 2. The name lookup maps "worry" to the anxiety code, and
        // "depression" or any unmatched domain to the depression code. Only "sleep" and
        // "happiness" set isDomainContainFactors.
        viewModel.mutableState.update { currentState ->
            currentState.copy(
                selectedDomain = domain,
                selectedDomainName = viewModel.getApplication<Application>().applicationContext.getString(
                    when (domain) {
                        "anger" -> R.string.condition_code_anger
                        "sleep" -> R.string.condition_code_sleep
                        "happiness" -> R.string.condition_code_happiness
                        "stress" -> R.string.condition_code_stress
                        "worry" -> R.string.condition_code_anxiety
                        else -> R.string.condition_code_depression
                    }
                ),
                isDomainContainFactors = domain in arrayOf("sleep", "happiness"),
                step = 2
            )
        }

        // Each slug of the domain becomes an unselected symptom entry titled by the catalog; an
        // unmatched domain takes the happiness slugs.
        val domainFactors = when (domain) {
            "anger" -> viewModel.courseContent.value.angerSlugs
            "sleep" -> viewModel.courseContent.value.sleepSlugs
            "depression" -> viewModel.courseContent.value.depressionSlugs
            "stress" -> viewModel.courseContent.value.stressSlugs
            "worry" -> viewModel.courseContent.value.worrySlugs
            else -> viewModel.courseContent.value.happinessSlugs
        }.map { slug ->
            SymptomSelectionModel.SymptomSelectionSymptomModel(
                slug,
                viewModel.courseContent.value.getSlugTitleRes(domain, slug),
                false,
                2131100693,
                2131100873,
                false
            )
        }
        // Clearing before adding keeps entries from a previously chosen domain out of the list.
        viewModel.symptoms.apply {
            clear()
            addAll(domainFactors)
        }
        // Runs only after the state and the list are set.
        CourseApiUtil().sendCourseApiRequest(domain)
    }
}
