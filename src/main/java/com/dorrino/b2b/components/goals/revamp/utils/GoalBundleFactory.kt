package com.dorrino.b2b.components.goals.revamp.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.work.WorkManager
import app.goals.notifications.GoalReminderWorker
import com.dorrino.b2b.persistence.GoalsNotificationPersistence
import com.dorrino.b2b.persistence.GoalsPersistence
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.brabeRix.activity.ExpertResourceActivity
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.resources.model.ResourceData
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.goals.revamp.model.MiTrackEntry
import com.dorrino.b2b.utils.LogHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Goal helpers shared by the goal screens: the analytics parameters that describe a goal, and the
 * device's record of a goal (its schedule in "goals_persistence", its reminder in
 * "goals_notif_persistence" and WorkManager) when a goal is added, saved or deleted.
 */
class GoalBundleFactory {

    companion object {
        private const val MI_TRACK_MAP_KEY = "mi_track_map"
    }

    /** The same parameters under the name the dashboard pop-up uses. */
    fun create(goal: FirestoreGoal): Bundle = createBundle(goal)

    /** A goal new to this device: its schedule state is recorded. */
    fun addGoal(goal: FirestoreGoal, context: Context) = scheduleGoal(goal, context)

    /** A saved goal: whether its reminder is on is recorded for its type. */
    fun scheduleGoal(goal: FirestoreGoal, context: Context) {
        val goalId = goal.goalId ?: return
        val type = goal.type ?: return
        goalsPersistence(context).setGoalScheduled(goalId, type, goal.notificationScheduled == true)
    }

    /** A deleted goal: its record, its stored reminder and its pending reminder work go. */
    fun onGoalDeleted(goal: FirestoreGoal, context: Context) {
        val goalId = goal.goalId ?: return
        goal.type?.let { goalsPersistence(context).deleteGoalInfo(goalId, it) }
        GoalsNotificationPersistence(context.getSharedPreferences("goals_notif_persistence", Context.MODE_PRIVATE)).removeGoal(goalId)
        WorkManager.getInstance(context).cancelUniqueWork(GoalReminderWorker.workName(goalId))
    }

    val tag: String = LogHelper.makeLogTag("GoalBundleFactory")

    /** How many times the motivational interview sheet has been offered on the dashboard. */
    val miBottomSheetCountKey = "goals_mi_bottom_sheet_count"

    /** The goals whose motivational interview is waiting to be offered, by goal id. */
    fun getMiTrackMap(context: Context): HashMap<String, MiTrackEntry> {
        val json = goalsPrefs(context).getString(MI_TRACK_MAP_KEY, null) ?: return HashMap()
        return Gson().fromJson(json, object : TypeToken<HashMap<String, MiTrackEntry>>() {}.type) ?: HashMap()
    }

    fun saveMiTrackMap(context: Context, map: Map<String, MiTrackEntry>) {
        goalsPrefs(context).edit().putString(MI_TRACK_MAP_KEY, Gson().toJson(map)).apply()
    }

    private fun goalsPrefs(context: Context) =
        context.getSharedPreferences("goals_persistence", Context.MODE_PRIVATE)

    private fun goalsPersistence(context: Context) =
        GoalsPersistence(context.getSharedPreferences("goals_persistence", Context.MODE_PRIVATE))

    /**
     * The dialog shown once a goal was marked done: it names the goal and offers to add a
     * reflection, which hands the goal to [onAddReflection]; close only dismisses it. [source]
     * names the screen for the analytics events.
     */
    fun showCompleteDialog(context: Context, goal: FirestoreGoal, source: String, onAddReflection: (Any?) -> Any?) {
        showStatusDialog(
            context, goal, source, null,
            context.getString(R.string.goal_complete_dialog_title, goal.goalName ?: ""),
            context.getString(R.string.goal_complete_dialog_message),
            onAddReflection
        )
    }

    /**
     * The dialog shown after another change of a goal's day ([action], as the screen posted it):
     * it tells the goal's new state (done, skipped or cleared) and, like [showCompleteDialog],
     * offers to add a reflection.
     */
    fun showUpdateDialog(context: Context, action: Int, goal: FirestoreGoal, source: String, onAddReflection: (Any?) -> Any?) {
        val message = when (goal.trackStatus) {
            GoalTrackStatus.TRACKED -> R.string.goal_update_dialog_message_done
            GoalTrackStatus.SKIPPED -> R.string.goal_update_dialog_message_skipped
            GoalTrackStatus.UNTRACKED -> R.string.goal_update_dialog_message_cleared
        }
        showStatusDialog(
            context, goal, source, action,
            context.getString(R.string.goal_update_dialog_title, goal.goalName ?: ""),
            context.getString(message),
            onAddReflection
        )
    }

    private fun showStatusDialog(
        context: Context,
        goal: FirestoreGoal,
        source: String,
        action: Int?,
        title: String,
        message: String,
        onAddReflection: (Any?) -> Any?
    ) {
        val bundle = createBundle(goal).apply {
            putString("source", source)
            action?.let { putInt("action", it) }
        }
        val dialog = UiUtils.getStyledDialog(R.layout.goal_status_dialog, context, R.style.scaled_dialog)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.findViewById<QuicksandTextView>(R.id.tv_goal_status_title)?.text = title
        dialog.findViewById<QuicksandTextView>(R.id.tv_goal_status_message)?.text = message
        dialog.findViewById<View>(R.id.btn_goal_status_add_reflection)?.setOnClickListener {
            dialog.dismiss()
            onAddReflection(goal)
        }
        dialog.findViewById<View>(R.id.btn_goal_status_close)?.setOnClickListener {
            fireAnalytics("goals_status_dialogue_close", bundle)
            dialog.dismiss()
        }
        fireAnalytics("goals_status_dialogue_view", bundle)
        dialog.show()
    }

    /**
     * A goal's linked resource was tapped: a resource with a slug is opened again where the user
     * left it (ExpertResourceActivity fetches it by slug, as the goals screens open resources),
     * with the goal's parameters and "goals" as the source; a resource without a slug has nothing
     * to resume, so the goal opens for editing in the add-goal flow.
     */
    fun checkForEditOrResume(context: Context, resource: ResourceData, goal: FirestoreGoal) {
        val slug = resource.slug
        if (!slug.isNullOrBlank()) {
            val bundle = createBundle(goal).apply { putString("source", "goals") }
            context.startActivity(
                Intent(context, ExpertResourceActivity::class.java)
                    .putExtra("fetchData", true)
                    .putExtra("slug", slug)
                    .putExtra("share_bundle", bundle)
            )
        } else {
            context.startActivity(
                Intent(context, AddNewGoalParentActivity::class.java).putExtra("editGoal", goal)
            )
        }
    }

    fun createBundle(goal: FirestoreGoal): Bundle = Bundle().apply {
        putString(
            "core_value",
            if (goal.isCoreValue == true) GoalsRevampViewModel.getCoreValueName(goal.coreValueId) else "Evergreen Activities"
        )
        putString(
            "core_value_goal_item",
            if (goal.isCoreValue == true && goal.presetGoalId.isNullOrBlank()) "custom" else goal.goalName
        )
        putBoolean("is_intention_statement_added", !goal.intentionStatement.isNullOrBlank())
        putBoolean("is_note_added", !goal.additionalNotes.isNullOrBlank())
    }
}
