package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.goals.firestore.FirestoreGoalsViewModel
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment

/**
 * Click listener shared by two screens, told apart by kind: 3 saves a template's result [raw]
 * as a log of the goal [creator] and leaves the screen; 4 picks Thursday on the goal's time and
 * frequency screen.
 */
class SharedClickListener(
    private val kind: Int,
    private val owner: Fragment,
    private val creator: String?,
    private val raw: Any?
) : View.OnClickListener {

    /** The goal's time and frequency screen: [kind] 4 picks Thursday. */
    constructor(fragment: GoalsRevampTimeFrequencyFragment, kind: Int) : this(kind, fragment, null, null)

    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                val goalId = creator ?: return
                val result = raw ?: return
                val viewModel by owner.createViewModelLazy(
                    FirestoreGoalsViewModel::class,
                    storeProducer = { owner.requireActivity().viewModelStore },
                    extrasProducer = { owner.requireActivity().defaultViewModelCreationExtras },
                    factoryProducer = { owner.requireActivity().defaultViewModelProviderFactory }
                )
                viewModel.addGoalLog(result, goalId)
                owner.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val fragment = owner as GoalsRevampTimeFrequencyFragment
                fragment.selectChip(fragment.binding.textEleven, "thursday")
            }
        }
    }
}
