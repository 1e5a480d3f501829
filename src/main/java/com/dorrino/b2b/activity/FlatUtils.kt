package com.dorrino.b2b.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity

/** The purchase steps of the mini-course list. */
object FlatUtils {

    /**
     * Opens the subscription screen for the list; the coupon (false) and subscribe (true) buttons
     * lead to the same screen.
     */
    fun openActivity(activity: AllMiniCoursesActivity, subscribe: Boolean) {
        activity.activityResultLauncher.launch(
            Intent(activity, MonetizationActivity::class.java).putExtra("source", "all_mini_courses")
        )
    }

    /** After a purchase the courses are loaded again, since locked ones may have opened up. */
    fun multipleResultAppliesListener(result: ActivityResult, activity: AllMiniCoursesActivity) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.torleLorViewModel.fetchMiniCourses()
        }
    }
}
