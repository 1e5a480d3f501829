package com.dorrino.b2b.components.bririRia.fragments

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The dialog a step screen shows when the user leaves the activity from it: a question and an
 * exit button (wired by the screen to close the activity) and a stay button that only closes the
 * dialog.
 */
object ExitConfirmDialog {

    /** Builds the dialog; [onExit] is the exit button's listener, which gets the dialog to close. */
    fun create(context: Context, message: String?, onExit: (Dialog) -> View.OnClickListener): Dialog {
        val dialog = Dialog(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        column.setPadding(padding, padding, padding, padding)
        val text = QuicksandTextView(context)
        text.text = message ?: context.getString(R.string.activity_exit_confirm_message)
        column.addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val exitButton = QuicksandButton(context)
        exitButton.text = context.getString(R.string.activity_exit_confirm_exit)
        exitButton.setOnClickListener(onExit(dialog))
        column.addView(exitButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val stayButton = QuicksandButton(context)
        stayButton.text = context.getString(R.string.activity_exit_confirm_stay)
        stayButton.setOnClickListener { dialog.dismiss() }
        column.addView(stayButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(column)
        return dialog
    }
}
