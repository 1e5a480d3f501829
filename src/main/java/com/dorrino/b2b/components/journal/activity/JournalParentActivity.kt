package com.dorrino.b2b.components.journal.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.dorrino.b2b.utils.LogHelper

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
}
