/*
 * Handles clicks for many unrelated screens through one View.OnClickListener whose branch is fixed
 * by the integer clickType given at construction. Each branch casts target and argument to the
 * pair of types it expects, then performs one action: toggling or deleting journal entries,
 * starting activities, dismissing dialogs, expanding detail panels, navigating template screens,
 * or building a confirmation dialog. The listener keeps no state of its own between clicks. Any
 * state a branch reads or changes lives in the fragment, activity, view model or persistence
 * object it was handed, such as isFavourite, selectedRow0 and selectedRow1, or stored boolean
 * flags. Most branches also log an analytics event with a Bundle of properties.
 */
package app.listeners4

import app.country.binding.ListItem
import app.library.JournalTemplates
import app.callbacks6.JournalDetailFragment
import app.callbacks6.MultiCaseLambda
import monetization.DialogActionListener
import app.ui.binding2.ItemInputBinding
import app.ui.binding2.AdditionalMenuBinding
import app.ui.binding2.ScreenBinding2
import app.ui.binding2.ScrollableLottieBinding
import app.ui.binding2.VideoScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N14CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N9AScreenFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampLogDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.LogDetailFragmentArgs
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.components.monetization.activitiy.ManageSubscriptionActivity
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.QuicksandTextView
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.dashboard.course.CourseSelectionSheet
import app.ui.callbacks.JournalEntryFragment
import app.ui.listeners2.ActivityHolderFragment
import app.ui.listeners2.DeboardingNavigation
import app.ui.listeners2.ListFragment
import app.ui.listeners2.ListInputFragment
import app.ui.listeners2.ResultFragment
import freefeature.FreeFeatureFragment
import raldanix.RaldaNixAdapter
import torlelor.ScreenResult1Adapter
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * target and argument are untyped, so each branch casts them when the click happens. A caller that
 * pairs a clickType with the wrong objects only fails then, with a ClassCastException, not when
 * the listener is created.
 */
class ActionClickListener3(val clickType: Int, val target: Any, val argument: Any) :
View.OnClickListener {
override fun onClick(view: View) {
    when (clickType) {
        // The fragment flag is flipped before anything else, so the toast, the entry, the icon and
        // the event name all read the new value. For example, false becomes true, which gives the
        // "marked" toast, a filled icon and "journal_fav_icon_click".
        0 -> {
            val fragment = target as JournalEntryFragment
            val entry = argument as JournalModel
            fragment.isFavourite = !fragment.isFavourite
            val viewModel = fragment.viewModel
            if (fragment.isFavourite) {
                Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.monikerJournalMarkedFavourite), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.monikerJournalUnmarkedFavourite), Toast.LENGTH_SHORT).show()
            }
            entry.isFavourite = fragment.isFavourite
            // The entry is persisted even when the binding is null. In that case only the icon
            // update below is skipped.
            viewModel.updateEntry(entry)
            fragment.binding?.let {
                (it.imageTwo as AppCompatImageView).setImageResource(
                    if (fragment.isFavourite) R.drawable.ic_favourites_filled else R.drawable.ic_favourites_empty)
            }
            val str = if (fragment.isFavourite) "journal_fav_icon_click" else "journal_unfav_icon_click"
            val properties = Bundle().apply {
                putString("template", JournalTemplates.instance.getTemplateType(entry.templateType))
                putString("entry_id", entry.id)
            }
            AnalyticsHelper.logEvent(str, properties)

        }
        // With a selected entry, the dialog's yes button is recoloured, its loader is shown and
        // the delete is started. Without one, the result is reported as false and the dialog
        // closes with nothing deleted.
        1 -> {
            val listener = target as JournalDetailFragment
            val dialog = argument as Dialog
            if (listener.viewModel.selectedEntry != null) {
                val okBtn = dialog.findViewById<QuicksandTextView>(R.id.tv_yes)
                okBtn?.setTextColor(ContextCompat.getColor(listener.requireContext(), R.color.colorPrimary))
                val imgLoader = dialog.findViewById<View>(R.id.iv_save_loader)
                imgLoader?.visibility = View.VISIBLE
                listener.viewModel.deleteEntry(listener.viewModel.selectedEntry!!)
                // A new observer on saveStatus is registered each time this branch runs. It is
                // tied to the fragment's view lifecycle, so it stops receiving updates when that
                // view is destroyed.
                listener.viewModel.saveStatus.observe(listener.viewLifecycleOwner, JournalDetailFragment.FunctionObserver(MultiCaseLambda(0, listener, dialog)))
                // selectedEntry is read again here and null-checked before the analytics bundle is
                // built. is_draft is always false from this path.
                val entry = listener.viewModel.selectedEntry
                if (entry != null) {
                    AnalyticsHelper.logEvent("journal_delete_popup_yes", Bundle().apply {
                        putString("entry_id", entry.id)
                        putLong("user_entered_date", entry.userEnteredDate)
                        putBoolean("is_favourite", entry.isFavourite)
                        ViewAndBundleAdapter.putTemplateType(entry, JournalTemplates.instance, this, "template")
                        putBoolean("is_draft", false)
                    })
                }
            } else {
                listener.handleResult(false)
                dialog.dismiss()
            }
        }
        // The RaldaNixModel is passed to the experiment activity as the "model" extra of the
        // Intent.
        2 -> {
            val adapter = target as RaldaNixAdapter
            val model = argument as RaldaNixModel
            adapter.activity.startActivity(Intent(adapter.activity, RaldaNixExperimentActivity::class.java).putExtra("model", model))
        }
        3 -> {
            val sheet = target as CourseSelectionSheet
            val str = argument as String
            // The cast throws if the sheet is not hosted by V3DashboardActivityNew.
            val thActivity = sheet.activity as V3DashboardActivityNew
            // The second argument to onDomainSelected is always true from this sheet.
            thActivity.onDomainSelected(str, true)
        }
        4 -> {
            val dialog = target as Dialog
            val fragment = argument as LibraryAllResourcesFragment
            // The event is logged before the dialog is dismissed and carries the fragment's
            // current resourceChip value.
            AnalyticsHelper.logEvent("lib_resource_exit_icon_click", Bundle().apply { putString("resource_chip ", fragment.resourceChip) })
            dialog.dismiss()
        }
        // This branch toggles a details panel. Clicking it while visible hides it and sets the
        // label to "view details". Clicking it while hidden shows it, sets the label to "hide
        // details" and reports the fixed type to onDetailsShown. Collapsing never reports
        // anything.
        5 -> {
            val fragment = target as ScrollableLottieBinding
            val freeFeatureFragment = argument as FreeFeatureFragment
            val layout = fragment.textFive
            val type = 4
            val text = fragment.textEleven
            if (layout.visibility == View.VISIBLE) {
                layout.visibility = View.GONE
                text.text = freeFeatureFragment.getString(R.string.viewDetails)
            } else {
                layout.visibility = View.VISIBLE
                text.text = freeFeatureFragment.getString(R.string.hideDetails)
                FreeFeatureFragment.Companion.onDetailsShown(type)
            }
        }
        6 -> {
            val torleLorActivity = target as TorleLorActivity
            val dialog = argument as Dialog
            // The feedback flag is stored before the store is opened. It stays set even if both
            // launch attempts below fail.
            ApplicationPersistence.getInstance().setBooleanValue("play_store_feedback_given", true)
            val data = Uri.parse("market://details?id=" + torleLorActivity.packageName)
            val intent = Intent(Intent.ACTION_VIEW, data).apply {
                flags = (Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or 1073741824)
            }
            // The market: URI is tried first. If starting it throws, for example because no
            // installed app handles that scheme, the same details page is opened as a web URL
            // instead.
            try {
                torleLorActivity.startActivity(intent)
            } catch (exception: Exception) {
                torleLorActivity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + torleLorActivity.packageName))
                )
            }
            dialog.dismiss()
            val singleton = FirebaseSingleton
            // The safe-call chain leaves the date unchanged when the user, appFeedback or
            // lastFeedbackDate is null. updateUserOnFirebase is still called in every case.
            singleton.user?.appFeedback?.lastFeedbackDate?.time = Calendar.getInstance().timeInMillis
            singleton.updateUserOnFirebase()
            AnalyticsHelper.logEvent("feedback_basic_course_playstore_positive", Bundle().apply {
                putString(
                    "course",
                    FirebaseSingleton.user?.currentCourseName
                )
            })
        }
        7 -> {
            val binding = target as VideoScreenBinding
            val fragment = argument as N14CScreenFragment
            val motionLayout = binding.motionLayout
            val progress = motionLayout.getProgress()
            val type = 1
            // Progress equal to 1.0 means the motion layout is at its end state, so a click runs
            // it back to the start and restarts the timer; any other progress, including
            // mid-transition, runs it to the end.
            if (progress == type.toFloat()) {
                motionLayout.transitionToStart()
                // The timer restarts only on the run back to start, only when the fragment enables
                // it, and only if countDownTimer is not null.
                if (fragment.isTimerEnabled) {
                    val timer = fragment.countDownTimer
                    timer?.start()
                }
            } else {
                motionLayout.transitionToEnd()
            }
        }
        // The dialog is dismissed before the host activity finishes, so the dialog is closed while
        // its window still exists.
        8 -> {
            val dialog = target as Dialog
            val fragment = argument as N9AScreenFragment
            dialog.dismiss()
            fragment.requireActivity().finish()
        }
        9 -> {
            // The fragment keeps two independent single-selection groups. Position 0 uses
            // selectedRow0, and every other position shares selectedRow1. Selecting a row clears
            // the background and text colours of the group's previous row, then highlights the
            // clicked one.
            val listInputFragment = target as ListInputFragment
            val binding = argument as ItemInputBinding
            try {
                val listItem = listInputFragment.position
                val root = binding.root
                if (listItem == 0) {
                    // Reset the previously selected row before highlighting the new one
                    if (listInputFragment.selectedRow0 != null) {
                        listInputFragment.selectedRow0!!.root.setBackgroundResource(0)
                        (listInputFragment.selectedRow0!!.valueText as QuicksandTextView).setTextColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.textSmall))
                        (listInputFragment.selectedRow0!!.labelText as QuicksandTextView).setTextColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.textSmall))
                    }
                    // The new binding is stored before it is restyled, so selectedRow0 always
                    // points at the highlighted row of this group.
                    listInputFragment.selectedRow0 = binding
                    root.setBackgroundColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.text0))
                    (listInputFragment.selectedRow0!!.valueText as QuicksandTextView).setTextColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.text0LightAlpha))
                    (listInputFragment.selectedRow0!!.labelText as QuicksandTextView).setTextColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.text0LightAlpha))
                } else {
                    // This is the same reset-then-highlight sequence as above, applied to the
                    // group shared by every non-zero position.
                    if (listInputFragment.selectedRow1 != null) {
                        listInputFragment.selectedRow1!!.root.setBackgroundResource(0)
                        (listInputFragment.selectedRow1!!.valueText as QuicksandTextView).setTextColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.textSmall))
                        (listInputFragment.selectedRow1!!.labelText as QuicksandTextView).setTextColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.textSmall))
                    }
                    listInputFragment.selectedRow1 = binding
                    root.setBackgroundColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.text0))
                    (listInputFragment.selectedRow1!!.valueText as QuicksandTextView).setTextColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.text0LightAlpha))
                    (listInputFragment.selectedRow1!!.labelText as QuicksandTextView).setTextColor(ContextCompat.getColor(listInputFragment.requireActivity(), R.color.text0LightAlpha))
                }
            } catch (exception2: Exception) {
                // Any exception is logged and swallowed. If it happens partway through, a row may
                // be left partly restyled.
                LogHelper.e(listInputFragment.logTag, "exception", exception2)
            }
        }
        10 -> {
            val nextModule = target as String
            val fragment = argument as ResultFragment
            // Only these three slugs swap in an ActivityHolderFragment. Every other value advances
            // the template activity to its next screen. The cast fails if the fragment is detached
            // or hosted elsewhere.
            if (nextModule == "s117" || nextModule == "s122" || nextModule == "s124") {
                ((fragment.activity as TemplateActivity).replaceFragment(ActivityHolderFragment()))
            } else {
                (fragment.activity as TemplateActivity).showNextScreen()
            }
        }
        11 -> {
            val slug = target as String
            val thActivity = argument as TemplateActivity
            // For "s143-c" the back press is dispatched twice, leaving two steps in one click.
            // Every other slug goes back once.
            if (slug == "s143-c") {
                thActivity.onBackPressedDispatcher.onBackPressed()
                thActivity.onBackPressedDispatcher.onBackPressed()
            } else {
                thActivity.onBackPressedDispatcher.onBackPressed()
            }
        }
        // This branch only forwards the clicked ListItem to the fragment's onItemClick.
        12 -> {
            (target as ListFragment).onItemClick((argument as ListItem))
        }
        13 -> {
            val sheet = target as ScreenResult1Adapter
            val model = argument as ScreenResult1Model
            val torleLorActivity = sheet.activity
            // The model's headings, list and title are written into the activity's shared
            // templateData under fixed keys, together with two true flags, before the
            // DeboardingNavigation fragment replaces the current one. That fragment can therefore
            // read these values once it is shown.
            torleLorActivity.templateData.put("qus", model.headings)
            torleLorActivity.templateData.put("ans", model.list)
            torleLorActivity.templateData.put("log", true)
            // The cast to String throws if the model's title is not a String.
            torleLorActivity.templateData.put("heading", model.title as String)
            torleLorActivity.templateData.put("log_back", true)
            torleLorActivity.replaceFragment(DeboardingNavigation())
        }
        14 -> {
            val binding = target as AdditionalMenuBinding
            val detailFragment = argument as GoalsRevampLogDetailFragment
            // The two menu options are hidden before the confirmation dialog is built.
            Extensions.gone(binding.optionOne)
            Extensions.gone(binding.optionTwo)
            // The bundle copies the navigation arguments parsed from the fragment's arguments,
            // plus a fixed source. The obstacle and step counts are added only when those lists
            // are not null, so a missing list leaves its key out rather than writing zero.
            val bundle = Bundle().apply {
                putString("core_value", LogDetailFragmentArgs.Companion.fromBundle(
                    detailFragment.requireArguments()).coreValue)
                putString("core_value_goal_item", LogDetailFragmentArgs.Companion.fromBundle(
                    detailFragment.requireArguments()).coreValueGoalItem)
                putString("date", LogDetailFragmentArgs.Companion.fromBundle(
                    detailFragment.requireArguments()).date)
                putString("current_status", LogDetailFragmentArgs.Companion.fromBundle(
                    detailFragment.requireArguments()).currentStatus)
                putString("source", "mi_view_details")
                if (detailFragment.logEntry.obstacles != null) putInt("mi_obstacle_count", detailFragment.logEntry.obstacles!!.size)
                if (detailFragment.logEntry.steps != null) putInt("mi_obstacle_step_count", detailFragment.logEntry.steps!!.size)
            }
            AnalyticsHelper.logEvent("goals_mi_go_to_delete", bundle)
            if (detailFragment.logEntry != null) {
                // The dialog uses the one-button layout with the delete popup style and the dialog
                // animation.
                var dialog = UiUtils.getStyledDialog(R.layout.dialog_custom_one_button, detailFragment.requireContext(), R.style.deletePopupStyle)
                dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                var textView = dialog.findViewById<QuicksandTextView>(R.id.tv_title)
                // The title embeds the log entry's date, formatted by formatDate with the "dd MMMM
                // yyyy" pattern.
                textView.text = detailFragment.getString(R.string.goals_mi_exercise_delete_confirmation_title,
                    detailFragment.subscriptions.formatDate((detailFragment.logEntry.date.time * 1000), "dd MMMM yyyy"))
                dialog.findViewById<QuicksandTextView>(R.id.tv_subtitle).text = detailFragment.getString(R.string.goals_mi_exercise_delete_confirmation_subtitle)
                dialog.findViewById<QuicksandTextView>(R.id.iv_one).text = detailFragment.getString(R.string.goals_mi_exercise_delete_confirmation_primary_button)
                var imageView = dialog.findViewById<View?>(R.id.iv_ok)
                // The same bundle object is handed to both button listeners, so each receives the
                // properties built above.
                imageView?.setOnClickListener(MultiClickListener(7, bundle, dialog))
                var linearLayout = dialog.findViewById<View?>(R.id.iv_one)
                linearLayout?.setOnClickListener(DialogActionListener(detailFragment, bundle, dialog, 6))
                dialog.show()
            }
        }
        // The BooleanRef's element is read when the click happens, not when the listener is built.
        // Changes made to the ref after construction therefore reach the callback.
        15 -> {
            @Suppress("UNCHECKED_CAST")
            (target as (Boolean) -> Unit).invoke((argument as Ref.BooleanRef).element)
        }
        16 -> {
            val activity = target as JournalActivity
            val binding = argument as ScreenBinding2
            AnalyticsHelper.logEvent("journal_template_select", Bundle().apply {
                putString("template", "thought_journal")
                putString("source", "list_screen")
            })
            // The learn-more screen appears only while both stored flags are false. Once it has
            // been shown, its flag is saved, so later clicks go straight to the parent journal
            // activity. Having an entry present also skips it.
            if (!ApplicationPersistence.getInstance().getBooleanValue("journal_thoughts_learn_more_shown",
                    false) && !ApplicationPersistence.getInstance().getBooleanValue("journal_thoughts_entry_present", false)) {
                activity.showLearnMore(1, true)
                ApplicationPersistence.getInstance().setBooleanValue("journal_thoughts_learn_more_shown", true)
                // The divider's visibility and the header bottom sheet's state are set to fixed
                // values only on the learn-more path.
                binding.dividerTop.visibility = 4
                BottomSheetBehavior.from(binding.headerLayout).state = 4
            } else {
                // The activity is started through parentActivityLauncher, so the calling activity
                // receives its result, with template set to 2.
                activity.parentActivityLauncher.launch(Intent(activity, JournalParentActivity::class.java).putExtra("template", 2))
            }
        }
        else -> {
            val thActivity = target as ManageSubscriptionActivity
            val bundle = argument as Bundle
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + thActivity.getActiveSubscription().plan + "&package=" + thActivity.packageName))
            thActivity.startActivity(intent)
            AnalyticsHelper.logEvent("grace_hold_dialog_update_click", bundle)
        }
    }
    }
}
