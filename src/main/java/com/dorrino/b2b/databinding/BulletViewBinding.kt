/*
 * Binds an inflated bullet row by finding its two children by id and keeping them, typed, beside
 * the root.
 */
package com.dorrino.b2b.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/** One bullet of a bullet list card (layout bullet_view): the bullet mark and its text. */
class BulletViewBinding(
    private val rootView: LinearLayout,
    val imageView: AppCompatImageView,
    val quickSandTextViewText: QuicksandTextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * If either child is missing, this throws a NullPointerException that names the missing
         * id's resource.
         */
        fun bind(view: View): BulletViewBinding {
            val image = view.findViewById<AppCompatImageView>(R.id.imageView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView))
            val text = view.findViewById<QuicksandTextView>(R.id.quickSandTextViewText)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quickSandTextViewText))
            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return BulletViewBinding(view as LinearLayout, image, text)
        }
    }
}
