/*
 * Binds the upload screen for a handwritten letter: the shared header as a nested
 * LetterHeaderBinding, the letter image, its caption and three buttons. bind uses the same kind of
 * local required helper as LetterBinding. Each lookup runs only inside this layout's root, so ids
 * shared with other layouts, such as share_button, resolve here to this layout's view.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of letter_upload: the photo of a handwritten letter with its caption and the upload, share and continue buttons.
 */
class LetterUploadBinding(
    private val rootView: ConstraintLayout,
    @JvmField val included: LetterHeaderBinding,
    @JvmField val letterImage: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val uploadButton: AppCompatButton,
    @JvmField val shareButton: AppCompatButton,
    @JvmField val nextButton: AppCompatButton,
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout passed to bind.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LetterUploadBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LetterUploadBinding {
            // Inflated detached; the next line adds the root only when attachToParent is true and
            // parent is not null.
            val root = inflater.inflate(R.layout.letter_upload, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LetterUploadBinding {
            // Throws a NullPointerException with the resource name when an id is absent. A view of
            // another type fails with a ClassCastException where its result is used.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The header view with id included is found and bound first, before letter_image and
            // the three buttons are looked up.
            return LetterUploadBinding(
                root as ConstraintLayout,
                LetterHeaderBinding.bind(required<View>(R.id.included)),
                required(R.id.letter_image),
                required(R.id.title_text),
                required(R.id.upload_button),
                required(R.id.share_button),
                required(R.id.next_button),
            )
        }
    }
}
