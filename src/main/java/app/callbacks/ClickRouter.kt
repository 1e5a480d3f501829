/*
 * Routes clicks to one of fourteen handlers: kinds 0 to 12, plus a fallback for any other value.
 * Two untyped objects, target and payload, carry the screen, binding, dialog or data that each
 * handler needs. Each branch casts both objects to the types it expects, so the pair given to the
 * constructor must match the kind, or the click throws ClassCastException. Most handlers read
 * state from a fragment or activity and update views or a shared userData map. They log an
 * analytics event through AnalyticsHelper, then replace the fragment, move to the next screen or
 * dismiss a dialog.
 */
package app.callbacks

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.callbacks2.CallbackLambda
import app.callbacks2.ScreenController
import app.downloads.AudioDownloadCallback
import torlelor.GoalDataFragment2
import app.handlers.GoalsResultCallback
import app.library.JournalTemplates
import app.ui.callbacks.JournalEntryFragment
import app.recommended.audio.AudioFragment
import app.ui.binding2.AudioScreenBinding2
import app.ui.binding2.ProgressScreenBinding
import app.ui.binding2.DashboardBinding
import app.ui.binding2.VideoScreenBinding
import app.ui.binding2.YesNoScreenBinding
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.ConfirmFragment
import app.ui.listeners2.GoalDataFragment
import app.ui.listeners2.HomeFragment
import app.ui.listeners2.ProsAndConsFragment
import app.ui.listeners2.ResultListFragment
import templates.SleepDurationInputFragment
import app.ui.listeners2.SleepTimeFragment
import com.google.android.exoplayer2.ui.PlayerView
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.community.activity.CommunitiesPwaActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N14CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N20ScreenFragment
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.model.UrgentImportantModel
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.model.User
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.AudioHelper
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Click listener shared by several screens; [kind] selects which handler runs.
class ClickRouter(private val kind: Int, private val target: Any, private val payload: Any?) : View.OnClickListener {
    /**
     * The casts below are unchecked because generic types are erased at runtime. In kind 9
     * (ArrayList<UrgentImportantModel>) and kind 10 (Ref.ObjectRef<Calendar>) only the outer class is checked,
     * so a wrong element type fails later, where the element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // Kinds 0 to 12 have their own branch. Every other value, including negatives, runs the
        // monetization feedback handler in else. Because kind is fixed in the constructor, one
        // listener instance always runs the same branch.
        when (kind) {
            // Community page: retry loading the web page
            0 -> {
                val activity = target as CommunitiesPwaActivity
                val url = payload as String
                // Without connectivity the click does nothing: the error views stay visible and
                // the page is not reloaded.
                if (Utils.checkConnectivity(activity)) {
                    // The progress bar is shown and the error views are hidden before loading, so
                    // the old error is replaced by the loading state. Each step is skipped when
                    // binding is null.
                    activity.binding?.let { (it.progressBar as ProgressBar).visible() }
                    activity.binding?.let { it.errorText.gone() }
                    activity.binding?.let { (it.retryButton as QuicksandButton).gone() }
                    activity.binding?.let { it.errorOverlay.gone() }
                    activity.binding?.let { (it.errorImage as AppCompatImageView).gone() }
                    try {
                        activity.binding?.let { (it.webView as WebView).loadUrl(url) }
                    } catch (e: Exception) {
                        // An exception thrown while starting the load is logged under the
                        // activity's tag instead of escaping the click.
                        LogHelper.e(activity.tag, e)
                    }
                }
            }

            1 -> {
                val binding = target as ProgressScreenBinding
                val fragment = payload as ScreenController
                // Swaps from the placeholder to the content layout and hides the close icon, then
                // has the ScreenController select page 0.
                binding.contentLayout.visibility = View.VISIBLE
                binding.placeholderLayout.visibility = View.GONE
                (binding.closeIcon as AppCompatImageView).visibility = View.GONE
                fragment.selectPage(0)
            }

            // Journal delete confirmation
            2 -> {
                val fragment = target as JournalEntryFragment
                val dialog = payload as Dialog
                // A selected entry starts the delete. Without one, the fragment is told the delete
                // did not happen through onDeleteFinished(false), and the dialog closes.
                if (fragment.viewModel.selectedEntry != null) {
                    // The title is recolored and another view in the dialog is shown. A view that
                    // findViewById does not find is skipped by the safe call.
                    val titleView: TextView? = dialog.findViewById<QuicksandTextView>(2131365646)
                    titleView?.setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131100678))
                    dialog.findViewById<View>(2131364034)?.visibility = View.VISIBLE
                    val viewModel = fragment.viewModel
                    val deleteModel = fragment.viewModel.selectedEntry
                    viewModel.deleteEntry(deleteModel!!)
                    // The outcome arrives through saveStatus. The observer wraps CallbackLambda
                    // with kind 2, and the dialog is handed to it rather than dismissed here.
                    fragment.viewModel.saveStatus.observe(
                        fragment.viewLifecycleOwner,
                        JournalEntryFragment.FunctionObserver(CallbackLambda(2, fragment, dialog))
                    )
                    // selectedEntry is read again after deleteEntry, so the event is logged only
                    // if it is still set at this point. is_draft is always false in this bundle.
                    val entry: JournalModel? = fragment.viewModel.selectedEntry
                    if (entry != null) {
                        val bundle = Bundle()
                        bundle.putString("entry_id", entry.id)
                        bundle.putLong("user_entered_date", entry.userEnteredDate)
                        bundle.putBoolean("is_favourite", entry.isFavourite)
                        ViewAndBundleAdapter.putTemplateType(entry, JournalTemplates.instance, bundle, "template")
                        bundle.putBoolean("is_draft", false)
                        AnalyticsHelper.logEvent("journal_delete_popup_yes", bundle)
                    }
                } else {
                    fragment.onDeleteFinished(false)
                    dialog.dismiss()
                }
            }

            // Dashboard topical card: cancel removal
            3 -> {
                val dialog = target as Dialog
                val fragment = payload as V3DashboardFragment
                // The dialog is dismissed first, and then the card controller, if present, is told
                // the removal was cancelled. The analytics event is logged even when
                // cardController is null.
                dialog.dismiss()
                fragment.cardController?.onRemoveCancelled()
                AnalyticsHelper.logEvent("topical_remove_dialog_cancel", getAnalyticsBundle())
            }

            // Video activity: redo from the start
            4 -> {
                val binding = target as VideoScreenBinding
                val fragment = payload as N14CScreenFragment
                val bundle = Bundle()
                // The event is logged before the player is reset, with the fragment's own
                // parameters plus action_source set to "screen".
                fragment.addAnalyticsParams(bundle)
                bundle.putString("action_source", "screen")
                AnalyticsHelper.logEvent("activity_redo_click", bundle)
                val playerView: PlayerView = binding.playerView
                // Seeks to window 0 at position 0 and pauses, so the UI reset below happens while
                // nothing plays. playWhenReady is set to true again at the end, which restarts
                // playback from the beginning.
                playerView.player?.seekTo(0, 0L)
                playerView.player?.playWhenReady = false
                // Elapsed time, last position and the progress bar all go back to 0, so tracking
                // starts over.
                fragment.elapsedTime = 0L
                fragment.lastPosition = 0L
                binding.progressView.setProgress(0L.toInt())
                val ctaButton = binding.ctaButton
                ctaButton.visibility = View.VISIBLE
                binding.completedLayout.visibility = View.GONE
                val screenData = fragment.screenData
                // The CTA text comes from screenData when it is present, otherwise from a string
                // resource of the fragment.
                val ctaText = if (screenData != null) {
                    screenData.ctaText
                } else {
                    fragment.getString(2132019671)
                }
                ctaButton.text = ctaText
                ctaButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131100678))
                ctaButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(),
                    2131100678))
                ctaButton.background = null
                // The fragment leaves its completed state, matching the visible CTA and the hidden
                // completedLayout set above.
                fragment.isCompleted = false
                playerView.player?.playWhenReady = true
            }

            // Yes/no screen: "yes" selected
            5 -> {
                val fragment = target as N20ScreenFragment
                val binding = payload as YesNoScreenBinding
                // Yes is recorded and the next button is enabled. The yes and no labels and
                // containers then swap colors and backgrounds to show the selection.
                fragment.answer = true
                fragment.screenCallback?.setNextEnabled(true)
                val color = ContextCompat.getColor(fragment.requireActivity(), 2131100684)
                (binding.yesText as QuicksandTextView).setTextColor(color)
                val color1 = ContextCompat.getColor(fragment.requireActivity(), 2131100693)
                (binding.noText as QuicksandTextView).setTextColor(color1)
                val noContainer: View = binding.noContainer as LinearLayout
                noContainer.backgroundTintList = null
                noContainer.background = ContextCompat.getDrawable(fragment.requireActivity(), 2131230936)
                val drawable: Drawable? = ContextCompat.getDrawable(fragment.requireActivity(), 2131230923)
                val yesContainer: View = binding.yesContainer as LinearLayout
                yesContainer.background = drawable
                yesContainer.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireActivity(),
                    2131100679))
                val bundle = Bundle()
                // The course name is null when no user is loaded. is_revamped and dynamicV1 are
                // fixed to true.
                val user: User? = FirebaseSingleton.user
                bundle.putString("course", user?.currentCourseName)
                bundle.putString("activity_name", fragment.screenViewModel().activityName)
                bundle.putBoolean("main_activity", fragment.screenViewModel().isMainActivity)
                bundle.putBoolean("is_revamped", true)
                bundle.putBoolean("dynamicV1", true)
                AnalyticsHelper.logEvent("s32_yes_click", bundle)
                val persistence: ApplicationPersistence = ApplicationPersistence.getInstance()
                // The counter is only updated while play_store_feedback_given is false. Each yes
                // click increments it, and not_v4_show_feedback is set only when the new value
                // equals 2. For example, a stored 1 becomes 2 and sets the flag; a stored 2
                // becomes 3 and does not. Nothing here clears the flag.
                if (!persistence.getBooleanValue("play_store_feedback_given", false)) {
                    val counter = persistence.getIntValue("main_activities_feedback_counter", 0) + 1
                    persistence.setIntValue("main_activities_feedback_counter", counter)
                    if (arrayListOf(2).contains(counter)) {
                        persistence.setBooleanValue("not_v4_show_feedback", true)
                    }
                }
            }

            // Collapsible section header toggle
            6 -> {
                val binding = target as DashboardBinding
                val fragment = payload as CollapsibleFragment
                val header = binding.rowThree
                // The header tag holds the state: "+" means expanded. Any other tag, including
                // null before the first click, counts as collapsed, so the first click expands and
                // sets "+".
                val isExpanded = header.tag == "+"
                val arrow = binding.imageThree
                val title = binding.labelSeven
                val description = binding.labelTwo
                if (isExpanded) {
                    header.tag = "-"
                    Utils.collapse(description)
                    fragment.collapseHeader(header, title, arrow)
                } else {
                    header.tag = "+"
                    Utils.expand(description)
                    fragment.expandHeader(header, title, arrow)
                }
                // After either toggle the sheet is moved to state 3, unless it is already in that
                // state.
                if (fragment.sheetState != 3) {
                    fragment.updateSheetState(3)
                }
            }

            // Template screen: "No" answer
            7 -> {
                val fragment = target as HomeFragment
                val activity = payload as TemplateActivity
                // "No" is appended to both the question model and the answer list. Repeated clicks
                // append it again, since neither list is checked for an existing answer.
                fragment.questionModel.answers.add("No")
                fragment.answerList.add("No")
                // Both values go into the fragment activity's templateData, while the prefix at
                // the end goes into the payload activity's userData.
                val userData = (fragment.activity as TemplateActivity).templateData
                userData["list"] = fragment.answerList
                userData["3u_model"] = fragment.questionModel
                val templateActivity = fragment.activity as TemplateActivity
                val template: TemplateModel? = templateActivity.templateModel
                // Goals are fetched only when the template and its label exist. The observer is
                // attached before fetchGoals, so the result for this label reaches
                // GoalsResultCallback.
                if (template != null) {
                    val label = template.label
                    if (label != null) {
                        val viewModel = fragment.goalsViewModel.value
                        viewModel.goalsLiveData.observe(
                            fragment.viewLifecycleOwner,
                            HomeFragment.YesNoObserver(GoalsResultCallback(templateActivity, fragment, label, 5))
                        )
                        viewModel.fetchGoals(label)
                    }
                }
                // The prefix is stored whether or not goals were fetched.
                activity.userData["prefix"] = fragment.prefix.toString()
            }

            // Pros and cons: continue
            8 -> {
                val fragment = target as ProsAndConsFragment
                val activity = payload as TemplateActivity
                // Continuing needs at least one pro or con. With both lists empty, a toast built
                // from screenStrings["s60_error"] is shown and the screen stays.
                if (fragment.userModel().pros.size == 0 && fragment.userModel().cons.size == 0) {
                    Utils.showCustomToast(activity, fragment.screenStrings["s60_error"] as String)
                } else {
                    val userData = activity.userData
                    // The same model object is stored under two keys, so later screens reading
                    // either key share one instance.
                    userData["pros-and-cons"] = fragment.userModel()
                    userData["s60_user_list"] = fragment.userModel()
                    (fragment.activity as CustomActivity).replaceFragment(ConfirmFragment())
                }
            }

            // Result list: save and go to the next screen
            9 -> {
                val fragment: Fragment = target as ResultListFragment
                val list = payload as ArrayList<UrgentImportantModel>
                val userData = (fragment.activity as TemplateActivity).templateData
                // One ScreenResult21Model, stamped with the current time in seconds, is stored
                // under two keys, and the raw list under a third, before moving on.
                val model = ScreenResult21Model(Utils.getTimeInSeconds(), list)
                userData["s78_user_model"] = model
                userData["result_21"] = model
                userData["s78_user_list"] = list
                (fragment.activity as CustomActivity).nextScreen()
            }

            // Calendar / sleep time screens: continue with the picked time
            10 -> {
                val activity = target as TemplateActivity
                val calendar = payload as Ref.ObjectRef<Calendar>
                val userData = activity.userData
                // The Calendar is read from calendar.element at click time, so whatever value the
                // ref holds then is used. s92_user_data is stored for every screen id. For any id
                // other than "s92" or "s92-d", the value is stored and the screen does not change.
                userData["s92_user_data"] = calendar.element
                if (activity.screenId == "s92") {
                    userData["calendar"] = calendar.element
                    activity.replaceFragment(SleepTimeFragment())
                } else if (activity.screenId == "s92-d") {
                    userData["sleep_time"] = calendar.element
                    activity.replaceFragment(SleepDurationInputFragment())
                }
            }

            11 -> {
                val fragment = target as GoalDataFragment2
                val goalData = payload as ScreenResult28Model
                // The activity comes from the fragment's templateActivity, not from payload.
                val activity = fragment.templateActivity
                // The goal data is stored before GoalDataFragment is created, so the next fragment
                // can read it from userData.
                activity.userData["data"] = goalData
                activity.replaceFragment(GoalDataFragment())
            }

            // Audio activity: download the audio file
            12 -> {
                val fragment = target as AudioFragment
                val binding = payload as AudioScreenBinding2
                // A download starts only when connected and no download is already running. A
                // click while one is in progress does nothing.
                if (ConnectionStatusReceiver.isConnected() && !fragment.isDownloading) {
                    // Progress is reset to 0 before the new download reports its own progress
                    // through the callback.
                    binding.downloadProgress.setProgress(0.0f)
                    val callback = AudioDownloadCallback(9, fragment, binding)
                    val audioHelper: AudioHelper = fragment.audioHelper
                    val audioUrl = fragment.audioUrl()
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    // The download is tied to the fragment's view lifecycle owner.
                    audioHelper.downloadAudioFile(audioUrl, viewLifecycleOwner, callback)
                    val bundle = Bundle()
                    val user: User? = FirebaseSingleton.user
                    bundle.putString("course", user?.currentCourseName)
                    bundle.putString("activity_id", fragment.goal().goalId)
                    bundle.putString("activity_name", fragment.goal().title)
                    val templateType = fragment.goal().templateType
                    // lowercase with Locale.ENGLISH keeps the logged value independent of the
                    // device language.
                    bundle.putString("type", templateType.lowercase(Locale.ENGLISH))
                    bundle.putString("source", fragment.screenArgs().source)
                    bundle.putBoolean("goal_added", fragment.isGoalAdded)
                    bundle.putString("url", fragment.audioUrl())
                    AnalyticsHelper.logEvent("activity_audio_download_start", bundle)
                } else if (!ConnectionStatusReceiver.isConnected()) {
                    val message = fragment.screenStrings["download_failed_toast"]
                    if (message != null) {
                        Utils.showCustomToast(fragment.requireActivity(), message)
                    }
                }
            }

            // Monetization feedback dialog: submit
            else -> {
                val dialog = target as Dialog
                val activity = payload as MonetizationActivity
                val inputView = dialog.findViewById<View>(2131363223)
                val text: Editable = (inputView as QuicksandEditText).text!!
                val feedback = text.toString()
                // Only spaces are removed for the emptiness check, so text with tabs or line
                // breaks still counts as feedback. For example, "  a " passes and "   " does not.
                if (feedback.replace(" ", "").length > 0) {
                    // When offline with valid text nothing happens, and the dialog stays open.
                    if (ConnectionStatusReceiver.isConnected()) {
                        val viewModel = activity.viewModel()
                        // submitFeedback runs on the IO dispatcher inside viewModelScope, so it
                        // ends when the view model is cleared. The dialog is dismissed right away,
                        // without waiting for the result.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.submitFeedback(feedback)
                        }
                        dialog.dismiss()
                    }
                } else {
                    // Empty or all-space input shows a toast and leaves the dialog open.
                    Toast.makeText(activity, "Enter Feedback", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
