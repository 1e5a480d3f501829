/*
 * Builds the N10 step's view tree in code, with no layout file, and hands its views out as a
 * ViewBinding whose root is a scroll view. inflate stacks the title, the body text, the card list
 * and the error box in a vertical column, in that order, and wraps the column in the ScrollView.
 * The error box starts hidden, so a caller must make it visible to show a failure.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N10 step, built in code: the step's title and text, the list its cards are added to, and
 * the box that tells an upload failed (its header and subheader).
 */
class N10ScreenBinding(
    private val rootView: ScrollView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val bodyText: QuicksandTextView,
    @JvmField val content: LinearLayout,
    @JvmField val errorBox: LinearLayout,
    @JvmField val errorHeader: QuicksandTextView,
    @JvmField val errorSubheader: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N10ScreenBinding {
            val context = inflater.context
            val root = ScrollView(context)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val titleText = QuicksandTextView(context)
            val bodyText = QuicksandTextView(context)
            val content = LinearLayout(context)
            content.orientation = LinearLayout.VERTICAL
            val errorBox = LinearLayout(context)
            errorBox.orientation = LinearLayout.VERTICAL
            // Stays hidden until showUploadError is called with show set to true, which also fills
            // the header and subheader.
            errorBox.visibility = View.GONE
            val errorHeader = QuicksandTextView(context)
            val errorSubheader = QuicksandTextView(context)
            errorBox.addView(errorHeader)
            errorBox.addView(errorSubheader)
            // The order of this array is the order on screen, top to bottom; each child fills the
            // width and wraps its height.
            for (child in arrayOf<View>(titleText, bodyText, content, errorBox)) {
                column.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // The column wraps its height so the ScrollView can scroll it when the content is
            // taller than the screen.
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return N10ScreenBinding(root, titleText, bodyText, content, errorBox, errorHeader, errorSubheader)
        }
    }
}
