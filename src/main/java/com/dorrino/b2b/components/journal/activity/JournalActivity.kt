package com.dorrino.b2b.components.journal.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.adapters.ResultCallbackRouter
import app.callbacks6.JournalDetailFragment
import app.journal.viewmodel2.JournalViewModel
import app.journal2.JournalRepository
import app.journal2.JournalViewModelFactory
import app.ui.listeners.JournalFilterFragment
import app.ui.binding2.ScreenBinding2
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.callbacks6.JournalLearnMoreFragment
import notifications.NotificationPromptState

/**
 * The journal's home: the list of entries under a header sheet from which a template is picked.
 * Entries are written in JournalParentActivity, started through parentActivityLauncher with the
 * template index in "template" (0 free text, 1 question, 2 thought) and, for a stored entry, its
 * id in "entry_id"; the result (route 9 of ResultCallbackRouter) refreshes the list. The screens
 * shown in journal_fragment_container share one JournalViewModel, made here with its factory.
 */
class JournalActivity : AppCompatActivity() {

    val logTag = LogHelper.makeLogTag("JournalActivity")

    var binding: ScreenBinding2? = null

    var journalViewModel: JournalViewModel? = null

    // Set by a screen that has already asked the user, so Back leaves without collapsing first.
    var isBackConfirmed = false

    val parentActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbackRouter(this, 9))

    /** Whether notifications are on; asked after the first saved entry (route 9). */
    val notificationPromptState = NotificationPromptState()

    /** The notification sheet is offered only while notifications are off and the screen is live. */
    val showNotificationPermission: Boolean
        get() = !isFinishing && !isDestroyed && !notificationPromptState.hasNotificationPermission()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = ScreenBinding2.inflate(layoutInflater)
        binding = screen
        setContentView(screen.root)
        journalViewModel = ViewModelProvider(this, JournalViewModelFactory(JournalRepository(), application))[JournalViewModel::class.java]
        // The list of entries fills the container; a recreated activity gets its fragment back.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.journal_fragment_container, JournalFilterFragment())
                .commit()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A screen opened over the list (an entry, tips) closes first; then an open
                // template sheet; a further Back (or a confirmed one) leaves the journal.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                    return
                }
                val sheet = BottomSheetBehavior.from(screen.headerLayout)
                if (!isBackConfirmed && sheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                    screen.dividerTop.visibility = View.INVISIBLE
                    sheet.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Shows a stored entry read-only; the detail screen reads it from the shared view model, and
     * Back returns to the list.
     */
    fun openJournalEntry(entry: JournalModel) {
        journalViewModel?.selectedEntry = entry
        supportFragmentManager.beginTransaction()
            .replace(R.id.journal_fragment_container, JournalDetailFragment())
            .addToBackStack("detail")
            .commit()
    }

    /**
     * Opens a stored entry (or draft) in the editor with the template it was written with.
     */
    fun openEntry(id: String, templateType: String) {
        parentActivityLauncher.launch(
            Intent(this, JournalParentActivity::class.java)
                .putExtra("template", templateIndex(templateType))
                .putExtra("entry_id", id)
        )
    }

    /**
     * After the learn-more screens, starts a new entry with the template they described.
     */
    fun proceedFromLearnMore(templateId: Int) {
        parentActivityLauncher.launch(Intent(this, JournalParentActivity::class.java).putExtra("template", templateId))
    }

    /**
     * Shows the learn-more screens of a template (1 question, 2 thought) over the list; skipping
     * or finishing them starts the entry (proceedFromLearnMore). With addToBackStack, Back returns
     * to the list.
     */
    fun showLearnMore(templateId: Int, addToBackStack: Boolean) {
        val fragment = JournalLearnMoreFragment()
        fragment.source = "journal_list"
        fragment.templateId = templateId
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.journal_fragment_container, fragment)
        if (addToBackStack) transaction.addToBackStack("learn_more")
        transaction.commit()
    }

    private fun templateIndex(templateType: String): Int = when (templateType) {
        "question" -> 1
        "thought" -> 2
        else -> 0
    }

    /**
     * After the learn-more screens opened from the list, starts a new entry with template
     * [templateId], handing on the journal data the learn-more screen was given.
     */
    fun showScreen(templateId: Int, journalData: Bundle?) {
        val intent = Intent(this, JournalParentActivity::class.java)
        journalData?.let { intent.putExtras(it) }
        parentActivityLauncher.launch(intent.putExtra("template", templateId))
    }
}
