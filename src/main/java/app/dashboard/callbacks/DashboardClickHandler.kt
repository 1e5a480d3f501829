/*
 * Handles item clicks for three screens, picking the screen by the kind given at construction and
 * casting both arguments and the fragment to the types that kind expects. Kind 0 packs a recent
 * activity into a Bundle and passes a library route to the container view model. Kind 1 stores an
 * access time, logs analytics and launches a short course day, and may award a badge. Any other
 * kind toggles an option in the N6A fragment's selection list and redraws its adapter.
 */
package app.dashboard.callbacks

import adapter.N6AScreenListAdapter
import app.analytics.AnalyticsHelper
import androidx.fragment.app.Fragment
import android.os.Bundle
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.components.bririRia.fragments.N6AScreenFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import app.dashboard.viewmodel.V3ContainerViewModel
import java.util.Calendar

/**
 * Click callback shared by several screens; [kind] selects the screen:
 * 0 = recent activities, 1 = short course detail, anything else = N6A option list.
 */
class DashboardClickHandler(
    private val fragment: Fragment,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * Both arguments are untyped and their meaning depends on kind: the clicked item, then either
     * its list position as an Int or, for the option list, whether it was already selected as a
     * Boolean.
     */
    override fun invoke(obj0: Any?, obj1: Any?) {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if the caller passes types that don't match
                // the kind.
                val recentActivity = obj0 as NotV4RecentModel
                val position = obj1 as Int
                val owner = fragment as RecentActivitiesFragment
                // Every route gets this same Bundle, so library screens receive these keys
                // whatever route is chosen; "recentSource" is always "homescreen".
                val args = Bundle().apply {
                    putString("operation", "open")
                    putString("id", recentActivity.id)
                    putString("itemType", recentActivity.itemType)
                    putString("label", recentActivity.label)
                    putBoolean("isFree", recentActivity.isFree)
                    putString("parentId", recentActivity.parentId)
                    putString("parentType", recentActivity.parentType)
                    putString("recentSource", "homescreen")
                    putInt("itemPositionInList", position)
                    putBoolean("isCompleted", recentActivity.isCompleted)
                }
                // Conditions are checked in order, so itemType "resource" wins over any
                // parentType: itemType "resource" with parentType "collections" still gives
                // ResourceLibraryRoute. When nothing matches, null is still passed to
                // triggerLibraryAction.
                val destination = when {
                    recentActivity.itemType == "resource" -> LibraryRouteModel.ResourceLibraryRoute(resourceId = recentActivity.id, args = args)
                    recentActivity.parentType == "collections" -> LibraryRouteModel.CollectionLibraryRoute(collectionId = recentActivity.id, activityId = recentActivity.parentId, args = args)
                    recentActivity.parentType == "top_picks" -> LibraryRouteModel.TopPicksLibraryRoute(activityId = recentActivity.id, args = args)
                    // For mini courses the parentId is passed as the chip, not as an id.
                    recentActivity.parentType == "mini_course" -> LibraryRouteModel.TorleLorLibraryRoute(torleLorId = recentActivity.id, chip = recentActivity.parentId, args = args)
                    else -> null
                }
                (owner.profileViewModel.value as V3ContainerViewModel).triggerLibraryAction(destination)
            }
            1 -> {
                // These casts sit outside the try block, so a type mismatch here is not caught and
                // logged below.
                val dayModel = obj0 as CourseDayModelV1
                val position = obj1 as Int
                val owner = fragment as LibraryShortCourseDetailFragment
                try {
                    owner.selectedDayPosition = position
                    // Saves the current epoch millis under the course domain plus "_mc_time". A
                    // null domain throws at !!, the catch logs it, and the rest of the block,
                    // including the animator cleanup, is skipped.
                    ApplicationPersistence.getInstance().setLongValue(owner.torleLor.domain!! + "_mc_time", Calendar.getInstance().timeInMillis)
                    // The day counts as locked only without a subscription and when isFree is not
                    // exactly true, so a null isFree is treated as not free.
                    if (!SubscriptionPersistence.subscriptionEnabled && owner.mcMetadata.isFree != true) {
                        owner.onLockedDayClick()
                    } else {
                        // Completion wins first. Otherwise a nonzero start_date means started:
                        // start_date 5 gives "incomplete" and 0 gives "not_started". This is set
                        // before the bundle because the bundle reads it.
                        owner.activityStatus = when {
                            dayModel.isCompleted -> "completed"
                            dayModel.start_date != 0L -> "incomplete"
                            else -> "not_started"
                        }
                        val bundle = Bundle().apply {
                            putString("torleLor", owner.mcMetadata.name)
                            putString("torleLor_chip", owner.selectedChip)
                            putInt("torleLor_position_in_list", position)
                            putInt("torleLor_progress", owner.courseProgress)
                            putString("source", "lib_short_course")
                            putBoolean("paid_torleLor", owner.isPaidCourse)
                            putBoolean("isTopicalCourse", false)
                            putString("activity_id", dayModel.content_id)
                            putString("status_of_activity_when_clicked", owner.activityStatus)
                            putInt("activity_position", position)
                        }
                        val user = FirebaseSingleton.user
                        // Activity params are added to the bundle before logEvent so the logged
                        // event carries them.
                        AnalyticsHelper.addActivityParams(bundle, dayModel.content_label, null, user?.currentCourseName, false, false)
                        AnalyticsHelper.logEvent("lib_course_inside_activity_click", bundle)
                        // Without connectivity only the analytics event is sent; nothing is
                        // launched or recorded.
                        if (Utils.checkConnectivity(owner.requireActivity())) {
                            val intent = owner.getDayIntent(dayModel)
                            // A null intent launches nothing, but the rank and recent activity are
                            // still recorded.
                            if (intent != null) {
                                owner.dayActivityLauncher.launch(intent)
                            }
                            owner.courseUtils.recordTorleLorRank(owner.torleLor.domain)
                            // the view model may not be initialised yet
                            val shortCoursesViewModel = runCatching { owner.libraryShortCoursesViewModel }.getOrNull()
                            if (shortCoursesViewModel != null) {
                                val domain = owner.torleLor.domain
                                val contentId = dayModel.content_id
                                // Both domain and content_id must be non-null. content_label is
                                // then force-unwrapped, and a null there ends up in the catch.
                                if (domain != null && contentId != null) {
                                    // Here a null isFree defaults to true, unlike the lock check
                                    // above.
                                    shortCoursesViewModel.addRecentActivity(
                                        contentId,
                                        dayModel.content_label!!,
                                        Calendar.getInstance().timeInMillis,
                                        domain,
                                        owner.mcMetadata.isFree ?: true,
                                    )
                                    // Case-sensitive substring match on "basic".
                                    if (domain.contains("basic", false)) {
                                        val planDay = owner.torleLor.plan.lastOrNull()
                                        // Only the plan's last day counts. An empty plan gives a
                                        // null planDay, so the comparison with a non-null
                                        // content_id fails.
                                        if (dayModel.content_id == planDay?.content_id) {
                                            val badges = FirebaseSingleton.user?.userGamificationModel?.badges
                                            // The badge is written at most once, and Firebase is
                                            // updated only when it is newly added. A null badges
                                            // map does nothing.
                                            if (badges != null && !badges.containsKey("completedFoundationCourse")) {
                                                FirebaseSingleton.user?.userGamificationModel?.badges?.put("completedFoundationCourse", "badge_attained")
                                                FirebaseSingleton.updateUserOnFirebase()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs on both the locked and unlocked paths. end() finishes the animation
                    // first, so existing listeners are notified, and then they are detached.
                    val animatorSet = owner.animatorSet
                    if (animatorSet != null) {
                        animatorSet.end()
                        animatorSet.removeAllListeners()
                    }
                } catch (e: Exception) {
                    // Exceptions from inside the try, such as failed force-unwraps, are logged
                    // under the fragment's tag instead of propagating.
                    LogHelper.e(owner.logTag, e)
                }
            }
            else -> {
                val option = obj0 as N12AItemListModel
                // This is the state before the click, so true means the option is being
                // deselected.
                val wasSelected = obj1 as Boolean
                val owner = fragment as N6AScreenFragment
                if (wasSelected) {
                    if (owner.selectedOptionList.contains(option)) {
                        owner.selectedOptionList.remove(option)
                    }
                    // The adapter gets the fragment's selection list, and notifyDataSetChanged
                    // redraws every row, not just the toggled one.
                    val adapter = owner.binding?.recyclerView?.adapter as N6AScreenListAdapter
                    adapter.selectedOptionList = owner.selectedOptionList
                    adapter.notifyDataSetChanged()
                } else {
                    // The contains check keeps the selection list free of duplicates.
                    if (!owner.selectedOptionList.contains(option)) {
                        owner.selectedOptionList.add(option)
                    }
                    val adapter = owner.binding?.recyclerView?.adapter as N6AScreenListAdapter
                    adapter.selectedOptionList = owner.selectedOptionList
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
