/*
 * Inflates or wraps the goals bottom sheet and holds ten required child views: the processing
 * animation, overlay, success and failure content, retry card and two buttons. bind resolves them
 * eagerly and throws on the first id it cannot find. A second group of nullable properties looks
 * up goal-option views on each access instead, so bind does not fail when those ids are absent
 * from the layout.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goals_revamp_bottom_sheet: the processing animation and overlay, the success and failure content with their animation, retry card and buttons.
 */
class GoalsRevampBottomSheetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val overlay: ConstraintLayout,
    @JvmField val mainAnimation: LottieAnimationView,
    @JvmField val loadingDots: LoadingDots,
    @JvmField val successContent: LinearLayout,
    @JvmField val failureContent: LinearLayout,
    @JvmField val resultAnimation: LottieAnimationView,
    @JvmField val retryCard: CardView,
    @JvmField val continueButton: QuicksandButton,
    @JvmField val backButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalsRevampBottomSheetBinding {
            // The parent only shapes layout params during inflation. The add on the next line runs
            // only for a true flag and a non-null parent.
            val root = inflater.inflate(R.layout.goals_revamp_bottom_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalsRevampBottomSheetBinding {
            val ids = intArrayOf(
                R.id.content_layout,
                R.id.overlay,
                R.id.main_animation,
                R.id.loading_dots,
                R.id.success_content,
                R.id.failure_content,
                R.id.result_animation,
                R.id.retry_card,
                R.id.continue_button,
                R.id.back_button,
            )
            // A failed lookup throws a NullPointerException whose message ends with the id's
            // resource name, for example the package:id/retry_card entry if the retry card were
            // absent.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The two animation views come from different indexes: views[2] becomes mainAnimation
            // and views[6] becomes resultAnimation. Swapping main_animation and result_animation
            // in the id list would swap the fields with no error.
            return GoalsRevampBottomSheetBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as ConstraintLayout,
                views[2] as LottieAnimationView,
                views[3] as LoadingDots,
                views[4] as LinearLayout,
                views[5] as LinearLayout,
                views[6] as LottieAnimationView,
                views[7] as CardView,
                views[8] as QuicksandButton,
                views[9] as QuicksandButton,
            )
        }
    }

    // The goal options of GoalsRevampBottomSheet (SwitchedAction kind 20 fills them): title and
    // icon of the track row, the reflection row and the edit, delete, share and more actions.
    val titleText: android.widget.TextView? get() = rootView.findViewById(R.id.title_text)
    /**
     * Like titleText, this getter and each one below call findViewById on the root on every read.
     * Nothing is cached, null comes back when the id is absent, and the view type is taken from
     * the property's declared type.
     */
    val statusIcon: View? get() = rootView.findViewById(R.id.status_icon)
    val trackAction: View? get() = rootView.findViewById(R.id.track_action)
    val reflectionGroup: View? get() = rootView.findViewById(R.id.reflection_group)
    val reflectionLabel: android.widget.TextView? get() = rootView.findViewById(R.id.reflection_label)
    val editAction: View? get() = rootView.findViewById(R.id.edit_action)
    val deleteAction: View? get() = rootView.findViewById(R.id.delete_action)
    val shareAction: View? get() = rootView.findViewById(R.id.share_action)
    val moreAction: View? get() = rootView.findViewById(R.id.more_action)
}
