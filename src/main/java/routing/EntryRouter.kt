/*
 * Chooses the first screen to open after entry, based on the signed-in user held in
 * FirebaseSingleton and on flags in ApplicationPersistence. Each call also writes the first-time
 * flag to storage before the intent is built. The conditions are tried in a fixed order and the
 * first match wins; the fallback is ZenleMexA3Activity.
 */
package routing

import android.app.Activity
import android.content.Intent
import com.dorrino.b2b.activity.FreeSelfCareAccessActivity
import com.dorrino.b2b.components.zenleMex.activity.ZenleMexA3Activity
import com.dorrino.b2b.components.dashboard.activity.PrivacyPolicyBlockerActivity
import com.dorrino.b2b.components.dashboard.activity.TempVersionMigrationActivity
import com.dorrino.b2b.components.dashboard.customDashboardRemoval.CustomDashboardRemovalActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import java.util.Calendar

object EntryRouter {

    fun resolveStartIntent(activity: Activity): Intent {
        // A first launch needs both no mini courses (a null user counts as none) and no stored
        // existing_user flag.
        val isFirstLaunch = FirebaseSingleton.user?.miniCourses.isNullOrEmpty() &&
            !ApplicationPersistence.getInstance().getBooleanValue("existing_user", false)

        // This stored flag uses only the mini courses check and ignores existing_user, so it can
        // differ from isFirstLaunch.
        ApplicationPersistence.getInstance().setBooleanValue(
            "is_first_time_app_user",
            FirebaseSingleton.user?.miniCourses.isNullOrEmpty()
        )

        val showSelfCareAccessScreen =
            ApplicationPersistence.getInstance().getBooleanValue("show_self_care_access_screen", false)

        // A user without the experiment key counts as being in the default group
        val isUserDefaultExperiment =
            FirebaseSingleton.user?.appConfig?.containsKey("dashboard_library_experiment") == true &&
            FirebaseSingleton.user?.appConfig?.get("dashboard_library_experiment") == "default" ||
            FirebaseSingleton.user?.appConfig?.containsKey("dashboard_library_experiment") != true

        val intent = when {
            showSelfCareAccessScreen -> {
                Intent(activity, FreeSelfCareAccessActivity::class.java)
                    .apply { putExtra("from_login", true) }
            }
            run {
                val updateDate = ApplicationPersistence.getInstance()
                    .getLongValue("privacy_policy_update_date", 0L)
                val userConsent = ApplicationPersistence.getInstance()
                    .getBooleanValue("privacy_policy_consent_status", true)
                // Blocks only when a nonzero update date lies in the past and consent is false; a
                // missing consent key defaults to true, so it never blocks.
                updateDate < Calendar.getInstance().timeInMillis
                    && updateDate != 0L
                    && !userConsent
            } -> {
                Intent(activity, PrivacyPolicyBlockerActivity::class.java)
                    .apply { putExtra("next_screen", "condition_selection") }
            }
            // Because users without the experiment key count as default, a user with no appConfig
            // (for example, a null user) lands here unless an earlier case matched.
            FirebaseSingleton.user?.version in arrayOf("v1", "v2", "v2.1", "v2.2", "v2.21", "v2.3") ||
            isUserDefaultExperiment -> {
                Intent(activity, TempVersionMigrationActivity::class.java)
            }
            // Reached only when the version is not in the list above and the dashboard experiment
            // key holds a value other than default.
            FirebaseSingleton.user?.appConfig?.containsKey("new_courses_experiment") == true &&
            FirebaseSingleton.user?.appConfig?.get("new_courses_experiment") == "variant_a" &&
            FirebaseSingleton.user?.currentCourseName in arrayOf("adhd", "ocd", "generic") -> {
                Intent(activity, CustomDashboardRemovalActivity::class.java)
            }
            else -> {
                Intent(activity, ZenleMexA3Activity::class.java)
            }
        }
        // The extra is added to whichever screen was chosen above.
        if (!isFirstLaunch) intent.putExtra("existing_user", true)
        return intent
    }
}
