package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of dialog_carousel: a carousel of cards (recycler with its page dots, previous and next
 * arrows and an action text). The layout inflated here also holds a toolbar (heading and back
 * button), a content container and a provider list with its progress; those are looked up from
 * the root when read, so a carousel bound from another layout through the constructor need not
 * have them.
 */
class DialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val indicatorLayout: LinearLayout,
    @JvmField val previousButton: AppCompatImageView,
    @JvmField val nextButton: AppCompatImageView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val actionText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    val tvToolbarHeading: QuicksandTextView
        get() = rootView.findViewById(R.id.tv_toolbar_heading)

    val ivToolbarBackButton: AppCompatImageView
        get() = rootView.findViewById(R.id.iv_toolbar_back_button)

    val container: FrameLayout
        get() = rootView.findViewById(R.id.dialog_container)

    val providerRvWrapper: FrameLayout
        get() = rootView.findViewById(R.id.provider_rv_wrapper)

    val providerRv: RecyclerView
        get() = rootView.findViewById(R.id.provider_rv)

    val progress: ProgressBar
        get() = rootView.findViewById(R.id.progress)

    /** The core value card (item_core_value_card included as goal_card_layout) a layout bound here holds. */
    val goalCardLayout: CoreValueCardBinding
        get() = CoreValueCardBinding.bind(rootView.findViewById(R.id.goal_card_layout))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBinding {
            val root = inflater.inflate(R.layout.dialog_carousel, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return DialogBinding(
                root as ConstraintLayout,
                required(R.id.indicator_layout),
                required(R.id.previous_button),
                required(R.id.next_button),
                required(R.id.recycler_view),
                required(R.id.action_text),
            )
        }
    }
}
