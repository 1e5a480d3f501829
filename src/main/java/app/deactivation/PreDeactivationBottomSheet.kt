/*
 * Shows a bottom sheet dialog that cannot be dismissed by tapping outside it or by cancelling, and
 * fills it with Compose content. onCreateView inflates a layout whose root is a scrolling
 * container holding a ComposeView, and stores both in binding. onViewCreated then reads that
 * ComposeView back from binding and sets a themed composition built from PreDeactivationContent.
 * This works because the fragment lifecycle creates the view before onViewCreated runs.
 */
package app.deactivation

import app.callbacks4.DispatchActionAlt
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import rows.ListRow
import app.dashboard.SheetShowListener
import app.dashboard.callbacks.LaterMigrationAction
import app.dashboard.callbacks.SupportAndCouponHandler
import app.dispatch3.JournalEditActions
import app.journal.ui.ScreenActionLambda2
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.compose.runtime.Composer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrino.b2b.utils.LogHelper
import app.deactivation.DeactivationStatus
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.platform.setContent

class PreDeactivationBottomSheet : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and read in onViewCreated; it stays null until the view is created.
     */
    var binding: ListRow? = null
    var viewModel: JournalEditActions? = null
    var analytics: DispatchActionAlt? = null
    var navigator: ScreenActionLambda2? = null
    var resultHandler: LaterMigrationAction? = null
    internal var eventSink: SupportAndCouponHandler? = null
    val logTag = LogHelper.makeLogTag("B2BPreDeactivationBottomSheetDialogFragment")
    var deactivationInfo: DeactivationStatus = DeactivationStatus("", 0)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Both flags are false, so outside taps and cancel requests leave the sheet open. Key
            // events go to SheetKeyListener.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnKeyListener(SheetKeyListener())
            setOnShowListener(SheetShowListener(this@PreDeactivationBottomSheet, 2))
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558886, null, false)
        val composeView = androidx.viewbinding.ViewBindings.findChildViewById<ComposeView>(view, 2131362925)
        // A missing ComposeView is reported with its resource name rather than returning a partly
        // bound view.
        if (composeView == null) {
            val resourceName = view.resources.getResourceName(2131362925)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // This cast assumes the layout root is a NestedScrollView and throws if it is not.
        val root = view as NestedScrollView
        val b = ListRow(2, root, composeView)
        binding = b
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding?.childView as ComposeView?)?.apply {
            // Keeps the composition alive until the view tree's lifecycle owner is destroyed,
            // rather than disposing it when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The root lambda skips its body when nothing changed and the composer allows
            // skipping. Otherwise it wraps PreDeactivationContent, remembered under a fixed key,
            // in MaterialTheme.
            setContent(androidx.compose.runtime.internal.ComposableLambdaImpl(2134840251, true, { composer: Composer, changed: Int ->
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    MaterialTheme(null, null, null,
                        rememberComposableLambda(2086050663, PreDeactivationContent(this@PreDeactivationBottomSheet), composer),
                        composer, 3072)
                }
            }))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
