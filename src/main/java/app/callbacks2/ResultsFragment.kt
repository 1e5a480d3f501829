package app.callbacks2

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A results page shown inside a parent screen. Its buttons go to the parent: the parent screen
 * moves on (ClickDispatcher7 kind 1), or the shared view model is told that continue was clicked
 * (ClickDispatcher2 kind 2).
 */
class ResultsFragment : Fragment() {

    /** The screen hosting the results page: the parent fragment, else the activity. */
    interface ParentScreen {
        fun proceed()
    }

    /** The view model the results page shares with its host activity. */
    class ParentViewModel : ViewModel() {
        /** Takes a value each time continue is clicked on the results page. */
        val continueClicks = MutableLiveData<Unit>()

        fun onContinueClick() {
            continueClicks.value = Unit
        }
    }

    val parentScreen: ParentScreen
        get() = (parentFragment ?: requireActivity()) as ParentScreen

    val parentViewModel: ParentViewModel by activityViewModels()
}
