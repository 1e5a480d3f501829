/*
 * Handles the confirm click on two result screens, and which constructor built it decides the
 * behaviour. In goal mode it records the selected ScreenResult4Model into the goal's result_4
 * list, tells the activity which index is current, saves the user to Firebase and then either
 * closes the screen or advances. In list mode it checks that one or two strings were picked, shows
 * an error toast otherwise, and passes a valid pick on to the next screen. Both modes read the
 * shared selected holder at click time, so the latest choice is the one used.
 */
package app.ui.listeners2

import android.view.View
import com.dorrino.b2b.activity.TemplateActivity
import app.ui.callbacks.CourseFragment
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.utils.result4MapToObject
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.internal.Ref

class ResultClickListener : View.OnClickListener {

    /**
     * The constructor sets this to 0 for goal mode and 1 for list mode; the untyped fields below
     * hold different objects in each mode and are cast back in onClick.
     */
    private val mode: Int
    private val goal: Any?
    private val state: Any?
    private val owner: Any?
    private val selected: Ref.ObjectRef<*>

    /**
     * List mode: selected holds a HashSet of picked strings, and params supplies optional error
     * texts.
     */
    constructor(selected: Ref.ObjectRef<*>, params: HashMap<String, Any?>, fragment: ParamsFragment, act: TemplateActivity) {
        mode = 1
        this.selected = selected
        goal = params
        state = fragment
        owner = act
    }

    /**
     * Goal mode: selected holds the chosen ScreenResult4Model, state is the flag that gates
     * recording, and owner gives access to the activity.
     */
    constructor(goal: Goal?, state: Ref.BooleanRef, owner: CourseFragment, selected: Ref.ObjectRef<*>) {
        mode = 0
        this.selected = selected
        this.goal = goal
        this.state = state
        this.owner = owner
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val owner = owner as CourseFragment
                val state = state as Ref.BooleanRef
                val goal = goal as Goal?
                try {
                    // Nothing is recorded unless a goal exists and the shared flag is true, but
                    // the Firebase save and the navigation below still run.
                    if (goal != null && state.element) {
                        val intent = owner.act.intent
                        if (intent != null && intent.hasExtra("source")) {
                            if (owner.act.intent.getStringExtra("source") == "goals") {
                                if (goal.data.containsKey("result_4")) {
                                    // When opened from goals, the selection is appended only if
                                    // its text differs from the last stored entry, so confirming
                                    // the same result twice adds no duplicate.
                                    if ((result4MapToObject((goal.data["result_4"] as ArrayList<ScreenResult4Model>).last())).text != (this.selected.element as ScreenResult4Model).text) {
                                        (goal.data["result_4"] as ArrayList<ScreenResult4Model>).add(this.selected.element as ScreenResult4Model)
                                    }
                                } else {
                                    goal.data["result_4"] = arrayListOf<ScreenResult4Model>()
                                    (goal.data["result_4"] as ArrayList<ScreenResult4Model>).add(this.selected.element as ScreenResult4Model)
                                }
                            } else {
                                // Outside the goals flow, the activity's resultAdded flag makes
                                // the first click append and each later click overwrite the last
                                // entry, so repeated clicks in the same activity keep replacing
                                // one entry. The no-source branch below follows the same rule.
                                if (owner.act.resultAdded) {
                                    if (goal.data.containsKey("result_4")) {
                                        val dataList = goal.data["result_4"] as ArrayList<ScreenResult4Model>
                                        dataList.removeAt(dataList.size - 1)
                                        dataList.add(this.selected.element as ScreenResult4Model)
                                        goal.data["result_4"] = dataList
                                    } else {
                                        goal.data["result_4"] = arrayListOf<ScreenResult4Model>()
                                        (goal.data["result_4"] as ArrayList<ScreenResult4Model>).add(this.selected.element as ScreenResult4Model)
                                    }
                                } else {
                                    owner.act.resultAdded = true
                                    if (!goal.data.containsKey("result_4")) {
                                        goal.data["result_4"] = arrayListOf<ScreenResult4Model>()
                                    }
                                    (goal.data["result_4"] as ArrayList<ScreenResult4Model>).add(this.selected.element as ScreenResult4Model)
                                }
                            }
                        } else {
                            if (owner.act.resultAdded) {
                                if (goal.data.containsKey("result_4")) {
                                    val dataList = goal.data["result_4"] as ArrayList<ScreenResult4Model>
                                    dataList.removeAt(dataList.size - 1)
                                    dataList.add(this.selected.element as ScreenResult4Model)
                                    goal.data["result_4"] = dataList
                                } else {
                                    goal.data["result_4"] = arrayListOf<ScreenResult4Model>()
                                    (goal.data["result_4"] as ArrayList<ScreenResult4Model>).add(this.selected.element as ScreenResult4Model)
                                }
                            } else {
                                owner.act.resultAdded = true
                                if (!goal.data.containsKey("result_4")) {
                                    goal.data["result_4"] = arrayListOf<ScreenResult4Model>()
                                }
                                (goal.data["result_4"] as ArrayList<ScreenResult4Model>).add(this.selected.element as ScreenResult4Model)
                            }
                        }
                        val respectiveSourceAct = owner.requireActivity() as? TemplateActivity
                        // Passes the index of the newest entry, for example 2 for a three-item
                        // list, or 0 when result_4 is not an ArrayList.
                        respectiveSourceAct?.setResultIndex({ if (goal.data["result_4"] is ArrayList<*>) (goal.data["result_4"] as ArrayList<*>).size - 1 else 0 }())
                    }
                    FirebaseSingleton.updateUserOnFirebase()
                    // A goals source closes this screen and returns to the caller; any other
                    // source, or none, advances to the next template screen.
                    if (owner.act.intent.hasExtra("source")) {
                        if (owner.act.intent.getStringExtra("source") == "goals") {
                            owner.act.closeScreen()
                            return
                        }
                    }
                    owner.act.showNextScreen()
                } catch (e: Exception) {
                    // Any exception is logged and stops the rest of the handler; steps already
                    // done stay done.
                    LogHelper.e(owner.logTag, "exception in on click listener", e)
                }
            }
            else -> {
                val selected = selected
                val params = goal as HashMap<String, Any?>
                val fragment = state as ParamsFragment
                val act = owner as TemplateActivity
                try {
                    // An empty selection shows the s113_error_1 text from params when it is
                    // present and non-blank, and otherwise a built-in string.
                    if ((selected.element as HashSet<String>).size == 0) {
                        if (params.containsKey("s113_error_1") && !params["s113_error_1"].paramsMapToString().isBlank()) {
                            Utils.showCustomToast(fragment.activity, params["s113_error_1"].paramsMapToString())

                        } else {
                            Utils.showCustomToast(fragment.activity, fragment.getString(2132019616))
                        }
                    } else if ((selected.element as HashSet<String>).size > 2) {
                        if (params.containsKey("s113_error_2") && !params["s113_error_2"].paramsMapToString().isBlank()) {
                            Utils.showCustomToast(fragment.requireActivity(), params["s113_error_2"].paramsMapToString())
                        } else {
                            Utils.showCustomToast(fragment.requireActivity(), fragment.getString(2132018636))
                        }
                    } else {
                        // The set is copied into a new ArrayList for templateData, so later
                        // changes to the set do not alter the list passed on.
                        val list: ArrayList<String> = ArrayList((selected.element as HashSet<String>))
                        ((fragment.activity) as TemplateActivity).templateData["list"] = list
                        ((fragment.activity) as TemplateActivity).showNextScreen()
                    }
                    // Runs after all three outcomes, so the current selection, even an invalid
                    // one, is stored in screenData.
                    act.screenData["s113_user_list"] = selected.element
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "exception", e)
                }
            }
        }
    }

}
