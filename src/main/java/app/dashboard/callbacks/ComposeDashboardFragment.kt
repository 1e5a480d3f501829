/*
 * Hosts a Compose screen in a bottom sheet dialog. onCreateView inflates a layout whose root must
 * be a NestedScrollView, checks for its ComposeView and stores both in binding. onViewCreated
 * reads the ComposeView back from binding.delegate and sets MaterialTheme content drawn by
 * ComposeContentLambda. The three action fields are read when that content composes, so the values
 * assigned before the sheet is shown are the ones the first composition uses.
 */
package app.dashboard.callbacks

import androidx.viewbinding.ViewBindings
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.material3.MaterialTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import app.data3.LoginRepository
import app.ui.actions.ActionDispatcher2
import androidx.compose.runtime.Composer
import com.dorrino.b2b.R
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.platform.setContent

/**
 * The mood tracker migration sheet shown over the dashboard ("tracker_migration"): explore the new
 * tracker now or later. The dashboard sets [onExploreClick], [onLaterClick] and [onDismiss].
 */
class ComposeDashboardFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; onViewCreated takes the ComposeView from it, so while it is null no
     * content is set.
     */
    var binding: LoginRepository? = null

    /** "Explore now". */
    var onExploreClick: (() -> Unit)? = null
    /** "Later". */
    var onLaterClick: (() -> Unit)? = null
    /** Runs whenever the sheet closes. */
    var onDismiss: (() -> Unit)? = null

    /**
     * These three are read by ComposeContentLambda, which replaces each null one with a default of
     * its own.
     */
    var goalsStore: LaterMigrationAction? = null
    var viewModelFactory: ExploreMigrationAction? = null
    var themeProvider: ActionDispatcher2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.frag_dashboard_redesign, null, false)
        // A missing child throws with the resource name instead of returning a view that would
        // fail later.
        val composeView = ViewBindings.findChildViewById(view, 2131362931) as ComposeView?
        if (composeView == null) {
            val resourceName = view.resources.getResourceName(2131362931)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast assumes the layout's root is a NestedScrollView.
        val scrollView = view as NestedScrollView
        binding = LoginRepository(4, scrollView, composeView)
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val composeView = binding?.delegate as ComposeView?

        if (composeView != null) {
            // The composition is disposed when the view tree's lifecycle is destroyed, not merely
            // when the view detaches.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            composeView.setContent(
                ComposableLambdaImpl(-1794157371, true, { composer: Composer, changed: Int ->
                    if (((changed and 0xb) == 2) && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        MaterialTheme(
                            null,
                            null,
                            null,
                            rememberComposableLambda(1068134513, ComposeContentLambda(this), composer),
                            composer,
                            3072
                        )
                    }
                })
            )
        }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
