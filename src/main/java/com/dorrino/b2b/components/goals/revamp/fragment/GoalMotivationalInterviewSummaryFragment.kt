/*
 * Final interview page: it lays out a read-only summary of the answers held in the shared view
 * model and lets the user save them. onViewCreated clears the footer and inflates four cards:
 * goalId, the obstacles list, goalTitle and the obstacleSteps list. It then appends the cards in a
 * fixed order. The action button starts saving, and the saveResult observer closes the activity
 * once it reports success, while tapping the title text closes it without waiting for a save.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import androidx.core.content.ContextCompat
import app.ui.binding2.CardButtonBinding
import app.ui.binding2.LoadingDotsBinding
import app.ui.binding2.MultiLayoutBinding
import rowbinding.Strings
import goals.revamp.coroutines.GoalMotivationalInterviewViewModel
import androidx.appcompat.widget.AppCompatImageView
import app.callbacks2.SwitchClickListener2
import app.goals.ActionClickListener
import com.dorrino.b2b.widgets.QuicksandTextView

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.dorrino.b2b.R
import com.dorrino.b2b.utils.AssetProviderSingleton
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils

class GoalMotivationalInterviewSummaryFragment : Fragment() {
	/**
	 * Assigned in onCreateView; because it is lateinit, reading it before then throws.
	 */
	lateinit var binding: LoadingDotsBinding
	val viewModel: GoalMotivationalInterviewViewModel by activityViewModels()

	/**
	 * The viewModel property already produces a JVM getter named getViewModel, so this function is
	 * renamed on the JVM to avoid a signature clash.
	 */
	@JvmName("viewModelValue") fun getViewModel(): GoalMotivationalInterviewViewModel = viewModel
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = LoadingDotsBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Identifies this page to the shared view model each time the view is built.
		viewModel.source = "mi_page_5"

		InsetsUtils.setAndroid15Padding(binding.layoutMiddle, listOf(InsetType.InsetTop), handleKeyboardInsets = false)
		InsetsUtils.setAndroid15Padding(binding.layoutTop, listOf(InsetType.InsetBottom), handleKeyboardInsets = true)

		// Clears any children the footer already holds, so that it ends up containing only the
		// four cards added below.
		binding.layoutFooter.removeAllViews()

		// The observer is bound to the view lifecycle, so it stops when the view is destroyed; a
		// false result leaves the page open.
		viewModel.saveResult.observe(
			viewLifecycleOwner
		) { isSuccess ->
			if (isSuccess) {
				requireActivity().finish()
			}
		}

		// Summary cards are inflated against the footer but added to it only at the end, in display order.
		val section1 = MultiLayoutBinding.inflateInto(layoutInflater, binding.layoutFooter)
		(section1.firstPart as AppCompatImageView).setImageResource(R.drawable.ic_goal_summary)
		// Each card pairs a fixed subtitle string with a value from the view model; here that
		// value is goalId.
		val subTitle1 = getString(R.string.goal_summary_1)
		(section1.secondPart as QuicksandTextView).text = subTitle1
		val title1 = viewModel.goalId
		(section1.thirdPart as QuicksandTextView).text = title1

		(section1.fourthPart as View).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.edt_bg))

		val section2 = CardButtonBinding.inflate(layoutInflater, binding.layoutFooter)
		val subTitle2 = getString(R.string.goal_summary_2)
		section2.textView.text = subTitle2
		(section2.iconView as AppCompatImageView).setImageResource(R.drawable.ic_goal_summary)
		(section2.includedRow as View).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.edt_bg))
		viewModel.obstacles.forEachIndexed { index, optionLabel ->
			val optionItem = Strings.inflate(layoutInflater).apply {
				textView.text = optionLabel
				// INVISIBLE hides the last row's divider but keeps its space. With three
				// obstacles, only the row at index 2 loses its divider, and an empty list adds no
				// rows at all.
				if (index == viewModel.obstacles.size - 1) divider.visibility = View.INVISIBLE
			}.root
			(section2.container as ViewGroup).addView(optionItem)
		}

		val section3 = MultiLayoutBinding.inflateInto(layoutInflater, binding.layoutFooter)
		(section3.firstPart as AppCompatImageView).setImageResource(R.drawable.ic_goal_summary)
		val subTitle3 = getString(R.string.goal_summary_3)
		(section3.secondPart as QuicksandTextView).apply {
			text = subTitle3
			// Only this card's subtitle gets the bold face; the other cards keep the layout's
			// default typeface.
			typeface = AssetProviderSingleton.getTypeface(requireContext(), "Quicksand-Bold.ttf")
		}
		val title3 = viewModel.goalTitle
		(section3.thirdPart as QuicksandTextView).text = title3

		(section3.fourthPart as View).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.edt_bg))

		val section4 = CardButtonBinding.inflate(layoutInflater, binding.layoutFooter)
		val subTitle4 = getString(R.string.goal_summary_4)
		section4.textView.text = subTitle4
		(section4.iconView as AppCompatImageView).setImageResource(R.drawable.ic_goal_summary)
		(section4.includedRow as View).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.edt_bg))
		viewModel.obstacleSteps.forEachIndexed { index, stepText ->
			val stepItem = Strings.inflate(layoutInflater).apply {
				textView.text = stepText
				// Uses the same last-row rule as the obstacles card, checked against
				// obstacleSteps.size.
				if (index == viewModel.obstacleSteps.size - 1) divider.visibility = View.INVISIBLE
			}.root
			(section4.container as ViewGroup).addView(stepItem)
		}

		// The cards are displayed as obstacles, steps, goal title, then goal id, which differs
		// from the order in which they were built.
		binding.layoutFooter.addView(section2.root)
		binding.layoutFooter.addView(section4.root)
		binding.layoutFooter.addView(section3.root)
		binding.layoutFooter.addView(section1.root)

		// Closes the activity straight away without triggering a save.
		binding.titleText.setOnClickListener {
			requireActivity().finish()
		}
		// Saving: ActionClickListener 1; completion is handled by the saveResult observer above.
		binding.actionButton.setOnClickListener(ActionClickListener(this, 1))
		// Back one step: SwitchClickListener2 28.
		binding.layoutBottom.setOnClickListener(SwitchClickListener2(this, 28))
		binding.subtitleText.text = viewModel.sessionId
	}

}
