/*
 * Binds item_core_value_card, whose root is a CardView, to an image and two QuicksandTextViews.
 * Besides those fields it offers three getters, titleText, subtitleText and cvGoalRevampCard,
 * which return tvName, tvDescription and the root card on each read and hold no views of their
 * own. Callers using either name therefore reach the same view objects.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of item_core_value_card: one core value card: its image, name and description.
 */
class CoreValueCardBinding(
    private val rootView: CardView,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val tvName: QuicksandTextView,
    @JvmField val tvDescription: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): CardView = rootView

    val titleText: QuicksandTextView get() = tvName

    /** The card itself, the shared element when a core value opens its goals. */
    val cvGoalRevampCard: CardView get() = rootView

    val subtitleText: QuicksandTextView get() = tvDescription

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CoreValueCardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoreValueCardBinding {
            val root = inflater.inflate(R.layout.item_core_value_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CoreValueCardBinding {
            // Order here sets the constructor order: the image at 0, the name at 1 and the
            // description at 2.
            val ids = intArrayOf(
                R.id.cv_card_image,
                R.id.tv_core_value_name,
                R.id.tv_core_value_description,
            )
            // A missing child ID throws NullPointerException naming it, so a card layout lacking
            // tv_core_value_description cannot be bound.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The root must be a CardView, unlike the ConstraintLayout roots elsewhere in this
            // package; a different root type throws ClassCastException.
            return CoreValueCardBinding(
                root as CardView,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
            )
        }
    }
}
