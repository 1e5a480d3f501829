/*
 * Sends clicks from many unrelated screens through one View.OnClickListener. The integer kind
 * fixed at construction picks a branch of onClick. That branch casts owner and payload to the
 * types it expects, then updates views, logs analytics, navigates, or calls into the owning
 * fragment, activity, adapter or dialog. An instance keeps no state beyond its three fields, so it
 * stays bound to one kind and one pair of objects. Kinds 0 to 13 each have a branch, and any other
 * kind falls through to the journal-list branch.
 */
package app.ui.listeners

import app.analytics.AnalyticsHelper as AnalyticsLogger
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.google.android.material.timepicker.MaterialTimePicker
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.model.GratitudeLetterModel
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandButton
import app.adapters.ViewAndBundleAdapter as CommonCalls
import databinding.AddReflectionBinding
import databinding.AudioTemplateBinding
import databinding.FeedbackBinding
import databinding.FreeFeatureBinding
import databinding.ReportDownloadBinding
import databinding.SleepDurationBinding
import databinding.WebviewBinding
import freefeature.FreeFeatureFragment
import app.goals.adapter.GoalDateAdapter
import goals.revamp.coroutines.AddNewGoalsViewModel
import app.adapters.GratitudeLetterAdapter
import gratitude.LetterImageTarget
import app.journal.thinking.JournalListAdapter
import app.library.JournalTemplates
import kotlin.jvm.internal.DefaultConstructorMarker
import tasks.RemovedImageTask
import templates.AudioTemplateFragment
import app.ui.listeners2.FeedbackFragment
import templates.GenericPlaceholderFragment
import app.ui.listeners2.GoalSetupFragment
import templates.ReportDownloadFragment
import templates.SleepDurationInputFragment
import templates.SleepDurationResultFragment
import templates.TemplateExitFragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Click listener shared by several screens: [kind] selects the action,
 * [owner] and [payload] are the objects that action works on.
 */
class ClickHandler(@JvmField val kind: Int, @JvmField val owner: Any, @JvmField val payload: Any) : View.OnClickListener {

    // Opens the full-screen image of a gratitude letter.
    constructor(adapter: GratitudeLetterAdapter, letter: GratitudeLetterModel, tag: DefaultConstructorMarker?) : this(9, adapter, letter)

    /**
     * The clicked view is ignored, and owner and payload must match the types the chosen branch
     * casts to, or the cast throws ClassCastException.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // Handles the "no" answer of the journal delete popup. It logs the entry's id, date,
            // favourite flag and template type, then dismisses the fragment's dialog when one
            // exists.
            0 -> {
                val fragment = owner as JournalFilterFragment
                val model = payload as JournalModel
                val bundle = Bundle()
                bundle.putString("entry_id", model.id)
                bundle.putLong("user_entered_date", model.userEnteredDate)
                bundle.putBoolean("is_favourite", model.isFavourite)
                // CommonCalls.putTemplateType adds the model's template to the bundle under the
                // "template" key, looked up against JournalTemplates.templates.
                CommonCalls.putTemplateType(model, JournalTemplates.templates, bundle, "template")
                bundle.putBoolean("is_draft", true)
                AnalyticsLogger.logEvent("journal_delete_popup_no", bundle)
                val dialog = fragment.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            // Toggles the FAQ list. Visibility 8 is GONE and 0 is VISIBLE, and the view-all label
            // is swapped to match the new state.
            1 -> {
                val binding = owner as FreeFeatureBinding
                val fragment = payload as FreeFeatureFragment
                val rvFaq = binding.rvFaq
                val visibility = rvFaq.getVisibility()
                val tvViewAll = binding.tvViewAll
                if (visibility == View.VISIBLE) {
                    rvFaq.setVisibility(8)
                    tvViewAll.setText(fragment.getString(2132018443))
                } else {
                    rvFaq.setVisibility(0)
                    tvViewAll.setText(fragment.getString(2132018260))
                    // The expanded state is reset only on the expanding path; collapsing leaves it
                    // untouched.
                    FreeFeatureFragment.setExpanded(0)
                }
            }
            // Retries progress report generation. When offline nothing happens at all. When
            // online, the loader is shown and the report views and camera icon are hidden before
            // the view model retries.
            2 -> {
                val activity = owner as WebviewActivity
                val binding = payload as WebviewBinding
                if (Utils.checkConnectivity(activity)) {
                    (binding.pbLoader as ProgressBar).setVisibility(0)
                    binding.rlGenerateReport.setVisibility(8)
                    (binding.tvProgressReportSubmit as QuicksandButton).setVisibility(8)
                    binding.viewProgressReport.setVisibility(8)
                    (binding.imageCamera as AppCompatImageView).setVisibility(8)
                    val progressReportViewModel = activity.progressReportViewModel
                    if (progressReportViewModel != null) {
                        // The retry is skipped if the activity has no view model yet, which leaves
                        // the loader visible.
                        progressReportViewModel.retry(null)
                    }
                }
            }
            // Plays or pauses the template audio, but first recovers from an offline or failed
            // load. For example, with audioReady false, no player, the device online and
            // loadFailed true, it shows the loading bar and calls prepareAudio(false). If
            // loadFailed were false in that case, the branch would go straight to
            // togglePlayback(true).
            3 -> {
                val fragment = owner as AudioTemplateFragment
                val binding = payload as AudioTemplateBinding
                // A pending restart rewinds the saved seek position to 0 before any playback
                // decision is made.
                if (fragment.restartPending) {
                    fragment.restartPending = false
                    fragment.seekPosition = 0L
                }
                if (!fragment.audioReady) {
                    val player = fragment.player
                    if ((player == null || !player.isPlaying) && (!ConnectionStatusReceiver.isConnected() || fragment.loadFailed)) {
                        // When offline, the fragment is put in offline mode and playback is not
                        // attempted.
                        if (!ConnectionStatusReceiver.isConnected()) {
                            fragment.setOffline(true)
                            return
                        }
                        // Reached when online but the previous load failed, so the audio is
                        // prepared again instead of toggled.
                        if (ConnectionStatusReceiver.isConnected()) {
                            fragment.setOffline(false)
                            binding.pbAudioLoading.setVisibility(0)
                            fragment.prepareAudio(false)
                        }
                        return
                    }
                }
                fragment.togglePlayback(true)
            }
            4 -> {
                // Saves the generic placeholder response. The stored "s148_placeholder_generic"
                // param is converted with paramsMapToString, and an empty string is passed as the
                // second argument.
                val fragment = owner as GenericPlaceholderFragment
                val params = payload as HashMap<String, Any>
                fragment.saveResponse(paramsMapToString(params.get("s148_placeholder_generic")), "")
            }
            // Report download button. The checks run in priority order: a permitted pending retry,
            // then the offline case without a cached copy, then resuming a paused download, and
            // otherwise a fresh download.
            5 -> {
                val fragment = owner as ReportDownloadFragment
                val binding = payload as ReportDownloadBinding
                if (fragment.pendingRetry && fragment.canRetry()) {
                    fragment.pendingRetry = false
                    fragment.setLoading(true)
                    binding.group.setVisibility(View.GONE)
                    binding.llProgressBar.setVisibility(View.VISIBLE)
                } else if (!fragment.isCached && !ConnectionStatusReceiver.isConnected()) {
                    if (!ConnectionStatusReceiver.isConnected()) {
                        // A template-supplied "s15_error_2" message overrides the built-in error
                        // string when the params contain that key.
                        Utils.showCustomToast(fragment.requireActivity(), if (fragment.params.containsKey("s15_error_2")) paramsMapToString(fragment.params.get("s15_error_2")) else fragment.getString(2132018932))
                    }
                } else if (fragment.downloadPaused) {
                    // Resuming clears the paused state, flags that a resume was requested, and
                    // marks the download inactive.
                    fragment.setPaused(false)
                    fragment.resumeRequested = true
                    fragment.setDownloadActive(false)
                } else {
                    // Starts downloading from reportPath and shows loading at once.
                    fragment.startDownload(fragment.reportPath)
                    fragment.setLoading(true)
                }
            }
            // Submits feedback text. Only a completely empty field is rejected, so whitespace-only
            // text is submitted.
            6 -> {
                val binding = owner as FeedbackBinding
                val fragment = payload as FeedbackFragment
                val text = binding.etFeedback.text.toString()
                if (text.length == 0) {
                    // The "s29_error_input" template param, when present, replaces the default
                    // empty-input message.
                    if (fragment.params.containsKey("s29_error_input")) {
                        Utils.showCustomToast(fragment.requireActivity(), paramsMapToString(fragment.params.get("s29_error_input")))
                    } else {
                        Utils.showCustomToast(fragment.requireActivity(), fragment.getString(2132017911))
                    }
                } else {
                    // The text is stored on the fragment before submitFeedback is called with the
                    // same value.
                    fragment.feedbackText = text
                    fragment.submitFeedback(text)
                }
            }
            // Validates the entered sleep duration against the "sleep_duration" value in the
            // activity's templateData. That value must be present as a numeric String, or the cast
            // or toInt throws. For example, entering 6 against "7" shows the toast, while entering
            // 8 stores "8" under both keys and shows the result fragment.
            7 -> {
                val binding = owner as SleepDurationBinding
                val fragment = payload as SleepDurationInputFragment
                val input = binding.etDuration
                val text = input.text
                if (text != null && text.length != 0) {
                    val templateActivity = fragment.activity as TemplateActivity
                    val parseInt = input.text.toString().toInt()
                    val map = templateActivity.templateData
                    val value = map.get("sleep_duration") as String
                    if (parseInt < value.toInt()) {
                        Utils.showCustomToast(templateActivity, "Duration can't be less than Sleep Time")
                    } else {
                        map.put("s97_user_data", input.text.toString())
                        map.put("other_duration", input.text.toString())
                        // The result fragment is shown only after both keys are written, so it can
                        // read them from templateData.
                        templateActivity.showFragment(SleepDurationResultFragment())
                    }
                } else {
                    // An empty field shows the fragment's validation message instead of parsing.
                    Utils.showCustomToast(fragment.requireActivity(), fragment.getString(2132017901))
                }
            }
            // Exit screen button. It opens goal setup only when the host activity's intent carries
            // "source" and the hasIntentExtra check for source "goals" passes on the payload
            // activity. Otherwise it performs a back press on the payload activity.
            8 -> {
                val fragment = owner as TemplateExitFragment
                val activity = payload as TemplateActivity
                if ((fragment.activity as TemplateActivity).intent.hasExtra("source") && CommonCalls.hasIntentExtra(activity, "source", "goals")) {
                    (fragment.activity as TemplateActivity).openedFromGoals = true
                    (fragment.activity as TemplateActivity).replaceFragment(GoalSetupFragment())
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            // Shows the letter image full screen in a dialog. The adapter's context must be
            // non-null, or the !! throws.
            9 -> {
                val adapter = owner as GratitudeLetterAdapter
                val letter = payload as GratitudeLetterModel
                val context = adapter.context!!
                val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                dialog.setContentView(2131558844)
                Glide.with(context).asBitmap().load("https://" + letter.downloadUrl).into(LetterImageTarget(dialog))
                val imageView = dialog.findViewById<ImageView>(2131363599)
                if (imageView != null) {
                    // Tapping the image closes the dialog.
                    imageView.setOnClickListener { dialog.dismiss() }
                }
                val window = dialog.window
                if (window != null) {
                    // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                    window.setLayout(-1, -1)
                }
                dialog.show()
            }
            // Reports the tapped date to the adapter's listener, paired with true.
            10 -> {
                val adapter = owner as GoalDateAdapter
                val date = payload as GoalDateObj
                adapter.listener.invoke(Pair(date, true))
            }
            // Removes the attached reflection image. Only the first image's uploaded URL goes into
            // the RemovedImageTask passed to logError, and it is null when the list is empty. The
            // whole list is then cleared and the add-image control replaces the preview.
            11 -> {
                val fragment = owner as GoalsRevampAddReflectionFragment
                val binding = payload as AddReflectionBinding
                val viewModel = fragment.viewModel
                val images = fragment.attachedImages
                val imageUrl = images.firstOrNull()?.imageUploadedURL
                logError(viewModel.logTag, block = RemovedImageTask(imageUrl, 20))
                images.clear()
                Extensions.gone(binding.clImagePreview)
                Extensions.gone(binding.ivRemoveImage)
                Extensions.visible(binding.llAddImage)
            }
            // Applies the picked time and logs the change. Calendar fields 11 and 12 are
            // HOUR_OF_DAY and MINUTE. The calendar's millis are divided by 1000, which drops
            // sub-second precision, and formatted at the fragment's zone offset. For example,
            // 14:05 is shown as "02:05 PM" but logged as "14:05".
            12 -> {
                val fragment = owner as GoalsRevampTimeFrequencyFragment
                val picker = payload as MaterialTimePicker
                fragment.calendar.set(11, picker.hour)
                fragment.calendar.set(12, picker.minute)
                val binding = fragment.binding
                val format = LocalDateTime.ofEpochSecond(fragment.calendar.getTimeInMillis() / 1000, 0, fragment.zoneOffset).format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                binding.textFifteen.setText(format)
                val bundle = Bundle()
                bundle.putString("source", "goals_setting_screen2")
                bundle.putString("frequency_time_before", fragment.previousTime)
                bundle.putString("frequency_time_after", LocalDateTime.ofEpochSecond(fragment.calendar.getTimeInMillis() / 1000, 0, fragment.zoneOffset).format(DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH)))
                // onTimeChanged runs after the before and after times are put in the bundle and
                // before the goal type is mapped and the event is logged.
                fragment.onTimeChanged()
                bundle.putString("type", AddNewGoalsViewModel.mapFrequency(fragment.goalType))
                AnalyticsLogger.logEvent("goals_setting_time_added", bundle)
                // previousTime is reset to null once the event has been logged.
                fragment.previousTime = null
            }
            // Confirms leaving the initial assessment. It logs the exit event with day 0,
            // dismisses the dialog, then finishes the activity.
            13 -> {
                val dialog = owner as Dialog
                val activity = payload as ExptInitialAssessmentActivity
                val analyticsBundle = getAnalyticsBundle()
                analyticsBundle.putInt("day", 0)
                fireAnalytics("assessment_exit_popup_yes", analyticsBundle)
                dialog.dismiss()
                activity.finish()
            }
            else -> {
                // Any other kind treats owner as the journal list adapter and passes the payload
                // journal entry to its item-click callback.
                val adapter = owner as JournalListAdapter
                adapter.onItemClick.invoke(payload as JournalModel)
            }
        }
    }
}
