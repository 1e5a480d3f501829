/*
 * Sends every click from one View.OnClickListener class to one of thirty branches. The constructor
 * stores an untyped target and an integer actionId, and onClick casts the target to the type its
 * branch expects before acting on it. The branches do things like dismissing or building dialogs,
 * finishing activities, sending back presses, expanding and collapsing text sections with an arrow
 * rotation, moving multi-screen flows forward, opening a popup menu and sharing an image file. No
 * state is kept between clicks, and each branch reads the target's current state when it runs.
 * Callers must pair each actionId with a target of the matching type, because a mismatch only
 * fails, with ClassCastException, when the view is clicked.
 */
package app.callbacks2

import app.adapters.ViewAndBundleAdapter
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.FileProvider
import androidx.core.view.isVisible

import app.subscription.hold.GracePeriodMessagingFragment
import app.subscription.hold.HoldMessageFragment
import app.callbacks6.JournalDetailFragment
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates
import app.listeners4.ActionClickListener3
import app.listeners4.ViewClickListener
import app.analytics.AnalyticsHelper
import app.dispatch.ActionDispatcher
import app.recycler.RecyclerHolder
import app.ui.binding2.CoursesBinding
import app.ui.binding2.RootLayoutBinding
import app.ui.listeners2.AddTextFragment
import app.ui.listeners2.CompassionLetterFragment
import app.ui.listeners2.CustomFragment
import app.ui.listeners2.DescriptionFragment
import app.ui.listeners2.DownloadFragment
import app.ui.listeners2.FeedbackFragment4
import app.ui.listeners2.FormFragment
import app.ui.listeners2.GoalReviewFragment
import app.ui.listeners2.GoalSetupFragment2
import app.ui.listeners2.ItemMenuFragment
import app.ui.listeners2.ListFragment
import app.ui.listeners2.NavigationFragment
import app.ui.listeners2.NextStepAction
import app.ui.listeners2.ResultScreenFragment
import app.ui.listeners2.ScreenHostFragment
import app.ui.listeners2.StepFragment
import app.ui.listeners2.TemplateFragment
import app.utils.ArrayUtils
import androidx.appcompat.widget.PopupMenu

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N17AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N23AScreenFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption1Fragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandTextView

import java.io.File

/**
 * Shared click listener; [actionId] selects the action that runs for [target].
 */
class TaggedClickListener(
    private val target: Any,
    private val actionId: Int,
) : View.OnClickListener {

    /**
     * The clicked view is ignored. Behaviour depends only on target and actionId, which are fixed
     * at construction, so one instance always does the same action.
     */
    override fun onClick(v: View?) {
        // Any actionId outside 0 to 28, negatives included, falls to the else branch and so needs
        // a GoalsRevampAddReflectionFragment target.
        when (actionId) {
            // Dismisses the Dialog passed as the target.
            0 -> {
                (target as Dialog).dismiss()
            }

            1 -> {
                // Builds a single-field text-entry dialog whose image, hint, title, CTA text and
                // CTA colour come from the Callback fragment's properties.
                val fragment = target as Callback
                // Any exception while building or showing the dialog is logged under the
                // fragment's logTag and not rethrown. This covers a missing view, a null window or
                // a malformed colour.
                try {
                    val editTextDialog = UiUtils.getStyledDialog(
                        2131558828,
                        fragment.activity,
                        2132083593
                    )
                    // The window must exist here. If it does not, the non-null assertion throws
                    // and the catch below turns that into a log entry.
                    editTextDialog.window!!.attributes.windowAnimations =
                        2132083000

                    // The image is loaded from the app's private files directory only when a file
                    // name is set and the fragment still has an activity, since requireActivity
                    // throws otherwise.
                    if (fragment.imageFileName != "" && fragment.activity != null) {
                        Glide.with(fragment.requireActivity())
                            .load(
                                File(
                                    fragment.requireActivity().filesDir,
                                    fragment.imageFileName
                                )
                            )
                            .into(
                                editTextDialog.findViewById<ImageView>(R.id.imageView)
                            )
                    }

                    // Empty hint, title and CTA strings leave the dialog's default texts
                    // unchanged.
                    if (fragment.hintText != "") editTextDialog.findViewById<TextInputLayout>(R.id.til_edittext_dialog_et).hint =
                        fragment.hintText
                    if (fragment.titleText != "") editTextDialog.findViewById<QuicksandTextView>(R.id.title_edittext_dialog_tv).text =
                        fragment.titleText
                    if (fragment.ctaText != "") editTextDialog.findViewById<QuicksandTextView>(R.id.cta_edittext_dialog_tv).text =
                        fragment.ctaText

                    val etDialog = editTextDialog.findViewById<EditText>(R.id.et_edittext_dialog_et)
                    // The field's current filters are read first and handed to ArrayUtils.prepend
                    // with the AllCaps filter, so the existing filters are passed along with the
                    // new one rather than simply overwritten.
                    val filterArray = etDialog.filters
                    etDialog.filters = ArrayUtils.prepend(InputFilter.AllCaps(), filterArray) as Array<InputFilter>

                    // A blank ctaColor keeps the default CTA colour. A non-blank value must be a
                    // format Color.parseColor accepts, such as #FF8800. Otherwise it throws
                    // IllegalArgumentException, the catch logs it, and the dialog is never shown.
                    if (!fragment.ctaColor.isBlank()) Color.parseColor(
                        fragment.ctaColor
                    )
                        .let {
                            editTextDialog.findViewById<TextView>(R.id.cta_edittext_dialog_tv)
                                .setTextColor(it)
                        }
                    // The edit field itself is passed to MultiClickListener4 with selector 0,
                    // rather than its text, so the listener has the live field when the CTA is
                    // clicked.
                    editTextDialog.findViewById<TextView>(R.id.cta_edittext_dialog_tv)
                        .setOnClickListener(
                            MultiClickListener4(
                                etDialog,
                                editTextDialog,
                                fragment,
                                0,
                            )
                        )
                    // The close icon gets a DismissDialogListener with selector 0 for this same
                    // dialog.
                    editTextDialog.findViewById<AppCompatImageView>(R.id.closeIV)
                        .setOnClickListener(
                            DismissDialogListener(editTextDialog, 0)
                        )

                    // The dialog is shown only after every view is bound, so an exception earlier
                    // in the block means nothing appears.
                    editTextDialog.show()
                } catch (e: Exception) {
                    LogHelper.e(
                        fragment.logTag,
                        e
                    )
                }
            }

            // Both hold-message screens exit by finishing their host activity. requireActivity
            // throws if the fragment is detached.
            2 -> {
                val fragment = target as HoldMessageFragment
                fragment.requireActivity().finish()
            }

            3 -> {
                val fragment = target as GracePeriodMessagingFragment
                fragment.requireActivity().finish()
            }

            4 -> {
                val fragment = target as JournalDetailFragment
                fragment.viewModel
                // The confirmation dialog is built by the journal view model and shown before any
                // analytics are logged.
                val dialog = fragment.viewModel.createDeleteDialog(fragment.requireContext())
                // No closes the dialog (ViewClickListener's journal branch); yes deletes the
                // entry (ActionClickListener3 kind 1).
                dialog.findViewById<QuicksandTextView?>(R.id.no_tv)
                    ?.setOnClickListener(ViewClickListener(fragment, dialog))
                dialog.findViewById<QuicksandTextView?>(R.id.yes_tv)
                    ?.setOnClickListener(ActionClickListener3(1, fragment, dialog))
                dialog.show()
                // If no entry is selected, the dialog still appears but no delete-click event is
                // sent. When an event is sent, is_draft is always false.
                val entry = fragment.viewModel.selectedEntry
                if (entry != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("is_draft", false)
                    bundle.putString("entry_id", entry.id)
                    bundle.putLong("user_entered_date", entry.userEnteredDate)
                    bundle.putBoolean("is_favourite", entry.isFavourite)
                    // Adds the entry's template type to the bundle under the key template,
                    // resolved against JournalTemplates.templates.
                    ViewAndBundleAdapter.putTemplateType(entry, JournalTemplates.templates, bundle, "template")
                    AnalyticsHelper.logEvent("journal_delete_click", bundle)
                }
            }

            5 -> {
                // mainViewModel is nullable, so with no view model the click does nothing.
                val activity = target as V3DashboardActivityNew
                activity.mainViewModel?.resetMenuName()
                activity.mainViewModel?.updateProfileUpdateConfig()
            }

            6 -> {
                val binding = target as RootLayoutBinding
                // Sets the root layout's seek bar to a fixed progress of 7. Case 12 does the same
                // with 6 for CoursesBinding.
                binding.seekBar.progress = 7
            }

            7 -> {
                val holder = target as RecyclerHolder
                // Delegates to the holder's onItemClick function.
                holder.onItemClick.invoke()
            }

            // Collapse-or-expand toggle. If any section the flags enable is visible, those
            // sections are hidden and the icon rotates from 0 to 180 degrees; otherwise they are
            // shown and it rotates from 180 to 360. Example: with isSaving true, isEditing false
            // and the support text visible, the support text goes GONE and the icon turns to 180.
            8 -> {
                val fragment = target as N16AScreenFragment
                val binding = fragment.binding
                // A null binding makes the click a no-op.
                binding?.let {
                    val save = fragment.isSaving
                    val icon = binding.iconThree
                    val logo = binding.hsvN16AScreenContainer
                    val helpText = binding.tvN16AScreenSupportText
                    // A section whose flag is false is never tested or changed. With both flags
                    // false the else branch always runs, showing nothing and only rotating the
                    // icon.
                    if ((save && helpText.isVisible) || (fragment.isEditing && logo.isVisible)) {
                        if (fragment.isSaving) {
                            helpText.visibility = View.GONE
                        }
                        if (fragment.isEditing) {
                            logo.visibility = View.GONE
                        }
                        icon.startAnimation(
                            Utils.rotateBy180(
                                0f,
                                180f,
                            )
                        )
                    } else {
                        if (fragment.isSaving) {
                            helpText.visibility = View.VISIBLE
                        }
                        if (fragment.isEditing) {
                            logo.visibility = View.VISIBLE
                        }
                        icon.startAnimation(
                            Utils.rotateBy180(
                                180f,
                                360f,
                            )
                        )
                    }
                }
            }

            // Same collapse-or-expand toggle as case 8, keyed on hasSupportText and hasHelpText.
            9 -> {
                val fragment = target as N17AScreenFragment
                if ((fragment.hasSupportText && fragment.binding.supportTextView.isVisible) || (fragment.hasHelpText && fragment.binding.helpTextView.isVisible)) {
                    if (fragment.hasSupportText) {
                        fragment.binding.supportTextView.visibility = View.GONE
                    }
                    if (fragment.hasHelpText) {
                        fragment.binding.helpTextView.visibility = View.GONE
                    }
                    // Collapsing rotates 0 to 180 and expanding rotates 180 to 360, so alternate
                    // clicks bring the arrow back to its starting orientation.
                    fragment.binding.arrowIcon.startAnimation(
                        Utils.rotateBy180(
                            0f,
                            180f,
                        )
                    )
                } else {
                    if (fragment.hasSupportText) {
                        fragment.binding.supportTextView.visibility = View.VISIBLE
                    }
                    if (fragment.hasHelpText) {
                        fragment.binding.helpTextView.visibility = View.VISIBLE
                    }
                    fragment.binding.arrowIcon.startAnimation(
                        Utils.rotateBy180(
                            180f,
                            360f,
                        )
                    )
                }
            }

            // Same toggle for N23AScreenFragment. Here the local helpText holds supportTextView
            // and is paired with hasSupportText, while logo holds helpTextView and is paired with
            // hasHelpText.
            10 -> {
                val fragment = target as N23AScreenFragment
                val binding = fragment.binding
                binding?.let {
                    val icon = binding.arrowIcon
                    val logo = binding.helpTextView
                    val helpText = binding.supportTextView
                    if ((fragment.hasSupportText && helpText.isVisible) || (fragment.hasHelpText && logo.isVisible)) {
                        if (fragment.hasSupportText) {
                            helpText.visibility = View.GONE
                        }
                        if (fragment.hasHelpText) {
                            logo.visibility = View.GONE
                        }
                        icon.startAnimation(
                            Utils.rotateBy180(
                                0f,
                                180f,
                            )
                        )
                    } else {
                        if (fragment.hasSupportText) {
                            helpText.visibility = View.VISIBLE
                        }
                        if (fragment.hasHelpText) {
                            logo.visibility = View.VISIBLE
                        }
                        icon.startAnimation(
                            Utils.rotateBy180(
                                180f,
                                360f,
                            )
                        )
                    }
                }
            }

            // listener is nullable, so the click does nothing when no listener is set.
            11 -> {
                val fragment = target as ScreenHostFragment
                fragment.listener?.onActionClick()
            }

            // The seek bar is cast to AppCompatSeekBar before its progress is set to 6.
            12 -> {
                val binding = target as CoursesBinding
                (binding.seekBar as AppCompatSeekBar).progress = 6
            }

            13 -> {
                val fragment = target as ResultScreenFragment
                fragment.onContinueClick()
            }

            // The order matters: interceptBack is cleared and isGoalSetupDone is set before the
            // back press is dispatched, so the activity's back handling sees both updated flags.
            14 -> {
                val fragment = target as GoalSetupFragment2
                (fragment.activity as TemplateActivity).interceptBack = false
                (fragment.activity as TemplateActivity).isGoalSetupDone = true
                (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
            }

            15 -> {
                val action = target as NextStepAction
                // templateFragmentManager is asserted non-null. popBackStack then schedules
                // removal of the top back-stack entry rather than doing it immediately.
                val supportFragmentManager = action.act.templateFragmentManager
                supportFragmentManager!!.popBackStack()
            }

            16 -> {
                val fragment = target as ItemMenuFragment
                // The activity returns to goals only when source matches goals according to
                // hasIntentExtra and the template label is not one of the three listed ids. A null
                // templateModel or label is not in the list, so it still qualifies. Every other
                // case turns back interception off and then dispatches back, as in case 14.
                if ((fragment.activity as TemplateActivity).intent.hasExtra("source") && (fragment.activity as TemplateActivity).hasIntentExtra(
                        "source",
                        "goals",
                    ) && !arrayListOf(
                        "HeDKoBM3U4UoRTGsy0TE",
                        "e4VaAGYWhfIoFD0PGt6e",
                        "GOorgabeKajhZhtBwFqL",
                    ).contains((fragment.activity as TemplateActivity).templateModel?.label)
                ) {
                    (fragment.activity as TemplateActivity).returnToGoals()
                } else {
                    (fragment.activity as TemplateActivity).interceptBack = false
                    (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                }
            }

            17 -> {
                val fragment = target as GoalReviewFragment
                fragment.act.onBackPressedDispatcher.onBackPressed()
            }

            18 -> {
                // The host must be a TemplateActivity, which swaps in a new StepFragment.
                val fragment = target as NavigationFragment
                (fragment.activity as TemplateActivity).replaceFragment(StepFragment())
            }

            19 -> {
                // The host must be a CustomActivity; any other host throws ClassCastException.
                val fragment = target as CustomFragment
                (fragment.activity as CustomActivity).goToNextScreen()
            }

            20 -> {
                val fragment = target as DownloadFragment
                (fragment.activity as CustomActivity).onBackPressedDispatcher.onBackPressed()
            }

            21 -> {
                // If the fragment's binding is null, no menu opens.
                val fragment = target as FormFragment
                val binding1 = fragment.binding
                binding1?.let {
                    val ivSettings = it.header
                    // The menu is anchored to the header view, and item clicks go to an
                    // ActionDispatcher for this fragment with selector 9.
                    val popup = PopupMenu(fragment.requireContext(), ivSettings)
                    popup.menuInflater.inflate(2131689474, popup.menu)
                    popup.setOnMenuItemClickListener(ActionDispatcher(fragment, 9))
                    popup.show()
                }
            }

            22 -> {
                // The item list is stored in the template data under the key list before the flow
                // advances. The host is cast to both TemplateActivity and CustomActivity, so it
                // must be both.
                val fragment = target as AddTextFragment
                (fragment.activity as TemplateActivity).templateData.put("list", fragment.itemList)
                (fragment.activity as CustomActivity).goToNextScreen()
            }

            23 -> {
                val fragment = target as CompassionLetterFragment
                // Nothing is shared until imageFile is set.
                if (fragment.imageFile != null) {
                    // The file is exposed as a content URI through FileProvider, and the
                    // read-permission flag added below lets the chosen app open it.
                    val imageUri: Uri = FileProvider.getUriForFile(
                        fragment.requireContext(),
                        "com.dorrino.b2b.provider",
                        fragment.imageFile!!,
                    )
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // Assigning flags replaces any existing flags. addFlags then adds the read
                    // grant on top of FLAG_ACTIVITY_NEW_TASK.
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    shareIntent.type = "image/jpg"
                    // The system chooser lets the user pick which app receives the image.
                    fragment.startActivity(Intent.createChooser(shareIntent, "Share using"))
                }
            }

            // The host must be a TemplateActivity, which advances to its next screen.
            24 -> {
                val fragment = target as TemplateFragment
                (fragment.activity as TemplateActivity).showNextScreen()
            }

            25 -> {
                val fragment = target as DescriptionFragment
                (fragment.activity as CustomActivity).goToNextScreen()
            }

            26 -> {
                // The back press goes through the dispatcher of the activity that getHostActivity
                // returns.
                val fragment = target as ListFragment
                fragment.getHostActivity().onBackPressedDispatcher.onBackPressed()
            }

            27 -> {
                val fragment = target as FeedbackFragment4
                // With a null activity, the click does nothing. Case 28 instead uses
                // requireActivity, which throws.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            28 -> {
                val fragment = target as GoalMotivationalInterviewAddOption1Fragment
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                // The reflection is saved before leaving only when saveOnExit is true. In both
                // cases the back press is then dispatched through the host activity.
                val fragment = target as GoalsRevampAddReflectionFragment
                if (fragment.saveOnExit) {
                    fragment.saveReflection()
                }
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
