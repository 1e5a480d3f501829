/*
 * Keeps the signed-in user's goals and MoEngage user attributes in step with stored state. Goals
 * are found or replaced in FirebaseSingleton.user's userGoals list by the pair of goal id and
 * course id. A replacement runs in a new coroutine and then pushes the whole user with
 * updateUserOnFirebase. MoEngage attributes are sent only when MoEngage is enabled and
 * initialised, and a saved flag plus the last sent organisation id decide whether to send them
 * again. Exceptions in the analytics and attribute code are caught and logged, not thrown.
 */
package com.dorrino.b2b.persistence

import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.UserAttributeHelper

class FirebasePersistenceUtils {
    private val TAG = LogHelper.makeLogTag("FirebasePersistenceUtils")

    private fun fireAnalytics(goal: Goal, rescheduled: Boolean, addGoal: Boolean) {
        try {
            val bundle = Bundle()
            bundle.putString("course", goal.courseName)
            bundle.putString("goal_id", goal.goalId)
            bundle.putString("goal_name", goal.goalName)
            bundle.putString("type", goal.type)
            // When addGoal is false the bundle is built but no event is logged.
            if (addGoal) {
                bundle.putBoolean("rescheduled", rescheduled)
                AnalyticsHelper.logEvent("add_goal", bundle)
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    /**
     * Returns null when either id is null, when there is no user or goal list, or when no goal
     * matches both ids. If several goals share the pair, the first match is returned.
     */
    fun getGoalById(goalId: String?,courseId: String?): Goal? {
        if (goalId != null && courseId != null) {
            return FirebaseSingleton.user?.userGoals?.find { it.goalId == goalId && it.courseId == courseId }
        }
        return null
    }

    fun updateGoal(goal: Goal, isAsync: Boolean) {
        FirebaseSingleton.apply {
            // isAsync only picks the dispatcher. Either way launch returns at once, so the caller
            // continues before the goal is replaced.
            CoroutineScope(if (isAsync) Dispatchers.Default else Dispatchers.Main).launch {
                val index: Int = user?.userGoals?.indexOfFirst { it.goalId == goal.goalId && it.courseId == goal.courseId } ?: -1

                // A goal not already in the list is neither added nor uploaded.
                if (index != -1) {
                    user?.userGoals?.set(index, goal)
                    updateUserOnFirebase()
                }
            }
        }
    }

    fun updateMoEngageUserProperties() {
        try {
            if (!(MyApplication.instance.isMoEngageEnabled && MyApplication.instance.isMoEngageInitialized)) return
            val applicationPersistence = ApplicationPersistence.getInstance()
            val moEngageUserSavedOrganisationId: String? =
                applicationPersistence.getStringValue("moengage_user_saved_organisation_id")
            // Stays non-null even without a session organization id, which the later non-null
            // assertion relies on.
            var organisationId: String? = ""
            if (SessionManager.getInstance().getStringValue("organization_id") != null) {
                organisationId = SessionManager.getInstance().getStringValue("organization_id")
            }
            // Push the attributes again when they were never sent or the organisation changed
            if (!ApplicationPersistence.getInstance().getBooleanValue("moengage_user_attributes_updated", false)
                || !moEngageUserSavedOrganisationId.equals(organisationId, ignoreCase = true)){
                // Throws if userType is missing. The catch below logs it and the flag stays unset,
                // so the next call tries again.
                val userType: String = SessionManager.getInstance().getStringValue("userType")!!
                UserAttributeHelper.setUserAttribute(MyApplication.instance, "User Type", userType)
                UserAttributeHelper.setUserAttribute(MyApplication.instance, "Organisation ID", organisationId!!)
                // The flag and saved id are written only after both attributes are set. Later
                // calls then skip sending until the session organization id changes, ignoring
                // case.
                ApplicationPersistence.getInstance().setBooleanValue("moengage_user_attributes_updated", true)
                ApplicationPersistence.getInstance().setStringValue(
                    "moengage_user_saved_organisation_id",
                    organisationId
                )
            }
        } catch (e: Exception) {
            LogHelper.e(e)
        }
    }
}
