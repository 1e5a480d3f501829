/*
 * Shows the detail step for a goal being added. It takes a CoreValue from the navigation arguments
 * and fills the header, core-value card and text fields from the goal held in an
 * AddNewGoalsViewModel shared with the host activity. onCreate must set coreValue and onCreateView
 * must create binding before onViewCreated reads both. Population and listener wiring are in
 * separate try blocks, so a failure while filling views does not stop the click handlers from
 * being set. A screen-load analytics event is logged every time the view is created.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import app.ui.binding2.GoalSettingBinding
import androidx.core.os.bundleOf
import goals.revamp.coroutines.AddNewGoalsViewModel

class GoalAddDetailFragment : Fragment() {
    val logTag: String = LogHelper.makeLogTag("GoalAddDetailFragment")
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: GoalSettingBinding
    /**
     * Activity-scoped, so other fragments in the same activity see the same goal instance.
     */
    val viewModel by activityViewModels<AddNewGoalsViewModel>()
    lateinit var coreValue: CoreValue
    /**
     * Both texts start empty and are filled only when the view model allows saving.
     */
    var intentionText = ""
    var additionalNotesText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments bundle was set.
        val args = GoalAddDetailFragmentArgs.fromBundle(requireArguments())
        coreValue = args.coreValueArgs
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = GoalSettingBinding.inflate(layoutInflater)
        // Updates the shared view model, so the value persists after this fragment leaves.
        viewModel.setStatusBarColor(2131100687)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // apply edge-to-edge inset spacing
            InsetsUtils.setAndroid15Padding(
                binding.headerLayout,
                listOf(InsetType.InsetTop),
                handleKeyboardInsets = false,
            )

            // The button keeps clear of the bottom system bar; the header takes the top inset.
            InsetsUtils.setAndroid15Margin(
                binding.ctaText,
                listOf(InsetType.InsetBottom),
            )

            binding.apply {
                goalNameText.text = viewModel.goal.goalName
                (coreValueCard.titleText as QuicksandTextView).text = coreValue.name
                (coreValueCard.subtitleText as QuicksandTextView).text = coreValue.description

                // Only the first asset is loaded. An empty list leaves the image view unchanged
                // and avoids an index error.
                if (coreValue.assets.isNotEmpty()) {
                    Glide.with(requireContext())
                        .load(coreValue.assets[0])
                        .into(coreValueCard.imageView as AppCompatImageView)
                }

                // Null or blank values leave the field as the layout defined it, so existing text
                // is overwritten only by real content.
                if (!viewModel.goal.intentionStatement.isNullOrBlank()) {
                    intentionEditText.setText(viewModel.goal.intentionStatement)
                }

                if (!viewModel.goal.additionalNotes.isNullOrBlank()) {
                    notesEditText.setText(viewModel.goal.additionalNotes)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        try {
            binding.apply {
                ctaText.setOnClickListener {
                    // Pops this fragment off the parent manager's back stack and returns to the
                    // previous destination.
                    parentFragmentManager.popBackStack()
                }

                backImage.setOnClickListener {
                }

                optionsImage.setOnClickListener {
                }

                // When the view model does not allow saving, the delete icon keeps its layout
                // visibility and these handlers are never attached.
                if (viewModel.canSave) {
                    backgroundView.setOnClickListener {
                    }

                    deleteImage.visibility = View.VISIBLE
                    deleteImage.setOnClickListener {
                    }

                    actionLayout.setOnClickListener {
                    }

                    actionText.text = getString(2132018076)
                    // Calling toString on a null String? yields the text "null". A goal with no
                    // statement therefore stores "null" here, not "".
                    intentionText = viewModel.goal.intentionStatement.toString()
                    additionalNotesText = viewModel.goal.additionalNotes.toString()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        // This call is outside both try blocks, so the event is logged even if setup failed, and
        // again each time the view is recreated from the back stack.
        AnalyticsHelper.logEvent(
            "goals_setting_screenload",
            bundleOf("source" to "goals_setting_screen1"),
        )
    }
}
