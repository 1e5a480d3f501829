/*
 * Routes the results of activities launched from the dashboard back into the dashboard fragment
 * and its view models, and supplies small observer callbacks for other screens.
 * DashboardEventCallback receives a pair of event type and ActivityResult and picks a branch by
 * type. Each branch asks the fragment to reload data, re-check popups, show a
 * notification-permission popup or start a follow-up activity. After every non-null event it
 * clears the container view model's library route. The other classes are function objects passed
 * to observers: one dismisses a bottom-sheet dialog held by reference, one fills the library
 * collections list once it loads, and the rest consume single-use events once to show a screen
 * result or refetch a goal.
 */
package app.dashboard.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.dashboard.viewmodel.V3ContainerViewModel
import app.goals.firestore.FirestoreGoalsViewModel
import app.library.adapter.LibraryCollectionAdapter
import app.library.listeners.CollectionItemClickHandler
import app.library.listeners.OpenCollectionHandler
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import app.listeners5.TeleRedirectType
import app.screens.ScreenResult1Fragment
import app.screens.ScreenResult3Fragment
import app.ui.binding2.ShimmerLoadingBinding
import app.ui.listeners.JournalCardFragment
import app.uimodel.CardType
import app.uimodel.DashboardEventType
import kotlin.jvm.internal.Ref
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.DeeplinkCodeActivationActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllCollectionsFragment
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.result1ListMapToObject
import com.dorrino.b2b.utils.result3ListMapToObject
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Implemented as a function type so it can be handed straight to an observer expecting (Pair?) ->
 * Unit. A null event does nothing at all, not even clearing the library route at the end.
 */
class DashboardEventCallback(private val fragment: V3DashboardFragment, private val viewModel: V3ContainerViewModel) : (Pair<DashboardEventType, ActivityResult>?) -> Unit {
    override fun invoke(event: Pair<DashboardEventType, ActivityResult>?) {
		event?.let { (type, result) ->
			when (type) {
				// Test attempts and goal-card routing get the same handling: a data reload with
				// refresh = false, then a popup re-check.
				DashboardEventType.TEST_ATTEMPTS -> {
					fragment.refreshDashboardData(refresh = false)
					fragment.refreshPopups(false, true)
				}
				DashboardEventType.TELE_LAUNCHER -> {
					// The finish_activity extra counts only with RESULT_OK. When it is set, the
					// hosting activity is finished and none of the refresh steps in the else
					// branch run.
					if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra(
                            "finish_activity", false
                        ) == true
                    ) {
						fragment.requireActivity().finish()
					}
                    else {
						fragment.refreshDashboardData(true)
						// With notification permission granted, the usual popup queue is
						// re-checked. Otherwise the permission popup is shown instead, but only
						// when a therapist is assigned; with no therapist, neither popup call is
						// made.
						if (fragment.getContentHelper().notificationPermission) {
							fragment.refreshPopups(false, true)
						} else {
                            if (!fragment.noTherapistAssigned)
                                fragment.popupViewModel?.showPopup(
                                    PopupItemModel.NotificationPermissionPopUp("teleconsultation", "bookings")
                                )

						}
						// The deep link and menu reset run whichever permission branch was taken.
						fragment.handleDeepLink("tele")
						fragment.v3ContainerViewModel.resetMenuName()
					}
				}
				DashboardEventType.CONSULTATION -> {
                    if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra(
                            "expert_payment_done", false
                        ) == true
                    ) {
                        // Runs only when the expert payment flag returns with RESULT_OK. The
                        // pending popup event is peeked, not consumed, so its own observer can
                        // still handle it. A null view model or event makes popup?.first null, and
                        // contains(null) is false, so no dialog state is raised.
                        val statuses =
                            arrayOf("pending", "active")
                        val popup =
                            fragment.popupViewModel?.pendingEvent()?.value?.peekContent()
                        if (statuses.contains(popup?.first)) {
							fragment.popupViewModel?.let {
								it.dialogState.value = SingleUseEvent(true)
							}
						}
					}
					// The reload and popup re-check run whether or not the payment succeeded.
					fragment.refreshDashboardData(refresh = true)
					fragment.refreshPopups(false, true)
				}
				DashboardEventType.GOALS -> {
					fragment.v3ViewModel.refreshEvent.value = SingleUseEvent(true)
					fragment.refreshPopups(false, true)
				}
				DashboardEventType.MOOD_TRACK -> {
					fragment.refreshPopups(false, true)
				}

				// The journal card text is updated only when the dashboard shows a journal card
				// and the fragment tagged "dashboard_journal" is a JournalCardFragment. A blank
				// name or the literal text "null" falls back to the generic line; any other first
				// name is put into the posted-by string.
				DashboardEventType.JOURNAL_WEBVIEW -> {
                    if (fragment.viewsByCard.contains(CardType.JOURNAL)) {
                        val name = fragment.getDashboardViewModel().getFirstName()

						val journal = fragment.childFragmentManager.findFragmentByTag("dashboard_journal")
						if (journal is JournalCardFragment) {
							val journalBinding = journal.binding
							(journalBinding?.thirdImage as QuicksandTextView?)?.text =
								if (name.isBlank() || name == "null") {
									journal.getString(R.string.your_feelings_well_respected_and_valued)
								} else {
									journal.getString(R.string.dashboard_posted_by, name)
								}
						}
					}
					fragment.getDashboardViewModel().loadDashboardData()
					fragment.refreshDashboardData(refresh = false)
                    // Same permission handling as the tele launcher branch, but only when
                    // tele_flow_launched comes back with RESULT_OK; any other result just
                    // re-checks popups.
                    if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra(
                            "tele_flow_launched", false
                        ) == true
					) {
						if (fragment.getContentHelper().notificationPermission) {
							fragment.refreshPopups(false, true)
						} else {
                            if (!fragment.noTherapistAssigned)
                                fragment.popupViewModel?.showPopup(
                                    PopupItemModel.NotificationPermissionPopUp("teleconsultation", "bookings")
                                )
                        }
					} else {
						fragment.refreshPopups(false, true)
					}
					// These consultation, state and error updates run on every journal return,
					// whatever the result.
					fragment.homeViewModel?.handleConsultation()
					fragment.v3ViewModel.refreshState()
					fragment.homeViewModel?.errorEvent?.value = SingleUseEvent(true)
				}

				DashboardEventType.ALLIE_ERROR -> {
					fragment.v3ViewModel.refreshState()
					fragment.refreshPopups(false, true)
					fragment.v3ContainerViewModel.resetMenuName()
				}

				DashboardEventType.ALLIE -> {
					// The post-allie permission popup is shown at most once. The persisted flag is
					// set right after showing it, so later returns take the plain popup re-check.
					// When permission is already granted, the flag stays unset and only the
					// re-check runs.
					if (!ApplicationPersistence.getInstance()
							.getBooleanValue("notification_allie_interaction_showed", false)
					) {
						if (!(fragment.getContentHelper().notificationPermission)) {
							val notificationModel =
								PopupItemModel.NotificationPermissionPopUp("post_allie", "allie")

							fragment.popupViewModel?.showPopup(notificationModel)
							ApplicationPersistence.getInstance()
								.setBooleanValue("notification_allie_interaction_showed", true)
						} else {
							fragment.refreshPopups(false, true)
						}
					} else {
						fragment.refreshPopups(false, true)
					}
					fragment.v3ContainerViewModel.resetMenuName()
				}

				// Does nothing here, but still reaches the library-route reset below.
				DashboardEventType.THERAPY_FEEDBACK -> {}
				DashboardEventType.PROVIDER_PROFILE -> {
					// Provider details come from the second element of the drop-off event, peeked
					// rather than consumed. The cast sits inside the try, so a value of another
					// type is logged instead of thrown.
					try {
						val popup =
							fragment.popupViewModel?.profileViewDropOffLive?.value?.value
						popup?.peekContent()?.second?.let { data ->
							val providerData = data as ProviderDetailHolderModel
							// The redirect type is picked from providerType: "therapist" gives
							// PROFILE, "psychiatrist" gives PROFILE_PSYCHIATRIST, and any other
							// value, "couplestherapist" included, gives PROFILE_COUPLES_THERAPIST.
							fragment.startActivity(
								Intent(fragment.requireActivity(), TelecommunicationsPWAActivity::class.java)
									.putExtra(
										"telecommuncation_redirect",
										if (providerData.providerType == "therapist") {
											TeleRedirectType.PROFILE
										} else if (providerData.providerType == "psychiatrist") {
											TeleRedirectType.PROFILE_PSYCHIATRIST
										} else {
											TeleRedirectType.PROFILE_COUPLES_THERAPIST
										}
									).putExtra("uuid", providerData.uuid)
									.putExtra("is_prevent_recording", true)
							)

							// Only "psychiatrist" uses the psychiatrist keys; every other type
							// logs under the therapist keys. The flow maps "couplestherapist" to
							// couples and "therapist" to therapy, and any other value to
							// psychiatry.
							val bundle = Bundle()
							if (providerData.providerType == "psychiatrist") {
								bundle.putString("psychiatrist_name", providerData.name)
								bundle.putString("psychiatrist_uuid", providerData.uuid)
							} else {
								bundle.putString("therapist_name", providerData.name)
								bundle.putString("therapist_uuid", providerData.uuid)
							}
							bundle.putString("source", "in_app_provider_video")
							bundle.putString(
								"flow",
								if (providerData.providerType == "couplestherapist") {
									"couples"
								} else if (providerData.providerType == "therapist") {
									"therapy"
								} else {
									"psychiatry"
								}
							)
							bundle.putString("domain", FirebaseSingleton.user?.getCurrentCourseName())
							bundle.putString("platform", "android_app")
							AnalyticsHelper.logEvent("therapy_psychiatry_video_exit", bundle)
						}
					} catch (e: Exception) {
						LogHelper.e(fragment.TAG, e)
					}
				}

				DashboardEventType.COURSE_SWITCH -> {
					fragment.homeViewModel?.courseSwitchEvent?.value = SingleUseEvent(true)
				}

				// A stored pending intent is launched once and then cleared. A
				// TelecommunicationsPWAActivity intent goes through the view model launcher as
				// TELE_LAUNCHER, so its result comes back to that branch. Any other intent is
				// started without a result.
				DashboardEventType.TELE_LAUNCHER_FALLBACK -> {
					val intent = fragment.getDashboardViewModel().pendingIntent
					if (intent != null) {
						if (intent.component?.className == TelecommunicationsPWAActivity::class.java.name) {
							fragment.getDashboardViewModel().launchActivity(DashboardEventType.TELE_LAUNCHER, intent)
						} else {
							fragment.startActivity(intent)
						}
						fragment.getDashboardViewModel().pendingIntent = null
					}

					val dashboardViewModel =
						fragment.viewModelV4
					try {
						// Becomes true only when a new assessment was completed and
						// new_assessment_pos is present. For example, pos 0 gives true, while a
						// missing extra reads as -1 and gives false.
						var isAccessibleBeforeAssessment = false
						val data = result.data
						if (data != null && data.getBooleanExtra("new_assessment_completed", false)) {
							dashboardViewModel.lazyUserProgress.value.value = true
							isAccessibleBeforeAssessment = data.getIntExtra(
								"new_assessment_pos", -1
							) != -1
						}
						val user = FirebaseSingleton.user
						// This is first-time onboarding: exactly one course, accessible before
						// assessment, and onboarding not yet complete. onboarding_complete is
						// saved only once the current course has at least one suggested activity,
						// so this check repeats on later returns until there are suggestions.
						if (user != null && (user.getCourseMap()?.size ?: 0) == 1 && isAccessibleBeforeAssessment &&
							!ApplicationPersistence.getInstance()
								.getBooleanValue(
									"onboarding_complete", false
								)
						) {
							val suggestedActivities =
								dashboardViewModel.lazyCourseUtil.value.getCurrentCourse()
									?.getPlanSuggested()
							if ((suggestedActivities?.size ?: 0) > 0) {
								ApplicationPersistence.getInstance().setBooleanValue(
									"onboarding_complete", true
								)
								if (!SubscriptionPersistence.subscriptionEnabled) {
									dashboardViewModel.lazyRaldaNix.value.postValue(
										SingleUseEvent(true)
									)
								}
							}
						} else if (!SubscriptionPersistence.subscriptionEnabled && isAccessibleBeforeAssessment) {
							// Outside first-time onboarding, the hub opens only when the plan has more than one day
							val course =
								dashboardViewModel.lazyCourseUtil.value.getCurrentCourse()
							val plan = course?.getPlanV3()
							if (course != null && plan != null && plan.size > 1) {
								dashboardViewModel.lazyRaldaNix.value.postValue(
									SingleUseEvent(true)
								)
							}
						}
					} catch (e: Exception) {
						LogHelper.e("Exception when setting up onboarding tutorial", e)
					}
					// Suggested activities are checked even when the onboarding block above threw,
					// because its exception is caught and logged.
					fragment.coursesViewModel.value.checkForSuggestedActivities()
					// A non-OK return with a stored coupon code string opens the code activation
					// screen.
					if (result.resultCode != Activity.RESULT_OK) {
						if (ApplicationPersistence.getInstance()
								.getStringValue("ip_pr_coupon_code") != ""
						) {
							val intent = Intent(
								fragment.requireActivity(), DeeplinkCodeActivationActivity::class.java
							)
							fragment.startActivity(intent)
						}
					}
					fragment.coursesViewModel.value.refreshOnCourseChange()
					// The soft-logout flag is cleared before the tour dialog opens, so the dialog
					// is shown once per time the flag is set.
					if (fragment.homeViewModel?.isSoftLogoutAllowed == true) {
						fragment.homeViewModel?.isSoftLogoutAllowed = false
						fragment.showMigrationTourDialog()
					}
					fragment.handleDeepLink("assessment")
				}

				DashboardEventType.GOAL_CARD_ROUTING -> {
					fragment.refreshDashboardData(refresh = false)
					fragment.refreshPopups(false, true)
				}
				// The launcher types not listed here need no handling on return.
				else -> {}
			}
			// Runs after every branch, including the types handled by else.
			viewModel.mutableLibraryRouteLiveData.value = null
		}

	}

}

// The dialog is held in a captured local that may be reassigned after this callback is created
class NotificationDialogDismissCallback(
    private val notificationDialog: Ref.ObjectRef<BottomSheetDialog?>,
    private val fragment: V3DashboardFragment
) : (Boolean) -> Unit {
    /**
     * The reference is read at call time, so this dismisses whichever dialog was assigned last.
     * With no dialog, dismissal is skipped but the popup is still reported dismissed. The Boolean
     * argument is ignored.
     */
    override fun invoke(value: Boolean) {
        notificationDialog.element?.dismiss()
        fragment.popupViewModel?.onPopupDismissed()
    }
}

class LibraryCollectionsObserver(
    private val fragment: LibraryAllCollectionsFragment,
    private val binding: ShimmerLoadingBinding
) : (SingleUseEvent<List<*>>?) -> Unit {
    /**
     * getContentIfNotHandled consumes the list, so delivering the same event again does nothing.
     * Null entries are dropped for the adapter, while the item click handler gets the list exactly
     * as received.
     */
    override fun invoke(event: SingleUseEvent<List<*>>?) {
        val recyclerView = binding.placeholder as RecyclerView
        if (event != null) {
            try {
                val collections = event.getContentIfNotHandled()
                if (collections != null) {
                    recyclerView.layoutManager =
                        LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false)
                    recyclerView.adapter = LibraryCollectionAdapter(
                        collections.filterNotNull() as List<LibraryCollection>,
                        OpenCollectionHandler(fragment),
                        CollectionItemClickHandler(collections, fragment)
                    )
                    // Once the list is shown, the four shimmers stop, the placeholder card is
                    // hidden and the load event is logged. Any exception, such as a failed view
                    // cast, is logged by the catch.
                    recyclerView.visibility = View.VISIBLE
                    (binding.shimmerFirst as ShimmerFrameLayout).stopShimmer()
                    (binding.shimmerThird as ShimmerFrameLayout).stopShimmer()
                    (binding.shimmerFourth as ShimmerFrameLayout).stopShimmer()
                    (binding.shimmerSecond as ShimmerFrameLayout).stopShimmer()
                    (binding.card as CardView).visibility = View.GONE
                    AnalyticsHelper.logEvent("lib_collect_list_view_load", null)
                }
            } catch (e: Exception) {
                LogHelper.e(fragment.TAG, e)
            }
        }
    }
}

class ScreenResult1Observer(
    private val screen: ScreenResult1Fragment,
    private val screenId: String
) : (SingleUseEvent<Pair<Boolean, HashMap<String, Any>>>) -> Unit {
    /**
     * The content is consumed even when its success flag is false. canShowResult is cleared before
     * mapping, so only the first successful event shows a result, even if mapping gives no model.
     * The last mapped model is used.
     */
    override fun invoke(event: SingleUseEvent<Pair<Boolean, HashMap<String, Any>>>) {
        val contentIfNotHandled = event.getContentIfNotHandled()
        if (contentIfNotHandled != null && screen.canShowResult && contentIfNotHandled.first) {
            screen.canShowResult = false
            val model: ScreenResult1Model? =
                (result1ListMapToObject(arrayListOf(contentIfNotHandled.second))).lastOrNull()
            if (model != null) {
                screen.showResult(screenId, model)
            }
        }
    }
}

class ScreenResult3Observer(
    private val screen: ScreenResult3Fragment,
    private val screenId: String
) : (SingleUseEvent<Pair<Boolean, HashMap<String, Any>>>) -> Unit {
    /**
     * Same gating as ScreenResult1Observer, except that the first mapped model is used.
     */
    override fun invoke(event: SingleUseEvent<Pair<Boolean, HashMap<String, Any>>>) {
        val contentIfNotHandled = event.getContentIfNotHandled()
        if (contentIfNotHandled != null && contentIfNotHandled.first && screen.canShowResult) {
            screen.canShowResult = false
            val model: ScreenResult3Model? =
                (result3ListMapToObject(arrayListOf(contentIfNotHandled.second))).firstOrNull()
            if (model != null) {
                screen.showResult(screenId, model)
            }
        }
    }
}

class GoalUpdateObserver(
    private val goalsViewModel: FirestoreGoalsViewModel,
    private val goalId: String
) : (SingleUseEvent<Pair<Boolean, Any?>>) -> Unit {
    /**
     * The goal is refetched only when the event's success flag is true, and each event triggers at
     * most one fetch.
     */
    override fun invoke(event: SingleUseEvent<Pair<Boolean, Any?>>) {
        val contentIfNotHandled = event.getContentIfNotHandled()
        if (contentIfNotHandled != null && contentIfNotHandled.first) {
            goalsViewModel.fetchGoal(goalId, true)
        }
    }
}
