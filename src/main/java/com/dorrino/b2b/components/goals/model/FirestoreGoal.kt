package com.dorrino.b2b.components.goals.model

import androidx.annotation.Keep
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.model.CustomDate
import com.google.firebase.firestore.Exclude
import java.io.Serializable

/**
 * One goal document under user_tracked_data/{uid}/user_goals_data. Every field has a default, so
 * Firestore can build it without arguments; dates hold seconds in their "time".
 */
@Keep
data class FirestoreGoal(
    var courseName: String? = null,
    var goalId: String? = null,
    var goalName: String? = null,
    var title: String? = null,
    var source: String? = null,
    var startDate: CustomDate = CustomDate(),
    var lastAdded: CustomDate? = null,
    var scheduledDate: CustomDate = CustomDate(),
    var endDate: CustomDate? = null,
    var notificationScheduled: Boolean? = null,
    var dataTypeKey: String? = null,
    var type: String? = null,
    var isCoreValue: Boolean? = null,
    var isVisible: Boolean = true,
    var coreValueId: String? = null,
    var presetGoalId: String? = null,
    var intentionStatement: String? = null,
    var additionalNotes: String? = null,
    var notificationType: String? = null,
    var trackDays: ArrayList<Int>? = null,
    var isMigratedCustomGoal: Boolean = false,
    var courseId: String? = null
) : Serializable {

    /**
     * The track id and user entries of a motivational interview still to be taken; filled from
     * the track data when the goals are listed, never stored on the goal.
     */
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var motivationalInterviewPendingForTrack: Pair<String?, ArrayList<String>?>? = null

    /** How the goal stands on the selected day; set locally from its track data. */
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var trackStatus: GoalTrackStatus = GoalTrackStatus.UNTRACKED

    /** Days this goal has been tracked, when counted for the list. */
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var trackedGoalCount: Int? = null

    /** Whether the selected day's track carries a reflection. */
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var reflectionAdded: Boolean = false

    /** Done or not for each day of the week shown, built from the goal's logs. */
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var weeklyTrackList: ArrayList<Boolean>? = null

    /** The goal's tracked days as stored with the goal, when present. */
    var goalDateArr: ArrayList<GoalDateObj>? = null

    /** True while the goal's logs are being read. */
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var loading: Boolean = true

    /** The dynamic activity variant of the goal's activity ("dynamicV1" opens the dynamic activity). */
    var dynamicVariant: String? = null
}
