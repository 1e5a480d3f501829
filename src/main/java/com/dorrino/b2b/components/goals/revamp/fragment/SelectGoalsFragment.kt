/*
 * Lets the user pick a goal for the core value passed in the arguments, either from the preset
 * list or by typing a name. Both paths go through selectGoal, which logs analytics, creates the
 * goal on the activity-scoped AddNewGoalsViewModel, and posts navigation to the detail screen.
 * onCreate reads the arguments, onCreateView inflates the binding and sets shared-element
 * transitions, and onViewCreated fills the card and builds the list adapter. Until onViewCreated
 * has built the adapter, the adapter getter throws and refreshList does nothing.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import app.goals.adapter.PresetGoalsNameAdapter
import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.LockScreenBinding
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import app.goals.SelectGoalToAddGoalDetailAction
import goals.revamp.coroutines.AddNewGoalsViewModel
import lockscreen.listeners.FieldTextWatcher

class SelectGoalsFragment : Fragment() {
    val logTag = LogHelper.makeLogTag("SelectGoalsFragment")
    /**
     * Null until onViewCreated builds the list. The public adapter getter force-unwraps it.
     */
    private var goalsAdapter: PresetGoalsNameAdapter? = null

    /** The preset goals list's adapter; set once the list is built in onViewCreated. */
    val adapter: PresetGoalsNameAdapter
        get() = goalsAdapter!!
    /**
     * Assigned in onCreateView. selectGoal reads it, so calling selectGoal before then throws, and
     * the error is caught and logged there.
     */
    lateinit var binding: LockScreenBinding
    lateinit var coreValue: CoreValue
    private val viewModel: AddNewGoalsViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the core value argument is missing or null.
        val args = SelectGoalsFragmentArgs.fromBundle(requireArguments())
        coreValue = args.coreValueArgs
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LockScreenBinding.inflate(layoutInflater)
        this.binding = binding
        val transition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
        // Enter and return share one move transition, so the card animates both into and out of
        // this screen.
        transition.also {
            sharedElementEnterTransition = it
            sharedElementReturnTransition = it
        }
        // raw resource id
        viewModel.postPageIndex(2131100657)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            binding.apply {
                InsetsUtils.setAndroid15Padding(contentLayout, listOf(InsetType.InsetTop), consumeInsets = false)
                InsetsUtils.setAndroid15Padding(recycler, listOf(InsetType.InsetBottom), consumeInsets = true)
                // This is the same "card_<id>" name that the close button passes in its
                // sharedViewMap, so the card is paired when navigating back.
                card.transitionName = "card_${coreValue.id}"
                titleView.text = coreValue.name
                descriptionView.text = coreValue.description

                // With no assets the image is left as it is, instead of failing on assets[0].
                if (coreValue.assets.isNotEmpty()) {
                    Glide.with(requireContext()).load(coreValue.assets[0]).into(imageView)
                }

            }

            binding.recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // A tapped preset passes its title and goalId. A preset whose goalId is null would be
            // logged as "custom" by selectGoal.
            goalsAdapter = PresetGoalsNameAdapter(coreValue.goals){
                selectGoal(it.title, it.goalId)
            }
            binding.recycler.adapter = goalsAdapter

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        // This is a separate try, so a failure while building the card or list does not stop the
        // input and buttons from being wired.
        try {
            binding.apply {
                input.addTextChangedListener(
                    FieldTextWatcher(
                        1,
                        this,
                        this@SelectGoalsFragment
                    )

                )

                nextButton.setOnClickListener {
                    // Null, empty or whitespace-only text shows the validation error, and no goal
                    // is created.
                    if (input.text.isNullOrBlank()) {
                        input.error = getString(R.string.enter_goal_name_validation)
                    } else {
                        // A typed name goes in with a null id, so analytics records
                        // core_value_goal_selected_from_list=false and
                        // core_value_goal_item="custom".
                        selectGoal(input.text.toString(), null)
                        input.error = null
                    }
                }
                closeButton.setOnClickListener {
                    // The card is mapped to its transition name so that it animates back as a
                    // shared element.
                    viewModel.postNavigation(NavigationAction(false, sharedViewMap = mapOf(binding.card to "card_${coreValue.id}")))
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        // Each time the view is created, the shared goal's intention statement and notes are
        // reset, so values from an earlier pass through the flow start empty.
        viewModel.goal.apply {
            intentionStatement = null
            additionalNotes = null
        }
    }

    /** A preset goal picked from the list; the same as [selectGoal]. */
    fun onGoalSelected(title: String, id: String?) = selectGoal(title, id)

    /**
     * The steps run in order: log the event, clear any input error, create the goal from the core
     * value id, title and id, then navigate with display options. For a preset titled "Sleep" with
     * id "g1", the log gets selected_from_list=true and item="Sleep". If any step throws, the
     * later steps, including navigation, are skipped and the error is logged.
     */
    fun selectGoal(title: String, id: String?) {
        try {
            AnalyticsHelper.logEvent(
                "goals_select_core_value_goal",
                Bundle().apply {
                    putBoolean("core_value_goal_selected_from_list", id != null)
                    putString("core_value_goal_item", if (id == null) "custom" else title)
                    putString("source", "goals_onboarding_view_all_list")
                }
            )
            binding.input.error = null
            viewModel.createCustomGoal(coreValue.id,title,id)
            viewModel.postNavigation(SelectGoalToAddGoalDetailAction(coreValue), viewModel.buildDisplayOptions(false, false, null))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Preset goals loaded for the list (CallbackDispatcher4 kind 0 sets them, then calls [refreshList]). */
    var items: List<com.dorrino.b2b.components.goals.revamp.model.PresetGoal> = emptyList()

    /** Shows [items] in the preset goals list. */
    fun refreshList() {
        // A call made before onViewCreated has built the adapter returns here, and items is not
        // shown.
        val listAdapter = goalsAdapter ?: return
        // The adapter gets a new ArrayList rather than a reference to items.
        listAdapter.presetGoals = ArrayList(items)
        // The whole list is redrawn, since it is not known which rows changed.
        listAdapter.notifyDataSetChanged()
    }
}
