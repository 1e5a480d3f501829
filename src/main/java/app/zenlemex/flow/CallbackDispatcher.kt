/*
 * Routes activity results and popup-menu clicks for many screens through one class, picking the
 * behaviour by an integer kind fixed at construction and casting the stored target to the type
 * that kind expects. Kinds 0 to 6 are handled in onActivityResult, and any other kind falls to its
 * final branch; kinds 7 to 9 are handled in onMenuItemClick, and any other kind falls to that
 * method's final branch. Result branches read and clear pending state on the target, update view
 * models, persistence and analytics, and some finish the screen. The kind must match the target's
 * type, because every branch casts without checking and a mismatch throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.zenlemex.flow

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.SuggestedActivityFragment
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.FeedbackFragment4
import app.ui.listeners2.GoalDetailsFragment
import app.ui.listeners2.HelpFragment
import app.ui.listeners2.TemplateFragment1
import app.ui.listeners2.TemplateFragment2
import app.ui.listeners2.TemplateFragment7
import app.ui.listeners2.TemplateScreenFragment
import androidx.appcompat.widget.PopupMenu
import com.dorrino.b2b.widgets.CustomActivity
import com.canhub.cropper.CropImageActivity
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.zenleMex.activity.ZenleMexA3Activity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.fireAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import monetization.MonetizationPrefs

/**
 * Holds the screen or fragment that receives the callback and the kind that selects its branch;
 * one instance acts either as a result callback or as a menu listener, depending on where it is
 * registered.
 */
class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : ActivityResultCallback<Any?>, PopupMenu.OnMenuItemClickListener {
    /**
     * The parameter is Any? so one callback type can serve both ActivityResult contracts and the
     * Uri-returning branch; each branch casts it to what its contract delivers.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
            // Shadows the untyped parameter with the cast result; the value itself is unused here,
            // so the branch runs the same for any result code.
            val result = result as ActivityResult
            val activity = target as ZenleMexA3Activity
            try {
                // Finishes the screen only when the stored is_cf_user flag is true, with false as
                // the default; a failure is logged and the screen stays open.
                if (com.dorrino.b2b.persistence.ApplicationPersistence.getInstance().getBooleanValue("is_cf_user", false)) {
                    activity.finish()
                }
            } catch (e: Exception) {
                com.dorrino.b2b.utils.LogHelper.e(activity.logTag, e)
            }
        }
            1 -> {
            // A null Uri makes the crop screen report cancellation; otherwise the Uri is stored
            // first so cropImageUri matches the image being loaded asynchronously.
            val uri = result as Uri?
            val activity = target as CropImageActivity
            if (uri == null) {
                activity.setResultCancel()
            } else {
                activity.cropImageUri = uri
                val cropImageView = activity.cropImageView
                cropImageView?.setImageUriAsync(uri)
            }
        }
            2 -> {
            val result = result as ActivityResult
            val activity = target as NewDashboardSavedItemsActivity
            // Without a pending item there is nothing to attribute the result to, so the callback
            // returns and nothing is tracked or cleared.
            val item = activity.pendingItem ?: return
            try {
                val data = result.data
                if (data != null && data.getBooleanExtra("isCompleted", false)) {
                    val viewModel = activity.savedItemsViewModel
                    if (viewModel != null) {
                        // Tracks access only when the result carries isCompleted=true; a missing
                        // first string or a null id from item.first is sent as an empty string.
                        viewModel.trackItemAccess(item.second.id, item.second.itemType, item.second.strings.getOrNull(0) ?: "", item.first.id ?: "", item.third.isFree)
                    }
                }
                // Cleared whether or not the item was completed, but only when nothing above
                // threw; after an exception the pending item stays set.
                activity.pendingItem = null
            } catch (e: Exception) {
                com.dorrino.b2b.utils.LogHelper.e(activity.logTag, e)
            }
        }
            3 -> {
            val result = result as ActivityResult
            val activity = target as SuggestedActivityDetailsActivity
            // The analytics bundle is built before anything else; if building it fails, the error
            // is logged and the whole branch is skipped, including the cleanup below.
            val bundle = try { activity.buildBundle().also { AnalyticsHelper.addActivityParams(it, null, activity.pendingItem, null, null, true) } } catch (e: Exception) { LogHelper.e(activity.logTag, e); return }
            try {
                val data = result.data
                if (data != null && data.getBooleanExtra("isCompleted", false)) {
                    val viewModel = activity.viewModel
                    if (viewModel != null) {
                        val suggestedActivity = activity.suggestedActivity
                        val course = activity.course
                        // Reports completion only when the view model exists; the course name is
                        // null when no course is set.
                        viewModel.onActivityCompleted(suggestedActivity, course?.courseName, activity.sourceFlag)
                    }
                    // The feedback_helpful value is copied from the showSelling extra, defaulting
                    // to false when that extra is absent.
                    bundle.putBoolean("feedback_helpful", data.getBooleanExtra("showSelling", false))
                    fireAnalytics("suggested_activities_inside_complete", bundle)
                    val currentViewModel = activity.viewModel
                    if (currentViewModel != null) {
                        // The refresh runs on the IO dispatcher inside viewModelScope, so it is
                        // cancelled if that view model is cleared before it finishes.
                        currentViewModel.viewModelScope.launch(Dispatchers.IO) {
                            currentViewModel.refreshAfterCompletion()
                        }
                    }
                } else {
                    fireAnalytics("suggested_activities_inside_incomplete", bundle)
                }
                // Pending state is reset after both the complete and incomplete paths, so a later
                // result cannot be credited to this activity.
                activity.suggestedActivity = null
                activity.pendingFlag = null
            } catch (e: Exception) {
                LogHelper.e(activity.logTag, e)
            }
        }
            4 -> {
            val result = result as ActivityResult
            val fragment = target as SuggestedActivityFragment
            // Re-checks suggested activities after every result, whatever its result code.
            fragment.suggestedActivityViewModel.checkForSuggestedActivities()
            fragment.suggestedActivityViewModel
        }
            5 -> {
            val result = result as ActivityResult
            val activity = target as AllMiniCoursesActivity
            val viewModel = activity.torleLorViewModel
            // Reloads the mini-course list after every result, whatever its result code.
            viewModel.fetchMiniCourses()
        }
            6 -> onTorleLorResult(result)
            else -> {
            // Reached by kinds outside 0 to 6, including 7 to 9; it marks the purchase as
            // successful without checking the result's code or data.
            val result = result as ActivityResult
            val activity = target as MonetizationActivity
            activity.purchaseSuccessful = true
            com.dorrino.b2b.persistence.ApplicationPersistence.getInstance().resetSubscriptionPrefs(true)
            android.content.Intent().apply { putExtra("purchase_successful", true) }.let {
                // -1 is Activity.RESULT_OK, returned together with the purchase_successful extra
                // before the screen finishes.
                activity.setResult(-1, it)
            }
            activity.finish()
        }
        }
    }

    /**
     * Returns true only for the login_btn_act item, which marks the click as handled; any other
     * item returns false and is left unconsumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (kind) {
            7 -> {
            // Each branch assumes the fragment is hosted by a TemplateActivity; a different host
            // throws when cast.
            val fragment = target as CollapsibleFragment
            val itemId = item.itemId
            if (itemId == R.id.login_btn_act) {
                (fragment.activity as TemplateActivity).replaceFragment(TemplateScreenFragment())
                true
            } else false
        }
            8 -> {
            val fragment = target as TemplateFragment1
            val itemId = item.itemId
            if (itemId == R.id.login_btn_act) {
                // Navigation is prepared on the current fragment before it is replaced by the next
                // one.
                fragment.prepareNavigation()
                (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment2())
                true
            } else false
        }
            9 -> {
            val fragment = target as FeedbackFragment4
            val itemId = item.itemId
            if (itemId == R.id.login_btn_act) {
                (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment7())
                true
            } else false
        }
            else -> {
            // Every kind other than 7, 8 and 9, including the result kinds 0 to 6, ends up here
            // and casts the target to GoalDetailsFragment.
            val fragment = target as GoalDetailsFragment
            val itemId = item.itemId
            if (itemId == R.id.login_btn_act) {
                (fragment.activity as TemplateActivity).replaceFragment(HelpFragment())
                true
            } else false
        }
        }
    }

    /**
     * Runs in three stages: shared setup, which also decides whether the course type is basic;
     * type-specific handling of the result; then finishing with a result. Any exception logged in
     * the first two stages returns early, so finishWithResult is skipped.
     */
    private fun onTorleLorResult(result: Any?) {
        val activityResult = result as ActivityResult
        val activity = target as TorleLorActivity
        val isBasic = try {
            // Grants the free torlelor feature flag once to users without a subscription; after it
            // is set, the check short-circuits on later results.
            if (!ApplicationPersistence.getInstance().getBooleanValue("free_feature_torlelor", false) && !SubscriptionPersistence.subscriptionEnabled) {
                ApplicationPersistence.getInstance().setBooleanValue("free_feature_torlelor", true)
            }
            val viewModel = activity.torleLorViewModel
            viewModel.loadCourse(activity.torleLorDomain)
            // Only the exact type string "basic" selects the basic path; every other type takes
            // the else branch, where just "mini" gets any handling.
            activity.type == "basic"
        } catch (e: Exception) {
            LogHelper.e(activity.logTag, e)
            return
        }

        val data = activityResult.data
        // A result code of -1 (RESULT_OK) marks a finished activity; any other code is logged as
        // incomplete.
        val resultCode = activityResult.resultCode

        if (isBasic) {
            try {
                val persistence = ApplicationPersistence.getInstance()
                // Once the welcome flag for this domain is stored, the welcome scroll view is
                // hidden if it is still visible.
                if (persistence.getBooleanValue("mc_welcome_" + activity.torleLorDomain, false)) {
                    val binding = activity.binding
                    if (binding != null && binding.scrollView.visibility == android.view.View.VISIBLE) {
                        binding.scrollView.visibility = android.view.View.GONE
                    }
                }
                // The cache is reset before refreshUi so the refreshed UI does not reuse stale
                // cached data.
                TorleLorActivity.resetCache()
                activity.refreshUi()
                // At position 2, the day-3 event is logged only for a non-subscriber whose app
                // config exists and lacks show_discount_40_time; a null user or config skips it.
                if (activity.activityPosition == 2) {
                    val user = FirebaseSingleton.user
                    if (user != null) {
                        val appConfig = user.appConfig
                        if (appConfig != null && !appConfig.containsKey("show_discount_40_time") && !SubscriptionPersistence.subscriptionEnabled) {
                            AnalyticsHelper.logEvent("basic_course_day_3", null)
                        }
                    }
                }
                val eventData = Bundle().apply {
                    putString("course", activity.torleLor.course)
                    putString("activity_id", activity.currentActivity?.content_id)
                    putInt("activity_position", activity.activityPosition)
                    // Checks only that the tutorial extra is present, not its value.
                    if (activity.intent.hasExtra("tutorial")) {
                        putBoolean("isOnboarding", true)
                    } else {
                        putBoolean("isOnboarding", false)
                    }
                }
                // Local display decision: null means no reward launch, true means the first-time
                // reward screen, false means the normal reward screen.
                if (resultCode == -1) {
                    // Stays null unless the reward screen is to be launched
                    var displayReward: Boolean? = null
                    // Selling is shown only when the result asks for it and the user has no
                    // subscription; a missing extra counts as false.
                    activity.showSelling = data != null && data.getBooleanExtra("showSelling", false) && !SubscriptionPersistence.subscriptionEnabled
                    val user = FirebaseSingleton.user
                    // Looks up the plan entry for the current activity inside the user's mini
                    // course with the same domain; it is null if the user, the course or the entry
                    // is missing, and then no points or launches happen.
                    val torleLor = user?.miniCourses?.firstOrNull { it.domain == activity.torleLorDomain }
                    val currentActivityId = torleLor?.plan?.firstOrNull { it.content_id == activity.currentActivity?.content_id }
                    if (currentActivityId != null) {
                        // The isCompleted guard awards the 5 gamification points only once per
                        // activity; a repeated completion takes the else branch instead.
                        if (!currentActivityId.isCompleted) {
                            currentActivityId.isCompleted = true
                            val points = GamificationModel(5, "dashboard_daily_task", activity.torleLor.course)
                            FirebaseSingleton.addUserGamificationPointsToFirebase(points)
                            // An activity counts as first when its own position is 0 or when its
                            // content id is found at index 0 of the stored plan.
                            val isFirstActivity = activity.currentActivity!!.position == 0 || FirebaseSingleton.user?.miniCourses?.firstOrNull { it.domain == activity.torleLorDomain }?.plan?.indexOfFirst { it.content_id == activity.currentActivity!!.content_id } == 0
                            if (!isFirstActivity) {
                                // Non-first activities report completion with false; the first
                                // activity does not call onActivityCompleted on this path.
                                activity.onActivityCompleted(false)
                            } else if (activity.showSelling) {
                                // Reads plan[1], the second entry in the plan; a start_date of 0L
                                // selects the reward screen path, while any other value starts the
                                // monetization screen directly.
                                val nextBasic = FirebaseSingleton.user?.miniCourses?.firstOrNull { it.domain == activity.torleLorDomain }!!.plan[1]
                                if (nextBasic.start_date == 0L) {
                                    // Only patients or unverified users get a reward decision; the
                                    // stored show_reward_screen value defaults to true, and for
                                    // other users displayReward stays null.
                                    if (SessionManager.getInstance().getStringValue("userType") == "patient" || !SessionManager.getInstance().getBooleanValue("is_verified")) {
                                        displayReward = ApplicationPersistence.getInstance().getBooleanValue("show_reward_screen", true)
                                    }
                                } else {
                                    // Verified non-patient users get a null type, so nothing is
                                    // started.
                                    val type = if (SessionManager.getInstance().getStringValue("userType") == "patient" || !SessionManager.getInstance().getBooleanValue("is_verified")) {
                                        if (MonetizationPrefs.prefs.getBoolean("campaign_active", false)) {
                                            MiniMonetizationActivity::class.java
                                        } else {
                                            MiniMonetizationActivity::class.java
                                        }
                                    } else null
                                    type?.let { activity.startActivity(Intent(activity, it).putExtra("source", "basic_course_end").putExtra("campaign_id", activity.campaignId)) }
                                }
                            }
                        } else if (activity.showSelling) {
                            // An already-completed activity with selling enabled starts the same
                            // monetization screen, under the same user checks as above.
                            val type = if (SessionManager.getInstance().getStringValue("userType") == "patient" || !SessionManager.getInstance().getBooleanValue("is_verified")) {
                                if (MonetizationPrefs.prefs.getBoolean("campaign_active", false)) {
                                    MiniMonetizationActivity::class.java
                                } else {
                                    MiniMonetizationActivity::class.java
                                }
                            } else null
                            type?.let { activity.startActivity(Intent(activity, it).putExtra("source", "basic_course_end").putExtra("campaign_id", activity.campaignId)) }
                        }
                    }
                    if (displayReward != null) {
                        // The first reward launch carries the tutorial extra and then stores
                        // show_reward_screen=false, so a later launch (true, then false) takes the
                        // else branch without that extra.
                        if (displayReward == true) {
                            val type = if (MonetizationPrefs.prefs.getBoolean("campaign_active", false)) {
                                MiniMonetizationActivity::class.java
                            } else {
                                MiniMonetizationActivity::class.java
                            }
                            // Launched through the activity's resultLauncher rather than
                            // startActivity, so its outcome comes back as an activity result.
                            activity.resultLauncher.launch(Intent(activity, type).putExtra("source", "basic_course_end").putExtra("tutorial", true).putExtra("campaign_id", activity.campaignId))
                            ApplicationPersistence.getInstance().setBooleanValue("show_reward_screen", false)
                        } else {
                            val type = if (MonetizationPrefs.prefs.getBoolean("campaign_active", false)) {
                                MiniMonetizationActivity::class.java
                            } else {
                                MiniMonetizationActivity::class.java
                            }
                            activity.resultLauncher.launch(Intent(activity, type).putExtra("source", "basic_course_end").putExtra("campaign_id", activity.campaignId))
                        }
                    }
                    // The finish event is logged even when the entry was missing or already
                    // completed.
                    AnalyticsHelper.logEvent("basic_activity_finish", eventData)
                } else {
                    AnalyticsHelper.logEvent("basic_activity_incomplete", eventData)
                }
            } catch (e: Exception) {
                LogHelper.e(activity.logTag, e)
                // Returning here skips finishWithResult, so after an error the screen remains
                // open.
                return
            }
        } else {
            try {
                // Types other than "basic" or "mini" do no handling here and go straight to
                // finishWithResult.
                if (activity.type == "mini") {
                    activity.refreshUi()
                    val eventData = Bundle().apply {
                        putString("torleLor", activity.torleLor.domain)
                        putString("activity_id", activity.currentActivity?.content_id)
                        putInt("activity_position", activity.activityPosition)
                        // Adds the activity's label and source label to the same bundle used for
                        // both the finish and incomplete events.
                        AnalyticsHelper.addActivityParams(this, activity.currentActivity?.content_label, null, activity.getSourceLabel(), false, false)
                    }
                    if (resultCode == -1) {
                        // showSelling is overwritten only when the extra is present and, unlike
                        // the basic path, it is not gated on the subscription state.
                        if (data != null && data.hasExtra("showSelling")) {
                            activity.showSelling = data.getBooleanExtra("showSelling", false)
                        }
                        val user = FirebaseSingleton.user
                        val torleLor = user?.miniCourses?.firstOrNull { it.domain == activity.torleLorDomain }
                        val currentActivityId = torleLor?.plan?.firstOrNull { it.content_id == activity.currentActivity!!.content_id }
                        // As on the basic path, points are given only when the entry exists and is
                        // not yet completed.
                        if (currentActivityId != null && !currentActivityId.isCompleted) {
                            currentActivityId.isCompleted = true
                            val points = GamificationModel(5, "dashboard_daily_task", activity.torleLor.course)
                            FirebaseSingleton.addUserGamificationPointsToFirebase(points)
                            val isFirstActivity = activity.currentActivity!!.position == 0 || FirebaseSingleton.user?.miniCourses?.firstOrNull { it.domain == activity.torleLorDomain }?.plan?.indexOfFirst { it.content_id == activity.currentActivity!!.content_id } == 0
                            // Here the first-activity flag is passed on, whereas the basic path
                            // calls onActivityCompleted only for non-first activities and always
                            // with false.
                            activity.onActivityCompleted(isFirstActivity)
                        }
                        // Logged for every OK result, whether or not points were awarded.
                        AnalyticsHelper.logEvent("mini_activity_finish", eventData)
                    } else {
                        AnalyticsHelper.logEvent("mini_activity_incomplete", eventData)
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(activity.logTag, e)
                return
            }
        }
        try {
            // Reached only when neither type branch returned early; a failure while finishing is
            // logged and swallowed.
            activity.finishWithResult()
        } catch (e: Exception) {
            LogHelper.e(activity.logTag, e)
        }
    }
}
