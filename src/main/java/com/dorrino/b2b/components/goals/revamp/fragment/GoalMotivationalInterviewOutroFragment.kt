package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.listeners2.ClickDispatcher2
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView
import goals.revamp.coroutines.GoalMotivationalInterviewViewModel

/**
 * The motivational interview's closing page: a title, a short message and an Understood button
 * (ClickDispatcher2 kind 6), which logs goals_mi_understood and lets back leave the interview as
 * far as the saved state allows (backEnabled gets the view model's isSaved).
 */
class GoalMotivationalInterviewOutroFragment : Fragment() {

    /** The interview's shared view model, created lazily from the activity's store. */
    val viewModel: Lazy<GoalMotivationalInterviewViewModel> = activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = resources.getDimensionPixelSize(R.dimen.padding_medium)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(QuicksandTextView(context).apply { setText(R.string.goals_mi_outro_title) })
            addView(QuicksandTextView(context).apply {
                setText(R.string.goals_mi_outro_message)
                setPadding(0, padding, 0, padding)
            })
            addView(AppCompatButton(context).apply {
                setText(R.string.goals_mi_understood)
                setOnClickListener(ClickDispatcher2(this@GoalMotivationalInterviewOutroFragment, 6))
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.value.source = "mi_outro"
    }
}
