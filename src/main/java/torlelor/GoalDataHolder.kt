package torlelor

import com.dorrino.b2b.activity.TemplateActivity

/** Holds the template screen that a goal-data card hands its result to before opening the result. */
open class GoalDataHolder {
    lateinit var activity: TemplateActivity
}
