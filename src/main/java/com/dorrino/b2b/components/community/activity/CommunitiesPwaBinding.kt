/*
 * Builds the community screen's views in code as a ViewBinding, without a layout file. The web
 * view and the error overlay both fill the ConstraintLayout root; the overlay is added later, so
 * it draws above the page, and the progress bar is centred on top of both. The overlay holds a
 * centred vertical column with the image, the text and the retry button. The overlay and all three
 * of those views start GONE, so the activity must show each one to display the error state.
 */
package com.dorrino.b2b.components.community.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The community screen's views: the web view with the community pages, a progress bar, and the
 * error state (errorOverlay holding errorImage, errorText and the retry button) shown when a page
 * cannot load.
 */
class CommunitiesPwaBinding(
    private val rootView: ConstraintLayout,
    val webView: WebView,
    val progressBar: ProgressBar,
    val errorOverlay: FrameLayout,
    val errorImage: AppCompatImageView,
    val errorText: QuicksandTextView,
    val retryButton: QuicksandButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): CommunitiesPwaBinding {
            val context = inflater.context
            val root = ConstraintLayout(context)
            // Each view gets a generated id; the activity passes the web view's id to its keyboard
            // helper.
            val webView = WebView(context).apply { id = View.generateViewId() }
            val progressBar = ProgressBar(context).apply { id = View.generateViewId() }
            val errorOverlay = FrameLayout(context).apply { id = View.generateViewId(); visibility = View.GONE }
            val errorImage = AppCompatImageView(context).apply { id = View.generateViewId(); visibility = View.GONE }
            val errorText = QuicksandTextView(context).apply { id = View.generateViewId(); visibility = View.GONE }
            val retryButton = QuicksandButton(context).apply { id = View.generateViewId(); visibility = View.GONE }

            // Width and height of 0 with all four edges tied to the parent mean match-constraint,
            // so the view stretches to the root's full size.
            fun fill(view: View) = root.addView(view, ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
            fill(webView)
            fill(errorOverlay)
            // Wrap-content size with all four edges tied to the parent centres the bar both
            // horizontally and vertically.
            root.addView(progressBar, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
            val errorColumn = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(errorImage)
                addView(errorText)
                addView(retryButton)
            }
            // The column fills the overlay, and its CENTER gravity puts the three views in the
            // middle.
            errorOverlay.addView(errorColumn, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ))
            return CommunitiesPwaBinding(root, webView, progressBar, errorOverlay, errorImage, errorText, retryButton)
        }
    }
}
