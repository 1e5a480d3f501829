/*
 * Routes a single View.OnClickListener to one of ten screen-specific handlers, chosen by `kind`.
 * Each handler casts `first` and `second` to the types its screen needs, so a wrong pairing throws
 * ClassCastException when the view is clicked. The handlers keep no state in the listener. They
 * act on the fragments, activities, view models, bindings and persistence singletons they are
 * given, and most of them log an analytics event.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.analytics.AnalyticsHelper
import app.callbacks2.DialogDismissListener
import app.goals.GoalsIntroAnimationListener
import app.journal.thinking.AttachImageAdapter
import app.journal.thinking.DialogImageTarget
import app.library.JournalTemplates
import app.recycler.N5ScreenListAdapter
import app.ui.binding.GoalsListingBinding
import app.ui.binding2.GoalsIntroScreenBinding
import app.ui.binding2.JournalParentBinding
import app.ui.binding2.MotionChipBinding
import app.ui.binding2.N5ItemBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsIntroScreenFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.NpsPersistence
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.QuicksandEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import raldanix.RaldaNixAdapter

// Shared click listener; `kind` selects which screen's handler runs.
class DispatchingClickListener(
    val kind: Int,
    val first: Any,
    val second: Any,
) : View.OnClickListener {

    /**
     * Values 0 to 8 map to one handler each. Any other value, including negatives, falls through
     * to showAttachedImage, so a new case must be added above the else branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> cancelImageRemoval(first, second)
            1 -> toggleFavourite(first, second)
            2 -> applyUnreadFilter(first, second)
            3 -> declineLockRemoval(first, second)
            4 -> toggleMotionLayout(first, second)
            5 -> resetTorleLor(first, second)
            6 -> onGoalsIntroCta(first, second)
            7 -> submitGoalFeedback(first, second)
            8 -> toggleTemplateSheet(first, second)
            else -> showAttachedImage(first, second)
        }
    }

    /**
     * Only logs the cancellation and closes the dialog. Nothing is removed from the entry here.
     */
    private fun cancelImageRemoval(dialog: Any, received: Any) {
        dialog as Dialog
        val target = received as CourseFragment
        AnalyticsHelper.logEvent("journal_image_remove_cancel", Bundle().apply {
            putString("template", target.viewModel.templateType.templateName())
            // The selected entry's id is used only while editing with a selection. A new entry, or
            // an edit with no selected entry, is logged as fresh_entry.
            putString(
                "entry_id",
                if (target.viewModel.isEdit && target.viewModel.selectedEntry != null) target.viewModel.selectedEntry?.id else "fresh_entry"
            )
        })
        // The dialog is dismissed after logging, so the event is recorded even if dismissal
        // triggers other callbacks.
        dialog.dismiss()
    }

    /**
     * Flips the fragment's favourite flag first. The toast text, the model field, the icon and the
     * event name all read the flipped value, so moving the flip later would invert every one of
     * them.
     */
    private fun toggleFavourite(received: Any, entry: Any) {
        val fragment = received as JournalEntryFragment
        val model = entry as JournalModel
        fragment.isFavourite = !fragment.isFavourite
        val viewModel = fragment.journalViewModel
        Toast.makeText(
            fragment.requireActivity(),
            fragment.getString(if (fragment.isFavourite) 2132017263 else 2132019534),
            Toast.LENGTH_SHORT
        ).show()
        // The new state is copied into the model before updateEntry, so the view model receives
        // the changed entry.
        model.isFavourite = fragment.isFavourite
        viewModel.updateEntry(model)
        val binding = fragment.binding
        // When the binding is null, only the icon update is skipped. The entry is still updated
        // and the event still logged.
        if (binding != null) {
            (binding.favouriteIcon as AppCompatImageView).setImageResource(if (fragment.isFavourite) 2131231838 else 2131231837)
        }
        // The event name follows the new state: turning the favourite on logs
        // journal_fav_icon_click, turning it off logs journal_unfav_icon_click.
        AnalyticsHelper.logEvent(if (fragment.isFavourite) "journal_fav_icon_click" else "journal_unfav_icon_click", Bundle().apply {
            putString("template", JournalTemplates.templateName(model.templateType))
            putString("entry_id", model.id)
        })
    }

    /**
     * Applies the "Unread" filter. It sets the list query, shows the third icon, collapses the
     * sheet and recolours the three labels. If the list's adapter is not a RaldaNixAdapter, only
     * the query step is skipped.
     */
    private fun applyUnreadFilter(received: Any, host: Any) {
        val binding = received as MotionChipBinding
        val activity = host as RaldaNixExperimentActivity
        (binding.listFirst.adapter as? RaldaNixAdapter)?.setSearchQuery("Unread")
        binding.iconThird.visibility = View.VISIBLE
        // Collapses the filter sheet once a choice is made.
        BottomSheetBehavior.from(binding.container).state = BottomSheetBehavior.STATE_COLLAPSED
        // The first and third labels get one colour and the second a different one, marking the
        // second as selected.
        binding.textFirst.setTextColor(ContextCompat.getColor(activity, 2131100814))
        binding.textSecond.setTextColor(ContextCompat.getColor(activity, 2131100734))
        binding.textThird.setTextColor(ContextCompat.getColor(activity, 2131100814))
        AnalyticsHelper.logEvent("cm_post_filter_apply", Bundle().apply {
            putString("course", FirebaseSingleton.user?.currentCourseName)
            putString("filter_selected", "unread")
        })
    }

    /**
     * Choosing "no" closes both the dialog and the lock screen activity, after logging
     * lock_remove_no.
     */
    private fun declineLockRemoval(received: Any, host: Any) {
        val dialog = received as Dialog
        val activity = host as LockScreenActivity
        dialog.dismiss()
        fireAnalytics("lock_remove_no", getAnalyticsBundle())
        activity.finish()
    }

    /**
     * Toggles the item's MotionLayout between start and end, rotates the arrow to match, then
     * calls adapter.onChange in either case.
     */
    private fun toggleMotionLayout(responseBinding: Any, host: Any) {
        responseBinding as N5ItemBinding
        val adapter = host as N5ScreenListAdapter
        val motionLayout = responseBinding.motionLayout as MotionLayout

        // Only progress exactly 1.0 counts as expanded. A transition stopped midway, such as 0.6,
        // goes to the end instead.
        if (motionLayout.progress == 1.0f) {
            responseBinding.arrowIcon.startAnimation(Utils.rotateBy180(0f, 180f))
            motionLayout.transitionToStart()
        } else {
            responseBinding.arrowIcon.startAnimation(Utils.rotateBy180(180f, 360f))
            motionLayout.transitionToEnd()
        }
        adapter.onChange()
    }

    /**
     * Resets the user's progress in the mini course whose domain matches the activity. It shows a
     * progress dialog, clears the plan days, removes the linked goals, syncs the user, clears
     * per-course local keys, then toasts and finishes. Any exception is logged, and steps already
     * done stay done.
     */
    private fun resetTorleLor(received: Any, host: Any) {
        val dialog = received as Dialog
        val activity = host as TorleLorActivity
        val dialogLazy = activity.dialogLazy
        try {
            dialog.dismiss()
            dialogLazy.value?.show()
            // Takes the first mini course whose domain equals the activity's; the loop stops at
            // the first match.
            var torleLor1: TorleLor? = null
            if (FirebaseSingleton.user?.miniCourses != null) {
                for (course in FirebaseSingleton.user?.miniCourses!!) {
                    if (course.domain == activity.torleLorDomain) {
                        torleLor1 = course
                        break
                    }
                }
            }
            // With no matching course, nothing is reset, and the activity stays open.
            if (torleLor1 != null) {
                val planIds = ArrayList<String>()
                val iterator = torleLor1.plan.iterator()
                while (iterator.hasNext()) {
                    val day = iterator.next()
                    // Each plan day loses its completion, favourite mark and start date, which is
                    // set to 0.
                    day.completed = false
                    day.favorite = false
                    day.start_date = 0L
                    // Only non-null content ids are collected. They are later matched against goal
                    // ids.
                    if (day.content_id != null) {
                        planIds.add(day.content_id!!)
                    }
                }
                // Keeps goals whose goalId is not a plan content id. For example, plan ids [a, b]
                // and goals [a, c] leave [c].
                val resetGoals = ArrayList<Goal>()
                if (FirebaseSingleton.user?.userGoals != null) {
                    val userGoals = FirebaseSingleton.user?.userGoals!!
                    val iterator2 = userGoals.iterator()
                    while (iterator2.hasNext()) {
                        val goal = iterator2.next()
                        if (!planIds.contains(goal.goalId)) {
                            resetGoals.add(goal)
                        }
                    }
                }
                // If the user had no goal list, this stores the empty list built above.
                FirebaseSingleton.user?.userGoals = resetGoals
                // The sync runs after both the plan and the goals are changed, so a single update
                // carries both.
                FirebaseSingleton.updateUserOnFirebase()
                NpsPersistence.resetNpsDataForTorleLor(torleLor1.domain)
                // Both keys are per domain: mc_welcome_ followed by the domain, and the domain
                // followed by _mc_time.
                ApplicationPersistence.instance.setBooleanValue("mc_welcome_" + torleLor1.domain, false)
                ApplicationPersistence.instance.deleteKey(torleLor1.domain + "_mc_time")
                dialogLazy.value?.dismiss()
                Utils.showCustomToast(activity, "Your data for this course has been reset.")
                activity.finish()
            }
        } catch (exception: Exception) {
            LogHelper.e(activity.logTag, exception)
        }
    }

    /**
     * Tells the two intro screens apart by the primary button's current label. On screen 1 it logs
     * and starts the fade animation. On screen 2 it either ends editing or marks the intro as
     * shown and navigates.
     */
    private fun onGoalsIntroCta(parentView: Any, goalCard: Any) {
        parentView as GoalsIntroScreenBinding
        goalCard as GoalsIntroScreenFragment

        val isScreen1 = parentView.tvPrimaryCta.text == goalCard.getString(2132018913)
        if (isScreen1) {
            AnalyticsHelper.logEvent("goals_onboarding_cta_click", Bundle().apply {
                putInt("screen", 1)
                putBoolean("goal_onboarding_completed", false)
                putString("source", "goals_onboarding_screen1")
            })
            try {
                val binding = goalCard.binding
                // Only the fade-in is started here. The fade-out is passed to
                // GoalsIntroAnimationListener along with the binding and fragment.
                val animFadeIn = AnimationUtils.loadAnimation(goalCard.activity, 2130772049)
                val animFadeOut = AnimationUtils.loadAnimation(goalCard.activity, 2130772047)
                animFadeIn.setAnimationListener(GoalsIntroAnimationListener(binding, goalCard, animFadeOut))
                binding.contentLayout.startAnimation(animFadeIn)
            } catch (exception: Exception) {
                LogHelper.e(goalCard.logTag, exception)
            }
        } else {
            // In the editing case no analytics event is logged. The migration-pending key is also
            // cleared before navigation is emitted.
            if (goalCard.viewModel.isEditing) {
                ApplicationPersistence.instance.setBooleanValue("is_goals_revamp_intro_screen_shown", true)
                ApplicationPersistence.instance.deleteKey("goal_migration_intro_pending")
                goalCard.viewModel.emitNavigation(false, null)
            } else {
                try {
                    AnalyticsHelper.logEvent("goals_onboarding_cta_click", Bundle().apply {
                        putInt("screen", 2)
                        putBoolean("goal_onboarding_completed", true)
                        putString("source", "goals_onboarding_screen2")
                    })
                    ApplicationPersistence.instance.setBooleanValue("is_goals_revamp_intro_screen_shown", true)
                    // The same shown flag is set before building the navigation, so it persists
                    // even if posting the navigation throws.
                    val navOptions = goalCard.viewModel.buildDisplayOptions(true, true, 2131363339)
                    goalCard.viewModel.postNavigation(ActionOnlyNavDirections(2131363570), navOptions)
                } catch (exception: Exception) {
                    LogHelper.e(goalCard.logTag, exception)
                }
            }
        }
    }

    /**
     * Submits the typed text as feedback. Blank input only shows a toast, and no connection does
     * nothing at all.
     */
    private fun submitGoalFeedback(responseBinding: Any, received: Any) {
        responseBinding as GoalsListingBinding
        received as GoalsRevampListingFragment

        val text = (responseBinding.searchInput as QuicksandEditText).text.toString()
        if (text.isBlank() || text.trim().isBlank()) {
            Toast.makeText(received.requireActivity(), received.getString(2132017997), Toast.LENGTH_SHORT).show()
        } else if (Utils.checkConnectivity(received.requireActivity())) {
            val viewModel = received.goalsViewModel
            // Submission runs in the view model's scope on Dispatchers.IO. The toast, flag, card
            // animation and event below follow at once, without waiting for the result.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.submitAppFeedback(text)
            }
            Toast.makeText(received.requireContext(), received.getString(2132018010), Toast.LENGTH_SHORT).show()
            // The flag is set as soon as submission is launched, whatever its outcome.
            ApplicationPersistence.instance.setBooleanValue("goal_feedback_shown", true)
            received.animateFeedbackCard(true, false)
            fireAnalytics("goal_negative_feedback_submit", getAnalyticsBundle())
        }
    }

    /**
     * Toggles the template sheet. Closing it swaps the toggle icon and logs a close event. Opening
     * it first hides the soft keyboard, then shows the sheet.
     */
    private fun toggleTemplateSheet(responseBinding: Any, activity: Any) {
        activity as JournalParentActivity
        responseBinding as JournalParentBinding
        if (Extensions.isVisible(responseBinding.templateSheet)) {
            Extensions.gone(responseBinding.templateSheet)
            responseBinding.templateToggle.setImageResource(2131231842)
            AnalyticsHelper.logEvent("journal_template_sheet_close", Bundle().apply {
                putString("source", "inside_entry")
                putString("template", activity.templateInfo?.uploadQueue?.templateName())
            })
        } else {
            // Falls back to a new View when nothing has focus, so there is always a view to take a
            // window token from.
            val view = activity.currentFocus ?: View(activity)
            (activity.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
            Extensions.visible(responseBinding.templateSheet)
            responseBinding.templateToggle.setImageResource(2131231839)
            AnalyticsHelper.logEvent("journal_template_icon", Bundle().apply {
                putString("from_template", activity.templateInfo?.uploadQueue?.templateName())
            })
        }
    }

    /**
     * Shows the attached image in a full-screen dialog. Glide loads the uploaded URL as a bitmap
     * into a DialogImageTarget bound to the dialog.
     */
    private fun showAttachedImage(received: Any, item: Any) {
        val adapter = received as AttachImageAdapter
        val imageBinding = item as JournalAttachImageModel
        val activity = adapter.activity
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(2131558845)
        val requestManager = Glide.with(activity)
        // The adapter's request options are applied before the load below, so the load uses them.
        requestManager.applyDefaultRequestOptions(adapter.requestOptions)
        requestManager
            .asBitmap()
            .load(imageBinding.imageUploadedURL)
            .into(DialogImageTarget(dialog))
        // If the layout has no view with this id, no dismiss listener is attached.
        dialog.findViewById<ImageView?>(2131363599)?.setOnClickListener(DialogDismissListener(dialog, 2))
        // The window size is set after setContentView so the dialog fills the screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.show()
    }
}
