/*
 * Handles a tap on one day of a short course and ends in either a selling screen or an activity
 * screen. An optional reset of the loading flag comes first. A tap on the position equal to
 * typeCodeFirst only shows a toast. Otherwise the handler records the visit time, logs analytics
 * and access data when the course is accessible, and then chooses a screen by paid status and
 * connectivity. It writes currentPosition, status and currentDay on the shared view model and
 * changes FirebaseSingleton.user before pushing it. Screen launches run as coroutines in
 * parentViewModel's viewModelScope on Dispatchers.Default.
 */
package app.library.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.library.viewmodel.launchSellingScreen
import app.library.viewmodel.launchTemplateActivity
import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.data.ActivitySaveAnalyticsModel
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.Extensions.toast
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import course.LibraryRoute.LibraryShortCourseDetail
import course.ShortCourseDayItemModel
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.viewmodel.LibraryShortCoursesViewModel
import monetization.MonetizationPrefs
import kotlin.jvm.functions.Function0

class ShortCourseClickHandler(
	private val resetLoading: Boolean,
	private val position: Int,
	private val courseState: LibraryShortCoursesViewModel,
	private val context: Context,
	private val dayPosition: Int,
	private val libraryShortCourseDetail: LibraryShortCourseDetail,
	private val courseDayState: ShortCourseDayItemModel,
	private val loadingState: MutableState<Boolean>,
	private val parentViewModel: LibraryComposeViewModel
) : Function0<Unit> {
	override fun invoke() {
		val viewModel = courseState
		val logTag = viewModel.logTag
		val ctx = context
		val detail = libraryShortCourseDetail
		val dayItem = courseDayState
		val loading = loadingState
		val composeViewModel = parentViewModel
		// The flag is cleared before any branch runs, so it is cleared on the toast path too.
		if (resetLoading) {
			loading.value = false
		}

		// On a match the handler only shows the toast: it persists nothing, logs nothing and
		// launches nothing.
		if (position == viewModel.typeCodeFirst) {
			val string: String = ctx.getString(R.string.firstDayOfTorleLor)
			ctx.toast(string)
		} else {
			val days = viewModel.events
			val index = dayPosition
			// This lookup sits outside the try, so an out-of-range dayPosition throws from invoke
			// instead of being logged.
			val dayModel = days[index].dayModel
			try {
				viewModel.currentPosition = index
				// Stores the current epoch millis under the domain plus "_mc_time", so domain "d"
				// gives the key "d_mc_time".
				ApplicationPersistence.getInstance()
					.setLongValue(viewModel.selectedTorleLor?.mcDomain + "_mc_time", Calendar.getInstance().timeInMillis)
				// Click analytics and progress tracking only when the course is accessible
				if (SubscriptionPersistence.subscriptionEnabled || viewModel.selectedTorleLor?.isPaid == false) {
					viewModel.status = if (dayModel.isCompleted) {
						"completed"
					} else if (dayModel.start_date != 0L) {
						"incomplete"
					} else {
						"not_started"
					}
					val bundle = Bundle()
					bundle.putString("torleLor", viewModel.selectedTorleLor?.shortCourseName)
					bundle.putString("torleLor_chip", viewModel.selectedTorleLor?.chip)
					bundle.putInt("torleLor_position_in_list", index)
					bundle.putInt("torleLor_progress", viewModel.torleLorProgress)
					bundle.putString("source", "lib_short_course")
					bundle.putBoolean("paid_torleLor", viewModel.selectedTorleLor?.isPaid ?: false)
					bundle.putBoolean("isTopicalCourse", false)
					bundle.putString("activity_id", dayModel.content_id)
					val statusWhenClicked = viewModel.status
					bundle.putString("status_of_activity_when_clicked", statusWhenClicked)
					bundle.putInt("activity_position", index)
					val content_label = dayModel.content_label
					val defaultFlag = false

					AnalyticsHelper.addActivityParams(bundle, content_label, null, FirebaseSingleton.user?.currentCourseName, defaultFlag, defaultFlag)

					AnalyticsHelper.logEvent("lib_course_inside_activity_click", bundle)
					// Rank, access date and badge updates happen only while online; the analytics
					// event above is logged either way.
					if (Utils.checkConnectivity(ctx)) {
						viewModel.lazyCategories.value.recordTorleLorRank(viewModel.selectedTorleLor?.mcDomain)
						val domain = viewModel.selectedTorleLor?.mcDomain
						if (domain != null) {
							val contentId = dayModel.content_id
							if (contentId != null) {
								val contentLabel = dayModel.content_label!!
								viewModel.addOrUpdateAccessDate(
									contentId,
									contentLabel,
									Calendar.getInstance().timeInMillis,
									domain,
									!(viewModel.selectedTorleLor?.isPaid ?: false)
								)
								// The badge is awarded only for a "basic" domain when the tapped
								// day's content_id equals the last day's. The containsKey check
								// means the user is pushed to Firebase at most once for this
								// badge.
								if (domain.contains("basic", false)) {
									if (contentId == days.lastOrNull()?.dayModel?.content_id) {
										val badges = FirebaseSingleton.user?.userGamificationModel?.badges
										if (badges != null && !badges.containsKey("completedFoundationCourse")) {
											val badges1 = FirebaseSingleton.user?.userGamificationModel?.badges
											if (badges1 != null) {
												badges1["completedFoundationCourse"] = "badge_attained"
											}
											FirebaseSingleton.updateUserOnFirebase()
										}
									}
								}
							}
						}
					}
				}
			} catch (exception: Exception) {
				// Any failure above is logged, and the handler still goes on to the launch
				// decision below.
				LogHelper.e(logTag, exception)
			}
			// This check uses isPaid from the route detail, not from selectedTorleLor.
			if (!SubscriptionPersistence.subscriptionEnabled && detail.isPaid) {
				// A null course name ends the handler without launching anything.
				val courseName = viewModel.selectedTorleLor?.shortCourseName ?: return
				val intent: Intent = if (MonetizationPrefs.preferences.getBoolean("campaign_active", false)) {
					// This cast requires the context to be an Activity; any other Context throws
					// ClassCastException.
					Intent(ctx as Activity, MonetizationActivity::class.java).putExtra("source", courseName)
				} else {
					Intent(ctx as Activity, MonetizationActivity::class.java).putExtra("source", courseName)
				}
				composeViewModel.viewModelScope.launch(Dispatchers.Default) { composeViewModel.launchSellingScreen(intent) }
				// The flag is set right after scheduling the launch, without waiting for it.
				ApplicationPersistence.getInstance().setBooleanValue("show_reward_screen", false)
			} else if (Utils.checkConnectivity(ctx)) {
				val courseDay = dayItem.dayModel
				val intent: Intent? = try {
					// A start_date of 0 marks an unstarted day. The matching plan day in the
					// user's mini course gets today's time in seconds and the user is pushed;
					// without a matching plan day nothing is written.
					if (courseDay.start_date == 0L) {
						// Mark the matching plan day of the user's mini course as started
						val torleLor = FirebaseSingleton.user?.miniCourses?.firstOrNull {
							it.domain == viewModel.selectedTorleLor?.mcDomain
						}
						val planDay = torleLor?.plan?.firstOrNull { it.content_id == courseDay.content_id }
						if (planDay != null) {
							planDay.start_date = Utils.getTodayTimeInSeconds()
							FirebaseSingleton.updateUserOnFirebase()
						}
					}
					// currentDay is set first, because the bundle reads its content_id on the
					// following lines.
					viewModel.currentDay = courseDay

					val bundle = Bundle()
					bundle.putString("torleLor", viewModel.selectedTorleLor?.shortCourseName)
					bundle.putString("activity_id", viewModel.currentDay?.content_id)
					bundle.putInt("activity_position", viewModel.currentPosition)
					bundle.putString("torleLor_chip", viewModel.selectedTorleLor?.chip)
					bundle.putInt(
						"torleLor_position_in_list",
						viewModel.selectedTorleLor?.position ?: 0
					)
					bundle.putInt("torleLor_progress", viewModel.torleLorProgress)
					bundle.putString("source", "lib_short_course")
					bundle.putBoolean("paid_torleLor", viewModel.selectedTorleLor?.isPaid ?: false)
					bundle.putBoolean("isTopicalCourse", false)
					bundle.putString("status_of_activity_when_clicked", viewModel.status)
					bundle.putString("source", "lib_short_course")
					AnalyticsHelper.addActivityParams(bundle, courseDay.content_label, null, FirebaseSingleton.user?.currentCourseName, false, false)
					AnalyticsHelper.logEvent("basic_activity_start", bundle)
					val intent2 = Intent(ctx, TemplateActivity::class.java)
					intent2.putExtra("day_plan", courseDay)
					intent2.putExtra("torleLor", viewModel.selectedTorleLor?.mcDomain)
					intent2.putExtra(
						"mcCourse",
						"generic_library".toString()
					)
					intent2.putExtra("goalSource", viewModel.selectedTorleLor?.mcDomain)
					intent2.putExtra(
						"showAltFeedback",
						true
					)
					intent2.putExtra(
						"mcCourseId",
						"generic_library_id".toString()
					)
					// The third argument is true only for a non-null domain without "basic", so a
					// null domain gives false.
					intent2.putExtra(
						"activity_save_analytics",
						ActivitySaveAnalyticsModel(
							null,
							courseDay.position,
							viewModel.selectedTorleLor?.mcDomain?.let { !it.contains("basic", false) } ?: false,
							null,
							"mini_course",
							viewModel.selectedTorleLor?.course
						)
					)
					intent2
				} catch (exception: Exception) {
					LogHelper.e(logTag, "exception", exception)
					// A build failure yields a null intent, and nothing is launched.
					null
				}
				if (intent != null) {
					// The launch gets dayPosition together with the intent.
					composeViewModel.viewModelScope.launch(Dispatchers.Default) {
						composeViewModel.launchTemplateActivity(
							dayPosition,
							intent
						)
					}
				}
			}
		}
	}
}
