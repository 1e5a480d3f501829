package com.dorrino.b2b.components.tracker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.experiment.ui.ActivityComposeLambda
import tracker.insights.TrackerRevampViewModel

/**
 * The emotion list of the mood tracker: the catalog emotions by group, chosen ones marked
 * (ActivityComposeLambda kind 1). Back restores the choice kept when the list opened; applying
 * logs the choice and returns to the entry. The choice lives in the activity's
 * TrackerRevampViewModel.
 */
class TrackerAddEmotionsFragment : Fragment() {

    private val sharedViewModel: TrackerRevampViewModel by activityViewModels()

    /** The tracker view model holding the emotion choice. */
    fun getViewModel(): TrackerRevampViewModel = sharedViewModel

    /** The same view model, under the name the apply action uses. */
    fun getTrackerViewModel(): TrackerRevampViewModel = sharedViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ActivityComposeLambda(this@TrackerAddEmotionsFragment, 1).invoke(currentComposer, 0) }
        }
}
