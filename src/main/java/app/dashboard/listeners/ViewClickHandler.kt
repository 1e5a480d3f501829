/*
 * Runs one of several unrelated click actions, picked by an integer kind that is fixed at
 * construction. The owner and payload fields hold the two objects that action needs, and they are
 * cast to the expected types only when a click arrives. A kind must therefore be paired with
 * objects of the matching types, or the cast fails at click time. The actions cover a bot reset,
 * saving a screen result into the template data, leaving a form, sending typed text, wiring result
 * observers before fetching a goal, showing a letter image full screen, and logging a delete
 * event.
 */
package app.dashboard.listeners

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.dashboard.viewmodel.SendApiMessage
import app.analytics.AnalyticsHelper
import app.callbacks2.DialogDismissListener
import app.ui.binding2.SearchBarBinding
import app.ui.callbacks2.SingleUseEventHandler
import app.ui.listeners2.EventHandler
import app.ui.listeners2.ExpandableCardFragment
import app.ui.listeners2.FeedbackFragment4
import app.ui.listeners2.FormFragment
import app.ui.listeners2.NextStepAction
import app.ui.listeners2.SelectedItemsFragment
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.model.GratitudeLetterModel
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.StatPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandEditText
import kotlinx.coroutines.launch
import kotlin.jvm.internal.DefaultConstructorMarker
import torlelor.TorlelorFragment
import gratitude.LetterImageTarget

class ViewClickHandler : View.OnClickListener {

    // Selects which of the click actions below runs.
    val kind: Int
    /**
     * First object used by the chosen action; its type depends on kind, for example the dashboard
     * activity for 0 and an analytics bundle for any kind outside 0 to 5.
     */
    val owner: Any?
    val payload: Any?

    constructor(screen: TorlelorFragment, model: GratitudeLetterModel, marker: DefaultConstructorMarker?) {
        // The letter-viewing action is always kind 5.
        kind = 5
        owner = screen
        payload = model
    }

    /**
     * Any kind value is accepted here; values outside 0 to 5 run the final bundle-and-dialog
     * branch.
     */
    constructor(owner: Any?, payload: View.OnCreateContextMenuListener?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dashboardActivity = owner as V3DashboardActivityNew
                val dialog = payload as Dialog
                // The stored track count is reset to zero before the reset request is sent.
                StatPersistence.updateAllieTrackCount(0L)
                // With no main view model, no request is sent, but the event is still logged and
                // the dialog is still dismissed.
                dashboardActivity.mainViewModel?.let { vm ->
                    vm.viewModelScope.launch {
                        // Launched in the view model's scope, so the request is not tied to the
                        // dialog that is about to close.
                        SendApiMessage(vm).invoke()
                    }
                }
                val bundle = Bundle()
                // The course name is added only when a user is present; otherwise the event is
                // logged with an empty bundle.
                if (FirebaseSingleton.user != null) bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                AnalyticsHelper.logEvent("reset_bot", bundle)
                dialog.dismiss()
            }
            1 -> {
                val fragment = owner as ExpandableCardFragment
                val activity = payload as TemplateActivity
                try {
                    val goal = (fragment.activity as TemplateActivity).getDataModel()
                    if (goal != null) {
                        // resultAdded marks that this screen already stored a result. With three
                        // stored results, a repeat click removes the third and adds the current
                        // one, leaving three, while a first click appends and leaves four.
                        if (activity.resultAdded) {
                            if (goal.data.containsKey("result_21")) {
                                (goal.data["result_21"] as ArrayList<ScreenResult21Model>).let { list ->
                                    list.removeAt(list.size - 1)
                                    list.add(fragment.screenResult)
                                    goal.data["result_21"] = list
                                }
                            } else {
                                // When the flag is set but the list is missing, a new list holding
                                // only this result is created.
                                goal.data["result_21"] = ArrayList<ScreenResult21Model>()
                                (goal.data["result_21"] as ArrayList<ScreenResult21Model>).add(fragment.screenResult)
                            }
                        } else {
                            activity.resultAdded = true
                            if (!goal.data.containsKey("result_21")) goal.data["result_21"] = ArrayList<ScreenResult21Model>()
                            (goal.data["result_21"] as ArrayList<ScreenResult21Model>).add(fragment.screenResult)
                        }
                        // Saves the user only after the result list has changed.
                        FirebaseSingleton.updateUserOnFirebase()
                        (fragment.requireActivity() as? TemplateActivity)?.jumpToPage(
                            (goal.data["result_21"] as? ArrayList<*>)?.size?.minus(1)
                                ?: 0
                        )
                    }
                    (fragment.activity as CustomActivity).showNextScreen()
                } catch (e: Exception) {
                    // Any exception, including a failed cast, is logged here; steps that ran
                    // before it are not undone.
                    LogHelper.e(fragment.logTag, "exception in on click listener", e)
                }
            }
            2 -> {
                val fragment = owner as FormFragment
                val activity = payload as TemplateActivity
                // The flow moves to the next step only when the host's intent has a source extra
                // and the payload activity reports it as goals; otherwise the click acts as back.
                if ((fragment.activity as TemplateActivity).intent.hasExtra("source") && activity.hasIntentExtra("source", "goals")) {
                    (fragment.activity as TemplateActivity).openedFromGoals = true
                    (fragment.activity as TemplateActivity).moveToNextStep(NextStepAction())
                } else {
                    (activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
            3 -> {
                val binding = owner as SearchBarBinding
                val fragment = payload as SelectedItemsFragment
                val tvMessage = binding.messageEditText as QuicksandEditText
                // The text is read before the field is cleared, so the sent message keeps what was
                // typed.
                val strMessage = tvMessage.text.toString()
                // Whitespace-only input counts as empty and shows a prompt instead of sending.
                if (strMessage.trim().isEmpty() || strMessage.trim() == "") {
                    Utils.showCustomToast(fragment.activity, "Enter Text")
                } else {
                    tvMessage.setText("")
                    fragment.sendMessage(strMessage)
                }
            }
            4 -> {
                val fragment = owner as FeedbackFragment4
                val activity = payload as TemplateActivity
                // The observers use the host activity's template label, while the fetch below uses
                // the payload activity's label; each step is skipped when its model or label is
                // null.
                val templateDataModel = (fragment.activity as TemplateActivity).templateModel
                templateDataModel?.let { dataModel ->
                    dataModel.label?.let { resultKey ->
                        // Observers are registered before the results are requested below
                        val viewModel = fragment.viewModel
                        // Observers are bound to the fragment's view lifecycle, and a new set is
                        // added on every click.
                        viewModel.goalResultEvent.observe(
                            fragment.viewLifecycleOwner,
                            Observer(SingleUseEventHandler(4, viewModel, resultKey))
                        )
                        viewModel.latestLogEvent.observe(
                            fragment.viewLifecycleOwner,
                            Observer(EventHandler(activity, fragment, viewModel, resultKey))
                        )
                        viewModel.dayCount.observe(
                            fragment.viewLifecycleOwner,
                            Observer(TemplateEventHandler(5, activity, fragment))
                        )
                    }
                }
                // Requests the goal so that the observers above receive the updated results.
                val dataModel = activity.templateModel
                dataModel?.let { templateDataModel ->
                    templateDataModel.label?.let { resultKey ->
                        fragment.viewModel.fetchIndividualGoalAndUpdateResultKey(resultKey, fragment.goalId)
                    }
                }
            }
            5 -> {
                val screen = owner as TorlelorFragment
                val item = payload as GratitudeLetterModel
                val templateActivity = screen.templateActivity
                // A full-screen dialog without a title bar shows the letter image.
                val builder = Dialog(templateActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                builder.setContentView(2131558844)
                // The stored download URL gets a scheme prefix; Glide loads the bitmap
                // asynchronously into a target bound to the dialog, so the dialog can appear
                // before the image does.
                Glide.with(templateActivity).asBitmap().load("https://" + item.getDownloadUrl())
                    .into(LetterImageTarget(builder))
                val btnClose = builder.findViewById<ImageView>(R.id.ab_feedback_file_gallery_close_image_view)
                // If the close button is not found in the layout, no close handler is set.
                btnClose?.setOnClickListener(DialogDismissListener(builder, 1))
                // The window is sized to fill the screen after the content is set and before the
                // dialog is shown.
                builder.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                builder.show()
            }
            else -> {
                val bundle = owner as Bundle
                val dialog = payload as Dialog
                // The event is logged with is_deleted set to false before the dialog closes.
                bundle.putBoolean("is_deleted", false)
                fireAnalytics("goals_reflection_delete", bundle)
                dialog.dismiss()
            }
        }
    }
}
