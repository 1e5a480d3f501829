/*
 * Decides whether the user goes through the variant-b onboarding flow and records the answer in
 * isSubmitted. The checks run inside viewModelScope and combine stored counselor names, the
 * a3_onboarding_experiment_revamp app config value, a stored flag, the user's roles, the country's
 * telehealth permission and the number of courses. When the user qualifies and isTeleAllowed also
 * holds, the loading LiveData is switched on.
 */
package assessments.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.launch

fun ExptInitialAssessmentViewModel.checkAndSetV3OnBoardingFlow(){
    viewModelScope.launch {
        val mTherapistName: String? = SessionManager.instance.getStringValue("myTherapist")
        val mPsychiatristName = SessionManager.instance.getStringValue("mypsychiatrist")
        val mSpecialistName: String? = SessionManager.instance.getStringValue("my_couple_therapist")

        // A counselor counts as mapped when its stored name is neither the text "null" nor empty.
        // A Kotlin null value is also neither, so it counts as mapped too.
        val hasMappedCounselor = !(mTherapistName == "null" || mTherapistName == "") || !(mPsychiatristName == "null" || mPsychiatristName == "") || !(mSpecialistName == "null" || mSpecialistName == "")
        val abBVal = FirebaseSingleton.user?.appConfig?.get("a3_onboarding_experiment_revamp")
        val isTeleAllowedCurrCountry = LocationPersistence.allowTeleForCurrentCountry()

        // Only users with at most one course qualify; an unknown course map counts as two.
        val planSuggested = FirebaseSingleton.user?.courseMap?.keys
        val planNotSetWithMultipleCourses = (planSuggested?.size ?: 2) <= 1

        // Every condition must hold for isSubmitted to be true. Examples are a config value of
        // exactly "b", the a3_var_b_assessment flag set, no mapped counselor, no cf-user role, and
        // at most one course.
        isSubmitted =
            (abBVal == "b") &&
                    (ApplicationPersistence.getInstance().getBooleanValue("a3_var_b_assessment", false)) &&
                    !hasMappedCounselor &&
                    SessionManager.instance.rolesSet().contains("cf-user").not() &&
                    isTeleAllowedCurrCountry &&
                    planNotSetWithMultipleCourses
        // Setting value directly works here because viewModelScope runs on the main dispatcher.
        if (isSubmitted == true && isTeleAllowed) {
            isLoadingLiveData.value = true
        }
    }
}
