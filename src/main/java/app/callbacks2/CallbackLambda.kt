/*
 * Runs one of several unrelated callbacks, chosen by kind, as a single Function1. Each case casts
 * the two captured values and the argument to the types that case needs. The cases observe live
 * data for a fragment, record a composable's position, close a deletion dialog on a final result,
 * build a two-element serial descriptor, show or hide a banner, load a downloaded Lottie file, set
 * a seekbar label, update the chosen pronoun, and scroll a slug list. A kind paired with values of
 * other types fails with ClassCastException at the first cast, before any effect.
 */
package app.callbacks2

import android.app.Dialog
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.JournalEntryFragment
import app.library.OperationResult
import app.plans.PlanViewModel
import app.slugs.SlugListScreen
import app.status.StatusScreen
import app.ui.binding2.BannerBinding
import app.ui.binding2.SeekbarBinding
import app.ui.binding2.SlugListBinding
import app.ui.binding2.StatusScreenBinding
import com.dorrino.b2b.components.bririRia.data.AssetDownloadStatusModel
import com.dorrino.b2b.components.bririRia.data.DownloadStatus
import com.dorrino.b2b.components.bririRia.fragments.N9DScreenFragment
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import java.util.Locale

class CallbackLambda(val kind: Int, val first: Any?, val second: Any?):
        Function1<Any?, Unit> {
    /**
     * p1 is the callback argument. Each case reads it differently, so one instance only fits the
     * source its kind was built for.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val viewModel = first as PlanViewModel
                val fragment = second as ActivityListFragment
                if ((p1 as Boolean?) == true) viewModel.planId == "ip_plus_free_covid"
                // Each call registers a new observer tied to the fragment's view lifecycle and
                // sends every emitted value to CallbackDispatcher(fragment, 1), so calling this
                // twice observes twice.
                viewModel.liveDataLazy.value.observe(fragment.viewLifecycleOwner,
                        Observer<Any?> { CallbackDispatcher(fragment, 1)(it) })
            }
            1 -> {
                val coordinates = p1 as androidx.compose.ui.layout.LayoutCoordinates
                val upcomingSessionOffset = first as androidx.compose.runtime.MutableIntState
                val upcomingSectionHeight = second as androidx.compose.runtime.MutableIntState
                // The section's top in the root's coordinates, and its measured height.
                upcomingSessionOffset.intValue = coordinates.localToRoot(androidx.compose.ui.geometry.Offset.Zero).y.toInt()
                upcomingSectionHeight.intValue = coordinates.size.height
            }
            2 -> {
                val screen = first as JournalEntryFragment
                val deletionDialog = second as Dialog
                // Only SUCCESS and FAILURE report back and dismiss the dialog. A null or any other
                // result leaves the dialog open until a final result arrives.
                when (p1 as OperationResult?) {
                    OperationResult.SUCCESS -> { screen.onDeleteFinished(true); deletionDialog.dismiss() }
                    OperationResult.FAILURE -> { screen.onDeleteFinished(false); deletionDialog.dismiss() }
                    else -> {}
                }
            }
            3 -> {
                (p1 as ClassSerialDescriptorBuilder).apply {
                    element("first", (first as KSerializer<*>).descriptor)
                    element("second", (second as KSerializer<*>).descriptor)
                }
            }
            4 -> {
                val screen = first as StatusScreen
                val binding = second as StatusScreenBinding
                (p1 as SingleUseEvent<*>?)?.let { event ->
                    val visible = try { event.getContentIfNotHandled() as Boolean? ?: return@let
                    } catch (e: Exception) { LogHelper.e(screen.logTag, e); return@let }
                    val banner = binding.banner as BannerBinding
                    // false uses GONE, so the hidden banner takes no layout space.
                    try { if (visible) banner.container.visibility = View.VISIBLE else banner.container.visibility = View.GONE
                    } catch (e: Exception) { LogHelper.e(screen.logTag, e) }
                }
            }
            5 -> {
                val fragment = first as N9DScreenFragment
                val lottieFileName = second as String
                // Only the first entry whose fileName matches is checked. If none matches, or its
                // status is anything but COMPLETED, nothing is loaded.
                val assetDownloadStatus = (p1 as ArrayList<AssetDownloadStatusModel>)
                    .firstOrNull{ it.fileName == lottieFileName }
                if (assetDownloadStatus?.downloadStatus == DownloadStatus.COMPLETED)
                    fragment.loadLottieFromFile(lottieFileName)
            }
            6 -> {
                val seekbarTextList = first as ArrayList<*>
                val binding = second as SeekbarBinding
                // p1 must be a non-null Int. For example, with three labels, positions 0 to 2 set
                // the text and position 3 leaves it unchanged.
                if ((p1 as Int) < seekbarTextList.size) (binding.label as QuicksandTextView).text =
                        (seekbarTextList[p1] as CharSequence)
            }
            7 -> {
                val onPronounChange = first as (PronounDetails) -> Unit
                val personalDetailsState = second as PersonalDetailsState
                val selectedPronoun = p1 as String
                // Choosing a pronoun clears the free text and the error; the popup shows the extra
                // field only when the choice is "other" in any letter case.
                onPronounChange(personalDetailsState.pronounDetails.copy(
                    selectedPronoun = selectedPronoun,
                    otherPronoun = androidx.compose.ui.text.input.TextFieldValue(""),
                    isOtherPronounErrorVisible = false))
            }
            else -> {
                // Every kind outside 0 to 7 ends up here. The list is scrolled to the top before
                // the listener hears of the slug. With no listener set, only the scroll happens.
                val binding = first as SlugListBinding
                val screen = second as SlugListScreen
                val slug = p1 as String
                (binding.recyclerView as RecyclerView).scrollToPosition(0)
                screen.listener?.let { (it as SlugListScreen.Listener).onLogSelected(slug) }
            }
        }
    }
}
