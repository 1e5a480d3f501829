/*
 * Builds the N21A step's views in code and exposes them through a ViewBinding whose field names do
 * not match the widgets they hold: six of the fields are text views from one array. inflate
 * creates those texts by index, lays them out in a different order from the one it passes them to
 * the constructor, and returns the binding. Whoever changes the screen order or the fields must
 * keep both index lists in step.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N21A step, built in code: two images ([icon], [header]), two titles ([progressBar],
 * [caption]) and two descriptions ([webView], [contentView]), then the two more-info links
 * ([loadingView], [title]), hidden until the screen shows them.
 */
class N21AScreenBinding(
    private val rootView: ScrollView,
    @JvmField val icon: AppCompatImageView,
    @JvmField val header: AppCompatImageView,
    @JvmField val progressBar: QuicksandTextView,
    @JvmField val caption: QuicksandTextView,
    @JvmField val webView: QuicksandTextView,
    @JvmField val contentView: QuicksandTextView,
    @JvmField val loadingView: QuicksandTextView,
    @JvmField val title: QuicksandTextView,
) : ViewBinding {
    /**
     * Returns the outer ScrollView; callers attach it, since inflate passes no parent.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N21AScreenBinding {
            val context = inflater.context
            val root = ScrollView(context)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val icon = AppCompatImageView(context)
            val header = AppCompatImageView(context)
            // Index to field: 0 progressBar, 1 caption, 2 webView, 3 contentView, 4 loadingView, 5
            // title.
            val texts = Array(6) { QuicksandTextView(context) }
            // Texts 4 and 5 start GONE, so they take no space until something makes them visible.
            texts[4].visibility = View.GONE
            texts[5].visibility = View.GONE
            // Screen order puts each image above its title and description: icon, texts 0 and 2,
            // then header, texts 1 and 3, then the two hidden texts; so webView (texts[2]) sits
            // under progressBar, not under caption.
            for (child in arrayOf<View>(icon, texts[0], texts[2], header, texts[1], texts[3], texts[4], texts[5])) {
                column.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Arguments follow the array index, not the screen order above.
            return N21AScreenBinding(root, icon, header, texts[0], texts[1], texts[2], texts[3], texts[4], texts[5])
        }
    }
}
