/*
 * Maps an integer kind onto one of thirteen numbered click actions, plus a fallback for any other
 * value, so one View.OnClickListener class can serve several screens. The constructor fixes kind,
 * target and owner, and onClick picks a branch by kind and casts target and owner to the concrete
 * types that branch needs. A listener built with a mismatched pair therefore fails with a
 * ClassCastException on click, not at construction. Branches update bindings, dismiss dialogs,
 * start or finish activities and log AnalyticsHelper events, often reading user data from
 * FirebaseSingleton. ActionTouchListener consumes every touch and, for kind 0, turns a lifted
 * finger into performClick.
 */
package app.ui.callbacks2

import app.analytics.AnalyticsHelper
import app.dashboard.course.CourseSelectionSheet
import app.recommended.audio.RecommendedActivityDetailFragment
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.ExpandableCardFragment
import app.ui.listeners2.RowSelectionFragment
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import bindings.AudioDownloadBinding
import app.ui.binding2.DashboardBinding
import app.ui.binding2.MotionChipBinding
import app.ui.binding2.ScreenBinding2
import app.ui.binding2.ScrollContentBinding2
import app.ui.binding2.ScrollableLottieBinding
import app.ui.binding2.VideoScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.DeepLinkActivationActivity
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.components.bririRia.fragments.N14CScreenFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.components.resetprogram.activity.ResetProgrammeActivity
import com.dorrino.b2b.components.resetprogram.activity.ResetProgrammeLoadingActivity
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.AudioHelper
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.JourneyAudioToastConstant
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.StringUtils
import com.dorrino.b2b.utils.Utils
import freefeature.FreeFeatureFragment
import kotlin.jvm.internal.Ref
import raldanix.RaldaNixAdapter
import torlelor.ResultAdapter
import java.util.Calendar
import java.util.Locale

/**
 * Click listener shared by several screens; [kind] selects the action and
 * [target] / [owner] are the objects that action works on.
 */
class ActionClickListener(val kind: Int, val target: Any?, val owner: Any?) : View.OnClickListener {

    /**
     * Runs on every click. Any kind outside 0 to 12 falls into the final else branch, which treats
     * target as a JournalActivity and owner as a ScreenBinding2.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 resets a filter. Target must be a MotionChipBinding, and owner the
                // RaldaNixExperimentActivity used to look up colours.
                val binding = target as MotionChipBinding
                val activity = owner as RaldaNixExperimentActivity
                val adapter = binding.listFirst.adapter
                // The is check skips the query reset when the list holds another adapter or none,
                // but the rest of the branch still runs.
                if (adapter is RaldaNixAdapter) {
                    adapter.setSearchQuery("All")
                }
                binding.iconThird.visibility = View.GONE
                BottomSheetBehavior.from(binding.container).state =
                    BottomSheetBehavior.STATE_COLLAPSED
                val selectedColor = ContextCompat.getColor(activity, R.color.white)
                binding.textSecond.setTextColor(selectedColor)
                binding.textThird.setTextColor(ContextCompat.getColor(activity, R.color.white))
                val defaultColor = ContextCompat.getColor(activity, R.color.black)
                binding.textFirst.setTextColor(defaultColor)
                val bundle = Bundle()
                // The event carries the current course name, which is null when FirebaseSingleton
                // has no user. It also carries the fixed filter value all, which matches the query
                // set above.
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                bundle.putString("filter_selected", "all")
                AnalyticsHelper.logEvent("cm_post_filter_apply", bundle)
            }
            1 -> {
                // Kind 1 forwards the chosen course string to the sheet's host activity. The cast
                // throws if the sheet is detached or hosted by any other activity.
                val sheet = target as CourseSelectionSheet
                val course = owner as String
                (sheet.activity as com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew).onDomainSelected(course, false)
            }
            2 -> {
                // Kind 2 clears the filter selection, which is held in two places: the list passed
                // as target and the adapter's selectedFilters.
                val selected = target as ArrayList<Any?>
                val fragment = owner as LibraryAllResourcesFragment
                // Removing a collection's own elements from itself empties it, so a list of three
                // chips ends with size 0. The same idiom clears selectedFilters below.
                selected.removeAll(selected)
                val filterAdapter = fragment.resourcesFilterAdapter
                filterAdapter.selectedFilters.removeAll(filterAdapter.selectedFilters)
                // refresh runs only after both collections are emptied, so the adapter redraws
                // against the cleared selection.
                filterAdapter.refresh()
                AnalyticsHelper.logEvent("lib_resource_filter_clear_click", Bundle().apply {
                    putString("resource_chip ", fragment.selectedResource)
                })
            }
            3 -> {
                val binding = target as ScrollableLottieBinding
                val fragment = owner as FreeFeatureFragment
                // Kind 3 toggles the start-date section. A visible textSix is hidden and the link
                // offers choosing a start date again. Otherwise textSix is shown and the link
                // offers hiding it.
                if (binding.textSix.isVisible) {
                    binding.textSix.visibility = View.GONE
                    binding.textTwelve.text = fragment.getString(R.string.choose_start_date_upgrade)
                } else {
                    binding.textSix.visibility = View.VISIBLE
                    binding.textTwelve.text = fragment.getString(R.string.hide_start_date)
                    // setSheetState is called through the FreeFeatureFragment class, not through
                    // the fragment instance held in owner.
                    FreeFeatureFragment.setSheetState(5)
                    // The scroll waits 200 ms on the main looper. A view switched from GONE to
                    // VISIBLE has zero width and height until the next layout pass, so an
                    // immediate request would ask for an empty rectangle.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // bring the revealed section into view
                        binding.textSix.requestRectangleOnScreen(
                            Rect(0, 0, binding.textSix.width, binding.textSix.height)
                        )
                    }, 200L)
                }
            }
            4 -> {
                // Kind 4 dismisses the dialog before finishing the activity, so the dialog window
                // is not left attached to a finishing activity.
                val dialog = target as Dialog
                val activity = owner as DeepLinkActivationActivity
                dialog.dismiss()
                activity.finish()
            }
            5 -> {
                // Kind 5 handles the negative answer to a feedback prompt. It stamps
                // lastFeedbackDate with the current time in milliseconds and saves the user to
                // Firebase.
                val dialog = target as Dialog
                val activity = owner as TorleLorActivity
                try {
                    val firebase = FirebaseSingleton
                    // If user, appFeedback or lastFeedbackDate is null, the safe calls skip the
                    // stamp, but the Firebase update, the dismiss and the event still run.
                    firebase.user?.appFeedback?.lastFeedbackDate?.setTime(Calendar.getInstance().timeInMillis)
                    firebase.updateUserOnFirebase()
                    dialog.dismiss()
                    val bundle = Bundle()
                    bundle.putString("course", firebase.user?.currentCourseName)
                    AnalyticsHelper.logEvent("feedback_basic_course_playstore_negative", bundle)
                } catch (e: Exception) {
                    // An exception stops the remaining steps, so the dialog stays open and the
                    // error is only logged under the activity's tag.
                    LogHelper.e(activity.logTag, "error in creating intent for play store rating", e)
                }
            }
            6 -> {
                val binding = target as VideoScreenBinding
                val fragment = owner as N14CScreenFragment
                // Kind 6 uses the button's current text as its state. While the text matches
                // buttonLabel, a click means play; once the button is relabelled, a click means
                // skip. A null texts makes the comparison false, so the click takes the skip path.
                if(binding.actionButton.text == fragment.texts?.buttonLabel){
                    // When isStarted is true, the player is revealed and playback begins. The
                    // early return keeps the toast logic below from running.
                    if(fragment.isStarted){
                        AnalyticsHelper.logEvent("activity_play_click", Bundle().apply {
                            fragment.fillBundle(this)
                            this.putString("action_source","screen")
                        })
                        // Falls back to the end string when no startedLabel is supplied. Unless
                        // startedLabel equals buttonLabel, the next click therefore reaches the
                        // skip branch.
                        val label = fragment.texts?.startedLabel?:fragment.getString(R.string.end)
                        binding.actionButton.text = label
                        binding.actionButton.setTextColor(ContextCompat.getColor(fragment.requireContext(),R.color.red))
                        binding.actionButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(),R.color.red))
                        binding.actionButton.background = null
                        binding.playerLayout.visibility = View.VISIBLE
                        binding.playerView.player?.playWhenReady = true
                        return
                    }
                    // When playback has not started, a toast gives the reason. With an audio URL,
                    // a connected user sees alternateMessage or connectedMessage depending on
                    // isAlternate, and an offline user sees offlineMessage. A null or blank URL
                    // shows unavailableMessage.
                    if(!fragment.texts?.audioUrl.isNullOrBlank()){
                        if (ConnectionStatusReceiver.isConnected()) {
                            if (fragment.isAlternate)
                                fragment.texts?.let { Toast.makeText(fragment.requireContext(), it.alternateMessage, Toast.LENGTH_SHORT).show() }
                            else
                                fragment.texts?.let { Toast.makeText(fragment.requireContext(), it.connectedMessage, Toast.LENGTH_SHORT).show() }
                        } else {
                            fragment.texts?.let { Toast.makeText(fragment.requireContext(), it.offlineMessage, Toast.LENGTH_SHORT).show() }
                        }
                    } else{
                        fragment.texts?.let { Toast.makeText(fragment.requireContext(), it.unavailableMessage, Toast.LENGTH_SHORT).show() }
                    }
                } else {
                    // The skip path logs first, then stops playback, marks the fragment as skipped
                    // and reports completion with false. The report is dropped when navigator is
                    // null.
                    AnalyticsHelper.logEvent("activity_skip_click", Bundle().apply {
                        fragment.fillBundle(this)
                    })
                    fragment.stopPlayback()
                    fragment.isSkipped = true
                    fragment.navigator?.onActivityCompleted(false)
                }
            }
            7 -> {
                val binding = target as DashboardBinding
                val fragment = owner as CollapsibleFragment
                // Kind 7 keeps the expand state in rowOne's tag, where + means expanded. A click
                // on + collapses the row and stores -. Any other tag, including an unset null,
                // expands the row and stores +.
                if (binding.rowOne.tag == "+") {
                    binding.rowOne.tag = "-"
                    Utils.collapse(binding.titleText)
                    fragment.collapseRow(binding.rowOne, binding.labelFive, binding.imageOne)
                } else {
                    binding.rowOne.tag = "+"
                    Utils.expand(binding.titleText)
                    fragment.expandRow(binding.rowOne, binding.labelFive, binding.imageOne)
                }
                // After either toggle, the fragment moves to state 1 unless it is already there.
                if (fragment.state != 1) {
                    fragment.changeState(1)
                }
            }
            8 -> {
                // Kind 8 reverses the usual roles: target is the fragment and owner is the tapped
                // row's binding.
                val fragment = target as RowSelectionFragment
                val row = owner as ScrollContentBinding2
                val rowView = row.root
                try {
                    val selected = fragment.selectedIndex
                    // The previously selected drawer row is found by selectedIndex. It gets a
                    // transparent background, black text and icon tint, and its view is shown
                    // again. A selectedIndex of 5 skips this reset.
                    if (selected != 5) {
                        val previous = fragment.drawerBinding?.navigationBinding?.getChildAt(selected)
                        previous?.setBackgroundColor(Color.TRANSPARENT)
                        previous?.findViewById<View>(R.id.view)?.visibility = View.VISIBLE
                        previous?.findViewById<TextView>(R.id.itemText)?.setTextColor(
                            ContextCompat.getColor(fragment.requireActivity(), R.color.black)
                        )
                        previous?.findViewById<TextView>(R.id.itemCount)?.setTextColor(
                            ContextCompat.getColor(fragment.requireActivity(), R.color.black)
                        )
                        previous?.findViewById<ImageView>(R.id.itemImage)?.setColorFilter(
                            ContextCompat.getColor(
                                fragment.requireActivity(),
                                R.color.black
                            )
                        )
                    }
                    // The tapped row takes the primary background with white text and icon. Its
                    // extra view becomes INVISIBLE, so it still keeps its space in the layout.
                    rowView.setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireActivity(),
                            R.color.un_converted_primary
                        )
                    )
                    (row.extra as View).visibility = View.INVISIBLE
                    (row.detail as TextView).setTextColor(
                        ContextCompat.getColor(
                            fragment.requireActivity(),
                            R.color.un_converted_white
                        )
                    )
                    row.titleText.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireActivity(),
                            R.color.un_converted_white
                        )
                    )
                    (row.actionView as ImageView).setColorFilter(
                        ContextCompat.getColor(
                            fragment.requireActivity(),
                            R.color.un_converted_white
                        )
                    )
                    // Stores the tapped row's position so the next click can reset it. Falls back
                    // to 0 when drawerBinding or navigationBinding is null.
                    fragment.selectedIndex = fragment.drawerBinding?.navigationBinding?.indexOfChild(rowView)?:0
                } catch (e: Exception) {
                    // Any exception ends the styling at the failing step and is only logged.
                    // Examples are requireActivity on a detached fragment or a failed cast of a
                    // row view.
                    LogHelper.e(fragment.logTag, "exception", e)
                }
            }
            9 -> {
                // Kind 9 writes the result model and a log flag into the activity's extras before
                // showFragment runs, so both are in place when ExpandableCardFragment is shown.
                val adapter = target as ResultAdapter
                val goalData = owner as ScreenResult21Model
                adapter.activity.extras.put("data", goalData)
                adapter.activity.extras.put("log", true)
                adapter.activity.showFragment(ExpandableCardFragment())
                return
            }
            10 -> {
                // Kind 10 starts an audio download only when the device is online and no download
                // is marked in progress. Online with a download already running, the click does
                // nothing. Offline, the click shows the download_failed_toast text if that string
                // exists.
                val fragment = target as RecommendedActivityDetailFragment
                val binding = owner as AudioDownloadBinding
                if (ConnectionStatusReceiver.isConnected() && !fragment.downloading) {
                    // Each AudioState the helper reports reaches this callback, and each state
                    // rewrites the progress label and the download button.
                    fragment.audioHelper.downloadAudioFile(fragment.audioUrl, fragment.viewLifecycleOwner) { status ->
                        fragment.downloading = !fragment.downloading
                        when(status){
                            AudioHelper.AudioState.PREPARING -> {
                                binding.progressImageText.visibility = View.VISIBLE
                                binding.downloadButton.visibility = View.GONE
                                binding.progressImageText.text = fragment.toastStrings[JourneyAudioToastConstant.PREPARING_TOAST]
                            }
                            AudioHelper.AudioState.DOWNLOADING -> {
                                binding.progressImageText.visibility = View.VISIBLE
                                binding.downloadButton.visibility = View.GONE
                                binding.progressImageText.text = fragment.toastStrings[JourneyAudioToastConstant.DOWNLOADING_AUDIO_TOAST]
                            }
                            // When the download finishes, the button shows a tick at 40 percent
                            // opacity and stops taking clicks. A snackbar naming the activity type
                            // follows only if the fragment is still added and its binding exists.
                            AudioHelper.AudioState.DOWNLOADED -> {
                                binding.progressImageText.visibility = View.GONE
                                binding.downloadButton.visibility = View.VISIBLE
                                binding.downloadButton.alpha = 0.4f
                                binding.downloadButton.setImageResource(R.drawable.ic_tick_new)
                                binding.downloadButton.isClickable = false
                                if (fragment.isAdded) fragment.binding?.root?.let {rootView ->
                                    val snack = Snackbar.make(
                                        rootView,
                                        StringUtils.getActivityTypeFromId(fragment.currentActivity().goalId) + " " + fragment.toastStrings[JourneyAudioToastConstant.DOWNLOAD_SUCCESS_TOAST],
                                        Snackbar.LENGTH_SHORT
                                    )
                                    rootView.context.apply {
                                        Utils.showSnackBar(snack, this)
                                    }
                                }
                            }
                            // When the download fails or is absent, the button returns to full
                            // opacity and becomes clickable again, so the user can retry. The
                            // failure toast appears only if its string is present.
                            AudioHelper.AudioState.NOT_DOWNLOADED -> {
                                binding.progressImageText.visibility = View.GONE
                                binding.downloadButton.visibility = View.VISIBLE
                                binding.downloadButton.alpha = 1f
                                binding.downloadButton.setImageResource(R.drawable.ic_download_line)
                                binding.downloadButton.isClickable = true
                                fragment.toastStrings["download_failed_toast"]?.let {
                                    Utils.showCustomToast(
                                        fragment.requireActivity(),
                                        it
                                    )
                                }
                            }
                        }
                    }
                    // The start event is logged right after the download is requested, before any
                    // callback, so it records attempts rather than completions. templateType is
                    // lowercased with Locale.ENGLISH so the value does not change with the device
                    // locale.
                    AnalyticsHelper.logEvent("activity_audio_download_start",Bundle().apply {
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                        putString("activity_id", fragment.currentActivity().goalId)
                        putString("activity_name",fragment.currentActivity().title)
                        putString("type",fragment.currentActivity().templateType.lowercase(Locale.ENGLISH))
                        putString("source",fragment.activityInfo().source)
                        putBoolean("goal_added",fragment.goalAdded)
                    })
                } else if (!ConnectionStatusReceiver.isConnected()) {
                    fragment.toastStrings["download_failed_toast"]?.let {
                        Utils.showCustomToast(
                            fragment.requireActivity(),
                            it
                        )
                    }
                }
            }
            11 -> {
                // Kind 11 confirms a reset. The loading activity starts with CLEAR_TASK and
                // NEW_TASK, which together replace the whole task, and receives resetItems under
                // courses.
                val dialog = target as Dialog
                val activity = owner as ResetProgrammeActivity
                dialog.dismiss()
                activity.startActivity(Intent(activity, ResetProgrammeLoadingActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    putStringArrayListExtra("courses", activity.resetItems)
                })
                activity.finish()
            }
            12 -> {
                // Kind 12 calls a callback with the flag held in a BooleanRef. The flag is read at
                // click time, so any change made after the listener was built reaches the
                // callback.
                val onProfileClick = target as Function1<Boolean, Unit>
                val isTestimonial = owner as Ref.BooleanRef
                onProfileClick.invoke(isTestimonial.element)
            }
            else -> {
                // The fallback shows the learn-more content with showLearnMore(1, false). It then
                // hides the top divider while keeping its space, and collapses the header sheet.
                val activity = target as JournalActivity
                val binding = owner as ScreenBinding2
                activity.showLearnMore(1, false)
                binding.dividerTop.visibility = View.INVISIBLE
                BottomSheetBehavior.from(binding.headerLayout).state =
                    BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}
