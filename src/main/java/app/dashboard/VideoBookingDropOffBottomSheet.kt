/*
 * Shows a provider card in a bottom sheet and reports its lifecycle to analytics. onCreateDialog
 * installs the expand-on-show listener, onCreateView inflates the binding, and onViewCreated
 * obtains the activity-scoped view model, binds the provider card when the provider has no video
 * link and logs a shown event. onDismiss reports to onDismissCallback with two nulls before it
 * logs a dismiss event.
 */
package app.dashboard

import app.analytics.AnalyticsHelper
import app.callbacks6.MultiCaseLambda
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.dashboard.VideoBookingDropOffBinding
import dialogs.DialogHolder
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * onDismissCallback receives the provider and a one-based list position when a booking action is
 * taken, and two nulls on every dismissal.
 */
class VideoBookingDropOffBottomSheet(
    val providerModel: ProviderDetailHolderModel,
    val onDismissCallback: (ProviderDetailHolderModel?, Int?) -> Unit
) : BottomSheetDialogFragment() {

    val logTag = LogHelper.makeLogTag("DashboardVideoBookingDropOffBottomSheet")
    var binding: VideoBookingDropOffBinding? = null
    /**
     * Stays null until onViewCreated assigns it; booking actions before then skip navigation.
     */
    var viewModel: DashboardCommonViewModel? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoBookingDropOffBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback.invoke(null, null)
        // The dismiss event is logged only for providers with a non-blank video link, whereas the
        // shown event in onViewCreated is logged for every provider.
        if (!providerModel.videoLink.isNullOrBlank()) {
            val bundle = Bundle()
            // Only the psychiatrist type uses psychiatrist_ keys; therapist and couplestherapist
            // use therapist_ keys. For flow, any type other than couplestherapist or therapist is
            // reported as psychiatry.
            if (providerModel.providerType == "psychiatrist") {
                bundle.putString("psychiatrist_name", providerModel.name)
                bundle.putString("psychiatrist_uuid", providerModel.uuid)
            } else {
                bundle.putString("therapist_name", providerModel.name)
                bundle.putString("therapist_uuid", providerModel.uuid)
            }
            bundle.putString("source", "in_app_provider_video")
            bundle.putString(
                "flow",
                if (providerModel.providerType == "couplestherapist") "couples" else if (providerModel.providerType == "therapist") "therapy" else "psychiatry"
            )
            bundle.putString("domain", FirebaseSingleton.user?.currentCourseName)
            bundle.putString("platform", "android_app")
            AnalyticsHelper.logEvent("in_app_provider_video_dialog_dismiss", bundle)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = requireActivity()
        // Scoped to the hosting activity's store, so the sheet reuses the activity's
        // DashboardCommonViewModel instance rather than creating its own.
        viewModel = ViewModelProvider.create(
            store = owner.viewModelStore,
            factory = owner.defaultViewModelProviderFactory,
            extras = owner.defaultViewModelCreationExtras
        )[DashboardCommonViewModel::class]
        binding?.run {
            val dialogHolder = DialogHolder(requireContext())
            // The provider card and its booking callback are bound only when there is no video
            // link; BookingCallbacks branch 0 needs this sheet as refA and this binding as refB.
            if (providerModel.videoLink.isNullOrBlank()) {
                val callbackHolder = BookingCallbacks(refA = this@VideoBookingDropOffBottomSheet, refB = this, gateId = 0)
                val uiActionConsumer = MultiCaseLambda(3, this@VideoBookingDropOffBottomSheet, this)
                dialogHolder.bindProvider(this.root as ConstraintLayout, providerModel, callbackHolder, uiActionConsumer, true)
            }
            val bundle = Bundle()
            // Uses the same bundle layout as onDismiss, so the shown and dismiss events carry
            // matching keys.
            if (providerModel.providerType == "psychiatrist") {
                bundle.putString("psychiatrist_name", providerModel.name)
                bundle.putString("psychiatrist_uuid", providerModel.uuid)
            } else {
                bundle.putString("therapist_name", providerModel.name)
                bundle.putString("therapist_uuid", providerModel.uuid)
            }
            bundle.putString("source", "in_app_provider_video")
            bundle.putString(
                "flow",
                if (providerModel.providerType == "couplestherapist") "couples" else if (providerModel.providerType == "therapist") "therapy"
                else "psychiatry"
            )
            bundle.putString("domain", FirebaseSingleton.user?.currentCourseName)
            bundle.putString("platform", "android_app")
            AnalyticsHelper.logEvent("in_app_provider_video_dialog_shown", bundle)
        }


    }
}
