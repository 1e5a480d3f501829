/*
 * Routes library items, article models and mini-course days to their screens, sending users who
 * lack access to MonetizationActivity instead. Template, dynamic and mini-course screens start
 * through the three injected callbacks, while the paywall and article screens start directly
 * through activity. openTorleLor also reads and writes shared state: a timestamp in
 * ApplicationPersistence and the start date and badges on FirebaseSingleton.user, which it pushes
 * with updateUserOnFirebase.
 */
package app.launcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.data.ActivitySaveAnalyticsModel
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.Utils
import monetization.MonetizationPrefs
import java.util.Calendar

/**
 * Opens library items, learning hub articles and mini-course days. Users without a
 * subscription are sent to the monetization screen for locked content.
 */
class ActivityLauncher(
    val activity: Activity,
    private val templateLauncher: (Intent) -> Unit,
    private val dynamicLauncher: (Intent) -> Unit,
    private val torleLorLauncher: (Intent) -> Unit,
) {

    /**
     * A null batchId ends the call before anything starts; past this line the id is not used
     * again.
     */
    fun openLibraryItem(item: LibraryCollectionItem?, batchId: String?, isPremiumUser: Boolean) {
        batchId ?: return
        // Either isPremiumUser or an enabled subscription lets the user through. Only when both
        // are false does the paywall open, tagged with source "saved_items", and no analytics
        // model is built.
        if (isPremiumUser.not() && !SubscriptionPersistence.subscriptionEnabled) {
            activity.startActivity(
                (if (MonetizationPrefs.prefs.getBoolean("campaign_active", false))
                    Intent(activity, MonetizationActivity::class.java)
                else Intent(activity, MonetizationActivity::class.java))
                    .putExtra("source", "saved_items")
            )
            return
        }

        // item must be non-null here, since !! throws otherwise. isMain decides the analytics
        // position: the item's position for "main_activity" items, or -1 for any other type.
        val isMain = item!!.itemType == "main_activity"
        val analyticsModel = ActivitySaveAnalyticsModel(
            isMain,
            if (isMain) item.position else -1,
            item.isFree.not(),
            isOnboarding = null,
            source = "collection_activity",
            course = FirebaseSingleton.user?.currentCourseName
        )

        // A non-blank dynamicVariant sends the item to NewDynamicParentActivity through
        // dynamicLauncher. A null or blank one falls through to TemplateActivity.
        val dynamicVariant = item.dynamicVariant
        if (dynamicVariant.isNullOrBlank().not() && dynamicVariant?.isBlank()?.not() == true) {
            val intent = Intent(activity, NewDynamicParentActivity::class.java)
            intent.putExtra("activity_id", item.id)
            intent.putExtra("activity_name", item.strings.firstOrNull() ?: "")
            intent.putExtra("course_name", "generic_library")
            intent.putExtra("goalSource", "library")
            intent.putExtra("isMainActivity", isMain)
            intent.putExtra("showAltFeedback", true)
            intent.putExtra("activity_save_analytics", analyticsModel)
            dynamicLauncher(intent)
        } else {
            // The library item is wrapped as a daily, non-assessment course day whose label is the
            // item's first string, or empty when it has none.
            val contentData = CourseDayModelV1().apply {
                content_label = item.strings.firstOrNull() ?: ""
                content_id = item.id
                assessment = false
            }
            val intent = Intent(activity, TemplateActivity::class.java)
            intent.putExtra("day_plan", contentData)
            intent.putExtra("type", "daily")
            intent.putExtra("goalSource", "library")
            intent.putExtra("showAltFeedback", true)
            intent.putExtra("mcCourse", "generic_library")
            intent.putExtra("mcCourseId", "generic_library_id")
            intent.putExtra("activity_save_analytics", analyticsModel)
            templateLauncher(intent)
        }
    }

    /**
     * A null model does nothing. Otherwise the model is serialized under "model" and started
     * directly, not through a launcher callback.
     */
    fun openRaldaNixArticle(model: RaldaNixModel?) {
        if (model == null) return
        val intent = Intent(activity, RaldaNixArticleExperimentActivity::class.java)
        val b = Bundle()
        b.putSerializable("model", model)
        activity.startActivity(intent.putExtras(b))
    }

    fun openTorleLor(torleLor: TorleLor, todayActivity: CourseDayModelV1, torleLorMetadata: TorleLorMetadata) {
        // The open time in milliseconds is stored under the domain plus "_mc_time" before the
        // paywall check, so attempts that end at the paywall are recorded too. A null domain
        // throws.
        ApplicationPersistence.getInstance().setLongValue(torleLor.domain!! + "_mc_time", Calendar.getInstance().timeInMillis)
        // This check has no premium-user flag. The metadata's isFree must be exactly true, so null
        // counts as locked.
        if (!SubscriptionPersistence.subscriptionEnabled && torleLorMetadata.isFree != true) {
            activity.startActivity(
                (if (MonetizationPrefs.prefs.getBoolean("campaign_active", false)) Intent(activity, MonetizationActivity::class.java)
                else Intent(activity, MonetizationActivity::class.java))
                    .putExtra("source", "saved_items")
            )
            return
        }
        // A start_date of 0 marks a day not yet started. The user's mini course is matched by
        // domain and its plan entry by content_id; that entry gets today's time in seconds and the
        // user is saved to Firebase. No match leaves everything unchanged.
        if (todayActivity.start_date == 0L) {
            FirebaseSingleton.user?.miniCourses?.firstOrNull { i -> i.domain == torleLor.domain }?.plan?.firstOrNull { i -> i.content_id == todayActivity.content_id }
                ?.let { todayActivity1 ->
                    todayActivity1.start_date = Utils.getTodayTimeInSeconds()
                    FirebaseSingleton.updateUserOnFirebase()
                }
        }
        val intent = Intent(activity, TemplateActivity::class.java)
        intent.putExtra("day_plan", todayActivity)
        intent.putExtra("torleLor", torleLor.domain)
        intent.putExtra("mcCourse", "generic_library")
        intent.putExtra("goalSource", torleLor.domain)
        intent.putExtra("showAltFeedback", true)
        intent.putExtra("mcCourseId", "generic_library_id")
        // The premium flag is true only for a non-null domain that doesn't start with "basic". For
        // example, "basic_a" gives false, "b" gives true and null gives false.
        val activityAnalyticsModel = ActivitySaveAnalyticsModel(
            null,
            todayActivity.position,
            torleLor.domain != null && torleLor.domain?.startsWith("basic")?.not() == true,
            isOnboarding = null,
            source = "mini_course",
            course = torleLor.course
        )


        intent.putExtra("activity_save_analytics", activityAnalyticsModel)
        // The screen is launched before the badge step, so the badge logic runs after the day has
        // opened.
        torleLorLauncher(intent)
        // Opening the last day of a basic course awards the foundation badge once
        if (torleLor.domain?.startsWith("basic") == true && todayActivity.content_id == torleLor.plan.lastOrNull()?.content_id) {
            // An existing badge key ends the call, so the badge is written and synced at most
            // once.
            if (FirebaseSingleton.user?.userGamificationModel?.badges?.containsKey("completedFoundationCourse") == true) {
                return
            }
            FirebaseSingleton.user?.userGamificationModel?.badges?.put("completedFoundationCourse", "badge_attained")
            FirebaseSingleton.updateUserOnFirebase()
        }
    }

}
