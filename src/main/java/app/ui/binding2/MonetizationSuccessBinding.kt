/*
 * Builds the purchase success screen entirely in code rather than from a layout resource: a
 * vertical, centered LinearLayout whose children stack from top to bottom. Only inflate creates
 * the views, and the inflater serves just as a source of context. Nothing is attached to a parent,
 * so the caller must add the root itself and fade in the three transparent views.
 */
package app.ui.binding2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding

/**
 * The purchase success screen's views: the success animation with the check image over it, then
 * title, description and action button, which start transparent and fade in one after another;
 * a vertical list sits between the description and the button.
 */
class MonetizationSuccessBinding(
    private val rootView: LinearLayout,
    val animationView: LottieAnimationView,
    val successImage: ImageView,
    val titleText: QuicksandTextView,
    val descriptionText: QuicksandTextView,
    val actionButton: QuicksandButton,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): MonetizationSuccessBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }
            val frame = FrameLayout(context)
            // No layout supplies ids here, so each view gets one from View.generateViewId, which
            // doesn't collide with resource ids.
            val animationView = LottieAnimationView(context).apply { id = View.generateViewId() }
            val successImage = ImageView(context).apply { id = View.generateViewId() }
            frame.addView(animationView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Added second, the image is drawn over the animation and sits centered in the frame
            // at its own size.
            frame.addView(successImage, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // Alpha 0 makes the title, description and button invisible while they still take
            // space, so the layout doesn't shift when they fade in.
            val titleText = QuicksandTextView(context).apply { id = View.generateViewId(); alpha = 0f; gravity = Gravity.CENTER }
            val descriptionText = QuicksandTextView(context).apply { id = View.generateViewId(); alpha = 0f; gravity = Gravity.CENTER }
            val actionButton = QuicksandButton(context).apply { id = View.generateViewId(); alpha = 0f }
            // Height 0 with weight 1 lets the frame take whatever height is left after the text,
            // list and button take their wrap-content heights.
            root.addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(titleText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(descriptionText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val recyclerView = RecyclerView(context).apply {
                id = View.generateViewId()
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
            // The list is added after the description and before the button; the order of addView
            // calls fixes the vertical order.
            root.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(actionButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return MonetizationSuccessBinding(root, animationView, successImage, titleText, descriptionText, actionButton, recyclerView)
        }
    }
}
