package app.tasks5

import androidx.fragment.app.Fragment
import app.scheduling.ScheduledTask

/** A goal screen that may hold one delayed job and the action it is waiting to run. */
open class GoalFragment2 : Fragment() {
    var scheduledTask: ScheduledTask? = null
    var pendingAction: Runnable? = null
}
