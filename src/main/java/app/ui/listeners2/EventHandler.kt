/*
 * Handles a single-use event for one of two screens, picked by the constructor that built the
 * handler: the letter screen result (type 0) or the gratitude letter update (type 1). Each
 * constructor puts its screen object in fragment, its extra object in data1, and also keeps the
 * view model and the string. invoke casts these back to concrete types based on type. Type 1
 * appends or replaces the newest gratitude letter with the text in the activity's template data,
 * then passes the result to removeGoalLog. Type 0 either opens the letter or asks the view model
 * for the latest goal log entry.
 */
package app.ui.listeners2

import app.goals.firestore.FirestoreGoalsViewModel
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.CompassionLetterModel
import com.dorrino.b2b.model.ScreenResult13Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.gratitudeLetterMapToObject

class EventHandler: Function1<Any?, Unit> {
    val fragment: Any
    val data1: Any
    // 0: letter screen result, 1: gratitude letter update
    val type: Int
    val viewModel: FirestoreGoalsViewModel
    val str: String

    constructor(d: LetterScreenFragment, b: FirestoreGoalsViewModel, c: String, e: ScreenResult13Model) {
        type = 0
        fragment = d
        viewModel = b
        str = c
        data1 = e
    }

    constructor(d: TemplateActivity, e: FeedbackFragment4, b: FirestoreGoalsViewModel, c: String) {
        type = 1
        fragment = d
        data1 = e
        viewModel = b
        str = c
    }

    override fun invoke(value: Any?) {
        when (type) {
            1 -> {
                val activity = fragment as TemplateActivity
                val feedbackFragment4 = data1 as FeedbackFragment4
                val b: FirestoreGoalsViewModel = viewModel
                val c = str
                // In this branch value must be a non-null SingleUseEvent, or the cast throws.
                val event = value as SingleUseEvent<*>
                event.contentIfNotHandled?.let {
                    val pairLocal = it as Pair<*, *>

                    // The first event only appends and sets letterAdded; later events replace the
                    // last entry. For example, a list of 2 letters becomes 3 on the first event
                    // and stays at 3 on the next, with the newest text in last place.
                    if (activity.letterAdded) {
                        val load = gratitudeLetterMapToObject(pairLocal.second)
                        // This guard keeps removeAt from throwing when the list is empty.
                        if (load.gratitude_in_app_letter.size>0){
                            load.gratitude_in_app_letter.removeAt(load.gratitude_in_app_letter.size-1)
                        }
                        load.gratitude_in_app_letter.add(
                            CompassionLetterModel(
                                (feedbackFragment4.activity as TemplateActivity).templateData["data"] as String
                            )
                        )
                        b.removeGoalLog(load, c)
                    } else {
                        activity.letterAdded = true
                        val load = gratitudeLetterMapToObject(pairLocal.second)
                            load.gratitude_in_app_letter.add(
                            CompassionLetterModel(
                                (feedbackFragment4.activity as TemplateActivity).templateData["data"] as String
                            )
                        )
                        b.removeGoalLog(load, c)
                    }
                }
                return
            }
            0 -> {
                val d = fragment as LetterScreenFragment
                val b: FirestoreGoalsViewModel = viewModel
                val c = str
                val e = data1 as ScreenResult13Model
                // Unlike type 1, a null value is accepted here, and then nothing happens.
                val event = value as SingleUseEvent<*>?
                event?.contentIfNotHandled?.let {
                    val pairLocal = it as Pair<*, *>

                    // Outside both goal and edit flows, the letter opens whatever the pair
                    // contains.
                    if (!d.act.isGoalFlow && !d.act.isEditFlow){
                        d.openLetter(c, e)
                    }else{
                        // A null second element, or any other key, falls through to openLetter.
                        if ((pairLocal.second as FirestoreGoal?)?.dataTypeKey == "result_13"){
                            b.fetchLatestGoalLogEntry(c,false)
                        }else{
                            d.openLetter(c, e)
                        }
                    }

                }
                return
            }
        }
    }

}
