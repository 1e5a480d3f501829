/*
 * Shows a Compose-drawn bottom sheet that LockSetupShowListener styles when its dialog appears,
 * and reports dismissal through a constructor callback. Android calls onCreateDialog, then
 * onCreateView, then onViewCreated. onViewCreated fetches the activity-scoped view model and sets
 * the persisted show_lock_cm flag to false.
 */
package app.dashboard

import app.journal.ui.ScreenActionLambda2
import app.callbacks4.DispatchActionAlt
import app.banner.MoodSupportScreen
import app.dashboard.viewmodel.DashboardCommonViewModel

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper

/**
 * The callback defaults to a no-op, so callers that pass nothing get no dismissal signal.
 */
class LockSetupBottomSheet(private val dismissedCallback: (Boolean) -> Unit = {}) : BottomSheetDialogFragment() {

    /**
     * The dismissal callback as a class the dashboard's popup handler builds; it gets true when
     * the sheet was dismissed (actionTaken for the NPS sheet).
     */
    class SetNowEventListener(private val onEvent: (Boolean) -> Unit) : (Boolean) -> Unit {
        override fun invoke(value: Boolean) = onEvent(value)
    }
    val logTag = LogHelper.makeLogTag("DashboardLockSetupBottomSheet")
    lateinit var viewModel: DashboardCommonViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener reads isAdded and logTag from this fragment once the dialog is shown.
        dialog.setOnShowListener(LockSetupShowListener(this))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view detaches from the window, not when the
            // fragment's lifecycle ends.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                MoodSupportScreen.ShowMoodSupportContent(ScreenActionLambda2(this@LockSetupBottomSheet, 6), 
                DispatchActionAlt(5, this@LockSetupBottomSheet, this))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Passes true on every dismissal, whether by swipe, back press or code.
        dismissedCallback(true)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope lets this sheet share one view model instance with other fragments of the
        // same activity.
        viewModel = ViewModelProvider(requireActivity())[DashboardCommonViewModel::class.java]
        ApplicationPersistence.getInstance().setBooleanValue("show_lock_cm", false)
    }
}
