package app.listeners4

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.ActionOnlyNavDirections
import app.analytics.AnalyticsHelper
import app.helpers.BundleHelper as JournalBundleHelper
import app.library.JournalTemplates
import app.ui.binding2.DashboardBinding
import app.ui.binding2.FormLayoutBinding
import app.ui.binding2.GoalSettingBinding
import app.ui.binding2.MotionChipBinding
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.LayoutFragment
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.SurveyActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalAddDetailFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.model.ScreenResult22Model
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import java.util.concurrent.TimeUnit
import torlelor.ScreenResult22Adapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * One click listener that dispatches on selector; owner and extra are cast to different types per
 * branch, so a selector paired with the wrong owner or extra throws ClassCastException on click.
 */
class CampaignsLambda(val selector : Int, val owner : Any, val extra: Any?) : View.OnClickListener {

    /**
     * Builds the selector 2 listener, which dismisses the dialog and the dashboard popup.
     */
    constructor(data : Dialog,  dashboardFragment: V3DashboardFragment) : this(2, dashboardFragment, data)

    override fun onClick(v: View?) {
        when(selector) {
            0  -> {
                val owner_ = owner as BackClickListener2
                val extra_ = extra as Dialog
                // With no journal loaded, no event is logged but the dialog is still dismissed.
                owner_.viewModel.journal?.let {
                    val bundle = Bundle().apply {
                        putString("entry_id",it.id)
                        putLong("user_entered_date",it.userEnteredDate)
                        putBoolean("is_favourite",it.isFavourite)
                        // The entry is logged with is_draft false, because this popup is only for
                        // an entry already saved.
                        JournalBundleHelper.putTemplate(it, JournalTemplates.current, this, "template")
                        putBoolean("is_draft",false)
                    }
                    AnalyticsHelper.logEvent("journal_delete_popup_no", bundle)

                }
                extra_.dismiss()
                

            }
            1  -> {
                val owner_ = owner as MotionChipBinding
                val extra_ = extra as RaldaNixExperimentActivity
                // The start transition is disabled so the motion layout does not animate back
                // while the search fragment is on screen.
                val transition = owner_.motionLayout.getTransition(R.id.start)
                transition?.setEnabled(false)
                owner_.frame.visibility = View.VISIBLE
                extra_.searchActive = true
                val supportFragmentManager: FragmentManager = extra_.supportFragmentManager
                // Exit animations are 0, so popping the search fragment has no animation.
                val customAnimations = supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.fade_in_without_alpha, R.anim.zoom_out,
                    0, 0
                )
                customAnimations.replace(R.id.frame, extra_.searchFragment, null)
                customAnimations.commit()
                extra_.window.statusBarColor = ContextCompat.getColor(extra_, R.color.search_bar_color_expanded)
                val bundle = Bundle()
                val course = FirebaseSingleton.user?.currentCourseName
                bundle.putString("course", course)
                AnalyticsHelper.logEvent("cm_post_search_click", bundle)

            }
            2  -> {
                val extra_ = extra as Dialog
                val owner_ = owner as V3DashboardFragment
                extra_.dismiss()
                owner_.popupViewModel?.dismiss()


            }
            3  -> {
                val owner_ = owner as FormLayoutBinding
                val extra_ = extra as SurveyActivity
                // becomes true once more than a day has passed since the first feedback date
                var INITIAL_STATE = false
                if(ConnectionStatusReceiver.isConnected()){

                // -1 means no radio button is checked, which shows the select_option toast instead
                // of submitting.
                if(owner_.optionGroup.checkedRadioButtonId!=-1) {
                    val submitJsonArray = JSONArray()
                    val q1 = JSONObject()
                    q1.put("q", owner_.titleText.text.toString())
                    val selectedOption = when (owner_.optionGroup.checkedRadioButtonId){
                        R.id.option_one -> {
                            // The first feedback date is written once, when still 0, and later
                            // clicks keep it, so the day count above grows from the first
                            // option-one choice.
                            if(ApplicationPersistence.getInstance().getLongValue("app_feedback_date")==0L)
                                ApplicationPersistence.getInstance().setLongValue("app_feedback_date",Utils.getTodayCalendar().timeInMillis)
                            // Whole days between today and the stored first feedback date; it must
                            // exceed 1, so a date stored 1 day ago gives false and 2 days ago
                            // gives true. On the first option-one pick the date was just stored,
                            // so this is 0 and false.
                            INITIAL_STATE = (TimeUnit.DAYS.convert(Utils.getTodayCalendar().timeInMillis-ApplicationPersistence.getInstance().getLongValue("app_feedback_date"),TimeUnit.MILLISECONDS)>1)
                            owner_.optionOne.text
                        }
                        R.id.option_two -> {
                            owner_.optionTwo.text
                        }
                        else -> owner_.optionThree.text
                    }
                    q1.put("a",selectedOption)
                    val q2 = JSONObject()
                    q2.put("q", owner_.captionText.text.toString())
                    q2.put("a",(owner_.firstInput.text.toString()).trim())

                    val q3 = JSONObject()
                    q3.put("q",owner_.bodyText.text.toString())
                    q3.put("a",(owner_.secondInput.text.toString()).trim())

                    val q4 = JSONObject()
                    q4.put("q",owner_.subtitleText.text.toString())
                    q4.put("a",(owner_.thirdInput.text.toString()).trim())
                    // Answers are sent in this fixed order: choice, then the three trimmed
                    // free-text inputs.
                    submitJsonArray.put(q1)
                    submitJsonArray.put(q2)
                    submitJsonArray.put(q3)
                    submitJsonArray.put(q4)
                    val finalSubmitJsonObject = JSONObject()
                    // Throws if no user is signed in, before the progress dialog is shown.
                    finalSubmitJsonObject.put("firebase_id", FirebaseAuth.getInstance().currentUser!!.uid)
                    finalSubmitJsonObject.put("survey", submitJsonArray)
                    // Errors thrown while showing the dialog or submitting are only logged, so the
                    // progress dialog may stay on screen.
                    try {
                        extra_.progressDialog.show()
                        extra_.viewModel.submitFeedback(finalSubmitJsonObject, INITIAL_STATE)
                    } catch (exc: Exception) {
                        LogHelper.e(extra_.logTag, "error in send", exc)
                    }
                } else {
                    Toast.makeText(extra_,extra_.getString(R.string.select_option),Toast.LENGTH_LONG).show()
                }}
                else{
                    Toast.makeText(extra_,extra_.getString(R.string.check_connection),Toast.LENGTH_LONG).show()

                }

            }
            4  -> {
                val owner_ = owner as DashboardBinding
                val extra_ = extra as CollapsibleFragment
                // The tag holds the row state: "+" means expanded and a click collapses; "-" means
                // collapsed and a click expands. Both branches flip it.
                if (owner_.rowTwo.tag == "+") {
                    owner_.rowTwo.let {
                        it.tag = "-"
                        Utils.collapse(owner_.labelOne)
                        extra_.collapseItem(view = it, label = owner_.labelSix, icon = owner_.imageTwo)
                    }

                } else {
                    owner_.rowTwo.let {
                        it.tag = "+"
                        Utils.expand(owner_.labelOne)
                        extra_.expandItem(view = it, label = owner_.labelSix, icon = owner_.imageTwo)
                    }
                }
                // Whichever way the row toggles, the fragment is moved to state 2.
                if(extra_.state!=2){
                    extra_.setState(2)
                }
                

            }
            5  -> {
                val owner_ = owner as ScreenResult22Adapter
                val extra_ = extra as ScreenResult22Model
                owner_.activity.also {
                    // The model is passed through the activity's extras under "data" before the
                    // fragment is shown.
                    it.extras.put("data", extra_)
                    it.showFragment(LayoutFragment())
                }
                

            }
            6  -> {
                val owner_ = owner as GoalAddDetailFragment
                val extra_ = extra as GoalSettingBinding
                val bundle = Bundle()
                bundle.putString("core_value",owner_.coreValue.name)
                bundle.putString("core_value_goal_item",owner_.viewModel.goal.goalName)
                // A null or empty field counts as not added.
                bundle.putBoolean("is_intention_statement_added",!extra_.intentionInput.text.isNullOrEmpty())
                bundle.putBoolean("is_note_added",!extra_.notesInput.text.isNullOrEmpty())
                bundle.putInt("setting_screen",1)
                bundle.putString("source","goals_setting_screen1")
                // updated_setting_for is only added when the goal can be saved; "none" marks that
                // neither text differs from the stored values.
                if(owner_.viewModel.canSave){
                    val updatedValue = arrayListOf<String>()
                    if(owner_.intentionText!=extra_.intentionInput.text.toString()){
                        updatedValue.add("intention_statement")
                    }
                    if(owner_.additionalNotesText!=extra_.notesInput.text.toString()){
                        updatedValue.add("notes")
                    }
                    if(updatedValue.size==0)
                        updatedValue.add("none")
                    bundle.putStringArrayList("updated_setting_for",updatedValue)
                }
                // The event is logged before the goal is updated and navigation is posted, so it
                // records the state at click time.
                AnalyticsHelper.logEvent("goals_setting_proceed_cta",bundle)
                // Null input text is stored as an empty string, so the goal fields are never null
                // after this.
                val intention = extra_.intentionInput.text?.toString() ?: ""
                val notes = extra_.notesInput.text?.toString() ?: ""
                owner_.viewModel.goal.apply {
                    intentionStatement = intention
                    additionalNotes = notes
                }
                owner_.viewModel.postNavigation(
                    ActionOnlyNavDirections(R.id.goalIntentionNoteFragment),
                    owner_.viewModel.buildDisplayOptions(false, false, null)
                )

            }
            else -> {
                // Every selector other than 0 to 6 expects a Bundle owner; it is modified in place
                // with is_deleted false before logging.
                val owner_ = owner as Bundle
                val extra_ = extra as Dialog
                owner_.putBoolean("is_deleted",false)
                AnalyticsHelper.logEvent("goals_mi_delete", owner_)
                extra_.dismiss()
                

            }
}
}
}
