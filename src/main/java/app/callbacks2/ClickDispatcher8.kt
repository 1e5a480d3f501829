/*
 * Routes clicks from many screens through one listener class. Each instance holds a target object
 * and an integer type, and onClick picks a branch by type and casts target to the class that
 * branch needs. Branches range from closing or stepping back from a screen, to logging analytics
 * and starting or advancing a flow, toggling view states, setting seek bars, and opening popup
 * menus whose item clicks pass to MenuItemDispatcher. The class keeps no state of its own between
 * clicks beyond its two final fields; anything that changes lives in the target.
 */
package app.callbacks2

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.CoursesBinding
import bindings.HeaderBinding
import app.ui.binding2.MainScreenBinding as MiniCourseBinding
import app.ui.binding2.MotionLayoutBinding as MotionBinding
import app.ui.binding2.RootLayoutBinding

import app.ui.listeners.JournalFilterFragment
import app.ui.listeners2.ActivityBackFragment2
import app.ui.listeners2.ActivityHolder
import app.ui.listeners2.ActivityNavFragment
import app.ui.listeners2.BackFragment2
import app.ui.listeners2.BackPressHandlerCompat
import app.ui.listeners2.CardMenuFragment
import app.ui.listeners2.OpenGoalsEvent
import app.ui.listeners2.ScreenHost

import app.analytics.AnalyticsHelper
import app.helpers.BundleHelper
import app.callbacks6.JournalDetailFragment
import app.carousel.CommunityCardHolder
import app.dashboard.callbacks.MoodTrackerFragment
import app.subscription.hold.CancelledMessageFragment
import app.tracker.view.TrackerLogFragment
import monetization.MonetizationPrefs

import itemdispatch.MenuItemDispatcher
import common.FinishFragment
import androidx.appcompat.widget.PopupMenu

import com.google.android.material.navigation.NavigationView
import com.dorrino.b2b.activity.DeeplinkCodeActivationActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.CommunityOnBoardingWelcomeActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.fragments.N14CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N1ScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N9BScreenFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.multiTracker.activity.MultiTrackerActivity
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerFragmentListener
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import com.dorrino.b2b.utils.Utils

/**
 * Click listener shared by several screens. [type] selects the handler
 * and [target] is the object that handler works on.
 */
class ClickDispatcher8(
    @JvmField val target: Any,
    @JvmField val type: Int
) : View.OnClickListener {

    /**
     * type is fixed when the instance is built, so every click on one instance takes the same
     * branch; the caller must pair each type with a target of the matching class, or the cast in
     * that branch throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (type) {

            0 -> {
                val fragment = target as Dynamiccampaignfragment
                // The first requireActivity call sits inside the try, so a fragment that is no
                // longer attached is logged here rather than crashing the click.
                try {
                    // Without connectivity nothing happens at all: no event is logged and no
                    // screen opens.
                    if (Utils.checkConnectivity(fragment.requireActivity())) {
                        AnalyticsHelper.logEvent("dynamic_campaign_card_click", null)
                        val activity = fragment.requireActivity()
                        // The intent carries a source extra so the opened screen receives where
                        // the tap came from.
                        fragment.startActivity(
                            (if (MonetizationPrefs.prefs.getBoolean("campaign_active", false))
                                Intent(activity, MonetizationActivity::class.java)
                            else
                                Intent(activity, MonetizationActivity::class.java))
                                .putExtra("source", "dynamic_campaign_card")
                        )
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            1 -> {
                val holder = target as CommunityCardHolder
                // The analytics bundle starts with fixed variant, experiment and platform values,
                // then adds the user's current course name under two keys; a null user gives null
                // strings for both.
                val bundle = BundleHelper.bundleOf("variant", "variant_b", "experiment", "comm_acquisition")
                bundle.putString("platform", "android_app")
                val user = FirebaseSingleton.user
                bundle.putString("domain", user?.currentCourseName)
                val user1 = FirebaseSingleton.user
                bundle.putString("course", user1?.currentCourseName)
                // group_joined is true for any non-empty channel list, and the channel names array
                // is added only in that case, so an empty list yields false and no array.
                bundle.putBoolean("group_joined", !holder.joinedChannels.isEmpty())
                if (!holder.joinedChannels.isEmpty()) {
                    bundle.putStringArray("channel_joined_name", holder.joinedChannels.toTypedArray())
                }
                val onboardingCompleted = holder.onboardingCompleted
                // onboarding_completed is left out entirely while the holder's value is still
                // null, rather than being sent as false.
                if (onboardingCompleted != null) {
                    bundle.putBoolean("onboarding_completed", onboardingCompleted)
                }
                AnalyticsHelper.logEvent("communities_db_card_click", bundle)
                // The event is logged before the listener is called, and a missing listener just
                // skips the callback.
                holder.listener?.onCardClick(null, null)
            }
            2 -> (target as CancelledMessageFragment).requireActivity().finish()
            3 -> {
                // The safe cast means a host activity other than JournalActivity makes this click
                // do nothing.
                val activity = (target as JournalFilterFragment).requireActivity() as? JournalActivity
                if (activity != null) {
                    // The flag is set first, so it is already true when the dispatcher runs the
                    // activity's back handling.
                    activity.isBackConfirmed = true
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            4 -> (target as JournalDetailFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            5 -> (target as CommunityOnBoardingWelcomeActivity).onBackPressedDispatcher.onBackPressed()
            6 -> {
                // If no fragment sits under that id, or it does not implement
                // MultiTrackerFragmentListener, the click does nothing.
                val fragment = (target as MultiTrackerActivity).supportFragmentManager.findFragmentById(2131364480)
                (fragment as? MultiTrackerFragmentListener)?.onButtonClick()
            }
            7 -> {
                val fragment = target as TrackerLogFragment
                val arguments = fragment.arguments
                // Missing arguments count as false: with show_logs true the whole activity
                // finishes, otherwise only the top back-stack entry is popped.
                if (arguments != null && arguments.getBoolean("show_logs")) {
                    fragment.activity?.finish()
                } else {
                    fragment.activity?.supportFragmentManager?.popBackStack()
                }
            }
            8 -> {
                // Expands or collapses the drawer item: turns its arrow and shows or hides its sub-items.
                val activity = target as V3DashboardActivityNew
                val binding = activity.binding
                // rotation stays null when the action view or its arrow is absent, which sends the
                // code into the collapse branch below.
                var rotation: Float? = null
                val actionView: View? =
                    (binding?.navigationView as NavigationView?)?.menu?.findItem(2131364508)?.actionView
                if (actionView != null) {
                    val arrow = actionView.findViewById<AppCompatImageView>(2131363788)
                    if (arrow != null) {
                        rotation = arrow.rotation
                    }
                }
                // Only an exact 0 rotation expands: 0 becomes 180 with the sub-items shown, while
                // 180, any other angle or a missing arrow becomes 0 with them gone.
                if (rotation == 0.0f) {
                    actionView?.findViewById<AppCompatImageView>(2131363788)?.rotation = 180.0f
                    actionView?.findViewById<ConstraintLayout>(2131362730)?.visibility = View.VISIBLE
                } else {
                    actionView?.findViewById<AppCompatImageView>(2131363788)?.rotation = 0.0f
                    actionView?.findViewById<ConstraintLayout>(2131362730)?.visibility = View.GONE
                }
            }
            9 -> (target as MoodTrackerFragment).launchTracker(1)
            // Sets a fixed progress whatever the bar currently shows.
            10 -> (target as RootLayoutBinding).seekBar.progress = 2
            11 -> (target as NewDynamicParentActivity).onBackPressedDispatcher.onBackPressed()
            12 -> (target as FinishFragment).activity?.finish()
            13 -> NotificationPermissionBottomSheet.onButtonClick(target as NotificationPermissionBottomSheet, view)
            14 -> {
                val motionLayout = (target as MotionBinding).motionLayout
                // Only a layout fully at its end state (progress exactly 1.0) goes back to start;
                // a half-finished transition at 0.4, for example, continues to the end.
                if (motionLayout.progress == 1.0f) {
                    motionLayout.transitionToStart()
                } else {
                    motionLayout.transitionToEnd()
                }
            }
            15 -> (target as DeeplinkCodeActivationActivity).finish()
            16 -> (target as MiniCourseBinding).seekBar.progress = 2
            17 -> {
                val fragment = target as N14CScreenFragment
                val bundle = Bundle()
                // The fragment fills the bundle before logging, then is marked done before the
                // navigator is told, so the navigator sees activityDone already true.
                fragment.fillEventBundle(bundle)
                AnalyticsHelper.logEvent("activity_done_click", bundle)
                fragment.activityDone = true
                fragment.navigator?.onActivityCompleted(false)
            }
            18 -> (target as N1ScreenFragment.DialogHolder).dialog.dismiss()
            19 -> (target as DatePickerDialog).show()
            20 -> {
                val fragment = target as N9BScreenFragment
                // While canNavigate is false the click leaves position and screen unchanged.
                if (fragment.canNavigate) {
                    // Steps back one page, never below the first.
                    var position = 0
                    // From position 3 the page becomes 2; from 0 it stays 0.
                    val current = fragment.currentPosition
                    if (current > 0) {
                        position = current - 1
                    }
                    // The position is stored before scrolling and before updateScreen, so both use
                    // the new page; a null binding skips only the scroll.
                    fragment.currentPosition = position
                    val binding = fragment.binding
                    if (binding != null) {
                        (binding.recyclerView as RecyclerView).smoothScrollToPosition(position)
                    }
                    fragment.updateScreen()
                }
            }
            // Sets a fixed progress whatever the bar currently shows.
            21 -> ((target as CoursesBinding).seekBar as AppCompatSeekBar).progress = 9
            22 -> (target as ActivityHolder).act.onBackPressedDispatcher.onBackPressed()
            23 -> (target as BackFragment2).requireActivity().onBackPressedDispatcher.onBackPressed()
            24 -> (target as BackPressHandlerCompat).act.handleBack()
            25 -> {
                val fragment = target as ActivityBackFragment2
                val binding = fragment.binding
                if (binding != null) {
                    // With a null binding, for instance after the fragment's view is gone, no menu
                    // opens.
                    val popupMenu = PopupMenu(
                        fragment.requireContext(),
                        binding.header
                    )
                    popupMenu.menuInflater.inflate(2131689474, popupMenu.menu)
                    // Item clicks go to MenuItemDispatcher with code 6, like the similar menus below.
                    popupMenu.setOnMenuItemClickListener(MenuItemDispatcher(fragment, 6))
                    popupMenu.show()
                }
            }
            26 -> {
                // Same menu resource as the branch above, but anchored on the header's menu button
                // and using dispatcher code 7.
                val fragment = target as ScreenHost
                val binding = fragment.binding
                if (binding != null) {
                    val header = binding.header
                    val popupMenu = PopupMenu(fragment.requireContext(), header.menuButton as ImageView)
                    popupMenu.menuInflater.inflate(2131689474, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(MenuItemDispatcher(fragment, 7))
                    popupMenu.show()
                }
            }
            27 -> (target as ActivityNavFragment).act.onBackPressedDispatcher.onBackPressed()
            28 -> {
                val fragment = target as CardMenuFragment
                // The same Yes answer goes to both the screen model and the fragment's selection
                // list, and the index advances before the next question is shown.
                fragment.screenModel.answers.add("Yes")
                fragment.selectedAnswers.add("Yes")
                fragment.questionIndex++
                fragment.showNextQuestion()
            }
            else -> {
                // Any type outside 0 to 28, negatives included, lands here, so target must then be
                // an OpenGoalsEvent; its menu item clicks use dispatcher code 8.
                val fragment = target as OpenGoalsEvent
                val binding = fragment.binding
                if (binding != null) {
                    val menuButton = binding.header.menuButton as ImageView
                    val popupMenu = PopupMenu(fragment.requireContext(), menuButton)
                    popupMenu.menuInflater.inflate(2131689474, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(MenuItemDispatcher(fragment, 8))
                    popupMenu.show()
                }
            }
        }
    }
}
