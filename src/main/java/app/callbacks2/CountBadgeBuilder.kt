package app.callbacks2

import com.dorrino.b2b.components.goals.model.FirestoreGoal

/** A goal row's click action, run with the goal that was clicked. */
typealias CountBadgeBuilder = (FirestoreGoal) -> Unit
