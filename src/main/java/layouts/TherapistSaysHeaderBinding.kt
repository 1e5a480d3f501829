/*
 * Builds the typed holder for therapist_says_header: both inflate overloads end in bind, which
 * finds the duration and short description texts by id and throws if either is absent.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of therapist_says_header: the duration label and short description of a therapist-says post.
 */
class TherapistSaysHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val durationText: QuicksandTextView,
    @JvmField val shortDescText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TherapistSaysHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TherapistSaysHeaderBinding {
            // Inflated unattached so the parent only supplies layout params; the next line
            // attaches by hand, and a null parent leaves the header detached.
            val root = inflater.inflate(R.layout.therapist_says_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): TherapistSaysHeaderBinding {
            // The type T comes from the constructor parameter each call fills, so a view of
            // another type fails when cast.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return TherapistSaysHeaderBinding(
                root as ConstraintLayout,
                find(R.id.durationText),
                find(R.id.shortDescText),
            )
        }
    }
}
