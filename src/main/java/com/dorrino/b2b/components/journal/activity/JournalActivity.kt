package com.dorrino.b2b.components.journal.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.adapters.ResultCallbackRouter
import app.ui.binding2.ScreenBinding2
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The journal's home: the list of entries under a header sheet from which a template is picked.
 * Entries are written in JournalParentActivity, started through parentActivityLauncher with the
 * template index in "template" (0 free text, 1 question, 2 thought) and, for a stored entry, its
 * id in "entry_id"; the result (route 9 of ResultCallbackRouter) refreshes the list.
 */
class JournalActivity : AppCompatActivity() {

    val logTag = LogHelper.makeLogTag("JournalActivity")

    var binding: ScreenBinding2? = null

    // Set by a screen that has already asked the user, so Back leaves without collapsing first.
    var isBackConfirmed = false

    val parentActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbackRouter(this, 9))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = ScreenBinding2.inflate(layoutInflater)
        binding = screen
        setContentView(screen.root)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val sheet = BottomSheetBehavior.from(screen.headerLayout)
                // An open template sheet is closed first; a second Back (or a confirmed one)
                // leaves the journal.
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

    private fun templateIndex(templateType: String): Int = when (templateType) {
        "question" -> 1
        "thought" -> 2
        else -> 0
    }
}
