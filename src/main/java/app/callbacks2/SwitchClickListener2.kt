/*
 * Handles clicks for many unrelated screens through one View.OnClickListener: each instance holds
 * a target object and an integer actionId, and onClick branches on actionId, casts target to the
 * type that branch expects, and acts on it. Branches change view visibility and colors, open
 * dialogs and popup menus, start activities, move seek bars or bottom sheets, finish screens or
 * send back presses, and log analytics events. The instance keeps no state of its own between
 * clicks; all state it reads or changes lives on the target. The caller must pair each actionId
 * with a target of the matching type.
 */
package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import app.goals.adapter.GoalsListingAdapter
import app.dashboard.callbacks.MoodTrackerFragment
import app.ui.binding2.ContainerBinding
import app.ui.binding2.IconLabelBinding
import databinding.WorryTimeBinding
import app.ui.binding2.MainScreenBinding
import binding.SeekBarBinding
import app.ui.binding2.SubtitleCueSource
import app.ui.binding2.MotionChipBinding
import app.ui.binding2.ReflectionDetailsBinding
import app.ui.listeners2.Screen14Fragment
import app.ui.listeners2.ResultScreenFragment
import app.ui.listeners2.ResultExitFragment
import app.ui.listeners2.ScreenResult17Fragment
import app.ui.listeners2.Result8Controller
import app.ui.listeners2.UploadFragment
import app.ui.listeners2.ItemSelectionFragment
import app.ui.listeners2.TemplateNavFragment
import app.ui.listeners2.UploadActionHandler
import app.ui.listeners2.CompassionLetterFragment
import app.ui.listeners2.ContentFragment
import app.ui.listeners2.DeboardingNavigation
import app.ui.callbacks.TaggedCallback
import app.listeners4.ImageRemoveDialogFragment
import app.listeners4.JournalTipsFragment
import app.callbacks6.ImageAttachFragment
import app.ui.listeners.JournalFilterFragment
import app.subscription.hold.ScreenFragment
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import app.coroutines.DispatcherProvider2
import app.adapters.ActionCallback
import app.adapters.ListenerAdapter
import app.carousel.ShareCarouselItemTask
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewSummaryFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.raldaNix.experiment.activities.CreativeCarouselPagerActivity
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.analytics.AnalyticsHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

// Shared click listener: actionId selects which screen or binding target is and how the click is handled.
class SwitchClickListener2(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {

    /**
     * Each branch uses an unchecked cast, so a target of the wrong type for its actionId throws
     * ClassCastException when the click happens, not when the listener is built.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Hides panelFour and card and shows detailThree and footerDetail, makes the three
                // panels clickable again, and sets sixteen title and body texts to neu_400 before
                // selecting the monthly plan.
                val screen = target as ItemListScreen
                screen.binding.panelFour.visibility = View.GONE
                screen.binding.card.visibility = View.GONE
                screen.binding.detailThree.visibility = View.VISIBLE
                screen.binding.footerDetail.visibility = View.VISIBLE
                screen.binding.panelOne.isClickable = true
                screen.binding.panelTwo.isClickable = true
                screen.binding.panelThree.isClickable = true
                screen.binding.itemOneTitle.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemSevenTitle.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemFourTitle.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemTwoBody.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemFiveBody.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemSevenBody.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemThreeTitle.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemOneBody.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemSixBody.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemEightTitle.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemFiveTitle.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemThreeBody.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemTwoTitle.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemFourBody.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                screen.binding.itemEightBody.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.neu_400))
                // The plan id is assigned before updatePlanViews and updateOfferView run, so both
                // calls run after the new value is in place.
                screen.selectedPlanId = "ip_plus_monthly"
                screen.updatePlanViews()
                screen.updateOfferView(false)
            }
            1 -> {
                val screen = target as InsightsScreenBuilder
                // Builds a full-window FAQ dialog from a frame layout and adds one inflated
                // question item per entry into its content layout.
                val faqBinding = ContainerBinding.inflateFrame(screen.layoutInflater)
                val frameLayout = faqBinding.root
                val faqDialog = UiUtils.getStyledDialog(frameLayout, screen.activity, R.style.AlertDialogStyle)
                // Passing -1 for both width and height sizes the dialog window to its parent.
                faqDialog.window?.setLayout(-1, -1)
                // The close button gets a TaggedClickListener built around the dialog with tag 0.
                val clickListener = TaggedClickListener(faqDialog, 0)
                (faqBinding.primaryButton as AppCompatImageView).setOnClickListener(clickListener)
                val questions = arrayOf(R.string.faq_plus_1, R.string.faq_plus_2, R.string.faq_plus_3, R.string.faq_plus_4, R.string.faq_plus_5, R.string.faq_plus_6, R.string.faq_plus_7)
                val answers = arrayOf(R.string.faq_plus_answer_1, R.string.faq_plus_answer_2, R.string.faq_plus_answer_3, R.string.faq_plus_answer_4, R.string.faq_plus_answer_5, R.string.faq_plus_answer_6, R.string.faq_plus_answer_7)
                // The loop counts over questions and reads answers at the same index, so answers
                // must be at least as long as questions; both hold seven entries, giving indices 0
                // to 6.
                repeat(questions.size) { i ->
                    val itemBinding = IconLabelBinding.inflate(screen.layoutInflater)
                    val itemView = itemBinding.root
                    val question = screen.activity.getString(questions[i])
                    (itemBinding.dividerView as TextView).text = question
                    val answerView = itemBinding.labelText as TextView
                    // The sixth answer holds links, so it keeps its own text and only becomes clickable
                    if (i != 5) {
                        answerView.text = screen.activity.getString(answers[i])
                    } else {
                        answerView.movementMethod = LinkMovementMethod.getInstance()
                    }
                    // Each item gets its own listener that carries the item binding, the screen
                    // and its index i, so a click can tell which FAQ entry was tapped.
                    itemView.setOnClickListener(ImageRemoveConfirmListener(itemBinding, screen, i))
                    (faqBinding.contentLayout as LinearLayout).addView(itemView)
                }
                // The analytics event is logged after the dialog is shown, with screen set to
                // plus_mini.
                faqDialog.show()
                val faqBundle = Bundle()
                faqBundle.putString("screen", "plus_mini")
                AnalyticsHelper.logEvent("monetization_faq_click", faqBundle)
            }
            2 -> {
                val screen = target as SubscriptionScreen
                // Hands the click to the screen's CTA handler with true.
                screen.onCtaClick(true)
            }
            3 -> {
                val screen = target as ActivityListFragment
                try {
                    // Finishes the host activity only while the fragment is still attached; any
                    // exception raised here is logged under the fragment's tag instead of being
                    // thrown.
                    if (screen.isAdded) {
                        screen.activity?.finish()
                    }
                } catch (e: Exception) {
                    LogHelper.e(screen.logTag, e)
                }
            }
            4 -> {
                val fragment = target as ScreenFragment
                // Sends a back press through the host activity's dispatcher, so registered back
                // callbacks run before default handling; requireActivity throws if the fragment is
                // detached.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                val fragment = target as ImageRemoveDialogFragment
                // Closes the dialog with false and no payload.
                fragment.dismissDialog(false, null)
            }
            6 -> {
                val fragment = target as JournalTipsFragment
                // The event and the journal_tip_visited flag are recorded before the activity
                // check, so they are stored even when the host is not a JournalActivity and the
                // branch then stops.
                AnalyticsHelper.logEvent("journal_tip_understood", null)
                ApplicationPersistence.getInstance().setBooleanValue("journal_tip_visited", true)
                val activity = fragment.requireActivity()
                if (activity !is JournalActivity) return
                // The pop runs immediately rather than queued, so the lookup on the next line
                // already sees the fragment now in R.id.container; the list is refreshed only when
                // that fragment is a JournalFilterFragment.
                activity.supportFragmentManager.popBackStackImmediate()
                (activity.supportFragmentManager.findFragmentById(R.id.container) as? JournalFilterFragment)?.refreshList()
            }
            7 -> {
                val fragment = target as ImageAttachFragment
                // A blank tag text shows a toast and ends the click; otherwise the value is the
                // number of attached images whose status is Uploading or UploadingStarted.
                val uploadingCount = if (fragment.binding?.editText?.text.toString().isBlank()) {
                    Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.skill_practices_add_tag), Toast.LENGTH_SHORT).show()
                    return
                } else {
                    fragment.attachedImages.count { it.imageUploadStatus is ImageResponse.Uploading || it.imageUploadStatus is ImageResponse.UploadingStarted }
                }
                // Saving is blocked while any image is still uploading, for example one image in
                // Uploading and two finished gives a count of 1 and shows the wait toast.
                if (uploadingCount > 0) {
                    Toast.makeText(fragment.requireActivity(), "Please wait until image uploads", Toast.LENGTH_SHORT).show()
                    return
                }
                // After saving, the view model's saveInProgress is set to true and the host, which
                // must be a JournalParentActivity or the cast throws, is told the entry was saved.
                fragment.saveEntry()
                fragment.journalViewModel.saveInProgress.value = true
                (fragment.requireActivity() as JournalParentActivity).onEntrySaved()
            }
            8 -> {
                val activity = target as CreativeCarouselPagerActivity
                // getOrNull gives null when currentPosition is outside images, for example
                // position 5 with five images, and then no share task is launched.
                val postId = activity.images.getOrNull(activity.currentPosition)
                if (postId != null) {
                    // Sharing runs as a ShareCarouselItemTask on a new scope over
                    // DispatcherProvider2's dispatcher, so the click returns without waiting for
                    // it.
                    CoroutineLauncher.launch(CoroutineScope(DispatcherProvider2.instance), null, null, ShareCarouselItemTask(activity, postId, null), 3)
                }
                // The share analytics event is logged even when no share task was launched, with
                // course, post id and post type taken from nullable sources.
                val bundle = Bundle()
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                bundle.putString("post_id", activity.post?.id)
                bundle.putString("post_type", activity.post?.post_type)
                // post_name comes from the field whose data_title is title; a non-String value
                // gives an empty string, and if several fields match, the last one wins.
                activity.post?.fields?.forEach {
                    if (it.data_title == "title") {
                        bundle.putString("post_name", it.value as? String ?: "")
                    }
                }
                AnalyticsHelper.logEvent("cm_post_share", bundle)
            }
            9 -> {
                val binding = target as MotionChipBinding
                // Sets the bottom sheet attached to binding.container to state 4 through
                // BottomSheetBehavior.
                BottomSheetBehavior.from(binding.container).state = 4
            }
            10 -> {
                val activity = target as V3DashboardActivityNew
                // Shows or hides the session menu on the dashboard.
                activity.toggleSessionMenu()
            }
            11 -> {
                val fragment = target as MoodTrackerFragment
                // Opens the tracker screen directly on its mood logs page through the fragment's
                // activity result launcher, so any result returns to that launcher, and logs the
                // insights click with source dashboard.
                val intent = Intent(fragment.requireActivity(), TrackerRevampActivity::class.java)
                intent.putExtra("openMoodLogsPage", true)
                fragment.moodLogsLauncher.launch(intent)
                val trackerBundle = Bundle()
                trackerBundle.putBoolean("is_revamp", true)
                trackerBundle.putString("source", "dashboard")
                AnalyticsHelper.logEvent("new_tracker_db_insights_click", trackerBundle)
            }
            12 -> {
                val activity = target as LockScreenActivity
                try {
                    val binding = activity.binding
                    // Nothing changes when the binding is null.
                    if (binding != null) {
                        val showBtn = binding.toggleVisibilityIcon
                        val newPass1 = binding.fourthCodeBox
                        val newPass2 = binding.thirdCodeBox
                        val passwordEt = binding.secondCodeBox
                        val keyEt = binding.firstCodeBox
                        // The visibility flag is flipped first and the new value chooses the
                        // branch: true shows the slashed-eye icon and plain text in all four code
                        // boxes, false shows the eye icon and masks all four.
                        activity.isPasswordVisible = !activity.isPasswordVisible
                        if (activity.isPasswordVisible) {
                            showBtn.setImageResource(R.drawable.ic_eye_slash)
                            keyEt.transformationMethod = null
                            passwordEt.transformationMethod = null
                            newPass2.transformationMethod = null
                            newPass1.transformationMethod = null
                        } else {
                            showBtn.setImageResource(R.drawable.ic_eye)
                            keyEt.transformationMethod = PasswordTransformationMethod()
                            passwordEt.transformationMethod = PasswordTransformationMethod()
                            newPass2.transformationMethod = PasswordTransformationMethod()
                            newPass1.transformationMethod = PasswordTransformationMethod()
                        }
                        // Moves each cursor to the end of its text after the transformation
                        // change; a null text makes the non-null assertion throw, which the catch
                        // below logs.
                        keyEt.setSelection(keyEt.text!!.length)
                        passwordEt.setSelection(passwordEt.text!!.length)
                        newPass2.setSelection(newPass2.text!!.length)
                        newPass1.setSelection(newPass1.text!!.length)
                    }
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, "exception", e)
                }
            }
            13 -> {
                val binding = target as WorryTimeBinding
                // Expands the body to at most 25 lines and hides the read-more control, so this
                // click runs once per view state.
                binding.bodyText.maxLines = 25
                binding.readMore.visibility = View.GONE
            }
            14 -> {
                val binding = target as MainScreenBinding
                // Sets the seek bar directly to progress 7.
                binding.seekBar.progress = 7
            }
            15 -> {
                val binding = target as SeekBarBinding
                (binding.seekBar as AppCompatSeekBar).progress = 3
            }
            16 -> {
                val screen = target as Screen14Fragment
                // The popup menu is anchored to the header's menu button only when the binding
                // exists; a null binding ends the click without a menu.
                val menuWrapper = screen.binding?.let {
                    PopupMenu(screen.requireContext(), (it.header.menuButton as ImageView))
                }
                menuWrapper ?: return
                menuWrapper.getMenuInflater().inflate(R.menu.menu_report, menuWrapper.menu)
                // Menu item clicks go to a TaggedCallback built around the screen with tag 5.
                menuWrapper.setOnMenuItemClickListener(TaggedCallback(screen, 5))
                menuWrapper.show()
            }
            17 -> {
                val screen = target as ResultScreenFragment
                screen.onContinueClick()
            }
            18 -> {
                val screen = target as ScreenResult17Fragment
                // Sends the back press through the act property's dispatcher rather than
                // requireActivity.
                screen.act.onBackPressedDispatcher.onBackPressed()
            }
            19 -> {
                val screen = target as DeboardingNavigation
                val menuWrapper = screen.binding?.let {
                    // Builds, fills and shows the report menu inside let, so all of it is skipped
                    // when the binding is null; items go to ActionCallback with tag 10.
                    PopupMenu(screen.requireContext(), ((it.header as SubtitleCueSource).menuButton as ImageView)).apply {
                        getMenuInflater().inflate(R.menu.menu_report, menu)
                        setOnMenuItemClickListener(ActionCallback(screen, 10))
                        show()
                    }
                }
                menuWrapper ?: return
            }
            20 -> {
                val fragment = target as Result8Controller
                // Finishes the host activity only while the fragment has one.
                fragment.activity?.finish()
            }
            21 -> {
                val fragment = target as ResultExitFragment
                // Does nothing when the fragment has no activity, because of the safe calls.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            22 -> {
                val fragment = target as TemplateNavFragment
                (fragment.activity as CustomActivity).showNextScreen()
            }
            23 -> {
                val screen = target as UploadFragment
                val menuWrapper = screen.binding?.let {
                    // Same report menu as the other header menus, with item clicks handled by an
                    // UploadActionHandler built around the screen.
                    PopupMenu(screen.requireContext(), ((it.header as SubtitleCueSource).menuButton as ImageView)).apply {
                        getMenuInflater().inflate(R.menu.menu_report, menu)
                        setOnMenuItemClickListener(UploadActionHandler(screen))
                        show()
                    }
                }
                menuWrapper ?: return
            }
            24 -> {
                val screen = target as ContentFragment
                val menuWrapper = screen.binding?.let {
                    // Report menu for this screen, with item clicks going to a ListenerAdapter
                    // built around the screen with tag 7.
                    PopupMenu(screen.requireContext(), ((it.header as SubtitleCueSource).menuButton as ImageView)).apply {
                        getMenuInflater().inflate(R.menu.menu_report, menu)
                        setOnMenuItemClickListener(ListenerAdapter(screen, 7))
                        show()
                    }
                }
                menuWrapper ?: return
            }
            25 -> {
                val fragment = target as ItemSelectionFragment
                // Sends a back press only when the fragment is attached to an activity.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            26 -> {
                val fragment = target as CompassionLetterFragment
                // Two back presses in a row, so the dispatcher handles back twice; each press goes
                // through whatever callbacks are active at that moment.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            27 -> {
                val adapter = target as GoalsListingAdapter
                // Forwards the click to the adapter's listener without passing any item or
                // position.
                adapter.listener.onItemAction()
            }
            28 -> {
                val fragment = target as GoalMotivationalInterviewSummaryFragment
                // Sends a back press through the host activity's dispatcher; requireActivity
                // throws if the fragment is detached.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Every actionId not matched above, including negatives and values over 28, lands
                // here and needs a ReflectionDetailsBinding; it hides the additional menu and its
                // blanket view.
                val binding = target as ReflectionDetailsBinding
                Extensions.gone(binding.llReflectionDetailAdditionalMenu)
                Extensions.gone(binding.viewReflectionDetailAdditionalMenuBlanketView)
            }
        }
    }
}
