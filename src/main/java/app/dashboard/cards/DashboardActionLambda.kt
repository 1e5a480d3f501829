/*
 * Holds the click behaviour for three screens in one function object. Branch 0 opens tele
 * feedback, branch 1 handles an accepted provider switch on the V3 dashboard, and any other branch
 * toggles a short-course day bookmark. The three constructor slots are untyped and each branch
 * casts them to its own types, so the argument order must match the branch or invoke throws
 * ClassCastException. The secondary constructor reorders its arguments into (showDialog, fragment,
 * model) so that branch 1 finds the state in third, the fragment in first and the model in second.
 */
package app.dashboard.cards

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.network.model.TeleFeedbackResponse
import com.dorrino.b2b.utils.LogHelper
import course.ShortCourseDayItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.viewmodel.LibraryShortCoursesViewModel
import providerswitch.model.ProviderSwitchAcceptedState

// One click action shared by several screens; [branch] selects which one runs.
class DashboardActionLambda(
    private val third: Any,
    private val first: Any,
    private val second: Any,
    private val branch: Int,
) : () -> Unit {

    // Action for the provider switch dialog on the V3 dashboard.
    constructor(
        fragment: V3DashboardFragment,
        model: ProviderSwitchAcceptedState,
        showDialog: MutableState<Boolean>,
    ) : this(showDialog, fragment, model, 1)

    /**
     * Every branch value other than 0 and 1 falls into the short-course bookmark case.
     */
    override fun invoke() {
        when (branch) {
            0 -> {
                val state1 = third as MutableState<Boolean>
                val state2 = first as MutableState<TeleFeedbackResponse?>
                val fragment = second as TeleEntryPointVariantGDashboardFragment
                // Branch 0 does nothing while the boolean in third is true, or when first holds no
                // feedback response.
                if (!state1.value) {
                    state2.value?.let { obj: TeleFeedbackResponse ->
                        try {
                            fragment.viewModel?.let {
                                val i = Bundle().apply {
                                    putSerializable(
                                        "telecommuncation_redirect",
                                        TeleRedirectType.FEEDBACK
                                    )
                                    // link_id carries the feedback card url, which is null when
                                    // the card or its url is missing.
                                    putString("link_id", obj.card?.url)
                                }
                                it.setLaunchTelePwa(i)
                            }
                            val analyticsBundle = Bundle().apply {
                                // Provider fields go under psychiatrist keys only when
                                // providerType equals "psychiatrist"; any other or null type uses
                                // the therapist keys.
                                if (obj.provider?.providerType == "psychiatrist") {
                                    putString("psychiatrist_name", obj.provider?.name)
                                    putString("psychiatrist_uuid", obj.provider?.uuid)
                                } else {
                                    putString("therapist_name", obj.provider?.name)
                                    putString("therapist_uuid", obj.provider?.uuid)
                                }
                                putString("variant", "g")
                                // completed_session_count takes the view model's pendingToolStep,
                                // or 0 when there is no view model.
                                putInt(
                                    "completed_session_count",
                                    fragment.viewModel?.pendingToolStep ?: 0
                                )
                                putString(
                                    "user_type",
                                    if (fragment.viewModel?.isB2bUser == true) "b2b" else "b2c"
                                )
                            }
                            AnalyticsHelper.logEvent(
                                "feedback_prompt_click",
                                analyticsBundle
                            )
                        } catch (e: Exception) {
                            // Exceptions thrown while launching or logging are caught here and
                            // only logged under the fragment's log tag; the casts above sit
                            // outside this try.
                            val str = fragment.logTag
                            LogHelper.e(str, e)
                        }
                    }
                }
            }

            1 -> {
                val v3DashboardFragment = first as V3DashboardFragment
                val providerSwitchAcceptedState = second as ProviderSwitchAcceptedState
                val state = third as MutableState<Boolean>
                // The shared dialog state is set to false before the popup is dismissed and the
                // category lookup starts.
                state.value = false
                v3DashboardFragment.popupViewModel?.dismissProviderSwitchPopup()
                v3DashboardFragment.popupViewModel?.let { v3DashboardViewModel ->
                    providerSwitchAcceptedState.id?.let {
                        // getCategoryId runs on the IO dispatcher in the view model's scope, only
                        // when both the popup view model and the accepted state's id are non-null.
                        // The launch is not awaited.
                        v3DashboardViewModel.viewModelScope.launch(Dispatchers.IO) {
                            v3DashboardViewModel.getCategoryId(it)
                        }
                    }
                }
                // 8 is View.GONE, so the compose view is removed from layout at once while the
                // lookup may still be running.
                v3DashboardFragment.binding?.composeView?.visibility = 8
            }

            else -> {
                val shortCoursesViewModel = third as LibraryShortCoursesViewModel
                val shortCourseDayItemModel = first as ShortCourseDayItemModel
                val context = second as Context
                // isBookmarked is the new state, the inverse of the item's current flag. For
                // example, an item already bookmarked yields false, the unbookmarked toast and the
                // un event.
                val isBookmarked = !shortCourseDayItemModel.isBookmarked
                val courseDayModel = shortCourseDayItemModel.dayModel
                val course = shortCoursesViewModel.course
                // The favourite update, toast and analytics run only when the course and its
                // mcDomain are both non-null; the completion update below runs either way.
                if (course != null) {
                    // mcDomain is passed as the second id. The last argument is true for free
                    // courses, including when isPaid is null.
                    course.mcDomain?.let { contentId ->
                        shortCoursesViewModel.addOrUpdateTorleLorFavouriteStatus(
                            courseDayModel.content_id,
                            contentId,
                            courseDayModel.content_label!!,
                            isBookmarked,
                            !(shortCoursesViewModel.course?.isPaid ?: false)
                        )
                        Toast.makeText(
                            context,
                            if (isBookmarked) context.getString(
                                R.string.toast_bookmarked
                            ) else context.getString(R.string.toast_unbookmarked),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The event name depends on the new state: bookmarking logs the plain
                        // name, and unbookmarking logs the one ending in _un.
                        AnalyticsHelper.logEvent(
                            if (isBookmarked) "lib_course_inside_activity_bookmark" else "lib_course_inside_activity_bookmark_un",
                            Bundle().apply {
                                putString(
                                    "torleLor",
                                    shortCoursesViewModel.course?.shortCourseName
                                )
                                putString(
                                    "torleLor_chip",
                                    shortCoursesViewModel.course?.chip
                                )
                                putInt(
                                    "torleLor_position_in_list",
                                    shortCoursesViewModel.course?.position ?: 0
                                )
                                putInt(
                                    "torleLor_progress",
                                    shortCoursesViewModel.torleLorProgress
                                )
                                putString("source", "lib_short_course")
                                putBoolean(
                                    "paid_torleLor",
                                    shortCoursesViewModel.course?.isPaid ?: false
                                )
                                putBoolean("isTopicalCourse", false)
                                putString("activity_id", courseDayModel.content_id)
                                putString(
                                    "status_of_activity_when_clicked",
                                    shortCoursesViewModel.status
                                )
                                putInt(
                                    "activity_position",
                                    shortCoursesViewModel.course?.position ?: 0
                                )
                            }
                        )
                    }
                }
                // Finds this day's position in the view model's events by content_id. A day
                // missing from the list ends the click without a completion update.
                val cdIndex =
                    shortCoursesViewModel.events.indexOfFirst { it.dayModel.content_id == courseDayModel.content_id }
                if (cdIndex == -1) return
                // updateTorleLorCompletion runs on the main dispatcher in the view model scope
                // with the found index and the new bookmark state.
                shortCoursesViewModel.viewModelScope.launch(Dispatchers.Main) {
                    shortCoursesViewModel.updateTorleLorCompletion(cdIndex, isBookmarked)
                }
            }
        }
    }
}
