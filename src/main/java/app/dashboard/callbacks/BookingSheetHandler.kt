/*
 * Branch 0 shows or dismisses the fragment's lazily held dialog according to a Boolean event and
 * logs any exception under the fragment's log tag. Branch 1 reads a status and provider pair and
 * either attaches a provider booking sheet as the fragment's overlay or removes that overlay. Any
 * other branch passes a pair to banner-click tracking. When it opens the sheet, the code stores it
 * in overlayFragment first, and the add transaction then reads the fragment back from that same
 * field.
 */
package app.dashboard.callbacks

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.commit
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LockableNestedScrollView
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

// Dashboard observer callbacks for the progress dialog, the provider booking sheet and banner clicks.
internal class BookingSheetHandler(
    private val fragment: V3DashboardFragment,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val event = value as SingleUseEvent<*>?
                val b = fragment
                val show = event?.getContentIfNotHandled() as Boolean?
                if (show != null) {
                    val lazyDialog = b.lazyLocale
                    val tag = b.logTag
                    if (show) {
                        // Show and dismiss are each wrapped, so a failure is logged and does not
                        // escape the observer call.
                        try {
                            (lazyDialog.value as Dialog?)?.show()
                        } catch (e: Exception) {
                            LogHelper.e(tag, e)
                        }
                    } else {
                        try {
                            (lazyDialog.value as Dialog?)?.dismiss()
                        } catch (e: Exception) {
                            LogHelper.e(tag, e)
                        }
                    }
                }
            }
            1 -> {
                val event = value as SingleUseEvent<*>?
                val b = fragment
                val data = event?.getContentIfNotHandled() as Pair<*, *>?
                if (data != null) {
                    val validStatuses = arrayOf("pending", "active")
                    val status = data.first
                    // Only a pending or active status with a non-null second element opens the
                    // sheet. For example, ("active", detail) opens it, ("active", null) does
                    // nothing, ("none", anything) removes the overlay, and any other status is
                    // ignored.
                    if (status in validStatuses && data.second != null) {
                        val providerDetail = data.second as ProviderDetailHolderModel
                        // When the view model's Boolean event currently holds true, no sheet is
                        // added and only the popup queue advances; the value is read through
                        // peekContent, not getContentIfNotHandled.
                        val isProgress = b.v3ViewModel.boolEvents.value?.peekContent() == true
                        if (isProgress) {
                            b.popupViewModel?.showNextPopup()
                        } else {
                            val binding = b.binding
                            // Bottom padding the size of dimen_60dp is added to the scroll view
                            // before the sheet is placed in the container.
                            binding?.scrollView?.let {
                                (it as LockableNestedScrollView).setPaddingRelative(0, 0, 0,
                                    b.resources.getDimension(R.dimen.dimen_60dp).toInt())
                            }
                            val sheetFragment = ProviderBookingSheetFragment()
                            val bundle = Bundle()
                            // putSerializable takes a Serializable, so ProviderDetailHolderModel
                            // must stay Serializable for this argument to compile.
                            bundle.putSerializable("providerDetail", providerDetail)
                            sheetFragment.arguments = bundle
                            b.overlayFragment = sheetFragment
                            b.binding?.fragmentContainer?.visible()
                            val fragmentManager = b.childFragmentManager
                            fragmentManager.commit {
                                add(R.id.fragment_container, b.overlayFragment!!, "bookingDropOffBottomSheetFragment")
                            }
                            // Runs the add right away, so the sheet is attached before the next
                            // popup is requested.
                            b.childFragmentManager.executePendingTransactions()
                            b.popupViewModel?.showNextPopup()
                        }
                    } else if (status == "none") {
                        b.removeOverlayFragment()
                    }
                }
            }
            else -> {
                val data = value as Pair<*, *>
                V3DashboardFragment.trackCommunitiesBannerClick(fragment, data)
            }
        }
    }
}
