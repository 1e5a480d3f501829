/*
 * Gives typed access to the article screen's views so the activity need not look each one up. The
 * companion inflates the layout and hands its root to bind, which finds every required child by id
 * and builds the binding. A missing view, or a root that is not a ConstraintLayout, makes binding
 * fail at once rather than on first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of activity_learning_hub_article: the library article screen: back, action, favourite and share
 * buttons, the scrolling content (header container, title, description, web view), the placeholder and
 * the loading layout shown until the resource has loaded.
 */
class ActivityLearningHubArticleBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val actionIcon: AppCompatImageView,
    @JvmField val favouriteButton: AppCompatImageView,
    @JvmField val shareButton: AppCompatImageView,
    @JvmField val contentScroll: NestedScrollView,
    @JvmField val headerContainer: FrameLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val descriptionText: QuicksandTextView,
    @JvmField val webView: WebView,
    @JvmField val placeholderLayout: FrameLayout,
    @JvmField val loadingLayout: FrameLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflates with no parent and no attachment, so the root gets no layout params from a
         * parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLearningHubArticleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLearningHubArticleBinding {
            // Passing false makes inflate return the layout's own root, which bind needs; a
            // non-null parent still supplies layout params, and attaching is done by hand below.
            val root = inflater.inflate(R.layout.activity_learning_hub_article, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityLearningHubArticleBinding {
            // Looks the id up among the root's children and throws with the id's resource name
            // when none matches; T is inferred from the constructor slot each result fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments follow the constructor's order, and the root cast throws
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return ActivityLearningHubArticleBinding(
                root as ConstraintLayout,
                find(R.id.backButton),
                find(R.id.actionIcon),
                find(R.id.favouriteButton),
                find(R.id.shareButton),
                find(R.id.contentScroll),
                find(R.id.headerContainer),
                find(R.id.titleText),
                find(R.id.descriptionText),
                find(R.id.webView),
                find(R.id.placeholderLayout),
                find(R.id.loadingLayout),
            )
        }
    }
}
