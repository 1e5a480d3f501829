/*
 * Builds the N20 step's views in code and hands them to the fragment through a ViewBinding.
 * inflate puts a ScrollView around one vertical column, wraps each answer text in its own
 * LinearLayout, and returns a binding whose fields point at those same views. No parent is passed,
 * so the caller must attach the root itself, as N20ScreenFragment.onCreateView does by returning
 * it.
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
 * The N20 step, built in code: the question and its yes and no answers, each text in its own
 * tappable container.
 */
class N20ScreenBinding(
    private val rootView: ScrollView,
    @JvmField val questionText: QuicksandTextView,
    @JvmField val yesContainer: LinearLayout,
    @JvmField val yesText: QuicksandTextView,
    @JvmField val noContainer: LinearLayout,
    @JvmField val noText: QuicksandTextView,
) : ViewBinding {
    /**
     * Returns the outer ScrollView made in inflate; the inner column is reachable only through its
     * children.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        /**
         * The inflater is used only for its context; no XML is read.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N20ScreenBinding {
            val context = inflater.context
            val root = ScrollView(context)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val questionText = QuicksandTextView(context)
            val yesContainer = LinearLayout(context)
            val yesText = QuicksandTextView(context)
            // Each answer text sits in its own container, so the fragment's listeners on
            // yesContainer and noContainer respond to a tap anywhere on the row.
            yesContainer.addView(yesText)
            val noContainer = LinearLayout(context)
            val noText = QuicksandTextView(context)
            noContainer.addView(noText)
            // This order is the screen order: question, yes, no; each row spans the column's width
            // and wraps its height.
            for (child in arrayOf<View>(questionText, yesContainer, noContainer)) {
                column.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // A ScrollView holds a single child, so only the column is added here; its wrapped
            // height lets the content run past the screen and scroll.
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return N20ScreenBinding(root, questionText, yesContainer, yesText, noContainer, noText)
        }
    }
}
