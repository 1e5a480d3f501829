/*
 * Builds the tele-consultation screen's views in code instead of inflating a layout resource, and
 * holds them for the activity. inflate gives every view a generated id, stacks the web view, the
 * error container and the compose view full-size in a ConstraintLayout, centres the progress bar
 * over them and nests the error column inside content. The error views and the compose view start
 * hidden; the activity shows and hides them.
 */
package com.dorrino.b2b.components.telecommunications.activity

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The tele-consultation screen's views: the web view that shows the consultation pages, a loading
 * overlay (composeView), a progress bar and the error state (content with imageView, textView and
 * the retry button).
 */
class TelecommunicationsPwaBinding(
    private val rootView: ConstraintLayout,
    val webView: WebView,
    val composeView: ComposeView,
    val progressBar: ProgressBar,
    val content: FrameLayout,
    val imageView: AppCompatImageView,
    val textView: QuicksandTextView,
    val button: QuicksandButton,
) : ViewBinding {

    /**
     * The ConstraintLayout built in inflate, which the activity passes to setContentView.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): TelecommunicationsPwaBinding {
            val context = inflater.context
            val root = ConstraintLayout(context)
            // The web view needs an id because PwaKeyboardHelper is given it.
            val webView = WebView(context).apply { id = View.generateViewId() }
            val composeView = ComposeView(context).apply { id = View.generateViewId(); visibility = View.GONE }
            val progressBar = ProgressBar(context).apply { id = View.generateViewId() }
            val content = FrameLayout(context).apply { id = View.generateViewId(); visibility = View.GONE }
            val imageView = AppCompatImageView(context).apply { id = View.generateViewId(); visibility = View.GONE }
            val textView = QuicksandTextView(context).apply { id = View.generateViewId(); visibility = View.GONE }
            val button = QuicksandButton(context).apply { id = View.generateViewId(); visibility = View.GONE }

            // A 0 by 0 size constrained to all four parent edges makes the view fill the parent.
            fun fill(view: View) = root.addView(view, ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
            // Views added later draw on top: the web view lies under content, and content under
            // composeView.
            fill(webView)
            fill(content)
            fill(composeView)
            // Added last, so the spinner draws above every full-size view.
            root.addView(progressBar, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
            // Centres the image, text and retry button in a vertical column.
            val errorColumn = android.widget.LinearLayout(context).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                gravity = android.view.Gravity.CENTER
                addView(imageView)
                addView(textView)
                addView(button)
            }
            content.addView(errorColumn, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ))
            return TelecommunicationsPwaBinding(root, webView, composeView, progressBar, content, imageView, textView, button)
        }
    }
}
