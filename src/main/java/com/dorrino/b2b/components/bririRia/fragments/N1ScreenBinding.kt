/*
 * Builds the N1 screen in code: a vertical LinearLayout with the platform help icon, then the
 * title and the description text, each filling the width.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/** The N1 step, built in code: the help button, the title and the text under it. */
class N1ScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val helpButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val descriptionText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N1ScreenBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val helpButton = AppCompatImageView(context)
            // Uses the Android framework help icon, so no app drawable is needed.
            helpButton.setImageResource(android.R.drawable.ic_menu_help)
            root.addView(helpButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val titleText = QuicksandTextView(context)
            root.addView(titleText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val descriptionText = QuicksandTextView(context)
            root.addView(descriptionText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The views are passed in the order they were added.
            return N1ScreenBinding(root, helpButton, titleText, descriptionText)
        }
    }
}
