package com.dorrino.b2b.components.journal.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.callbacks6.JournalLearnMoreFragment
import app.journal2.JournalRepository
import app.ui.binding2.JournalParentBinding
import app.ui.callbacks.CourseFragment
import app.ui.callbacks.JournalWritingViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch

/**
 * Writes one journal entry: started from JournalActivity with the template index in "template"
 * (0 free text, 1 question, 2 thought) and, when a stored entry is edited, its id in "entry_id".
 * It finishes with RESULT_OK once the entry is saved; leaving without saving gives
 * RESULT_CANCELED with "draftEntrySavedInCurrSession" telling whether a draft was kept.
 */
class JournalParentActivity : AppCompatActivity() {

    val logTag = LogHelper.makeLogTag("JournalParentActivity")

    // True once a draft of this entry has been stored during this visit.
    var draftEntrySavedInCurrSession = false

    // Whether the exit came from the screen's own back arrow rather than the system Back.
    var isClickedOnScreenBack = false

    // The dialog currently shown over the entry (exit or upload prompts), if any.
    var dialog: Dialog? = null

    /**
     * The entry is stored: the journal list is told to refresh and this screen closes.
     */
    fun onEntrySaved() {
        setResult(Activity.RESULT_OK, Intent().putExtra("draftEntrySavedInCurrSession", draftEntrySavedInCurrSession))
        finish()
    }

    /** State of the entry shared with its writing page (CourseFragment's activityViewModels). */
    val journalViewModel: JournalWritingViewModel by viewModels()

    /** The same view model under the names the entry screen's handlers use. */
    val dateFormatUtil: JournalWritingViewModel get() = journalViewModel
    val formatUtil: JournalWritingViewModel get() = journalViewModel
    val formatter: JournalWritingViewModel get() = journalViewModel
    val templateData: JournalWritingViewModel get() = journalViewModel
    val templateInfo: JournalWritingViewModel get() = journalViewModel

    var draftSaved: Boolean
        get() = draftEntrySavedInCurrSession
        set(value) { draftEntrySavedInCurrSession = value }

    /** A draft counts as kept when one was stored or the open page holds unsaved changes. */
    val isSaveDraftConditionSatisfied: Boolean
        get() {
            val data = journalViewModel.templateData
            return draftEntrySavedInCurrSession || data.unsavedChanges.getOrNull(data.currentIndex) == true
        }

    /** The step shown: STEP_ENTRY (the writing page) or STEP_LEARN_MORE (the template's tips). */
    var currentStep = STEP_ENTRY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.journal_fragment_container })
        if (savedInstanceState == null) {
            journalViewModel.templateData.currentIndex =
                intent.getIntExtra("template", 0).coerceIn(0, journalViewModel.templateData.storageRefs.size - 1)
            showStep(STEP_ENTRY)
        }
    }

    /** Shows [step]: the learn-more screens of the open template, or else the writing page. */
    fun showStep(step: Int) {
        currentStep = if (step == STEP_LEARN_MORE) STEP_LEARN_MORE else STEP_ENTRY
        val fragment = if (currentStep == STEP_LEARN_MORE) {
            JournalLearnMoreFragment().apply {
                arguments = bundleOf(
                    JournalLearnMoreFragment.ARG_SOURCE to "inside_entry",
                    JournalLearnMoreFragment.ARG_TEMPLATE_ID to journalViewModel.templateData.currentIndex
                )
            }
        } else CourseFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.journal_fragment_container, fragment)
            .commit()
    }

    fun showScreen(step: Int) = showStep(step)

    /** After the learn-more screens (next, understood, skip) the entry is written. */
    fun showNextScreen() = showStep(STEP_ENTRY)
    fun openNextScreen() = showStep(STEP_ENTRY)
    fun showList() = showStep(STEP_ENTRY)
    fun proceedFromLearnMore() = showStep(STEP_ENTRY)
    fun onLearnMoreSkipped() = showStep(STEP_ENTRY)

    /** Opens the page of template [position] with a fresh writing page. */
    fun switchScreen(position: Int) {
        journalViewModel.templateData.currentIndex = position
        showStep(STEP_ENTRY)
    }

    /** After a draft was stored, the page of the template [position] the user switched to opens. */
    fun openPost(position: Int) = switchScreen(position)

    /** The draft of the open page was stored as the user switched to template [position]. */
    fun onDraftSaved(position: Int) {
        draftEntrySavedInCurrSession = true
        switchScreen(position)
    }

    /** Asks before switching to template [position] and dropping the open page's unsaved text. */
    fun showUnsavedChangesDialog(position: Int) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.journal_unsaved_changes_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                journalViewModel.clearEntry()
                switchScreen(position)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /** Asks before switching to template [position]; on yes the page's uploaded images are deleted. */
    fun showUploadedImagesDialog(position: Int) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.journal_uploaded_images_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                val data = journalViewModel.templateData
                val refs = ArrayList(data.storageRefs[data.currentIndex])
                lifecycleScope.launch { JournalRepository().deleteImages(refs) }
                journalViewModel.clearEntry()
                switchScreen(position)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Shows the prompt [option] of the open page (today's question): the writing page is
     * replaced, sliding with [enterAnim] and [exitAnim], and reads the prompt from the view model.
     */
    fun showSelection(enterAnim: Int, exitAnim: Int, option: String?) {
        LogHelper.d(logTag, "prompt shown: $option")
        currentStep = STEP_ENTRY
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim)
            .replace(R.id.journal_fragment_container, CourseFragment())
            .commit()
    }

    /** The options menu (with its next-prompt action) is built again for the open page. */
    fun refreshOptions() = invalidateOptionsMenu()

    /** The entry screen's template sheet and its toggle icon. */
    var binding: JournalParentBinding? = null

    /** The keyboard opened over the writing page: an open template sheet closes to give it room. */
    fun onKeyboardShown() {
        val b = binding ?: return
        if (b.templateSheet.visibility == View.VISIBLE) {
            b.templateSheet.visibility = View.GONE
            b.templateToggle.setImageResource(2131231842)
        }
    }

    fun onKeyboardOpened() = onKeyboardShown()

    companion object {
        const val STEP_ENTRY = 0
        const val STEP_LEARN_MORE = 1
    }
}
