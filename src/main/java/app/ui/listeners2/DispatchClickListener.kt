/*
 * Routes one View.OnClickListener to one of nine branches, picked by the integer kind fixed at
 * construction, with target cast to the screen type that branch expects. Each branch reads or
 * writes state on target or its host activity, such as template data, view-model fields or the
 * input field. It then moves on by replacing the fragment, advancing a step, launching an activity
 * or collapsing a sheet. Kinds 0 through 7 each expect one target type and any other kind falls to
 * the bottom-sheet branch, so a mismatched kind and target throws ClassCastException only when the
 * view is clicked.
 */
package app.ui.listeners2

import app.adapters.MultiCallback2
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import android.content.Intent
import android.widget.EditText
import app.assessment.ui.ObriTraAssessmentFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewSelectOptionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.persistence.FirebaseSingleton
import components.dashboard.utils.OnboardingIntentFactory
import androidx.navigation.ActionOnlyNavDirections
import app.ui.binding2.ScreenBinding2

// Shared click listener; [kind] selects which screen action runs on [target].
@Suppress("UNUSED", "UNUSED_PARAMETER")
class DispatchClickListener(val target: Any, val kind: Int) : android.view.View.OnClickListener {
    /**
     * Every branch casts target again on each use, so a wrong target type fails at the first cast
     * of the chosen branch and nothing before that cast runs.
     */
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                val activity = (target as OpenGoalsSetupEvent).activity
                // Returning to goals needs both checks to pass: the intent must carry a source
                // extra, and ViewAndBundleAdapter.hasIntentExtra must accept source with goals.
                // The && skips the second call when the extra is absent, so an intent without
                // source always goes to showNextScreen.
                if ((activity as TemplateActivity).intent.hasExtra("source")
                    && ViewAndBundleAdapter.hasIntentExtra(
                        (target as OpenGoalsSetupEvent).activity as TemplateActivity,
                        "source",
                        "goals"
                    )
                ) {
                    val activity1 = (target as OpenGoalsSetupEvent).activity
                    (activity1 as TemplateActivity).returnToGoals()
                } else {
                    val activity1 = (target as OpenGoalsSetupEvent).activity
                    (activity1 as TemplateActivity).showNextScreen()
                }
            }
            1 -> {
                val confirmFragment = target as ConfirmFragment
                confirmFragment.saveData()
                confirmFragment.clearState()
                val activity = (target as ConfirmFragment).activity
                (activity as TemplateActivity).replaceFragment(BackHandlerFragment())
            }
            2 -> {
                val activity = (target as FeedbackInputFragment).activity as TemplateActivity
                // The heading and type lists are stored in the activity's templateData under
                // headings and list before the fragment is replaced, so they stay on the activity
                // after this fragment leaves.
                val templateData = activity.templateData
                templateData.put("headings", (target as FeedbackInputFragment).headingsList)
                templateData.put("list", (target as FeedbackInputFragment).typeList)
                (target as FeedbackInputFragment).requireTemplateActivity().replaceFragment(BackHandlerFragment())
            }
            3 -> {
                val advisorFragment = target as AdvisorFragment
                advisorFragment.saveData()
                (target as AdvisorFragment).requireTemplateActivity().replaceFragment(BackHandlerFragment())
            }
            4 -> {
                val binding = (target as ListSelectionFragment).binding
                // A null binding, input field or text ends the click without feedback; only a
                // present field reaches the length check.
                if (binding != null) {
                    val rawEditText = binding.inputEditText as EditText?
                    if (rawEditText != null) {
                        val editable = rawEditText.getText()
                        if (editable != null) {
                            val data = editable.toString()
                            // Only a zero-length string is rejected; text made of a single space
                            // has length 1 and is submitted as it is.
                            if (data.length == 0) {
                                com.dorrino.b2b.utils.Utils.showCustomToast(
                                    (target as ListSelectionFragment).activity,
                                    "Enter Text"
                                )
                            } else {
                                // The text is already held in data, so clearing the field here
                                // does not change what submitText receives.
                                val binding2 = (target as ListSelectionFragment).binding
                                if (binding2 != null) {
                                    val rawEditText2 = binding2.inputEditText as EditText?
                                    if (rawEditText2 != null) {
                                        rawEditText2.setText("")
                                    }
                                }
                                (target as ListSelectionFragment).submitText(data)
                            }
                        }
                    }
                }
            }
            5 -> {
                // With no selected option, the toastSelectGoal string is shown as a long toast and
                // nothing advances; otherwise the option becomes the view model's goalTitle before
                // trackNextStep receives the navigation directions and step 3.
                if ((target as GoalMotivationalInterviewSelectOptionFragment).selectedOption
                    == null
                ) {
                    android.widget.Toast.makeText(
                        (target as GoalMotivationalInterviewSelectOptionFragment).requireContext(),
                        (target as GoalMotivationalInterviewSelectOptionFragment).getString(
                            com.dorrino.b2b.R.string.toastSelectGoal
                        ),
                        android.widget.Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    (target as GoalMotivationalInterviewSelectOptionFragment).viewModel.goalTitle =
                        (target as GoalMotivationalInterviewSelectOptionFragment).selectedOption!!
                    (target as GoalMotivationalInterviewSelectOptionFragment).viewModel.trackNextStep(
                        ActionOnlyNavDirections(2131365082),
                        3
                    )
                }
            }
            6 -> {
                // The picker opens only while the reflection has no attachments, so this button
                // allows one image at most; with one or more attachments a short toast is shown
                // instead.
                if ((target as GoalsRevampAddReflectionFragment).attachments.size
                    == 0
                ) {
                    val i = Intent(Intent.ACTION_PICK)
                    i.setDataAndType(
                        android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        "image/*"
                    )
                    // Wrapping the ACTION_PICK intent in a chooser lets the user choose the
                    // handling app, and the pick result returns through imagePickerLauncher.
                    val chooser = Intent.createChooser(i, "Select File")
                    (target as GoalsRevampAddReflectionFragment).imagePickerLauncher.launch(chooser)
                } else {
                    android.widget.Toast.makeText(
                        (target as GoalsRevampAddReflectionFragment).requireActivity(),
                        "You can add only one image",
                        android.widget.Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            7 -> {
                val bundle = MultiCallback2.fromBundle(
                    "offering",
                    "teleconsultation"
                )
                // The safe call leaves course null when no user is set.
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                bundle.putString("a3_variant", "b")
                AnalyticsHelper.logEvent(
                    "onboarding_offering_selection",
                    bundle
                )
                // The fragment starts the onboarding intent and then finishes its activity, so
                // back does not return to this assessment screen.
                val intent = OnboardingIntentFactory().createIntent(
                    (target as ObriTraAssessmentFragment).requireActivity(),
                    false
                )
                    .putExtra("a3_var_b_offering_flow", "professional")
                (target as ObriTraAssessmentFragment).startActivity(intent)
                (target as ObriTraAssessmentFragment).requireActivity().finish()
            }
            else -> {
                val viewBinding = (target as ScreenBinding2).headerLayout
                // BottomSheetBehavior.from throws IllegalArgumentException unless headerLayout is
                // a CoordinatorLayout child with a BottomSheetBehavior, so this branch needs that
                // layout.
                val behavior = BottomSheetBehavior.from(viewBinding)
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                val bundle = MultiCallback2.fromBundle(
                    "source",
                    "list_screen"
                )
                AnalyticsHelper.logEvent("journal_template_sheet_close", bundle)
            }
        }
    }
}
