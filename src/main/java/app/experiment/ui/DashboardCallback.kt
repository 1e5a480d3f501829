/*
 * Runs one of six behaviours on a single callback object, chosen by the integer kind: merging
 * favourite library items into the saved-items screen, showing recent items, updating a
 * date-of-birth month, mapping download work states to views, filling a lazy list of logged-in
 * devices, or applying a chosen plan on the monetization screen. The payload and target are stored
 * untyped and cast back inside each branch, so the kind must match the types it was built with, or
 * the cast throws ClassCastException when invoked. Any kind outside 0 to 4 falls to the plan
 * branch.
 */
package app.experiment.ui

import android.view.View
import android.widget.ProgressBar
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.work.WorkInfo
import app.callbacks4.IndexedLambda
import app.dashboard.savedItems.SavedItemsViewModel
import app.monetization.CollectionsUtil
import profile.revamp.navigation.LinkedAccountActions
import profile.revamp.navigation.ProfileInputHandler
import app.profile.ui.ListItemSingletons
import app.profile.ui.LoggedInDeviceItemLambda
import app.profile.ui.devices.LogoutAllDevicesLambda
import app.profile.ui.NullResultFunction
import app.ui.binding2.DownloadHolder
import app.ui.listeners2.DownloadFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import com.dorrino.b2b.utils.Utils
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.item

/** Callback shared by several screens; [kind] selects which behaviour runs. */
class DashboardCallback(
    private val kind: Int,
    private val payload: Any?,
    private val target: Any?,
) : (Any?) -> Unit {

    /**
     * Fixes kind 1 and places the view model in payload and the activity in target, the order the
     * kind-1 branch casts them back in.
     */
    constructor(activity: NotV4RecentActivity, viewModel: SavedItemsViewModel) : this(1, viewModel, activity)

    /**
     * The casts to List and SnapshotStateList cannot check element types at runtime, so a wrong
     * element type only fails later when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value throws at once through the non-null assertion; an empty list adds
                // nothing, gives a null latest item and so falls through to the loading check.
                val list = (value as List<UserLibraryItemAccessModel>?)!!
                val viewModel = payload as SavedItemsViewModel
                val activity = target as NewDashboardSavedItemsActivity
                for (item in list) {
                    // Only favourites are appended to the activity's savedItems, which lives on
                    // the activity and persists across calls.
                    if (item.isFavourite) activity.savedItems.add(item)
                }
                // The last element is taken as the latest without sorting, so the result depends
                // on the order the list arrives in.
                val latestItem = list.lastOrNull()
                val lastAccessedDate = latestItem?.lastAccessedDate
                if (lastAccessedDate != null) {
                    val latestLastModified = lastAccessedDate.toLong()
                    // Writes only when the value changes: a stored 500 and an incoming 500 leave
                    // progressFlow untouched, while a null stored value is always replaced.
                    if (viewModel.progressFlow.value?.toLong() != latestLastModified) {
                        viewModel.progressFlow.value = latestLastModified
                    }
                } else if (viewModel.isLoading.value == true) {
                    activity.showSavedItems(
                        activity.savedItems.sortedWith(
                            NewDashboardSavedItemsActivity.SavedItemComparator<UserLibraryItemAccessModel>()
                        )
                    )
                } else {
                    viewModel.loadSavedItems(activity.savedItems)
                }
                return
            }
            1 -> {
                // The non-null cast means a null response throws here.
                val response = value as Boolean
                val activity = target as NotV4RecentActivity
                val viewModel = payload as SavedItemsViewModel
                // A false response changes nothing, leaving the progress bar as it was.
                if (response) {
                    (activity.binding?.progressBar as ProgressBar?)?.visibility = View.GONE
                    // With no recent value yet, the bar is already hidden but nothing is shown.
                    val list = viewModel.recentLive.value ?: return
                    activity.showRecentItems(list)
                }
                return
            }
            2 -> {
                val month = value as String
                val callback = payload as ProfileInputHandler
                val state = target as DateOfBirth
                // The copy keeps every other field and replaces only month; the state is the one
                // captured at construction, so each call copies from that same snapshot.
                callback.invoke(state.copy(month = month))
                return
            }
            3 -> {
                val response = value as WorkInfo.State
                val fragment = payload as DownloadFragment
                val holder = target as DownloadHolder
                // The whole branch is skipped once the fragment is detached, so late work updates
                // touch neither views nor context.
                if (fragment.isAdded) {
                    // Only RUNNING marks a download in progress; every other state clears the flag
                    // before the state-specific handling.
                    fragment.isDownloading = response == WorkInfo.State.RUNNING
                    val progressBar = holder.progressBar
                    val downloadButton = holder.downloadButton
                    when (response) {
                        // Both states decide completion by whether the audio file exists locally,
                        // not by the work state itself; when it is missing, the bar is reset to 0
                        // and shown.
                        WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED -> {
                            if (fragment.isAdded) {
                                val audioUrl = fragment.audioUrl!!
                                val context = fragment.requireContext()
                                if (Utils.getAudioFilePath(audioUrl, context) != null) {
                                    Utils.showCustomToast(fragment.context, "Download Completed")
                                    downloadButton.setImageResource(R.drawable.ic_play_cta)
                                    downloadButton.setOnClickListener(null)
                                    downloadButton.visibility = View.VISIBLE
                                    holder.downloadStatusView.visibility = View.GONE
                                    progressBar.visibility = View.GONE
                                    fragment.isDownloaded = true
                                    val player = fragment.player
                                    // wasPlaying is only ever set to true here, and only before
                                    // onAudioDownloaded is called.
                                    if (player != null && player.isPlaying) {
                                        fragment.wasPlaying = true
                                    }
                                    fragment.onAudioDownloaded(true)
                                } else {
                                    progressBar.visibility = View.VISIBLE
                                    progressBar.progress = 0
                                    downloadButton.visibility = View.GONE
                                }
                            }
                        }
                        WorkInfo.State.RUNNING -> if (fragment.isAdded) {
                            Utils.showCustomToast(fragment.context, "Download Started")
                        }
                        // FAILED resets progress to 0, hides the bar, shows the download button
                        // again and clears isDownloading a second time.
                        WorkInfo.State.FAILED -> {
                            if (fragment.isAdded) {
                                Utils.showCustomToast(fragment.context, "Download failed. Please check your internet connection.")
                            }
                            progressBar.progress = 0
                            progressBar.visibility = View.GONE
                            downloadButton.visibility = View.VISIBLE
                            fragment.isDownloading = false
                        }
                        // BLOCKED and CANCELLED only show a toast and leave every view unchanged.
                        WorkInfo.State.BLOCKED -> if (fragment.isAdded) {
                            Utils.showCustomToast(fragment.context, "Download Failed")
                        }
                        WorkInfo.State.CANCELLED -> if (fragment.isAdded) {
                            Utils.showCustomToast(fragment.context, "Download Cancelled")
                        }
                    }
                }
                return
            }
            4 -> {
                val response = value as LazyListScope
                val devicesList = payload as SnapshotStateList<*>
                val actions = target as LinkedAccountActions
                response.item(null, null, ListItemSingletons.headerItem)
                // The count is read once here, so the number of device rows is fixed for this
                // pass.
                val size = devicesList.size
                val contentType = IndexedLambda(2, NullResultFunction, devicesList)
                val itemContent = LoggedInDeviceItemLambda(devicesList)
                // One unkeyed item per device, with its content type from IndexedLambda and its
                // row content from LoggedInDeviceItemLambda.
                response.items(size, null, contentType, composableLambdaInstance(-632812321, true, itemContent))
                // One device gives the header and one row; three devices give the header, three
                // rows and the log-out-all row.
                if (devicesList.size > 1) {
                    val logoutAll = LogoutAllDevicesLambda(actions)
                    response.item(null, null, composableLambdaInstance(1269907733, true, logoutAll))
                }
                return
            }
            else -> {
                val response = value as Boolean?
                val activity = payload as MonetizationActivity
                val product = target as CollectionsUtil
                // Null and false both skip the update.
                if (response == true) {
                    activity.selectedPlanDetails = product.planDetails
                    val offer = product.campaign
                    offer?.templateColor
                    // The index changes only for offer plans; any other plan keeps the previously
                    // selected index.
                    if (product.isOfferPlan) activity.selectedPlanIndex = activity.offerPlanIndex
                }
                return
            }
        }
    }
}
