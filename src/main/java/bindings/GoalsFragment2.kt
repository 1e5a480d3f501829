/*
 * Inflates select_amaha_goals_screen, or binds an existing view of it, into typed fields for the
 * content area, the card with its image, title and description, the list, the continue button and
 * the loading layout. bind uses a local generic find that looks up one id and throws a
 * NullPointerException naming the resource when it is missing. The constructor's parameter types
 * pick T for each call.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of select_amaha_goals_screen: one core value's card (image, title, description), the
 * list below it, the continue button, and the loading layout shown over them.
 */
class GoalsFragment2(
    private val rootView: ConstraintLayout,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val card: CardView,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val titleView: QuicksandTextView,
    @JvmField val descriptionView: QuicksandTextView,
    @JvmField val recycler: RecyclerView,
    @JvmField val continueButton: QuicksandButton,
    @JvmField val loadingLayout: FrameLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalsFragment2 = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalsFragment2 {
            // Inflated detached. The root is added only when attachToParent is true, and a null
            // parent is skipped by the safe call.
            val root = inflater.inflate(R.layout.select_amaha_goals_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalsFragment2 {
            // T is inferred from the constructor parameter at each call. A view whose real type
            // differs fails with a ClassCastException when it is passed as that argument, not
            // inside find.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated in order, so the first missing id in this list is the one
            // reported; the root cast assumes a ConstraintLayout.
            return GoalsFragment2(
                root as ConstraintLayout,
                find(R.id.sag_content),
                find(R.id.sag_card),
                find(R.id.sag_image),
                find(R.id.sag_title),
                find(R.id.sag_description),
                find(R.id.sag_recycler),
                find(R.id.sag_continue),
                find(R.id.sag_loading),
            )
        }
    }
}
