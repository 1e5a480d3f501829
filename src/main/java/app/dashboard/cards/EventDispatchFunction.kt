/*
 * Bundles several one-argument callbacks, chosen by the case number given at construction, that
 * cast the incoming value and two captured values before acting on a screen or view model. The
 * secondary constructor takes the receiver first and fills the second slot with Unit, for cases
 * such as 17 that read only the first captured value. The cases launch a tele query, apply a
 * provider-list event, chain a download-URL request onto a finished upload, show upload progress
 * and start a goal countdown. Every case returns Unit.
 */
package app.dashboard.cards

import androidx.lifecycle.viewModelScope
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.onboarding.model.ProviderListModel
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.SingleUseEvent
import goals.revamp.coroutines.SuccessCallback
import com.dorrino.b2b.widgets.QuicksandTextView
import handlers.DownloadUrlHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import providerlist.FetchProvidersJob
import providerlist.ProviderListViewModel
import providermatch.ProviderMatchFragment
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.ui.listeners2.CompassionLetterFragment
import java.util.Locale

// Single-argument callback whose body is chosen by [caseIndex].
class EventDispatchFunction(
    val caseIndex: Int,
    val firstArg: Any,
    val secondArg: Any,
) : (Any?) -> Any {
    /** The form with the receiver first: [target] is the screen the callback acts on. */
    constructor(target: Any, caseIndex: Int) : this(caseIndex, target, Unit)

    override fun invoke(p1: Any?): Any {
        val arg1 = firstArg
        val arg2 = secondArg
        return when (caseIndex) {
            0 -> {
                val p1 = (p1 as String)
            val arg1 = (arg1 as CoroutineScope)
            val arg2 = (arg2 as TeleEntryPointVariantGViewModel)
            // The incoming string is handed to QueryJob together with the view model, and the job
            // runs in the captured scope.
            arg1.launch(block = TeleEntryPointVariantGDashboardFragment.QueryJob(arg2, null, p1))
                Unit
            }

            1 -> {
                val p1 = (p1 as SingleUseEvent<*>)
            val arg1 = (arg1 as ProviderMatchFragment)
            val arg2 = (arg2 as ProviderListViewModel)
            // An already-handled event yields null, which, like an empty list, falls to the fetch
            // branch below.
            val list = (p1.getContentIfNotHandled() as ArrayList<*>?)
            if (list != null && list.size > 0) {
                  val providerListModel = list.firstOrNull() as ProviderListModel?

                  val booleanValue = providerListModel?.type == "therapist"

                  // Only the first provider's type decides. Any type other than therapist, or a
                  // null first item, counts as not a therapist.
                  arg1.isTherapist = booleanValue

                  val c = arg1.binding
                  if (c != null) {
                    val textView = c.title as QuicksandTextView
                    if (booleanValue) {
                      textView.setText(arg1.getString(2132019793))
                    } else {
                      textView.setText(arg1.getString(2132019792))
                    }
                  }
                  val binding = arg1.binding
                  if (binding != null) {
                    val textView = binding.subtitle
                    val r1: String
	                  if (arg1.isTherapist) {
                        r1 = arg1.getString(2132019790)
                    } else {
                        r1 = arg1.getString(2132019795)
                    }
                    textView.setText(r1)
                  }


                  // The location prompt is posted only for non-therapist lists when
                  // LocationPersistence does not report an Indian user.
                  if (!(arg1.isTherapist || LocationPersistence.isIndianUser())) {
                    val d_ = arg1.viewModel
                    if (d_ != null) {
                      d_.showLocationPrompt.postValue(SingleUseEvent(true))
                    }
                  }
                  // The list is passed on unchanged, whatever the title and prompt outcome.
                  arg2.setProviders(list)
            } else {
                  arg2.viewModelScope.launch(block = FetchProvidersJob(arg2, null))
            }
                Unit
            }

            2 -> {
                p1 as UploadTask.TaskSnapshot
            val arg1 = (arg1 as StorageReference)
            val arg2 = (arg2 as CompassionLetterFragment)
            // The upload snapshot is not read. The callback only requests the download URL and
            // gives the success listener a DownloadUrlHandler for the fragment.
            arg1.downloadUrl.addOnSuccessListener(SuccessCallback(1, DownloadUrlHandler(arg2, 17)))
                Unit
            }

            17 -> {
                val snapshot = (p1 as UploadTask.TaskSnapshot)
                val fragment = (arg1 as CompassionLetterFragment)
                // The letter's upload progress in percent, rounded to two decimals, in its dialog.
                val uploaded = 100.0 * snapshot.bytesTransferred / snapshot.totalByteCount
                val percent = String.format(Locale.ENGLISH, "%.2f", uploaded).toDouble()
                fragment.progressDialog?.setMessage("$percent % uploaded")
                Unit
            }

            else -> {
                val p1 = (p1 as SingleUseEvent<*>?)
            val arg1 = (arg1 as GoalsRevampListingFragment)
            val arg2 = (arg2 as GoalsRevampViewModel)
            if (p1 != null) {
                // Nothing happens for a null or already-handled event. Seconds are turned into
                // milliseconds, so 90 gives 90000.
                val seconds = p1.getContentIfNotHandled() as Long?
                if (seconds != null) {
                arg1.countdownMillis = seconds * 1000
                // Goals are re-rendered with an empty list, and the second argument is the inverse
                // of the view model's edit mode.
                arg1.renderGoals(emptyList(), !arg2.isEditMode)
                }
                }
                Unit
            }
        }
    }
}
