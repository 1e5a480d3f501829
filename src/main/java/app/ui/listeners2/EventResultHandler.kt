/*
 * Function object used as an observer callback: what it receives depends on the tag, and it always
 * returns Unit. Tags 0 to 3 unwrap a SingleUseEvent, cast the owner to the matching screen type,
 * and either save a result through that screen's saveResult or, while the hosting activity is
 * paused or stopped, ask the FirestoreGoalsViewModel held in event to fetch goal logs and raise
 * pendingFlag or waitingForGoal. Tag 0 acts only while pendingFlag is set, and clears it.
 */
package app.ui.listeners2

import base.BaseFragment
import app.recommended.audio.AudioFragment
import app.goals.firestore.FirestoreGoalsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.ScreenResult25Model
import com.dorrino.b2b.model.ScreenResult9Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import java.io.Serializable
import kotlin.jvm.internal.Ref

// One callback shared by several screens; tag selects which screen's handling runs.
class EventResultHandler(
    val tag: Int,
    val owner: BaseFragment,
    val dt: Serializable,
    val event: Any
) : (Any?) -> Any? {

    /**
     * Lets callers pass dt as a String with the arguments in a different order; it forwards to the
     * primary constructor.
     */
    constructor(owner: BaseFragment, event: Any, dt: String, tag: Int) : this(tag, owner, dt, event)

    override fun invoke(matched: Any?): Any? {
        when (tag) {
            0 -> {
                // Null content, as when the event was already handled, skips the branch; otherwise
                // the content is read as a Pair whose second item is the payload.
                val msgPair = (matched as SingleUseEvent<*>).getContentIfNotHandled() as Pair<*, *>?


                if (msgPair != null && ((this.owner as ResultScreenFragment).pendingFlag)) {
                    // A null map skips the save; an empty one leaves event's list unchanged but
                    // still stores it in templateData and saves it.
                    var map = msgPair.second as HashMap<String, Any>?
                    if (map != null) {
                        (this.owner as ResultScreenFragment).pendingFlag = false
                        // Each key text1 to text7 fills one slot, and a missing or non-String
                        // value becomes an empty string, so {text1="a"} yields ["a", "", "", "",
                        // "", "", ""].
                        if (map.keys.isNotEmpty()) {
                            (this.event as Ref.ObjectRef<ArrayList<String>>).element = arrayListOf(
                                (map["text1"] as? String) ?: "",
                                (map["text2"] as? String) ?: "", (map["text3"] as? String) ?: "",
                                (map["text4"] as? String) ?: "", (map["text5"] as? String) ?: "",
                                (map["text6"] as? String) ?: "",
                                (map["text7"] as? String) ?: ""
                            )
                        }
                        ((this.owner as ResultScreenFragment).activity as TemplateActivity).templateData["list"] =
                            (this.event as Ref.ObjectRef<ArrayList<String>>).element
                        (this.owner as ResultScreenFragment).saveResult(
                            this.dt as String,
                            (this.event as Ref.ObjectRef<ArrayList<String>>).element
                        )

                    }
                }
            }
            1 -> {
                val msgPair = (matched as SingleUseEvent<*>).getContentIfNotHandled() as Pair<*, *>?

                if (msgPair != null) {



                    // While the activity is paused or stopped nothing is saved yet; the flag is
                    // raised and the latest goal log entry is requested instead. An active
                    // activity saves a ScreenResult25Model stamped with the current time in
                    // seconds.
                    if ((this.owner as ActivityResultScreen).act.isPaused || (this.owner as ActivityResultScreen).act.isStopped) {
                        (this.owner as ActivityResultScreen).pendingFlag = true
                        (this.event as FirestoreGoalsViewModel).fetchLatestGoalLogEntry(this.dt as String,false)

                    } else {
                        (this.owner as ActivityResultScreen).saveResult(this.dt as String,ScreenResult25Model(Utils.getTimeInSeconds()))
                    }
                }
            }
            2 -> {
                val msgPair = (matched as SingleUseEvent<*>).getContentIfNotHandled() as Pair<*, *>?

                if (msgPair != null) {


                    if ((this.owner as ActivityNavFragment).act.isPaused || (this.owner as ActivityNavFragment).act.isStopped) {
                        // Only a goal whose dataTypeKey is result_5 triggers the log fetch and the
                        // pending flag; any other goal saves an empty list at once. An active
                        // activity saves the list from the activity's extras.
                        if ((msgPair.second as FirestoreGoal?)?.dataTypeKey == "result_5") {
                            (this.event as FirestoreGoalsViewModel).fetchIndividualGoalLogs(this.dt as String,)
                            (this.owner as ActivityNavFragment).pendingFlag = true
                        } else {
                            (this.owner as ActivityNavFragment).saveResult(this.dt as String,ArrayList<String>())
                        }

                    } else {
                        (this.owner as ActivityNavFragment).saveResult(
                            this.dt as String,
                            (this.owner as ActivityNavFragment).act.extras["list"] as ArrayList<String>
                        )
                    }
                }
            }
            3 -> {
                val msgPair = (matched as SingleUseEvent<*>).getContentIfNotHandled() as Pair<*, *>?

                if (msgPair != null) {


                    // A log flag of true in the activity's extras takes priority and saves the
                    // ScreenResult9Model stored under data, whatever state the activity is in.
                    if ((this.owner as ScreenResult9Fragment).act.extras["log"] == true) {
                        (this.owner as ScreenResult9Fragment).saveResult(this.dt as String,(this.owner as ScreenResult9Fragment).act.extras["data"] as ScreenResult9Model)
                    } else if ((this.owner as ScreenResult9Fragment).act.isPaused || (this.owner as ScreenResult9Fragment).act.isStopped) {
                        // Works like tag 2 but checks for result_9 and sets waitingForGoal instead
                        // of pendingFlag.
                        if ((msgPair.second as FirestoreGoal?)?.dataTypeKey == "result_9") {
                            (this.owner as ScreenResult9Fragment).waitingForGoal = true
                            (this.event as FirestoreGoalsViewModel).fetchLatestGoalLogEntry(this.dt as String,false)
                        } else {
                            (this.owner as ScreenResult9Fragment).saveResult(this.dt as String,ScreenResult9Model(Utils.getTimeInSeconds()))
                        }
                    } else {
                        (this.owner as ScreenResult9Fragment).saveResult(this.dt as String ,ScreenResult9Model(Utils.getTimeInSeconds()))
                    }
                }
            }
            else -> {
                // Here the value is a Boolean: true hands dt to the AudioFragment as the chosen
                // goal. The bottom sheet held in event is dismissed either way, if it is present.
                val state = matched as Boolean
                if (state) (this.owner as AudioFragment).onGoalSelected(this.dt as FirestoreGoal)
                (this.event as Ref.ObjectRef<BottomSheetDialog?>).element?.dismiss()
            }
        }

        return Unit
    }
}
