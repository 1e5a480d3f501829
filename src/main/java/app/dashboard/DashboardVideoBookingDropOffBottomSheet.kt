/*
 * Shows a provider card in a bottom sheet and wires its booking and close actions. `onCreateView`
 * inflates the binding that `onViewCreated` and `onDismiss` later use. `onViewCreated` passes a
 * `DialogHolder` one shared availability pair, a kind-0 `BookingActionHandler` and a kind-1
 * `JournalCallbackLambda`. When shown, the dialog opens fully expanded, capped at three quarters
 * of the window height. Every dismissal with a binding reports the provider and a 1-based list
 * position to `onBookingClick`.
 */
package app.dashboard

import app.dashboard.VideoBookingDropOffBinding
import app.dashboard.callbacks.DashboardActionHandler
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.evlezo.viewmodel.DashboardCardController
import app.journal.viewmodel.JournalCallbackLambda
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.R
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dialogs.DialogHolder
import android.widget.FrameLayout

class DashboardVideoBookingDropOffBottomSheet(
    val provider: ProviderDetailHolderModel,
    val onBookingClick: DashboardActionHandler
) : BottomSheetDialogFragment() {
    /**
     * An activity-scoped `DashboardCardController`, created lazily on first read of `value`.
     */
    val viewModelDelegate: Lazy<DashboardCardController> = activityViewModels()
    /**
     * Stays null until `onViewCreated`; `BookingActionHandler` reads it with a safe call.
     */
    var viewModel: DashboardCommonViewModel? = null
    var binding: VideoBookingDropOffBinding? = null
    val logTag = LogHelper.makeLogTag("DashboardVideoBookingDropOffBottomSheet")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs each time the dialog shows. The `isAdded` check keeps `requireActivity()` from
        // throwing once the fragment is detached.
        dialog.setOnShowListener { dialogInterface ->
            try {
                if (isAdded) {
                    val d = dialogInterface as? BottomSheetDialog
                    val bottomSheet = d?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                    if (bottomSheet != null) {
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                        // A 2000 px decor view gives a maximum sheet height of 1500 px.
                        BottomSheetBehavior.from(bottomSheet).maxHeight = (requireActivity().window.decorView.height * 0.75).toInt()
                        // With collapsing skipped, dragging down hides the sheet instead of
                        // stopping at the peek height.
                        BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                    }
                }
            } catch (e: Exception) {
                // Errors while sizing the sheet are logged and the dialog still shows.
                LogHelper.e(logTag, e)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own `layoutInflater` and no parent, ignoring the `inflater`
        // and `container` arguments.
        binding = VideoBookingDropOffBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (binding != null) {
            // Uses the same position rule as `BookingActionHandler`: -1 or a missing layout
            // manager becomes 1, and index 2 becomes 3.
            val layoutManager = binding!!.root.findViewById<RecyclerView>(R.id.rvProviders).layoutManager as? LinearLayoutManager
            val currentPosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            val providerPos = currentPosition + 1
            // Fires on any dismissal once the view exists, whether by swipe, outside tap or the
            // booking path.
            onBookingClick.invoke(provider, providerPos)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = requireActivity()
        // Both `viewModel` and the delegate are scoped to the host activity.
        viewModel = ViewModelProvider(owner)[DashboardCommonViewModel::class.java]
        binding?.let {
            val holder = DialogHolder(requireContext())
            val viewModel = viewModelDelegate.value
            // One availability pair is computed and handed to both the booking and the close
            // handlers.
            val pair = DashboardCardController.computeAvailability(provider.earliestAvailableDateTime)
            val bookingClick = BookingActionHandler(this, it, pair, 0)
            val closeClick = JournalCallbackLambda(this, it, pair, 1)
            holder.show(it.root, provider, bookingClick, closeClick, false)
        }
    }
}
