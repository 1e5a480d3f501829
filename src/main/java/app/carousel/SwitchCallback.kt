// onComplete is the library's own FacebookDialogFragment web-dialog callback (private onCompleteWebDialog).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.carousel

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.ColorSpace
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.colorspace.TransformSpec
import app.databinding.ListContainerBinding
import app.library.adapter.RaldaNixFragment as PlanResourcesAdapter
import app.library.adapter.ShortCourseAdapter
import app.library.listeners.CollectionsFragment
import androidx.appcompat.widget.PopupMenu
import app.ui.listeners2.BackPressFragment2
import app.ui.listeners2.GoalsRevampFragment2
import app.ui.listeners2.RevampScreenFragment
import app.ui.listeners2.SelectedItemsFragment
import app.ui.listeners2.GoalResultFragment
import app.ui.listeners2.TemplateScreenFragment
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.PlanResourcesActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fireAnalytics

/**
 * One object serves several unrelated callback interfaces. kind picks the branch only inside
 * onActivityResult and onMenuItemClick, while applyEotf, onComplete and onInflateFinished ignore
 * kind and just cast target. Every branch casts target unchecked, so a kind and target type that
 * don't match throw ClassCastException when the callback fires, not when the object is built. Any
 * kind other than 1 to 5 takes the CollectionsFragment branch of onActivityResult, and any kind
 * other than 8 or 9 takes the SelectedItemsFragment branch of onMenuItemClick.
 */
class SwitchCallback : ActivityResultCallback<Any?>, WebDialog.OnCompleteListener,
    PopupMenu.OnMenuItemClickListener, TransformSpec,
    androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener {

    /**
     * Stores the pair without checking it; the casts happen later, in the callbacks.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Converts an encoded channel value to linear light with the target color space's transfer
     * function; for the sRGB space, 0.5 gives about 0.214. target must be a ColorSpace.Rgb.
     */
    override fun applyEotf(value: Double): Double {
        return (target as ColorSpace.Rgb).eotf.applyAsDouble(value)
    }

    /**
     * result arrives untyped, so each branch first casts it to a Boolean for kind 1 or to an
     * ActivityResult otherwise; a wrong type throws before any work is done.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                // Kind 1 expects a Boolean; false does nothing, and only true goes on to check
                // exact-alarm access.
                val result = result as Boolean
                val activity = target as TelecommunicationsPWAActivity
                if (result) {
                    val context = MyApplication.getInstance().applicationContext
                    val alarmManager =
                        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // canScheduleExactAlarms exists from Android 12 (S) on, so the version test
                    // comes first and short-circuits on older devices; there, and when access is
                    // already granted, nothing is launched.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        // Opens the system screen for exact-alarm access through the activity's
                        // own launcher.
                        activity.exactAlarmLauncher.launch(intent)
                    }
                }
            }
            2 -> {
                // The bare cast throws on anything but an ActivityResult and smart-casts result
                // for the lines below.
                result as ActivityResult
                val activity = target as NewDashboardSavedItemsActivity
                try {
                    (activity.pendingItem
                        ?: return).let { (savedItem, collectionItem, userLibItemAccess) ->
                        try {
                            // Only the presence of the showSelling extra counts, not its value; a
                            // missing first string or saved-item id is sent as an empty string.
                            if (result.data?.hasExtra("showSelling") == true) {
                                activity.savedItemsViewModel?.trackItemAccess(
                                    collectionItem.id,
                                    collectionItem.itemType,
                                    collectionItem.strings.getOrNull(0) ?: "",
                                    savedItem.id ?: "",
                                    userLibItemAccess.isFree
                                )
                            }
                            // pendingItem is cleared whether or not tracking ran, but only if
                            // nothing above threw; a null pendingItem has already returned from
                            // onActivityResult.
                            activity.pendingItem = null
                        } catch (e: Exception) {
                            LogHelper.e(activity.logTag, e)
                        }
                    }
                } catch (e: Exception) {
                    // Catches failures in reading or destructuring pendingItem, which fall outside
                    // the inner try.
                    LogHelper.e(activity.logTag, e)
                }
            }
            3 -> {
                result as ActivityResult
                val activity = target as SuggestedActivityDetailsActivity
                // bundle is assigned in the try and the catch returns, so it is surely set below;
                // if building it fails, suggestedActivity and pendingItem stay as they were.
                val bundle: Bundle
                try {
                    bundle = activity.getAnalyticsBundle()
                    AnalyticsHelper.addActivityParams(
                        bundle,
                        null,
                        activity.pendingItem,
                        null,
                        null,
                        false
                    )
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, e)
                    return
                }
                val i = result.data
                try {
                    // With showSelling present the activity counts as completed: the view model is
                    // told first, the event carries the extra's boolean as feedback_helpful (false
                    // when it is not a boolean), then the view model refreshes.
                    if (i != null && i.hasExtra("showSelling")) {
                        activity.viewModel?.onActivityCompleted(activity.suggestedActivity, activity.course?.courseName, activity.launchSource)
                        bundle.putBoolean("feedback_helpful", i.getBooleanExtra("showSelling", false))
                        "suggested_activities_inside_complete".fireAnalytics(bundle)
                        activity.viewModel?.refreshAfterCompletion()
                    } else {
                        "suggested_activities_inside_incomplete".fireAnalytics(bundle)
                    }
                    // Both fields are cleared after either event, but stay set if any step above
                    // threw.
                    activity.suggestedActivity = null
                    activity.pendingItem = null
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, e)
                }
            }
            4 -> {
                result as ActivityResult
                val activity = target as PlanResourcesActivity
                // Rebuilds the whole list from the reordered raldaNixList whatever the result
                // holds; nothing happens if binding is null or the adapter is not a
                // PlanResourcesAdapter.
                activity.binding?.let {
                    ((it.recyclerView as RecyclerView).adapter as? PlanResourcesAdapter)?.let { adapter ->
                        adapter.items = activity.orderResources(activity.raldaNixList)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            5 -> {
                val result = result as ActivityResult
                with(target as LibraryAllTopPicksFragment) {
                    // Only an explicit true purchase_successful extra counts; a missing intent, a
                    // missing extra or false posts nothing. postValue delivers the value to
                    // observers on the main thread.
                    if (result.data?.getBooleanExtra("purchase_successful", false) == true) {
                        viewModel.purchaseCompleted.postValue(true)
                    }
                }
            }
            else -> {
                result as ActivityResult
                with(target as CollectionsFragment) {
                    val intent = result.data
                    try {
                        // An intent carrying showSelling marks the selected item completed;
                        // without it the item is marked not completed.
                        if (intent != null && intent.hasExtra("showSelling")) {
                            // selectedItemInfo must hold exactly three entries, none blank: ["a",
                            // " ", "c"] returns at the blank entry and ["a", "b"] skips the
                            // update, so neither the view model nor the adapter is touched.
                            if (selectedItemInfo.size == 3) {
                                for (item in selectedItemInfo) {
                                    if (item.isBlank()) return
                                }
                                // The status is stored before the adapter is told, which is keyed
                                // by the first entry; the adapter call is skipped if binding is
                                // null or the adapter is of another type.
                                viewModel
                                    .updateItemStatus(
                                        selectedItemInfo[0],
                                        selectedItemInfo[1],
                                        selectedItemInfo[2],
                                        contentType, sourceTag
                                    )
                                (binding?.let { ((it.content as ListContainerBinding).recyclerView as RecyclerView).adapter }
                                        as? ShortCourseAdapter)?.onItemCompleted(selectedItemInfo[0])
                            }
                            // Returns before the not-completed path, so only one of the two
                            // adapter calls ever runs.
                            return
                        }
                        // Same three-entry, non-blank check as above, guarding the not-completed
                        // path.
                        if (selectedItemInfo.size == 3) {
                            for (item in selectedItemInfo) {
                                if (item.isBlank()) return
                            }
                            (binding?.let { ((it.content as ListContainerBinding).recyclerView as RecyclerView).adapter }
                                    as? ShortCourseAdapter)?.onItemNotCompleted(selectedItemInfo[0])
                        }
                    } catch (e: Exception) {
                        LogHelper.e(logTag, e)
                    }
                }
            }
        }
    }

    /**
     * Each callback casts this to a different type.
     */
    val target: Any?
    val kind: Int

    /**
     * Pass the web dialog result on to the dialog fragment.
     */
    override fun onComplete(values: Bundle?, error: FacebookException?) {
        (target as FacebookDialogFragment).onCompleteWebDialog(values, error)
    }

    /**
     * Check the id of the clicked item and open the matching screen.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Each branch consumes only the menu_template item, returning true after showing a new
        // fragment in the host TemplateActivity; any other item returns false. item must not be
        // null, and the fragment must be attached to a TemplateActivity, or the cast throws.
        when (kind) {
            /**
             * check the clicked item
             */
            8 -> {
                val frag = target as GoalResultFragment
                if (item!!.itemId == R.id.menu_template) {
                    val activity = frag.activity as TemplateActivity
                    activity.showFragment(BackPressFragment2())
                    return true
                }
                return false
            }
            /**
             * check the clicked item
             */
            9 -> {
                val frag = target as RevampScreenFragment
                if (item!!.itemId == R.id.menu_template) {
                    val activity = frag.activity as TemplateActivity
                    activity.showFragment(GoalsRevampFragment2())
                    return true
                }
                return false
            }
            /**
             * check the clicked item
             */
            else -> {
                val frag = target as SelectedItemsFragment
                if (item!!.itemId == R.id.menu_template) {
                    // Only this branch prepares the fragment's navigation, and it does so before
                    // the new screen is shown.
                    frag.prepareNavigation()
                    val activity = frag.activity as TemplateActivity
                    activity.showFragment(TemplateScreenFragment())
                    return true
                }
                return false
            }
        }
    }


    /**
     * Kind 0: the community carousel layout finished inflating off the main thread; it goes into
     * the card holder's cards list, and the holder notes that the carousel is there.
     */
    override fun onInflateFinished(view: android.view.View, resid: Int, parent: android.view.ViewGroup?) {
        val holder = target as CommunityCardHolder
        // With a null parent the view stays unattached, yet the flag below is still set.
        parent?.addView(view)
        holder.isCarouselInflated = true
    }
}
