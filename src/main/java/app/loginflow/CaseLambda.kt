/*
 * Dispatches on packedExtra to one of five unrelated callback bodies, casting p1 and the two
 * captured references to the types that branch needs. Case 0 stores a measured width in dp, case 1
 * handles a one-shot dashboard popup event, case 2 moves a template flow to its follow-up step,
 * and case 3 registers the login and signup navigation destinations. Any other value handles a
 * list of goals. Every path returns Unit, so the result only matters for its side effects. A
 * packedExtra that does not match the types of its argument and captures fails with
 * ClassCastException at the branch's first cast.
 */
package app.loginflow

import androidx.compose.ui.platform.ViewCompositionStrategy
import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.widget.Barrier
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.viewbinding.ViewBindings
import app.dashboard.DashboardNpsBottomSheet
import app.dashboard.LockSetupBottomSheet
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.activity.ProfilePinScreenComposable
import com.dorrino.b2b.components.login.activity.SetUpProfilePinScreenComposable
import com.dorrino.b2b.components.login.activity.ProfilePickerScreenComposable
import com.dorrino.b2b.components.login.activity.MissingInfoScreenComposable
import com.dorrino.b2b.components.login.activity.ResetPasswordSentScreenComposable
import com.dorrino.b2b.components.login.activity.CreateAmahaAccountScreenComposable
import com.dorrino.b2b.components.login.activity.CreateAmahaAccountWithImageScreenComposable
import com.dorrino.b2b.components.login.activity.EnterPasswordScreenComposable
import com.dorrino.b2b.components.login.activity.EnterOtpScreenComposable
import com.dorrino.b2b.components.login.activity.EnterEmailNumberScreenComposable
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import app.dashboard.callbacks.ComposeDashboardFragment
import app.dashboard.callbacks.DashboardContentLambda
import app.dashboard.cards.DashboardComposableContent
import androidx.compose.runtime.currentComposer
import databinding.GoalsSateNudgePopUpDialogBinding
import kotlinx.coroutines.launch
import popup.DashboardPopupViewModel
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.dashboard.callbacks.TeleVariantCoachMarkCoroutine
import androidx.lifecycle.ViewModelLazy
import template.TemplateFollowUpFragment
import app.templates.TemplateStepFragment
import java.util.concurrent.TimeUnit

/**
 * One function type serves every branch: the constructor fixes which branch runs and what the two
 * captures hold, and each invocation supplies only the changing argument.
 */
class CaseLambda(val packedExtra: Int, val capturedRef: Any?, val capturedRef2: Any?) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		when (packedExtra) {
			0 -> {
				val coordinates = p1 as LayoutCoordinates
				val localDensity = capturedRef as Density
				val rowWidthDp = capturedRef2 as MutableFloatState

				// Converts the laid-out pixel width to dp with the captured density; at density
				// 2.0, a width of 300 px gives 150 dp.
				val x = with(localDensity) { coordinates.size.width.toDp() }.value

				// Writing only on change avoids a state write, and the work that follows it, on
				// layout passes that leave the width the same.
				if (x != rowWidthDp.floatValue) rowWidthDp.floatValue = x
			}

			1 -> {
				val event = p1 as SingleUseEvent<PopupItemModel>?
				val fragment = capturedRef as V3DashboardFragment
				val dashboardViewModel = capturedRef2 as DashboardPopupViewModel

				// A null event, or one that yields no content, leaves this branch with nothing to
				// do.
				event?.contentIfNotHandled?.let { popup ->
					when (popup) {
						is PopupItemModel.NotificationPermissionPopUp -> {
							val contextSpecific = popup.contextSpecificCase
							val source = popup.source
							// The sheet appears only when notifications are off and at least one
							// preference flag is true. Every other path refreshes the popup view
							// model directly, so each path here ends in a refresh, either now or
							// from one of the sheet's callbacks.
							if (!fragment.contentHelper.areNotificationsEnabled()) {
								val contextualPrefs = fragment.contentHelper.fetchGoalsAnxietyPreferencesYesOrNo(false)
								// Comparing with true makes a null flag count as false, so a pair
								// of (null, true) still shows the sheet.
								if (contextualPrefs.first == true || contextualPrefs.second == true) {
									// The sheet is referenced from its own dismiss callback
									var permissionSheet: NotificationPermissionBottomSheet? = null
									// Both callbacks refresh the popup view model; only the first
									// also dismisses the sheet, which is why the variable is
									// declared before it is assigned.
									permissionSheet = NotificationPermissionBottomSheet(
										source,
										contextualPrefs,
										contextSpecific,
										fragment.contentHelper,
										{
											permissionSheet?.dismiss()
											fragment.popupViewModel?.refresh()
										},
										{ fragment.popupViewModel?.refresh() }
									)
									// commitAllowingStateLoss lets the add go through even after
									// the fragment's state is saved, at the cost of the sheet not
									// being restored.
									fragment.childFragmentManager.beginTransaction()
										.setReorderingAllowed(true)
										.add(permissionSheet, "permission")
										.commitAllowingStateLoss()
								} else {
									fragment.popupViewModel?.refresh()
								}
							} else {
								fragment.popupViewModel?.refresh()
							}
						}

						is PopupItemModel.BookDropOff -> {
							// The drop-off event is posted only when all three stored values are
							// empty or the literal text "null". For example, an empty myTherapist
							// with "null" in the other two posts it, while any other value in any
							// of the three blocks it.
							val qualitySub = SessionManager.getInstance().getStringValue("myTherapist")
							val coupleSub = SessionManager.getInstance().getStringValue("my_couple_therapist")
							val psychiatristSub = SessionManager.getInstance().getStringValue("mypsychiatrist")

							if ((qualitySub == "null" || qualitySub == "")
								&& (psychiatristSub == "null" || psychiatristSub == "")
								&& (coupleSub == "null" || coupleSub == "")
							) {
								dashboardViewModel.bookDropOffLive.value = SingleUseEvent(Pair(popup.providerData?.status, popup.providerDetail))
							}
						}

						is PopupItemModel.DashboardPopup -> {
							when (popup.slug) {
								"tele_variant_g_coachmark" -> {
									// Interaction is blocked before the coach-mark coroutine
									// starts, so the user cannot act on the dashboard while it
									// runs.
									fragment.teleCoachMarkBlocked = true
									fragment.setInteractionEnabled(false)

									// activityViewModels returns the lazy delegate, not the view
									// model, and that delegate is what the coroutine receives.
									// Launching in the view lifecycle scope cancels the coroutine
									// when the fragment's view is destroyed.
									val viewModel = fragment.activityViewModels<TeleEntryPointVariantGViewModel>()
									fragment.viewLifecycleOwner.lifecycleScope.launch {
										TeleVariantCoachMarkCoroutine(viewModel as ViewModelLazy<TeleEntryPointVariantGViewModel>, fragment).run(this)
									}

									// Marks the coach mark as seen in the user's app config. With
									// no user the put is skipped, but the update is still called.
									val user = FirebaseSingleton.user
									user?.appConfig?.put("tele_var_g_coachmark", true)
									FirebaseSingleton.updateUserOnFirebase()
								}

								"badge_earned" -> {
									val handler = Handler(Looper.getMainLooper())
									// The badge sheet opens 500 ms later on the main thread
									// instead of inside this callback.
									handler.postDelayed({ fragment.showBadgeEarnedSheet() }, 500L)
								}

								"feedback_pending_popup" -> {
									fragment.homeViewModel?.showPendingFeedbackPopup()
								}

								"dashboardTopicalPlanEndPopUp" -> {
									// Inflating checks that six child views exist and throws
									// NullPointerException naming the missing resource. Only two
									// are kept, for their click listeners.
									AnalyticsHelper.logEvent("topical_remove_dialog_show", getAnalyticsBundle())
									val inflatedView = fragment.layoutInflater.inflate(2131558861, null, false)
									val topicalPlanRemovedTopics = ViewBindings.findChildViewById<QuicksandTextView>(inflatedView, 2131362287)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131362287))
										)
									val topicalPlanContinueExercise = ViewBindings.findChildViewById<QuicksandTextView>(inflatedView, 2131362288)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131362288))
										)
									ViewBindings.findChildViewById<AppCompatImageView>(inflatedView, 2131365270)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131365270))
										)
									ViewBindings.findChildViewById<Barrier>(inflatedView, 2131365271)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131365271))
										)
									ViewBindings.findChildViewById<QuicksandTextView>(inflatedView, 2131365272)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131365272))
										)
									ViewBindings.findChildViewById<QuicksandTextView>(inflatedView, 2131365273)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131365273))
										)
									val cardView = inflatedView as CardView
									// The dialog is built from the layout id, then its content is
									// replaced with the card just inflated.
									val dialog = UiUtils.getDialog(2131558861, fragment.requireContext())
									dialog.setContentView(cardView)
									// The !! throws if the dialog has no window.
									dialog.window!!.attributes.windowAnimations = 2132083001
									topicalPlanRemovedTopics.setOnClickListener {
										dialog.dismiss()
										fragment.openRemovedTopics()
									}

									topicalPlanContinueExercise.setOnClickListener {
										dialog.dismiss()
									}

									// With cancel disabled, only the two click listeners above can
									// close this dialog.
									dialog.setCancelable(false)
									dialog.show()
								}

								"b2b_verification" -> {
									// A verification dialog that is already showing stops this
									// case before the time is recorded and before a second dialog
									// is built.
									if (fragment.migrationDialog?.isShowing == true) return Unit

									// The popup time is stored before any of the later checks, so
									// it is recorded even when the dialog is never shown.
									Utils.getTodayTimeInSeconds().let {
										ApplicationPersistence.getInstance().setLongValue("verify_email_popup_time", it)
									}

									val v = fragment.layoutInflater.inflate(2131558864, null, false)

									val verificationCloseDialog = ViewBindings.findChildViewById<QuicksandTextView>(v, 2131362905)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(v.resources.getResourceName(2131362905))
										)
									val verificationOpenMail = ViewBindings.findChildViewById<QuicksandButton>(v, 2131362906)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(v.resources.getResourceName(2131362906))
										)
									ViewBindings.findChildViewById<AppCompatImageView>(v, 2131363027)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(v.resources.getResourceName(2131363027))
										)
									ViewBindings.findChildViewById<QuicksandTextView>(v, 2131366357)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(v.resources.getResourceName(2131366357))
										)
									ViewBindings.findChildViewById<QuicksandTextView>(v, 2131366358)
										?: throw NullPointerException(
											"Missing required view with ID: ".plus(v.resources.getResourceName(2131366358))
										)
									val root = v as CardView

									val migrationDialog = UiUtils.getStyledDialog(root, fragment.requireContext(), 2132083593)
									// The dialog is kept on the fragment before it is shown, so
									// the check at the top of this case can find it next time.
									fragment.migrationDialog = migrationDialog
									migrationDialog.window!!.attributes.windowAnimations = 2132083000

									verificationOpenMail.setOnClickListener {
										migrationDialog.dismiss()
										fragment.openEmailApp()
									}

									verificationCloseDialog.setOnClickListener {
										migrationDialog.dismiss()
									}
									migrationDialog.setCancelable(false)
									// Without an activity the method returns and the unshown
									// dialog stays on the fragment. A finishing or destroyed
									// activity, or a fragment that is not added, clears it
									// instead.
									val activity = fragment.activity ?: return Unit
									if (activity.isFinishing || activity.isDestroyed || !fragment.isAdded) {
										fragment.migrationDialog = null
										return Unit
									}
									migrationDialog.show()
									AnalyticsHelper.logEvent("b2b_resend_verification_pop_up_show", null)
								}

								"tracker_migration_popup" -> {
									// The three callbacks are wired to fragment methods before
									// show. The persistence key is deleted right after show is
									// called, whatever the user then chooses.
									val trackerMigrationSheet = ComposeDashboardFragment()
									trackerMigrationSheet.onExploreClick = fragment::onExploreClick
									trackerMigrationSheet.onLaterClick = fragment::onLaterPod
									trackerMigrationSheet.onDismiss = { fragment.onTrackerMigrationDismissed() }
									trackerMigrationSheet.show(fragment.childFragmentManager, "tracker_migration")
									AnalyticsHelper.logEvent("migration_popup_loads", bundleOf("source" to "mood_tracker"))
									ApplicationPersistence.getInstance().deleteKey("tracker_migration_popup")
								}

								"setup_lock" -> {
									// The sheet reports its result through onLockSetNow.
									val listener = LockSetupBottomSheet.SetNowEventListener {
										fragment.onLockSetNow(it)
									}
									val bottomsheet = LockSetupBottomSheet(listener)
									fragment.childFragmentManager.beginTransaction()
										.setReorderingAllowed(true)
										.add(bottomsheet, "nps")
										.commitAllowingStateLoss()
								}

								"b2b_org_deactivated_popup" -> {
									// With no binding or compose view, nothing is shown. This
									// disposal strategy ends the composition when the view tree's
									// lifecycle is destroyed.
									fragment.binding?.popupComposeView?.apply {
										visibility = View.VISIBLE
										setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
										setContent {
											OrgDeactivationDialog(fragment)
										}
									}
								}

								"b2b_org_deactivation_warning_popup" -> {
									// Nothing is shown here directly. Offboarding data is loaded
									// in the view model's scope, which is not tied to the
									// fragment's view.
									fragment.popupViewModel?.let { popupViewModel ->
										popupViewModel.viewModelScope.launch {
											popupViewModel.getOffboardingData()
										}
									}
								}

								else -> {}
							}
						}

						is PopupItemModel.GoalsReminderNudgePopUp -> {
							val data = popup.goalsReminderNudgeData
							// Any exception from inflating, formatting, showing or building the
							// analytics bundle is logged and swallowed. If showing fails, the
							// analytics event is not sent either.
							try {
								val dialog = GoalsSateNudgePopUpDialogBinding.inflate(fragment.layoutInflater)
								val styledDialog =
									UiUtils.getStyledDialog(dialog.root, fragment.requireContext(), 2132083593)

								styledDialog.window?.attributes?.windowAnimations = 2132083000

								val goal = data.goal
								// Display the popup with reminder time
								dialog.goalsPopUpMessageTitle.text =
									fragment.getString(2132017851, data.time)

								dialog.goalsPopUpMessageDescription.text =
									fragment.getString(
										2132017850,
										data.userName,
										goal.goalName
									)

								dialog.goalsCTAOpenGoal.setOnClickListener {
									styledDialog.dismiss()
									fragment.openGoalFromNudge(data)
								}

								dialog.goalsCTALater.setOnClickListener {
									styledDialog.dismiss()
								}

								styledDialog.show()

								// Analytics
								val analyticBundle =
									GoalBundleFactory().createBundle(goal).apply {
										putString("source", "dashboard")
										putInt("popup_number", 1)
									}
								AnalyticsHelper.logEvent("goals_pop_up_show", analyticBundle)
							} catch (e: Exception) {
								LogHelper.e(fragment.logTag, e)
							}
						}

						is PopupItemModel.MatchingDropOff -> {
							// Forwards the status and reason as one event for observers of
							// matchingDropOffLive.
							dashboardViewModel.matchingDropOffLive.value = SingleUseEvent(Pair(popup.status, popup.reason))
						}

						is PopupItemModel.NpsDayFive -> {
							// The sheet's result is passed to onNpsResult.
							val onSetNow = DashboardNpsBottomSheet.SetNowEventListener {
								fragment.onNpsResult(it)
							}
							val bottomsheet = DashboardNpsBottomSheet(onSetNow)
							fragment.childFragmentManager.beginTransaction()
								.setReorderingAllowed(true)
								.add(bottomsheet, "nps")
								.commitAllowingStateLoss()
						}

						is PopupItemModel.ProfileViewDropOff -> {
							// Unlike bookDropOffLive, these two live values are reached through
							// .value (they are lazy) before setting.
							dashboardViewModel.profileViewDropOffLive.value.value = SingleUseEvent(Pair(popup.providerData?.status, popup.providerDetail))
						}

						is PopupItemModel.VideoClickDropOff -> {
							dashboardViewModel.videoClickDropOffLive.value.value = SingleUseEvent(Pair(popup.providerData?.status, popup.providerDetail))
						}

						is PopupItemModel.ProviderSwitchApprovedPopUp -> {
							val approvalModel = popup.approvalModel
							// Renders the approval content into the shared popup compose view.
							// setContent replaces whatever that view showed before, including the
							// rejection content from the case below.
							fragment.binding?.popupComposeView?.apply {
								visibility = View.VISIBLE
								setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
								setContent {
									DashboardComposableContent(fragment, approvalModel, 1)()
								}
							}
						}

						is PopupItemModel.ProviderSwitchRejectedPopUp -> {
							val rejectedModel = popup.rejectedModel
							// The rejection content goes into the same compose view, with the
							// rejected model and the fragment passed in.
							fragment.binding?.popupComposeView?.apply {
								visibility = View.VISIBLE
								setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
								setContent {
									DashboardContentLambda(0, fragment, rejectedModel)(currentComposer, 0)
								}
							}
						}
					}
				}
			}

			2 -> {
				// A null count does nothing. The follow-up fragment is shown first, then the count
				// is set through the step fragment's activity. If that activity is not a
				// TemplateActivity, the count is dropped, and requireActivity throws if the step
				// fragment is detached.
				val count = p1 as Int?
				val act = capturedRef as TemplateActivity
				val fragment = capturedRef2 as TemplateStepFragment

				count?.let {
					act.showFragment(TemplateFollowUpFragment())
					val activity = fragment.requireActivity() as? TemplateActivity
					activity?.setCount(it)
				}
			}

			3 -> {
				// Registers each of eighteen route types once. Some destinations receive a
				// prebuilt content object and others a lambda. Screens that navigate get the nav
				// controller, while the rest get only the activity, except the two that take only
				// the controller.
				val navGraphBuilder = p1 as NavGraphBuilder
				val activity = capturedRef as LoginSignupRevampActivity
				val navController = capturedRef2 as NavHostController

				navGraphBuilder.composable<LoginSignupRevampRoute.WelcomeScreen> {
					WelcomeScreenComposable(activity)
				}

				navGraphBuilder.composable<LoginSignupRevampRoute.EnterEmailNumberScreen>(content = EnterEmailNumberScreenComposable(navController = navController, activity = activity))

				navGraphBuilder.composable<LoginSignupRevampRoute.EnterOTPScreen>(content = EnterOtpScreenComposable(navController = navController, activity = activity))

				navGraphBuilder.composable<LoginSignupRevampRoute.EnterPasswordScreen>(content = EnterPasswordScreenComposable(navController = navController, activity = activity))

				navGraphBuilder.composable<LoginSignupRevampRoute.CreateAmahaAccountScreen>(content = CreateAmahaAccountScreenComposable(navController = navController, activity = activity))

				// The organisation's account form: its image over the form, and the submit that tells a new
				// account from an existing one (both set by the code or sign-in result that leads here).
				navGraphBuilder.composable<LoginSignupRevampRoute.B2BActivationCreateAccountScreen>(content = CreateAmahaAccountWithImageScreenComposable(navController = navController, activity = activity))

				navGraphBuilder.composable<LoginSignupRevampRoute.ResetPasswordScreen> {
					ResetPasswordScreenComposable(navController = navController, activity = activity)
				}

				navGraphBuilder.composable<LoginSignupRevampRoute.ResetPasswordSentScreen>(content = ResetPasswordSentScreenComposable(navController = navController))

				navGraphBuilder.composable<LoginSignupRevampRoute.MissingEmailScreen>(content = MissingInfoScreenComposable(activity = activity))

				navGraphBuilder.composable<LoginSignupRevampRoute.MissingPhoneScreen> {
					MissingPhoneScreenComposable(activity = activity)
				}

				navGraphBuilder.composable<LoginSignupRevampRoute.PostAuthEmailVerificationScreen> {
					PostAuthEmailVerificationScreenComposable(activity = activity)
				}

				navGraphBuilder.composable<LoginSignupRevampRoute.PostAuthPhoneVerificationScreen> {
					PostAuthPhoneVerificationScreenComposable(activity = activity)
				}

				navGraphBuilder.composable<LoginSignupRevampRoute.SSOScreen> {
					SSOScreenComposable(navController = navController, activity = activity)
				}

				navGraphBuilder.composable<LoginSignupRevampRoute.CreatePasswordScreen> {
					CreatePasswordScreenComposable(activity = activity)
				}

				navGraphBuilder.composable<LoginSignupRevampRoute.CFPrivacyConcernScreen> {
					CFPrivacyConcernScreenComposable(navController = navController)
				}

				navGraphBuilder.composable<LoginSignupRevampRoute.ProfilePickerScreen>(content = ProfilePickerScreenComposable(activity = activity))

				navGraphBuilder.composable<LoginSignupRevampRoute.SetUpProfilePinScreen>(content = SetUpProfilePinScreenComposable(activity = activity))

				navGraphBuilder.composable<LoginSignupRevampRoute.ProfilePinScreen>(content = ProfilePinScreenComposable(activity = activity))
			}

			else -> {
				// Any packedExtra other than 0 through 3 lands here and is treated as a goals
				// event.
				val event = p1 as SingleUseEvent<List<FirestoreGoal>>?
				val fragment = capturedRef as GoalsRevampListingFragment
				val viewModel = capturedRef2 as GoalsRevampViewModel

				event?.contentIfNotHandled?.let { goals ->
					if (goals.isNotEmpty()) {
						val isShown = ApplicationPersistence.getInstance().getBooleanValue("is_goals_revamp_intro_screen_shown", false)
						if (!isShown) ApplicationPersistence.getInstance().setBooleanValue("is_goals_revamp_intro_screen_shown", true)
					}
					// A pending track is reported once and the flag is cleared before the goals
					// are shown. A null trackedGoal still clears the flag.
					if (fragment.showTrackDialog) {
						fragment.trackedGoal?.let { goal ->
							fragment.goalsViewModel.onGoalTracked(goal)
						}
						fragment.showTrackDialog = false
					}
					fragment.showGoals(goals, false)
					// date_previous is added only when the view model has a previous date.
					val bundle = Bundle().apply {
						putInt("daily_total_goals_count", viewModel.dailyTotalGoalsCount)
						putInt("completed_goals_count", viewModel.completedGoalsCount)
						putFloat("completed_goals_percentage", viewModel.completedGoalsPercentage)
						putString("date", viewModel.currentDate)
						viewModel.previousDate?.let { putString("date_previous", it) }
						putString("source", "goals_dashboard")
					}

					// Add count of goals with pending MI
					val miCount = goals.count {
						it.motivationalInterviewPendingForTrack?.first != null
					}

					bundle.putInt("mi_items_count", miCount)
					// The count is stored on the view model only when its date equals today's
					// calendar time.
					if (fragment.goalsViewModel.todayDate == Utils.getTodayCalendar().time) {
						fragment.goalsViewModel.miItemsCount = miCount
					}

					// Track screen loaded event
					fireAnalytics("goals_dashboard_screenload", bundle)

					// Check if there's a pending goal for MI
					val context = fragment.requireContext()
					val goalsUtils = fragment.goalsUtils
					// Scans the saved MI track map. Every entry at least one day old is removed
					// from the saved copy, and the first such entry in iteration order whose
					// validTill is 0 or not yet past becomes the pending goal. The result is a
					// found flag paired with that goal's id.
					val pendingGoalResult: Pair<Boolean, String?> = try {
						val map = goalsUtils.getMiTrackMap(context)
						// The copy takes the removals, so the map being iterated is never
						// modified.
						val updatedMap = HashMap(map)
						val nowSeconds = System.currentTimeMillis() / 1000
						var pendingGoalId: String? = null
						var found = false
						for ((key, value) in map) {
							// createdAt is in seconds like nowSeconds. An entry 90,000 s old gives
							// 90,000,000 ms, which is 1 day, so it is removed. One 80,000 s old is
							// 0 days, so it is kept and never pending.
							val elapsedMillis = (nowSeconds - value.createdAt) * 1000
							// Pick the first entry older than a day that is still valid
							if (TimeUnit.MILLISECONDS.toDays(elapsedMillis) >= 1L && (value.validTill == 0L || value.validTill >= nowSeconds)) {
								if (!found) pendingGoalId = key
								found = true
							}
							if (TimeUnit.MILLISECONDS.toDays(elapsedMillis) >= 1L) {
								updatedMap.remove(key)
							}
						}
						// The copy is saved even when nothing was removed.
						goalsUtils.saveMiTrackMap(context, updatedMap)
						Pair(found, pendingGoalId)
					} catch (e: Exception) {
						// Any failure while reading or saving yields no pending goal.
						LogHelper.e(goalsUtils.tag, e)
						Pair(false, null)
					}

					// The pending goal opens only if it is in the current list and the stored
					// bottom-sheet count is at most 10; a count of 11 blocks it.
					if (pendingGoalResult.first && pendingGoalResult.second != null) {
						val pendingGoal = goals.firstOrNull { goal ->
							goal.goalId == pendingGoalResult.second
						}
						if (pendingGoal != null && ApplicationPersistence.getInstance().getIntValue(goalsUtils.miBottomSheetCountKey, 0) <= 10) {
							fragment.goalsViewModel.onGoalSelected(pendingGoal)
						}
					}
				}
			}
		}
		// Every branch falls through to this single Unit result, apart from the early returns in
		// the verification case.
		return Unit
	}
}
